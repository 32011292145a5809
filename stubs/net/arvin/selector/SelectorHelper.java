// Stand-in for net.arvin.selector (not served here): only the members this app calls.
package net.arvin.selector;

import android.app.Activity;
import android.content.Intent;

import net.arvin.selector.data.MediaType;

/**
 * Starts a pick of up to chooseSize images or videos; the result Intent holds the picks as a
 * Media list under "backMedia".
 */
public class SelectorHelper {

    public static final String KEY_BACK_MEDIA = "backMedia";
    static final String KEY_CHOOSE_SIZE = "chooseSize";
    static final String KEY_MEDIA_TYPE = "mediaType";

    private final int chooseSize;
    private final MediaType mediaType;

    private SelectorHelper(Builder builder) {
        this.chooseSize = builder.chooseSize;
        this.mediaType = builder.mediaType;
    }

    public void forResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectorActivity.class);
        intent.putExtra(KEY_CHOOSE_SIZE, chooseSize);
        if (mediaType != null) {
            intent.putExtra(KEY_MEDIA_TYPE, mediaType.name());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private int chooseSize = 9;
        private MediaType mediaType;

        public Builder setChooseSize(int chooseSize) {
            this.chooseSize = chooseSize;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public SelectorHelper build() {
            return new SelectorHelper(this);
        }
    }
}
