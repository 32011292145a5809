package com.alrorex.parent.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.bean.ClassDetailBean;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.PropBean;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.utility.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An improvement-scheme note in full: its title and picture, then the scheme's activities
 * (notes/activity for the note).
 */
public class ClassDetailActivity extends BaseActivity {

    private final List<ClassDetailBean> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoteBean note = getIntent().getParcelableExtra("NoteBean");
        if (note == null) {
            finish();
            return;
        }
        for (PropBean prop : note.getProps()) {
            if (prop != null && "Title".equals(prop.getMeta_key())) {
                ((TextView) findViewById(R.id.tv_class_detail_title)).setText(prop.getMeta_value());
            }
        }
        ImageView picture = findViewById(R.id.iv_class_detail_pic);
        if (note.getMedia().isEmpty()) {
            picture.setVisibility(View.GONE);
        } else {
            ImageLoaderUtil.getImageLoader().displayImage(note.getMedia().get(0).getPublic_url(), picture,
                    ImageLoaderUtil.createListPicDisplayImageOptions());
        }
        ((TextView) findViewById(R.id.tv_class_detail_content)).setText(note.getPayload());
        ListView listView = findViewById(R.id.lv_class_detail);
        ArrayAdapter<ClassDetailBean> adapter = new ArrayAdapter<ClassDetailBean>(this, R.layout.item_class_detail, activities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_class_detail, parent, false);
                ClassDetailBean bean = getItem(position);
                ((TextView) view.findViewById(R.id.tv_class_detail_item_title)).setText(bean.getTitle());
                ((TextView) view.findViewById(R.id.tv_class_detail_item_content)).setText(bean.getContent());
                ImageView pic = view.findViewById(R.id.iv_class_detail_item_pic);
                pic.setVisibility(TextUtils.isEmpty(bean.getPicUrl()) ? View.GONE : View.VISIBLE);
                ImageLoaderUtil.getImageLoader().displayImage(bean.getPicUrl(), pic, ImageLoaderUtil.createListPicDisplayImageOptions());
                return view;
            }
        };
        listView.setAdapter(adapter);
        HttpFactory.getInstance().initHttp(Api.class).getClassDetail(note.getId_str()).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<List<ClassDetailBean>>(this) {
                    @Override
                    public void success(List<ClassDetailBean> list) {
                        activities.clear();
                        activities.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error() {
                        showToast(getString(R.string.net_error_toast));
                    }

                    @Override
                    public void timeOut() {
                        showToast(getString(R.string.net_error_time_out));
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(R.string.home_improvement_scheme);
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }
        });
    }
}
