/*
 * Declares a presenter, a view and a model service for choosing the app language. Lists can come
 * from the network or from local storage, and the chosen language is saved locally. The view
 * exposes its list, button and layouts so the presenter can toggle progress and content.
 */
package com.alrorex.parent.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.bean.LanguageListBean;
import com.alrorex.parent.listener.OnNetCallBackListener;
import com.alrorex.publicmodel.base.BasePresenter;
import com.alrorex.publicmodel.base.BaseView;

public class SetLanguageContract {
    public interface SetLanguageContractPresenter extends BasePresenter<SetLanguageContractView> {
        void saveLanguageToLocal();
        void getLanguageListFromLocal();
        void getLanguageListFromNet();
        void saveLanguageListToLocal(LanguageListBean languageList);
    }

    public interface SetLanguageContractView extends BaseView<SetLanguageContractPresenter> {
        RecyclerView getRecyclerView();
        Button getBtnConfirm();
        RelativeLayout getLayoutLanguage();
        LinearLayout getLayoutProgress();
        /**
         * Takes the activity and intent to restart, so a language change can be applied by
         * relaunching the screen.
         */
        void reStartActivity(Activity activity, Intent intent);
    }

    /**
     * Unlike the other two interfaces here, this one extends no base interface.
     */
    public interface SetLanguageModelService {
        /**
         * The network list depends on timeStamp and language; the local list needs neither.
         */
        void getLanguageListFromNet(long timeStamp,String language,OnNetCallBackListener onNetCallBackListener);
        void getLanguageListFromLocal(OnNetCallBackListener onNetCallBackListener);
        /**
         * Storing is a plain call with no listener, while both loaders report back through
         * OnNetCallBackListener.
         */
        void setLanguageListToLocal(LanguageListBean languages);
    }

}
