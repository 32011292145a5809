/*
 * Shows a grid of captured media limited to one type at a time, chosen by mediaMode and compared
 * against MediaType indexes and names. getCount and getView both work on the subset of mediaList
 * whose type matches the mode, obtained through NewCameraUtil, while delete taps remove from
 * mediaList and refresh the grid. Audio entries get a play toggle tied to a frame animation. Other
 * entries show a Glide thumbnail whose tap opens an image viewer, a video player or local audio
 * playback, depending on the type.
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

public class AudioGridViewAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * The current type filter as a MediaType index. getCount returns 0 for a value that matches
	 * none of the picture, video or audio indexes.
	 */
	private int mediaMode = 2;
	private ArrayList<MediaBean> mediaList;
	public ArrayList<MediaBean> tempList;
	public AudioGridViewAdapter(Context context,
                                ArrayList<MediaBean> mediaList) {
		this.context = context;
		this.mediaList = mediaList;
		mImageLoader = ImageLoaderUtil.getImageLoader();
		mOptions = ImageLoaderUtil.createListPicDisplayImageOptions();
	}

	/**
	 * Counts only entries of the selected type. For example, a list holding three pictures and one
	 * video gives 3 in picture mode and 1 in video mode.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if(mediaMode == MediaType.PICTURE.getIndex()){
			count = NewCameraUtil.getMediaNum(mediaList,MediaType.PICTURE.getName());
		}
		else if(mediaMode == MediaType.VIDEO.getIndex()){
			count = NewCameraUtil.getMediaNum(mediaList,MediaType.VIDEO.getName());
		}
		else if(mediaMode == MediaType.AUDIO.getIndex()){
			count = NewCameraUtil.getMediaNum(mediaList,MediaType.AUDIO.getName());
		}
		LogUtil.i("========>count :"+count);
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
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.audio_gridview_item, null);
			holder.photo = (FilterImageView) convertView.findViewById(R.id.audio_photo);
			holder.delete = (ImageView) convertView.findViewById(R.id.audio_delete);
			holder.videoicon = (ImageView) convertView.findViewById(R.id.audio_videoicon);
			holder.audio_view = (ImageView) convertView.findViewById(R.id.audio_audio_view);
			holder.moment_photo_layout = convertView.findViewById(R.id.audio_photo_layout);
			holder.audio_view_layout = convertView.findViewById(R.id.audio_audio_view_layout);
			holder.delete_audio = convertView.findViewById(R.id.audio_delete_audio);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes the filtered list, so the nth cell shows the nth entry of the
		// current type, not the nth entry of mediaList.
		final MediaBean bean = NewCameraUtil.getOneTypeInMediaList(mediaList, MediaType.getName(mediaMode)).get(position);
		Log.d("TAG", "getView"+position+" bean:"+GsonParseUtil.getGson().toJson(bean));
		final AnimationDrawable frameAnimation;
		if("audio".equals(bean.getType())){
			holder.moment_photo_layout.setVisibility(View.GONE);
			holder.audio_view_layout.setVisibility(View.VISIBLE);

			// The drawable is cast to AnimationDrawable, then stopped and rewound to frame 0, so a
			// recycled cell does not show an animation left over from an earlier bind.
			frameAnimation = (AnimationDrawable) holder.audio_view.getDrawable();
			frameAnimation.stop();
			frameAnimation.selectDrawable(0);
			holder.audio_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A running animation means this cell's audio is playing, so a tap stops the
					// shared MediaUtil player. Otherwise playback starts through
					// Utility.scanAudio, which is handed the animation.
					if(frameAnimation != null && frameAnimation.isRunning()){
						MediaUtil.getInstance().stop();
					}else {
						NotePicBean audioBean = new NotePicBean(bean.filePath);
						audioBean.setType("audio");
						Utility.scanAudio((FragmentActivity) context, audioBean, frameAnimation);
					}
				}
			});
			holder.delete_audio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared player is stopped along with the removal. notifyDataSetChanged
					// then recounts and rebinds the grid.
					mediaList.remove(position);
					MediaUtil.getInstance().stop();
					if(mediaList.isEmpty()){

					}
					notifyDataSetChanged();
				}
			});
		}else{
			holder.moment_photo_layout.setVisibility(View.VISIBLE);
			holder.audio_view_layout.setVisibility(View.GONE);

			Glide.with(context)
					.load(bean.getThumbnailPath())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.default_image)
					.error(R.drawable.default_image)
					.into(holder.photo);
		}
		// The video badge depends only on the type and is set apart from the layout branch taken
		// above.
		if(MediaType.VIDEO.getName().equals(bean.getType())){
			holder.videoicon.setVisibility(View.VISIBLE);
		}else{
			holder.videoicon.setVisibility(View.GONE);
		}


		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaList.remove(position);
				if(mediaList.isEmpty()){

				}
				notifyDataSetChanged();
			}
		});
		// The item is read again when tapped. For a picture, the viewer receives the whole
		// mediaList converted to NotePicBean, with this position as its starting index.
		holder.photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaBean bean = (MediaBean)getItem(position);
				if ("picture".equals(bean.getType())) {
					Intent intent = new Intent();
					intent.setClass(context, ViewLargeImageActivity.class);
					intent.putExtra("initialPosition", position);
					intent.putParcelableArrayListExtra("photoList",
							NewCameraUtil.mediaListToNotePicBean(mediaList));

					context.startActivity(intent);
				}
				else if ("video".equals(bean.getType())){
					videoPlayer(bean);
				}else if ("audio".equals(bean.getType())){
					MediaUtil.getInstance().playLocal(bean.getFilePath());
				}

			}
		});
		return convertView ;
	}

	/**
	 * The player activity is started in both branches. Only a non-empty file path adds the Type
	 * and PathOrUrl extras; an empty path shows a toast instead.
	 */
	private void videoPlayer(MediaBean data) {
		Intent intent = new Intent();
		intent.setClass(context, VideoPlayer.class);
		if(TextUtils.isEmpty(data.getFilePath())) {
			ToastShowHelper.showToast("path is null",true,false);
		} else {
			intent.putExtra("Type", VideoPlayer.FileType.FILEPATH.toString());
			intent.putExtra("PathOrUrl", data.filePath);
		}
		context.startActivity(intent);
	}

	/**
	 * Child views cached per grid cell. moment_photo_layout and audio_view_layout are toggled so
	 * that only one of them is visible at a time.
	 */
	private static class ViewHolder {
		ImageView delete;
		ImageView photo;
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
	 * Does not refresh the grid by itself; notifyDataSetChanged must follow for getCount and
	 * getView to apply the new filter.
	 */
	public void setMediaMode(int mediaMode) {
		this.mediaMode = mediaMode;
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
