/*
 * Shows a grid of captured media, filtered to one type at a time by mediaMode, with delete buttons
 * and tap actions. getCount and getView both filter the full mediaList by the mode's type name, so
 * getView's position means the n-th item of that type. Audio cells hide the photo layout and show
 * an animated button that toggles playback. Tapping a picture opens the large-image viewer over
 * the whole list, and tapping a video opens the player. Deletes remove entries from the list
 * passed in and then refresh the grid.
 */
package com.alrorex.parent.ui.adapter;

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

public class GridViewAdapter extends BaseAdapter {

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private Context context;
    /**
     * Compared against the MediaType indices in getCount; a value matching none of them gives a
     * count of zero.
     */
    private int mediaMode = 1;

    /**
     * Held by reference, so removals made here also change the caller's list.
     */
    private ArrayList<MediaBean> mediaList;// gridview的照片地址
    public ArrayList<MediaBean> tempList;


    public GridViewAdapter(Context context,
                           ArrayList<MediaBean> horizontalList) {
        super();
        this.context = context;
        this.mediaList = horizontalList;
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        // An unmatched mediaMode skips every branch and leaves the count at 0, so the grid shows
        // no cells.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Reuse checks only for a null convertView; every view this method creates gets its holder
        // tag before it is returned.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item, null);
            holder.photo = (ImageView) view.findViewById(R.id.photo);
            holder.delete = (ImageView) view.findViewById(R.id.delete);
            holder.videoicon = (ImageView) view.findViewById(R.id.videoicon);

            holder.audio_view = (ImageView) view.findViewById(R.id.audio_view);

            holder.editactivity_photo_layout = view.findViewById(R.id.editactivity_photo_layout);
            holder.audio_view_layout = view.findViewById(R.id.audio_view_layout);
            holder.delete_audio = view.findViewById(R.id.delete_audio);


            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The filtered list is recomputed on each call. It must hold at least position+1 entries,
        // which holds as long as it agrees with the count from getCount.
        ArrayList<MediaBean> ll = NewCameraUtil.getOneTypeInMediaList(mediaList, MediaType.getName(mediaMode));
        final MediaBean bean = ll.get(position);
        Log.d("TAG", "getView" + position + " bean:" + GsonParseUtil.getGson().toJson(bean));
        if ("audio".equals(bean.getType())) {
            holder.editactivity_photo_layout.setVisibility(View.GONE);
            holder.audio_view_layout.setVisibility(View.VISIBLE);

            // The audio image's drawable is cast to AnimationDrawable, so that view must use a
            // frame-animation drawable or this cast throws.
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.audio_view.getDrawable();


            // A recycled cell may still be animating, so the animation is stopped and rewound to
            // its first frame before the cell is shown.
            frameAnimation.stop();
            frameAnimation.selectDrawable(0);

            holder.audio_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //加载与停止动画，可以利用该方式
                    if (frameAnimation != null && frameAnimation.isRunning()) {
                        MediaUtil.getInstance().stop();

                    } else {
                        NotePicBean notePicBean = new NotePicBean(bean.filePath);
                        notePicBean.setType("audio");
                        Utility.scanAudio((FragmentActivity) context, notePicBean, frameAnimation);
                    }

                }
            });

            // Listeners capture the position at bind time; notifyDataSetChanged after a removal
            // rebinds the visible cells, so new listeners get fresh positions.
            holder.delete_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaList.remove(position);
                    GridViewAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            holder.editactivity_photo_layout.setVisibility(View.VISIBLE);
            holder.audio_view_layout.setVisibility(View.GONE);
            Glide.with(context)
                    .load(bean.getThumbnailPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(holder.photo);
        }

        // Set in both branches because cells are recycled; otherwise a video badge could remain on
        // a picture cell.
        if (MediaType.VIDEO.getName().equals(bean.getType())) {
            holder.videoicon.setVisibility(View.VISIBLE);
        } else
            holder.videoicon.setVisibility(View.GONE);

        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mediaList.remove(position);
                GridViewAdapter.this.notifyDataSetChanged();
            }
        });

        holder.photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MediaBean item = (MediaBean) getItem(position);

                // The action depends on the item's type string: "picture", "video" or "audio"; any
                // other type does nothing.
                if ("picture".equals(item.getType())) {
                    //查看大图
                    Intent intent = new Intent();
                    intent.setClass(context, ViewLargeImageActivity.class);
                    // The viewer receives the tapped position plus the whole media list converted
                    // to NotePicBean, so it can page through all items.
                    intent.putExtra("initialPosition", position);

                    ArrayList<NotePicBean> notePicBeans = NewCameraUtil.mediaListToNotePicBean(mediaList);

                    intent.putParcelableArrayListExtra("photoList", notePicBeans);
                    context.startActivity(intent);
                } else if ("video".equals(item.getType())) {
                    videoPlayer(item);
                } else if ("audio".equals(item.getType())) {
                    MediaUtil.getInstance().playLocal(item.getFilePath());
                }
            }
        });

        return view;
    }


    private static class ViewHolder {
        ImageView photo;
        ImageView audio_view;
        ImageView delete;
        ImageView videoicon;

        View editactivity_photo_layout;
        View audio_view_layout;

        View delete_audio;
    }

    /**
     * With an empty file path, a toast is shown and the player is still started, with no Type or
     * PathOrUrl extras.
     */
    private void videoPlayer(MediaBean item) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayer.class);
        if (TextUtils.isEmpty(item.getFilePath())) {
            ToastShowHelper.showToast("path is null", true, false);
        } else {
            intent.putExtra("Type", VideoPlayer.FileType.FILEPATH.toString());
            intent.putExtra("PathOrUrl", item.filePath);
        }
        context.startActivity(intent);
    }

    public int getMediaMode() {
        return mediaMode;
    }

    /**
     * Setting the mode does not refresh the grid; notifyDataSetChanged must follow for getCount
     * and getView to use the new mode.
     */
    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }


    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }
}
