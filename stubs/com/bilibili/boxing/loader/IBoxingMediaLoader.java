// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

/** Shows a media file's thumbnail or full image in a view. */
public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
