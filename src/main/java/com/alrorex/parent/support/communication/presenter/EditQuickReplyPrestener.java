/*
 * Manages the user's custom quick-reply texts. Each add, edit and delete goes to the server
 * through the model, and on success the change is copied into a locally cached list that is saved
 * again as JSON. The view is cast to Context for the model and to FragmentActivity for the
 * dialogs, so it must be both. Add and delete wrap the request in onNetworkStart and
 * onNetworkFinish, while edit does not.
 */
package com.alrorex.parent.support.communication.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.support.communication.model.CommunicationModel;
import com.alrorex.parent.support.communication.model_imp.CommunicationModelImp;
import com.alrorex.parent.support.communication.viewfeture.EditQuickReplyView;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.ui.widget.AddCustomTextDialog;

import java.util.List;

import org.apache.http.Header;

public class EditQuickReplyPrestener {
    private CommunicationModel model;

    private EditQuickReplyView view;

    public EditQuickReplyPrestener(EditQuickReplyView view) {
        this.view = view;
        model = new CommunicationModelImp((Context) view);
    }

    public void deleteCustomText(final CommunicationCustomEntity entity) {
        view.onNetworkStart();
        // The server is asked to delete by the entity's id, and the local copy is only changed
        // after success.
        model.deleteOneCustomText(entity.getId(), new FilterTokenHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The raw response body is shown as the toast text.
                ToastShowHelper.showToast(responseString, false, false);
                view.onNetworkFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                view.deleteSuccess(entity);
                List<CommunicationCustomEntity> list = model.getCustomTextFromLocal();
                // Removal relies on CommunicationCustomEntity's equals, so the cached item goes
                // only if it compares equal to the passed entity. The whole list is then written
                // back.
                list.remove(entity);
                model.saveCustomTextToLocal(GsonParseUtil.getGson().toJson(list));
                view.onNetworkFinish();
            }
        });
    }


    /**
     * 这里进行的本地缓存
     *
     * @param entity
     */
    public void editCustomText(final CommunicationCustomEntity entity) {
        model.editCustomText(entity, new FilterTokenHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                List<CommunicationCustomEntity> list = model.getCustomTextFromLocal();
                // Replaces the cached item in place. For cache [a, b, c] and an edited b' equal to
                // b, index is 1, so b is removed and b' is inserted at 1, giving [a, b', c].
                int index = list.lastIndexOf(entity);
                list.remove(entity);
                list.add(index, entity);
                // The view receives the updated list before it is saved locally.
                view.onEditSuccess(list);

                model.saveCustomTextToLocal(GsonParseUtil.getGson().toJson(list));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed edit changes neither the view nor the cache.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    public void addCustomText(String customText) {
        view.onNetworkStart();
        model.addOneCustomTextToNet(customText, new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                CommunicationCustomEntity entity = null;
                try {
                    // The response is parsed as the created entity, which carries the id later
                    // used for deletes. A parse failure is printed and skips both the view and the
                    // cache update.
                    entity = GsonParseUtil.parseBeanFromJson(responseString, CommunicationCustomEntity.class);
                    view.onAddSuccess(entity);
                    List<CommunicationCustomEntity> list = model.getCustomTextFromLocal();
                    list.add(entity);
                    model.saveCustomTextToLocal(GsonParseUtil.getGson().toJson(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and parse failure, so the view's busy state ends either
                // way.
                view.onNetworkFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                view.onNetworkFinish();
            }
        });
    }


    public void showAddDialog(){
        AddCustomTextDialog dialog = new AddCustomTextDialog(view);
        // The add and edit dialogs use the same fragment tag, the class's simple name.
        dialog.show(((FragmentActivity) view).getSupportFragmentManager(), AddCustomTextDialog.class.getSimpleName());
    }

    public void showEditDialog(CommunicationCustomEntity customText){
        AddCustomTextDialog dialog = new AddCustomTextDialog(view,customText);
        dialog.show(((FragmentActivity) view).getSupportFragmentManager(), AddCustomTextDialog.class.getSimpleName());
    }

}
