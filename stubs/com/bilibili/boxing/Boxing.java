// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing;

import android.content.Intent;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.List;

/** Connects a picker screen to whoever wants its picks. */
public class Boxing {

    private static final Boxing INSTANCE = new Boxing();

    public interface OnBoxingFinishListener {
        void onBoxingFinish(Intent intent, List<BaseMedia> medias);
    }

    public static Boxing get() {
        return INSTANCE;
    }

    public Boxing setupFragment(AbsBoxingViewFragment fragment, OnBoxingFinishListener listener) {
        // Only the listener is set here; the library also gives the fragment a new
        // PickerPresenter.
        fragment.setOnFinishListener(listener);
        return this;
    }
}
