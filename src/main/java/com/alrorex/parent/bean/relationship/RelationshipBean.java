/*
 * Carries the relationship labels returned by the server and fetches them over the network outside
 * the Chinese setting. The fetch checks locale, then connectivity, then calls the user API. A
 * non-empty list is stored in the application singleton before the callback is told.
 */
package com.alrorex.parent.bean.relationship;

import android.content.Context;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.UserApi;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.RxSchedulers;

import java.util.List;

public class RelationshipBean {

    /**
     * lang : en
     * relationships : ["FATHER","MOTHER","GRANDFATHER","GRANDMOTHER","OTHER"]
     */

    private String lang;
    private List<String> relationships;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<String> getRelationships() {
        return relationships;
    }

    public void setRelationships(List<String> relationships) {
        this.relationships = relationships;
    }

    /**
     * 获取关系类型  ["FATHER","MOTHER","GRANDFATHER","GRANDMOTHER","OTHER"] 英语环境
     */
    public static void getRelationshipCategory(Context context, GetRelationshipCallBack callBack) {
        // In the Chinese setting the method returns at once and no callback method runs, so
        // callers must not wait for one.
        if (PropertyUtil.isCn()) {
            return;
        } else {
            if (!NetConnectUtil.isNetworkConnected(context)) {
                callBack.networkNotConnected();
                return;
            }
            HttpFactory.getInstance()
                    .initHttp(UserApi.class)
                    .getRelationshipCategory()
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<RelationshipBean>() {
                        @Override
                        protected void onHandleSuccess(RelationshipBean relationshipBean) {
                            // An empty list leaves the relationships already stored in the
                            // application untouched, yet onSuccess still fires.
                            if (relationshipBean.getRelationships().size() > 0) {
                                GlobalApplication.getInstance().setRelationships(relationshipBean.getRelationships());
                            }
                            callBack.onSuccess();
                        }

                        @Override
                        protected void onHandleError(String s) {
                            // The error text from BaseObserver is passed on unchanged.
                            callBack.onError(s);
                        }
                    });
        }
    }

    /**
     * networkNotConnected is reported before any request is made; onSuccess and onError come from
     * the server response.
     */
    public interface GetRelationshipCallBack {

        void onSuccess();

        void networkNotConnected();

        void onError(String errorMsg);

    }
}
