/*
 * Implements CommunicationModel by sending network work to the static CommunicationTask helpers
 * and local reads and writes to UserDataSPHelper. Add and edit send a JSON body with content, id
 * and type, and delete sends form parameters. Quiet hours are stored and fetched per child id, and
 * custom text entries are stored as one JSON string.
 */
package com.alrorex.parent.support.communication.model_imp;

import android.content.Context;

import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.bean.communication.OfficeTime;
import com.alrorex.parent.support.communication.model.CommunicationModel;
import com.alrorex.parent.support.enums.CustomTextType;
import com.alrorex.parent.support.libs.http.RequestParams;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.http.CommunicationTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationModelImp implements CommunicationModel {

    private Context context;
    private Reference<Context> reference;

    public CommunicationModelImp(Context context) {
        reference = new WeakReference<Context>(context);
        this.context = reference.get();
    }

    @Override
    public void addOneCustomTextToNet(String content, TextHttpResponseHandler dataHandler) {
        // A new entry is sent with an empty id; editCustomText sends the entity's own id with the
        // same keys.
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("id", "");
            object.put("type", CustomTextType.TEXT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommunicationTask.addOneCustomText(context, object, dataHandler);
    }

    @Override
    public void deleteOneCustomText(String id, TextHttpResponseHandler handler) {
        // Delete sends the id as form parameters, while add and edit send JSON bodies.
        RequestParams param = new RequestParams();
        param.put("id", id);
        CommunicationTask.deleteOneCustomText(context, param, handler);
    }

    @Override
    public void editCustomText(CommunicationCustomEntity text, TextHttpResponseHandler handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", text.getContent());
            object.put("id", text.getId());
            object.put("type",CustomTextType.TEXT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommunicationTask.editOneCustomText(context, object, handler);
    }

    @Override
    public void getCustomTextFromNet(TextHttpResponseHandler handler) {
        CommunicationTask.getCustomTextFromNet(context, handler);
    }

    @Override
    public List<CommunicationCustomEntity> getCustomTextFromLocal() {
        // Reads under the class-wide lock, so reads from different instances run one at a time.
        synchronized (CommunicationModelImp.class) {
            return UserDataSPHelper.getCustomText();
        }
    }

    @Override
    public void saveCustomTextToLocal(String jsonstr) {
        UserDataSPHelper.saveCustomText(jsonstr);
    }

    @Override
    public void getQuietHoursFromNet(String childId, TextHttpResponseHandler handler) {
        CommunicationTask.getQuietHoursFromNet(context, childId, handler);
    }

    @Override
    public OfficeTime getQuietHoursFromLoacal(String childId) {
        return UserDataSPHelper.getQuietHour(childId);
    }

    @Override
    public void saveQuietHoursToLocal(String childId, String quietHours) {
        UserDataSPHelper.saveQuietHour(childId, quietHours);
    }
}
