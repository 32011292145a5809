/*
 * Keeps the on-screen quick replies in step with the presenter and the server. onCreate fills the
 * list from local storage first, then asks the server. A reply that parses is saved locally and
 * replaces the list through onEditSuccess. Add, edit and delete go through
 * EditQuickReplyPrestener, which reports back through the EditQuickReplyView callbacks below;
 * these change the list and refresh the adapter, while onNetworkStart and onNetworkFinish show and
 * hide the progress dialog.
 */
package com.alrorex.parent.ui.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.support.communication.model.CommunicationModel;
import com.alrorex.parent.support.communication.model_imp.CommunicationModelImp;
import com.alrorex.parent.support.communication.presenter.EditQuickReplyPrestener;
import com.alrorex.parent.support.communication.viewfeture.EditQuickReplyView;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.adapter.communication.EditCustomTextAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The parent's quick replies: add one, or edit or delete one from its menu. The saved list shows
 * at once and is replaced by the server's. Leaving tells the chat screen to read them again.
 */
public class EditQuickReplyActivity extends FragmentActivity implements EditQuickReplyView {

    /**
     * Shared with the adapter, so every change must be followed by notifyDataSetChanged. The list
     * object itself is never replaced, only cleared and refilled.
     */
    private final List<CommunicationCustomEntity> list = new ArrayList<>();
    private EditQuickReplyPrestener presenter;
    private EditCustomTextAdapter adapter;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_quick_reply);
        ((TextView) findViewById(R.id.text_act_top)).setText(R.string.lable_edit_fast_reply);
        findViewById(R.id.imv_act_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top back arrow goes through onBackPressed, so it sets the result the same
                // way the system back does.
                onBackPressed();
            }
        });
        findViewById(R.id.tv_add_quick_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCustomText(-1);
            }
        });
        presenter = new EditQuickReplyPrestener(this);
        progressDialog = new CustomProgressDialog(this);
        adapter = new EditCustomTextAdapter(this, list);
        adapter.setPopuHeight(getResources().getDimensionPixelSize(R.dimen.chat_quick_reply_popup_height));
        ((ListView) findViewById(R.id.lv_quick_reply)).setAdapter(adapter);

        final CommunicationModel model = new CommunicationModelImp(this);
        // The locally stored replies show at once, before the network reply arrives.
        list.addAll(model.getCustomTextFromLocal());
        model.getCustomTextFromNet(new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    List<CommunicationCustomEntity> fromNet = GsonParseUtil.parseBeanFromJson(responseString,
                            new TypeToken<List<CommunicationCustomEntity>>() {
                            });
                    // If parsing throws, both the local save and the list update are skipped, and
                    // the local list stays on screen.
                    model.saveCustomTextToLocal(responseString);
                    onEditSuccess(fromNet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public EditQuickReplyPrestener getPresenter() {
        return presenter;
    }

    /**
     * Opens the add dialog for a position below 0, else the edit dialog of that quick reply.
     */
    public void showAddCustomText(int position) {
        // Any index outside the list falls back to the add dialog, not only -1. For example, with
        // three replies, position 3 also opens the add dialog.
        if (position < 0 || position >= list.size()) {
            presenter.showAddDialog();
        } else {
            presenter.showEditDialog(list.get(position));
        }
    }

    @Override
    public void onNetworkStart() {
        ProgressDialogUtil.showLoading(progressDialog);
    }

    @Override
    public void onNetworkFinish() {
        ProgressDialogUtil.dismissDialog(progressDialog);
    }

    @Override
    public void onAddSuccess(CommunicationCustomEntity entity) {
        list.add(entity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEditSuccess(List<CommunicationCustomEntity> newList) {
        list.clear();
        list.addAll(newList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(CommunicationCustomEntity entity) {
        // Removes the first element equal to entity according to its equals method. If none
        // matches, the list is unchanged, but the adapter is still refreshed.
        list.remove(entity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back exit, whether or not anything was changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
