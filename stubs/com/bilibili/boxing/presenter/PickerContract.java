// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.List;

/** Between a picker screen and the presenter that loads its media. */
public interface PickerContract {

    interface View {
        ContentResolver getAppCr();

        void showMedia(List<BaseMedia> medias, int allCount);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void loadMedias();
    }
}
