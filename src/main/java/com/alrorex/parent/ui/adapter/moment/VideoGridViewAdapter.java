/*
 * Backs a GridView of recorded media (MediaBean) limited to the type selected by mediaMode, which
 * starts at 2 and is matched against MediaType indexes. getCount and getView filter mediaList
 * through NewCameraUtil by that type, so grid positions index the filtered list. Audio cells get
 * an animated icon that toggles playback; other cells show a Glide thumbnail in a FilterImageView.
 * Delete taps remove from the shared list and refresh. A photo tap opens the image viewer, the
 * video player or local audio playback, depending on the item's type.
 */
package com.alrorex.parent.ui.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.enums.MediaType;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.LogUtil;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.support.utility.NewCameraUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.main.VideoPlayer;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.renvoria.album.view.FilterImageView;
import com.renvoria.camera.view.MediaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoGridViewAdapter extends BaseAdapter {

    /**
     * Type filter read by both getCount and getView; both must see the same value or positions
     * stop matching the filtered list.
     */
    private int mediaMode = 2;
    private Context context;
    /**
     * Shared by reference with the caller, so deletions here change the caller's list too.
     */
    private ArrayList<MediaBean> mediaList;
    public ArrayList<MediaBean> tempList;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;


    public VideoGridViewAdapter(Context context, ArrayList<MediaBean> mediaList) {
        super();
        this.context = context;
        this.mediaList = mediaList;
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        // Stays 0 when mediaMode matches none of the picture, video or audio indexes, so nothing
        // is shown.
        int count = 0;
        if (mediaMode == MediaType.PICTURE.getIndex()) {
            count = NewCameraUtil.getMediaNum(mediaList, MediaType.PICTURE.getName());
        } else if (mediaMode == MediaType.VIDEO.getIndex()) {
            count = NewCameraUtil.getMediaNum(mediaList, MediaType.VIDEO.getName());
        } else if (mediaMode == MediaType.AUDIO.getIndex()) {
            count = NewCameraUtil.getMediaNum(mediaList, MediaType.AUDIO.getName());
        }
        LogUtil.i("========>count :" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflation and view lookups happen only for a new view; a recycled view returns its
        // holder from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            // A null parent means no parent applies the root layout parameters of
            // video_gridview_item.
            view = LayoutInflater.from(context).inflate(R.layout.video_gridview_item, null);
            // The cell's photo view is a FilterImageView, and the Glide thumbnail and the photo
            // tap handler both target it.
            viewHolder.photo = (FilterImageView) view.findViewById(R.id.video_photo);
            viewHolder.delete = (ImageView) view.findViewById(R.id.video_delete);
            viewHolder.videoicon = (ImageView) view.findViewById(R.id.video_videoicon);
            viewHolder.audio_view = (ImageView) view.findViewById(R.id.video_audio_view);
            viewHolder.moment_photo_layout = view.findViewById(R.id.video_photo_layout);
            viewHolder.audio_view_layout = view.findViewById(R.id.video_audio_view_layout);
            viewHolder.delete_audio = view.findViewById(R.id.video_delete_audio);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Filters the same way as getCount, keeping position between 0 and count minus one of the
        // filtered list.
        final MediaBean bean = NewCameraUtil.getOneTypeInMediaList(mediaList, MediaType.getName(mediaMode)).get(position);
        Log.d("TAG", "getView" + position + " bean:" + GsonParseUtil.getGson().toJson(bean));
        if ("audio".equals(bean.getType())) {
            viewHolder.moment_photo_layout.setVisibility(View.GONE);
            viewHolder.audio_view_layout.setVisibility(View.VISIBLE);
            // The drawable must be an AnimationDrawable. Stopping it and selecting frame 0 clears
            // any animation left from the item this recycled cell showed before.
            final AnimationDrawable frameAnimatio = (AnimationDrawable) viewHolder.audio_view.getDrawable();
            frameAnimatio.stop();
            frameAnimatio.selectDrawable(0);
            viewHolder.audio_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops playback while the animation is running. Otherwise it passes a
                    // NotePicBean of type audio built from filePath, with the animation, to
                    // Utility.scanAudio, which needs context to be a FragmentActivity.
                    if (frameAnimatio != null && frameAnimatio.isRunning()) {
                        MediaUtil.getInstance().stop();
                    } else {
                        final NotePicBean audioBean = new NotePicBean(bean.filePath);
                        audioBean.setType("audio");
                        Utility.scanAudio((FragmentActivity) context, audioBean, frameAnimatio);
                    }
                }
            });
            // Stops playback before refreshing, so that removing an audio item also ends its
            // sound.
            viewHolder.delete_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaList.remove(position);
                    MediaUtil.getInstance().stop();
                    mediaList.isEmpty();
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.moment_photo_layout.setVisibility(View.VISIBLE);
            viewHolder.audio_view_layout.setVisibility(View.GONE);
            // Uses full disk caching, with default_image as both the placeholder and the error
            // image.
            Glide.with(context)
                    .load(bean.getThumbnailPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(viewHolder.photo);
        }

        // Runs for every cell after the type branch, so a recycled cell never keeps a stale video
        // badge.
        if (MediaType.VIDEO.getName().equals(bean.getType())) {
            viewHolder.videoicon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoicon.setVisibility(View.GONE);
        }
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaList.remove(position);
                mediaList.isEmpty();
                notifyDataSetChanged();
            }
        });
        // The tapped item's type picks the action: the large image viewer with initialPosition and
        // the list converted to NotePicBean, the video player, or local audio playback.
        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBean mediaBean = (MediaBean) getItem(position);
                if ("picture".equals(mediaBean.getType())) {
                    Intent intent = new Intent();
                    intent.setClass(context, ViewLargeImageActivity.class);
                    intent.putExtra("initialPosition", position);
                    intent.putParcelableArrayListExtra("photoList", NewCameraUtil.mediaListToNotePicBean(mediaList));
                    context.startActivity(intent);
                } else if ("video".equals(mediaBean.getType())) {

                    videoPlayer(mediaBean);
                } else if ("audio".equals(mediaBean.getType())) {
                    MediaUtil.getInstance().playLocal(mediaBean.getFilePath());
                }
            }
        });
        return view;
    }


    /**
     * 播放视频
     *
     * @param mediaBean
     */
    private void videoPlayer(MediaBean mediaBean) {
        // The activity is started whether or not a path exists; Type and PathOrUrl are set only
        // for a non-empty file path.
        Intent videoPlayerIntent = new Intent();
        videoPlayerIntent.setClass(context, VideoPlayer.class);
        if (TextUtils.isEmpty(mediaBean.getFilePath())) {
            ToastShowHelper.showToast("path is null", true, false);
        } else {
            videoPlayerIntent.putExtra("Type", VideoPlayer.FileType.FILEPATH.toString());
            videoPlayerIntent.putExtra("PathOrUrl", mediaBean.filePath);
        }
        context.startActivity(videoPlayerIntent);
    }


    /**
     * One cell's views. Photo and audio layouts share the cell and are switched by visibility.
     */
    private static class ViewHolder {
        ImageView photo;
        ImageView delete;
        ImageView videoicon;
        ImageView audio_view;
        View moment_photo_layout;
        View audio_view_layout;
        View delete_audio;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    /**
     * Selects the media type to display; call notifyDataSetChanged afterwards so the grid re-reads
     * its count and cells.
     */
    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
