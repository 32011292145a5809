/*
 * Lists the user's HEALTH_CHECK quick-note templates and lets them add or delete one. On creation
 * it wires a RecyclerView to an adapter that shares the templateList instance, then asks the
 * presenter for the templates. The fetch callback refills that list in place. Adding goes through
 * a text dialog opened by the title bar's right icon. Deleting happens by tapping a child view in
 * a deletable row. Both go through the presenter, and their success callbacks reload the whole
 * list instead of editing it locally.
 */
package com.alrorex.parent.ui.checkin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.contract.checkin.QuickNoteSettingContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.checkin.QuickNoteSettingPresenter;
import com.alrorex.parent.ui.adapter.checkin.QuickNoteAdapter;
import com.alrorex.parent.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickNoteSettingActivity extends MultistateActivity<QuickNoteSettingPresenter>
        implements QuickNoteSettingContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private QuickNoteAdapter mQuickNoteAdapter;
    /**
     * The adapter holds this exact list, so it must be changed in place with clear and addAll.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<CheckInTemplateListBean.TemplateListBean> templateList = new ArrayList<>();

    @Override
    public int getSuccessView() {
        return R.layout.activity_quick_note_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();
        // Order matters: the adapter must exist in initData before loadData starts a request,
        // because the success callback calls notifyDataSetChanged on it.
        initView();
        initData();
        loadData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        mQuickNoteAdapter = new QuickNoteAdapter(this, R.layout.item_quick_note, templateList);
        recyclerView.setAdapter(mQuickNoteAdapter);
        mQuickNoteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose template cannot be deleted ignore the tap, and no request is sent.
                if (!templateList.get(position).isCanDelete()) {
                    return;
                }
                // Only the template id is sent. The row stays visible until
                // deleteQuickNoteTemplateSuccess triggers a reload.
                mPresenter.deleteQuickNoteTemplate(templateList.get(position).getId());
            }
        });
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getIvRight1().setImageResource(R.drawable.ic_add_dark);
        titleBar.getTvTitleName().setText(getString(R.string.quick_note_setting));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            @Override
            public void rightClick1() {
                super.rightClick1();
                String nemu_submit = getResources().getString(R.string.nemu_submit);
                DialogUtils.showCustomizePickUpDialog(QuickNoteSettingActivity.this, nemu_submit,
                        new DialogUtils.DialogCallBackListener() {
                            @Override
                            public void onClickDown(String body) {
                                // Null or empty dialog text is dropped without a request.
                                if (TextUtils.isEmpty(body)) {
                                    return;
                                }
                                // Builds a body such as
                                // {"tempType":"HEALTH_CHECK","tempContent":"Fever check"}, which
                                // is posted as UTF-8 JSON.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("tempType", "HEALTH_CHECK");
                                    jsonObject.put("tempContent", body);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                                mPresenter.addQuickNoteTemplate(requestBody);
                            }
                        });
            }
        });
    }

    @Override
    protected QuickNoteSettingPresenter initPresenter() {
        return new QuickNoteSettingPresenter(context);
    }

    @Override
    public void loadData() {
        // The type string matches the tempType used when adding, so templates added here show up
        // in this list.
        mPresenter.getQuickNoteTemplate("HEALTH_CHECK");
    }

    @Override
    public void getQuickNoteTemplateSuccess(CheckInTemplateListBean body) {
        // A null response leaves the current list and adapter untouched.
        if (body == null) return;
        templateList.clear();
        templateList.addAll(body.getTemplateList());
        mQuickNoteAdapter.notifyDataSetChanged();
    }

    @Override
    public void addQuickNoteTemplateSuccess(CalendarDateBean body) {
        // The returned bean is not read; the list is simply fetched again so it matches the
        // server.
        loadData();
    }

    @Override
    public void deleteQuickNoteTemplateSuccess(CalendarDateBean body) {
        loadData();
    }

}
