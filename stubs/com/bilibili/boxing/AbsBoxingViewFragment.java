// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing;

import android.content.ContentResolver;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a picker screen: it holds the config and the presenter, and onFinish hands the picks
 * to the finish listener set through Boxing.setupFragment.
 */
public abstract class AbsBoxingViewFragment extends Fragment implements PickerContract.View {

    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private PickerContract.Presenter presenter;
    private BoxingConfig pickerConfig;
    private Boxing.OnBoxingFinishListener onFinishListener;

    @Override
    public void setPresenter(PickerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setPickerConfig(BoxingConfig config) {
        this.pickerConfig = config;
    }

    public BoxingConfig getPickerConfig() {
        return pickerConfig;
    }

    void setOnFinishListener(Boxing.OnBoxingFinishListener listener) {
        this.onFinishListener = listener;
    }

    @Override
    public ContentResolver getAppCr() {
        return requireContext().getContentResolver();
    }

    /** Asks the presenter for the media; they arrive in showMedia. */
    public void loadMedias() {
        if (presenter != null) {
            presenter.loadMedias();
        }
    }

    /** Hands the picked media to the finish listener. */
    public void onFinish(List<BaseMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (BaseMedia media : medias) {
            paths.add(media.getPath());
        }
        // The library puts the BaseMedia list itself under this key; here only their paths go in,
        // as strings.
        Intent intent = new Intent().putStringArrayListExtra(EXTRA_RESULT, paths);
        if (onFinishListener != null) {
            onFinishListener.onBoxingFinish(intent, medias);
        }
    }
}
