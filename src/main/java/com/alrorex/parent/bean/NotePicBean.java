/*
 * Represents one media item of a note: a picture, video or audio file that may be on the server
 * (id and public_url), on the device (local_path), or both, with an optional video snapshot URL
 * and a private flag. Display code calls getThumbnailsUriOrFilePath for a string to load; it
 * prefers server URLs and falls back to an existing local file. getType derives the type from the
 * snapshot and file endings. savePicToTempFile puts the item into the image cache folder,
 * compressing pictures and copying other types, and points local_path at the cache file. Parcels
 * carry every field except the paint location map.
 */
package com.alrorex.parent.bean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.utility.FileUtility;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.publicmodel.bean.PaintLocationBean;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotePicBean implements Parcelable {
    /**
     * 动态笔记ID
     **/
    private String id;

    /**
     * Kept in memory only. writeToParcel leaves it out, so a bean rebuilt from a parcel starts
     * with this map null.
     */
    private Map<Integer, List<PaintLocationBean>> mPaintLocationMap;

    public NotePicBean() {
        super();
    }

    /**
     * Public and mutable. savePicToTempFile rewrites it to the cache path.
     */
    public String local_path;

    /**
     * 网络路径
     **/
    private String public_url;

    /**
     * 视频，录音，图片\时间。。。名称
     **/
    private String type;

    public NotePicBean(String local_path) {
        super();
        this.local_path = local_path;
    }

    public NotePicBean(String id, String public_url) {
        super();
        this.id = id;
        this.public_url = public_url;
    }

    public NotePicBean(String id, String public_url, String type) {
        super();
        this.id = id;
        this.public_url = public_url;
        this.type = type;
    }

    public NotePicBean(String id, String public_url, String local_path,
                       String type) {
        super();
        this.id = id;
        this.public_url = public_url;
        this.local_path = local_path;
        this.type = type;
    }

    /**
     * 默认表示多有文件都不是私有文件
     **/
    private boolean privateFile = false;

    public boolean isPrivateFile() {
        return privateFile;
    }

    public void setPrivateFile(boolean privateFile) {
        this.privateFile = privateFile;
    }

    public String getSnapshot_url() {
        return snapshot_url;
    }

    public void setSnapshot_url(String snapshot_url) {
        this.snapshot_url = snapshot_url;
    }

    public Map<Integer, List<PaintLocationBean>> getPaintLocationMap() {
        // When no map was ever set, a new empty HashMap is returned on each call and not stored,
        // so entries put into it are lost. Call setPaintLocationMap to keep a map.
        if (mPaintLocationMap == null) {
            return new HashMap<Integer, List<PaintLocationBean>>();
        }
        return mPaintLocationMap;
    }

    public void setPaintLocationMap(Map<Integer, List<PaintLocationBean>> mPaintLocationMap) {
        this.mPaintLocationMap = mPaintLocationMap;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Overwrites the stored type on each call. A non-empty snapshot_url makes it "video"; after
     * that, a local_path or public_url ending in "aac" makes it "audio", so audio wins when both
     * apply. Example: type "picture", snapshot_url set and public_url ending ".aac" gives "audio".
     * Otherwise the value from the constructor or setType is returned unchanged, possibly null.
     */
    public String getType() {
        if (!TextUtils.isEmpty(snapshot_url)) {
            this.type = "video";
        }
        // && binds tighter than ||, so this is (non-empty local path ending in aac) or (non-empty
        // public URL ending in aac).
        if (!TextUtils.isEmpty(local_path) && local_path.endsWith("aac") || !TextUtils.isEmpty(public_url) && public_url.endsWith("aac")) {
            this.type = "audio";
        }

        return this.type;
    }

    /**
     * "视频"的截图
     */
    private String snapshot_url;

    /**
     * 选取视频的截图，并缓存到本地
     *
     * @param videoPathUrl 视频路径
     * @return 截图，失败时为 null
     */
    public static Bitmap getBitmapForVideo(String videoPathUrl) {
        Log.d("TAG", "视频文件地址为：" + videoPathUrl);
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPathUrl);
            // getFrameAtTime with no argument returns a frame the retriever chooses. The frame is
            // then cached under a name from HashCodeFileNameGenerator for the video path, so the
            // same path always gives the same cache file name.
            bitmap = retriever.getFrameAtTime();
            retriever.release();
            // 缓存截图
            ImageUtility.saveBitmapToCacheFile(bitmap, new HashCodeFileNameGenerator().generate(videoPathUrl));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "错误原因为：" + e.getMessage());
        }
        return bitmap;
    }

    public static final Creator<NotePicBean> CREATOR = new Creator<NotePicBean>() {
        @Override
        public NotePicBean createFromParcel(Parcel source) {
            // Reads fields in the same order writeToParcel writes them. privateFile comes from a
            // byte, and any non-zero value means true. The paint location map is not restored.
            NotePicBean bean = new NotePicBean();
            bean.id = source.readString();
            bean.public_url = source.readString();
            bean.local_path = source.readString();
            bean.type = source.readString();
            bean.snapshot_url = source.readString();
            bean.privateFile = source.readByte() != 0;
            return bean;
        }

        @Override
        public NotePicBean[] newArray(int size) {
            return new NotePicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.public_url);
        dest.writeString(this.local_path);
        dest.writeString(this.type);
        dest.writeString(this.snapshot_url);
        // privateFile is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.privateFile ? (byte) 1 : (byte) 0);
    }

    public String getThumbnailsUriOrFilePath() {
        // 如果有网络路径
        if (hasNetUri()) {
            // 如果有截取图片
            if (TextUtils.isEmpty(snapshot_url)) {
                return public_url;
            } else {
                return snapshot_url;
            }
        } else {// 如果初始没有网络路径
            // 判断文件是否存在
            if (isLocalPathMakeSense()) {
                return "file:///" + local_path;
            }
        }
        return null;
    }

    /**
     * True only for a non-empty path that names something existing on disk at the moment of the
     * call.
     */
    private Boolean isLocalPathMakeSense() {
        if (!TextUtils.isEmpty(local_path)) {
            File mFile = new File(local_path);
            if (mFile.exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "NotePicBean [id_str=" + id + ", public_url="
                + public_url + ", local_path=" + local_path
                + ", snapshot_url=" + snapshot_url + "]";
    }

    public String getId_str() {
        return id;
    }

    public void setId_str(String id_str) {
        this.id = id_str;
    }

    public Boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public Boolean isFromNet() {
        // A bean counts as coming from the server when it has either an id or a public URL. It
        // counts as local only when both are empty.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(public_url)) {
            return false;
        }
        return true;
    }

    public String getPublic_url() {
        return public_url;
    }

    public void setPublic_url(String public_url) {
        this.public_url = public_url;
    }

    public Boolean hasNetUri() {
        return !TextUtils.isEmpty(public_url);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only id, public_url and snapshot_url, with null matching null. local_path,
        // type, privateFile and the paint map do not affect equality.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        NotePicBean other = (NotePicBean) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (public_url == null) {
            if (other.public_url != null)
                return false;
        } else if (!public_url.equals(other.public_url))
            return false;
        if (snapshot_url == null) {
            if (other.snapshot_url != null)
                return false;
        } else if (!snapshot_url.equals(other.snapshot_url))
            return false;
        return true;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getLocal_path() {
        return local_path;
    }

    /**
     * 图片存到自己家应该有的文件夹里面
     */
    public void savePicToTempFile() {
        // 获取文件名
        String fileName = FileUtility.getFileName(local_path);

        // 路径
        String filePath = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + fileName;

        // The destination path is already built at this point, but nothing on disk is touched and
        // local_path stays the same when the file name is empty.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File mDestFile = null;

        File mSourceFile = new File(local_path);

        mDestFile = new File(filePath);
        // 同步数据
        this.local_path = filePath;

        // local_path already points at the cache path here, even if the source file is missing and
        // nothing gets copied. Later reads see the cache path either way.
        if (mSourceFile.exists()) {
            // 如果本地已经存在这个图片，则不需要复制
            if (mDestFile.exists()) {
                // An existing destination with the same name is kept as it is, so a second call
                // for the same file does no work and sends no broadcast.
                return;
            }
            // Any non-empty type other than "picture", such as video or audio, is copied byte for
            // byte. A null or empty type goes down the picture path and is compressed. A failed
            // copy is logged, and the method returns without a scan broadcast.
            if (!TextUtils.isEmpty(type) && !"picture".equals(type)) {
                try {
                    copyFile(mSourceFile, mDestFile);
                } catch (IOException e) {
                    Log.e("TAG", "复制文件失败了");
                    e.printStackTrace();
                }
                return;
            }
            // 压缩图片
            ByteArrayOutputStream baos = ImageUtility.getBAOS(mSourceFile.getPath(), 800.0F,
                    1200.0F, 1024);
            // A null result means no compressed data was produced, so no file is written and no
            // broadcast is sent.
            if (baos == null)
                return;

            FileOutputStream mOutputStream = null;
            try {
                mOutputStream = new FileOutputStream(mDestFile);
                try {
                    baos.writeTo(mOutputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The streams are flushed and closed whatever happened above. The scan broadcast
                // below still runs after a failed write.
                try {
                    baos.flush();
                    baos.close();
                    if (mOutputStream != null) {
                        mOutputStream.flush();
                        mOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Asks the media scanner to index the new compressed picture. Only this compressed
            // path sends the broadcast; copied video and audio files do not.
            GlobalApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mDestFile.getAbsolutePath())));
        }
    }

    /**
     * 功能：复制文件
     *
     * @param sourceFile 源文件
     * @param destFile   要复制到的文件
     * @throws IOException
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // Copies in 5 × 1024 = 5120-byte chunks through buffered streams until read returns -1,
        // then flushes the output before closing. Exceptions from opening, reading or writing go
        // to the caller.
        FileInputStream mInputStream = new FileInputStream(sourceFile);
        BufferedInputStream mBufferedInputStream = new BufferedInputStream(mInputStream);
        FileOutputStream mOutputStream = new FileOutputStream(destFile);
        BufferedOutputStream mBufferedOutputStream = new BufferedOutputStream(mOutputStream);
        byte[] buffer = new byte[5 * 1024];
        int len = 0;
        while ((len = mBufferedInputStream.read(buffer)) != -1)// 开始向目标文件中写数据
        {
            mBufferedOutputStream.write(buffer, 0, len);
        }
        mBufferedOutputStream.flush();
        mBufferedInputStream.close();
        mBufferedOutputStream.close();
        mOutputStream.close();
        mInputStream.close();
    }

    public static Bitmap getVideoThumbnail(String videoPath) {
        // Delegates to ThumbnailUtils, which returns null when no thumbnail can be made. Unlike
        // getBitmapForVideo, nothing is cached.
        return ThumbnailUtils.createVideoThumbnail(videoPath, 2);

    }
}
