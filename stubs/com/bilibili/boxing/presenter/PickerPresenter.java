// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing.presenter;

import android.database.Cursor;
import android.provider.MediaStore;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/** Loads the media store's images, newest first, and hands them to the picker screen. */
public class PickerPresenter implements PickerContract.Presenter {

    private final PickerContract.View view;

    public PickerPresenter(PickerContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMedias() {
        List<BaseMedia> medias = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Reads every image at once on the calling thread; the library loads them in pages in the
        // background.
        try (Cursor cursor = view.getAppCr().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                medias.add(new BaseMedia(cursor.getString(0), cursor.getString(1)));
            }
        }
        view.showMedia(medias, medias.size());
    }
}
