/*
 * Binds a note's media list into square cells, drawing photos from their thumbnail or file path,
 * and videos from a local frame or a thumbnail with a play icon. Tapping a photo or video opens
 * ViewLargeImageActivity with only the note's photos and videos. When the improved scheme is on
 * and a NoteBean has been set, the tap opens ClassDetailActivity for that note instead. Both
 * setters take effect on the next tap, since the click handler reads the fields when it runs.
 */
package com.alrorex.parent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.libs.PressEffectImageView;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.MeasureScreenUtils;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.ui.main.ClassDetailActivity;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a note's photos and videos in square cells a third of the screen wide. Rows whose type is
 * neither empty nor video are shown blank and do nothing on tap.
 */
public class NoteMediaAdapter extends RecyclerView.Adapter{
	private List<NotePicBean> lists=new ArrayList<NotePicBean>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Together with bean, this picks the tap target: only when it is true and bean is non-null
	 * does a tap open the note's detail.
	 */
	private boolean is_improve_scheme=false;
	private NoteBean bean;
	private DisplayImageOptions options;

	public NoteMediaAdapter(Context context, List<NotePicBean> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil.createListPicDisplayImageOptions();
	}

	public void setBean(NoteBean noteBean){
		this.bean = noteBean;
	}

	public void setIs_improve_scheme(boolean is_improve_scheme) {
		this.is_improve_scheme = is_improve_scheme;
	}


	@Override
	public int getItemCount() {
		return lists.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		EditViewHolder holder = new EditViewHolder(inflater.inflate(R.layout.item_hsv_addphoto_new, parent, false));
		return holder;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		EditViewHolder editViewHolder = (EditViewHolder) holder;
		final NotePicBean bean = lists.get(position);
		if(bean != null){
			// Cells are square at a third of the screen width, so on a 1080 px wide screen each is
			// 360 by 360.
			ViewGroup.LayoutParams param = editViewHolder.editactivity_photo.getLayoutParams();
			param.height = MeasureScreenUtils.getScreenWidth(context)/3;
			param.width = MeasureScreenUtils.getScreenWidth(context)/3;
			editViewHolder.editactivity_photo.setLayoutParams(param);
			// An empty type marks a photo.
			if(TextUtils.isEmpty(bean.getType())){
				editViewHolder.videoPlay.setVisibility(View.GONE);
				editViewHolder.editactivity_photo.setVisibility(View.VISIBLE);
				String uri = bean.getThumbnailsUriOrFilePath();
				Log.d("TAG","需要显示的图片地址为"+uri);
				ImageLoaderUtil.getImageLoader().displayImage(uri, editViewHolder.editactivity_photo, options);
				scanBigImage(editViewHolder.editactivity_photo, bean, position);
			}else if("video".equals(bean.getType())){
				editViewHolder.videoPlay.setVisibility(View.VISIBLE);
				editViewHolder.editactivity_photo.setVisibility(View.VISIBLE);
				// A frame decoded from the local video is used only when there is a local path and
				// no thumbnail URI; otherwise the thumbnail is loaded.
				if(!TextUtils.isEmpty(bean.getLocal_path()) && TextUtils.isEmpty(bean.getThumbnailsUriOrFilePath())){
					editViewHolder.editactivity_photo.setImageBitmap(NotePicBean.getBitmapForVideo(bean.getLocal_path()));
				}else{
					String uri = bean.getThumbnailsUriOrFilePath();
					ImageLoaderUtil.getImageLoader().displayImage(uri, editViewHolder.editactivity_photo, options);
				}
				scanBigImage(editViewHolder.editactivity_photo, bean, position);
			}else{
				// Cancelling the pending load, clearing the image and removing the listener keep a
				// recycled cell from showing or opening the item bound before.
				editViewHolder.videoPlay.setVisibility(View.GONE);
				ImageLoaderUtil.getImageLoader().cancelDisplayTask(editViewHolder.editactivity_photo);
				editViewHolder.editactivity_photo.setImageDrawable(null);
				editViewHolder.editactivity_photo.setOnClickListener(null);
			}
		}
	}
	
	private void scanBigImage(View view,final NotePicBean picBean,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playing audio is stopped before any navigation.
				MediaUtil.getInstance().stop();
				if(!is_improve_scheme || bean == null){
					if(TextUtils.isEmpty(lists.get(position).getType()) || "video".equalsIgnoreCase(lists.get(position).getType())){
						ArrayList<NotePicBean> list=new ArrayList<NotePicBean>();
						// Only photos (empty type) and videos go to the viewer, so the initial
						// position is the tapped item's index in that shorter list.
						for(int i=0;i<lists.size();i++){
							String type=lists.get(i).getType();
							if(TextUtils.isEmpty(type) || "video".equalsIgnoreCase(type)){
								list.add(lists.get(i));
							}
						}
						Intent intent=new Intent();
						intent.setClass(context, ViewLargeImageActivity.class);
						// Example: types [photo, audio, video] with the video tapped at position 2
						// give the list [photo, video] and an initial position of 1.
						intent.putExtra("initialPosition", list.indexOf(lists.get(position)));
						intent.putParcelableArrayListExtra("photoList", list);
						context.startActivity(intent);
					}else if("audio".equals(picBean.getType())){
					}
				}else{
					Intent intent = new Intent(context, ClassDetailActivity.class);
					intent.putExtra("NoteBean", bean);
					context.startActivity(intent);
				}
			}
		});
	}
	
	private final class EditViewHolder extends RecyclerView.ViewHolder {

		private PressEffectImageView editactivity_photo;
		private ImageView deletePhoto;
		private ImageView videoPlay;

		EditViewHolder(View view) {
			super(view);
			editactivity_photo =  view.findViewById(R.id.editactivity_photo);
			deletePhoto =  view.findViewById(R.id.editactivity_delete_photo);
			// The delete button is hidden once when the holder is made and is never shown again by
			// this adapter.
			deletePhoto.setVisibility(View.GONE);
			videoPlay =  view.findViewById(R.id.video_play);
		}
	}
}
