/*
 * getImageLoader initialises the process-wide loader singleton on its first call and returns that
 * same instance afterwards. Display calls should fetch the loader through it so initialisation has
 * already run. Each options factory starts from options() with its own placeholder. Albums also
 * turn off disk caching, and the large-viewer options are built separately with no loading
 * placeholder.
 */
package com.alrorex.parent.support.utility;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * The shared Universal-Image-Loader and the display options of the app's image kinds. The loader
 * is set up on first use; its disk cache is GlobalConstant.ACTIVITY_IMAGECACHE_PATH with file names
 * from HashCodeFileNameGenerator, where uploads also leave a copy of what they sent
 * (FileUploadApiHelper.savePicToCacheFile), so a just-sent picture shows without a download.
 */
public class ImageLoaderUtil {

    /**
     * synchronized together with the isInited check means two threads cannot both run init.
     */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            File cacheDir = new File(GlobalConstant.ACTIVITY_IMAGECACHE_PATH);
            // The folder is made before the disk cache is built on it; the mkdirs result is not
            // checked.
            cacheDir.mkdirs();
            // The disk cache has no size limit and no reserve folder. Requests without their own
            // options fall back to the list-picture defaults.
            loader.init(new ImageLoaderConfiguration.Builder(GlobalApplication.getInstance())
                    .diskCache(new UnlimitedDiskCache(cacheDir, null, new HashCodeFileNameGenerator()))
                    .defaultDisplayImageOptions(options(R.drawable.default_image).build())
                    .build());
        }
        return loader;
    }

    /**
     * The same placeholder covers loading, an empty URI and a failure. EXIF orientation is
     * applied, and RGB_565 uses half the memory of ARGB_8888 but drops transparency. The builder
     * is returned unbuilt so callers can change settings, as the album options do.
     */
    private static DisplayImageOptions.Builder options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions createListPicDisplayImageOptions() {
        return options(R.drawable.default_image).build();
    }

    public static DisplayImageOptions createAvatarDisplayImageOptions() {
        return createAvatarDisplayImageOptions(R.drawable.avata_defaults);
    }

    public static DisplayImageOptions createAvatarDisplayImageOptions(int defaultAvatar) {
        return options(defaultAvatar).build();
    }

    public static DisplayImageOptions createBookDisplayImageOptions() {
        return options(R.drawable.default_image).build();
    }

    public static DisplayImageOptions createAlbumDisplayImageOptions() {
        // Album pictures stay in the memory cache but are never written to the disk cache.
        return options(R.drawable.default_image).cacheOnDisk(false).build();
    }

    /** The large viewer shows its own progress, so nothing stands in while loading. */
    public static DisplayImageOptions createViewPagerLargeDisplayImageOptions() {
        // No RGB_565 here, so large pictures keep the library's default bitmap config and their
        // transparency.
        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public static void disPlayAvaterImageView(ImageView imageView, String url) {
        // A null or empty URL shows avata_defaults through showImageForEmptyUri.
        getImageLoader().displayImage(url, imageView, createAvatarDisplayImageOptions());
    }
}
