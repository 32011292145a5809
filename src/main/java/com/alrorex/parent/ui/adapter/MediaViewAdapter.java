/*
 * Shows the media picked for a home observation as cells, each a picture, a video or an audio
 * clip, with a null entry standing for the add button. Pictures and video thumbnails load through
 * the shared image loader, preferring the public URL or thumbnail over the local path, and audio
 * cells play or stop a clip with a frame animation. Tapping media opens ViewLargeImageActivity
 * with every non-null item, while the delete button edits the shared list in place. The context
 * has to be a HomeObservationActivity, which handles the add tap and is told the deleted type.
 */
package com.alrorex.parent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.communication.HomeObservationActivity;
import com.alrorex.parent.ui.main.VideoPlayer;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.renvoria.camera.view.MediaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MediaViewAdapter extends RecyclerView.Adapter<MediaViewAdapter.MeidaViewHolder> implements View.OnClickListener{

	/**
	 * Shared with the caller and changed in place by the delete handler; a null element is the add
	 * placeholder.
	 */
	List<MediaBean> list;
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * When set, the delete button is hidden on every row.
	 */
	private boolean isDll;
	DisplayImageOptions options;
	
	public MediaViewAdapter(Context context,List<MediaBean> list){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		options = ImageLoaderUtil.createAlbumDisplayImageOptions();
	}
	
	public void setDll(boolean isDll){
		this.isDll = isDll;
	}
	
	@Override
	public MeidaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.item_hsv_addphoto, null, false);
		MeidaViewHolder meidaViewHolder = new MeidaViewHolder(view);
        view.setOnClickListener(this);
		return meidaViewHolder;
	}

	@Override
	public void onBindViewHolder(MeidaViewHolder meidaViewHolder, final int position) {
		final MediaBean bean = list.get(position);
		if(bean != null){
			// The cell type comes from the MediaBean type string; any other type keeps what the
			// recycled views showed, apart from the settings made after this chain.
			if("picture".equals(bean.getType())){
				meidaViewHolder.videoPlay.setVisibility(View.GONE);
				meidaViewHolder.editactivity_photo.setVisibility(View.VISIBLE);
				meidaViewHolder.audio.setVisibility(View.GONE);
				String uri = "";
			    if(TextUtils.isEmpty(bean.getPublic_url()))
			    	uri = bean.getFilePath();
			    else
			    	uri = bean.getPublic_url();
				ImageLoaderUtil.getImageLoader().displayImage(uri, meidaViewHolder.editactivity_photo, options);
			}else if("video".equals(bean.getType())){
				meidaViewHolder.videoPlay.setVisibility(View.VISIBLE);
				meidaViewHolder.editactivity_photo.setVisibility(View.VISIBLE);
				meidaViewHolder.audio.setVisibility(View.GONE);
				// A frame taken from the local video file shows first, and the loader call below
				// replaces it with the thumbnail, the public one first, once that loads.
				meidaViewHolder.editactivity_photo.setImageBitmap(NotePicBean.getBitmapForVideo(bean.getFilePath()));
				String uri = "";
			    if(TextUtils.isEmpty(bean.getPublicThumbnailPath()))
			    	uri = bean.getThumbnailPath();
			    else
			    	uri = bean.getPublicThumbnailPath();
				ImageLoaderUtil.getImageLoader().displayImage(uri, meidaViewHolder.editactivity_photo, options);
			}else if("audio".equals(bean.getType())){
				meidaViewHolder.videoPlay.setVisibility(View.GONE);
				meidaViewHolder.editactivity_photo.setVisibility(View.GONE);
				meidaViewHolder.audio.setVisibility(View.VISIBLE);
				meidaViewHolder.audio.setText(DateAndTimeUtility.toTime(bean.getLength()));
				meidaViewHolder.audio.setBackgroundResource(R.drawable.voice_animation);
				// The animation doubles as the play state: while it runs a tap stops playback,
				// otherwise Utility.scanAudio plays the clip, preferring its public URL, and
				// drives the animation; the context must be a FragmentActivity.
				final AnimationDrawable frameAnimatio = (AnimationDrawable) meidaViewHolder.audio.getBackground();
				meidaViewHolder.audio.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(frameAnimatio != null && frameAnimatio.isRunning())
							MediaUtil.getInstance().stop();
						else{
							NotePicBean notePicBean = new NotePicBean(bean.filePath);
							if(!TextUtils.isEmpty(bean.getPublic_url()))
								notePicBean.setPublic_url(bean.getPublic_url());

							Utility.scanAudio((FragmentActivity) context, notePicBean, frameAnimatio);
						}
					}
				});
			}
			meidaViewHolder.editactivity_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			meidaViewHolder.deletePhoto.setVisibility(View.VISIBLE);
			
			// Any non-null media, including audio whose image is hidden, opens the viewer on tap.
			scanImageView(meidaViewHolder.editactivity_photo, bean, position);
		}else{
			// The placeholder shows the add image stretched to the cell and asks the activity for
			// a new picture.
			meidaViewHolder.videoPlay.setVisibility(View.GONE);
			meidaViewHolder.audio.setVisibility(View.GONE);
			meidaViewHolder.editactivity_photo.setVisibility(View.VISIBLE);
			meidaViewHolder.deletePhoto.setVisibility(View.GONE);
			meidaViewHolder.editactivity_photo.setScaleType(ImageView.ScaleType.FIT_XY);
			meidaViewHolder.editactivity_photo.setImageResource(R.drawable.home_observation_add_photo);
			meidaViewHolder.editactivity_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((HomeObservationActivity)context).takePicture();
				}
			});
		}
		
		// Runs after both branches, so it overrides the delete visibility they set.
		if(isDll)
			meidaViewHolder.deletePhoto.setVisibility(View.GONE);
		
		meidaViewHolder.deletePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Example: deleting picture A from [A, B] gives [B], then the placeholder is
				// appended, giving [B, null]. Deleting A from [A, null] leaves [null], and that
				// single placeholder is removed, giving an empty list. Deleting a video or audio
				// item adds no placeholder.
				list.remove(bean);
				MediaUtil.getInstance().stop();
				if(bean != null && "picture".equals(bean.getType())){
					if(!list.contains(null))
						list.add(null);
				}
				
				if(list.size() == 1 && list.contains(null)){
					list.remove(null);
				}
				
				notifyDataSetChanged();
				((HomeObservationActivity)context).setChoseMediaButtonStatus(bean.getType());
			}
		});
		
		meidaViewHolder.itemView.setTag(position);

	}

	private void scanImageView(ImageView iv,final MediaBean bean,final int position){
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent();
				intent.setClass(context, ViewLargeImageActivity.class);  
				intent.putExtra("initialPosition", position);
				intent.putParcelableArrayListExtra("photoList", getNotePicList(bean.getType()));
				intent.putExtra("isShowSave", false);
				context.startActivity(intent);  
			}
		});
	}
	
	/**
	 * Builds the viewer's list from every non-null item in adapter order, copying the path, public
	 * URL and type.
	 */
	private ArrayList<NotePicBean> getNotePicList(String type) {
		ArrayList<NotePicBean> list=new ArrayList<NotePicBean>();
		for (MediaBean bean : this.list) {
			if(bean == null)
				continue;
			NotePicBean notePicBean=new NotePicBean(bean.filePath);
			notePicBean.setPublic_url(bean.getPublic_url());
			// Each entry keeps its own type, so photos and videos get their own renderer.
			notePicBean.setType(bean.getType());

			list.add(notePicBean);
		}
		return list;
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	class MeidaViewHolder extends RecyclerView.ViewHolder{

		ImageView editactivity_photo;
		ImageView deletePhoto;
		ImageView videoPlay;
		TextView audio;

		public MeidaViewHolder(View itemView) {
			super(itemView);
			editactivity_photo = itemView.findViewById(R.id.editactivity_photo);
			deletePhoto = itemView.findViewById(R.id.editactivity_delete_photo);
			videoPlay = itemView.findViewById(R.id.video_play);
			audio = itemView.findViewById(R.id.audio);
		}
	}

	private void videoPlayer(final MediaBean bean){
		Intent intent = new Intent();
		intent.setClass(context, VideoPlayer.class);
		if(!TextUtils.isEmpty(bean.getPublic_url())){
			intent.putExtra("Type", VideoPlayer.FileType.WEBURL.toString());
			intent.putExtra("PathOrUrl", bean.getPublic_url());
		}else{
			intent.putExtra("Type", VideoPlayer.FileType.FILEPATH.toString());
			intent.putExtra("PathOrUrl", bean.filePath);
		}
		context.startActivity(intent);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {

	}

}
