/*
 * Backs a GridView of captured media (MediaBean) that shows only the entries whose type matches
 * mediaMode, which starts at 1 and is compared with MediaType indexes. getCount and getView both
 * filter mediaList through NewCameraUtil by the type for mediaMode, so a grid position indexes the
 * filtered list. Audio cells show an animated icon that starts or stops playback, and other cells
 * load a thumbnail with Glide. Delete buttons remove entries from the shared list and refresh the
 * grid. Tapping a picture opens the large image viewer, a video opens VideoPlayer, and audio plays
 * locally.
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
import com.renvoria.camera.view.MediaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MomentGridViewAdapter extends BaseAdapter {

    /**
     * Current type filter. getCount compares it with MediaType indexes and getView turns it into a
     * type name through MediaType.getName, and both must see the same value for positions to line
     * up.
     */
    private int mediaMode = 1;
    private Context context;
    /**
     * Held by reference, so delete taps also remove entries from the caller's list.
     */
    private ArrayList<MediaBean> mediaList;
    public ArrayList<MediaBean> tempList;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;


    public MomentGridViewAdapter(Context context, ArrayList<MediaBean> mediaList) {
        super();
        this.context = context;
        this.mediaList = mediaList;
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        // The count stays 0 when mediaMode equals none of the three MediaType indexes, which
        // leaves the grid empty.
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
        // A recycled view already carries its ViewHolder in the tag, so inflation and view lookups
        // run only for new views.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so no parent applies the layout parameters declared on
            // the root of moment_gridview_item.
            view = LayoutInflater.from(context).inflate(R.layout.moment_gridview_item, null);
            viewHolder.photo = (ImageView) view.findViewById(R.id.moment_photo);
            viewHolder.delete = (ImageView) view.findViewById(R.id.moment_delete);
            viewHolder.videoicon = (ImageView) view.findViewById(R.id.moment_videoicon);
            viewHolder.audio_view = (ImageView) view.findViewById(R.id.iv_moment_audio_view);
            viewHolder.moment_photo_layout = view.findViewById(R.id.moment_photo_layout);
            viewHolder.audio_view_layout = view.findViewById(R.id.moment_audio_view_layout);
            viewHolder.delete_audio = view.findViewById(R.id.moment_delete_audio);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Uses the same type filter as getCount, so position runs from 0 to count minus one within
        // the filtered list.
        final MediaBean bean = NewCameraUtil.getOneTypeInMediaList(mediaList, MediaType.getName(mediaMode)).get(position);
        Log.d("TAG", "getView" + position + " bean:" + GsonParseUtil.getGson().toJson(bean));
        if ("audio".equals(bean.getType())) {
            viewHolder.moment_photo_layout.setVisibility(View.GONE);
            viewHolder.audio_view_layout.setVisibility(View.VISIBLE);
            // The audio icon's drawable must be an AnimationDrawable, or the cast throws. It is
            // stopped and reset to frame 0 because a recycled cell may still show the running
            // animation of the item bound before.
            final AnimationDrawable frameAnimatio = (AnimationDrawable) viewHolder.audio_view.getDrawable();
            frameAnimatio.stop();
            frameAnimatio.selectDrawable(0);

            viewHolder.audio_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap toggles playback. While the animation runs it stops MediaUtil;
                    // otherwise it wraps filePath in a NotePicBean of type audio and hands it to
                    // Utility.scanAudio with the animation. The cast requires context to be a
                    // FragmentActivity.
                    if (frameAnimatio != null && frameAnimatio.isRunning()) {
                        MediaUtil.getInstance().stop();
                    } else {
                        final NotePicBean audioBean = new NotePicBean(bean.filePath);
                        audioBean.setType("audio");
                        Utility.scanAudio((FragmentActivity) context, audioBean, frameAnimatio);
                    }
                }
            });
            // Playback is stopped before the refresh so that a removed audio item does not keep
            // playing.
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
            // Thumbnails are cached on disk in every form, and default_image is shown while
            // loading and on failure.
            Glide.with(context)
                    .load(bean.getThumbnailPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(viewHolder.photo);
        }

        // Checked after the type branch, so the video badge visibility is reset on every bind,
        // including for recycled cells.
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
        // Chooses a target by the tapped item's type. A picture opens the large image viewer with
        // initialPosition and the whole list converted to NotePicBean, a video goes to
        // videoPlayer, and audio plays through MediaUtil.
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
        // The player activity starts in either case; the Type and PathOrUrl extras are added only
        // when the file path is non-empty.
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
     * Holds one cell's views. Photo and audio layouts are swapped by visibility instead of by
     * separate view types.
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
     * Changes which media type the grid shows; call notifyDataSetChanged afterwards so the count
     * and cells are recomputed.
     */
    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
