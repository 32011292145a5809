/*
 * Lazily holds one shared GlideImageLoader: getInstance creates it under a lock on
 * ImageLoaderInterface.class, and creatImageLoader checks for null first and then delegates, so
 * both return the same instance.
 */
package com.alrorex.publicmodel.imageloader;

public class ImageLoaderFactory {
    private static ImageLoaderInterface mImageLoaderFactory;

    //禁止外部实例化
    private ImageLoaderFactory() {
    }
    public static ImageLoaderInterface getInstance() {
        synchronized (ImageLoaderInterface.class) {
            //为空时创建实例
            if (mImageLoaderFactory == null) {
                mImageLoaderFactory = new GlideImageLoader();
            }
        }
        return mImageLoaderFactory;
    }
    public static ImageLoaderInterface creatImageLoader(){
        if(mImageLoaderFactory == null){
            getInstance();
        }
        return mImageLoaderFactory;
    }
}
