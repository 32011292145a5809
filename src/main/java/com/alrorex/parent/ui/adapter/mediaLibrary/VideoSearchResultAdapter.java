/*
 * Shows video search results in a list through a BaseAdapter backed directly by the list passed
 * in, so the caller's later changes appear on the next refresh. getView inflates a row once and
 * caches its child views in a Holder stored as the row's tag. On every call it then rebinds the
 * title, channel, duration, questionnaire marker and thumbnail for the current position. Select,
 * preview and questionnaire taps go to the listener given to the constructor; when that listener
 * is null, the taps do nothing.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.mediaLibrary.VideoLibraryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Song搜索结果显示列表Adapter
 */

public class VideoSearchResultAdapter extends BaseAdapter {
	private DisplayImageOptions options;
	private FragmentActivity context;
	private List<VideoBean> searchResultList;
	private VideoLibraryActivity.OnMediaResultSelectedListener onResultSelectedListener;

	public VideoSearchResultAdapter(FragmentActivity context,
			List<VideoBean> list, VideoLibraryActivity.OnMediaResultSelectedListener l) {
		super();
		this.context = context;
		searchResultList = list;
		options = ImageLoaderUtil.createListPicDisplayImageOptions();
		onResultSelectedListener = l;
	}

	/**
	 * The count and items come straight from the shared list. getItemId returns the position
	 * itself, so an id follows the row's place and not the item.
	 */
	public int getCount() {
		return searchResultList.size();
	}

	public VideoBean getItem(int position) {
		return searchResultList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available. Otherwise the Holder saved as the
		// tag saves repeated findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_song_search, null);
			holder = new Holder();
			holder.thumIv = (ImageView) convertView.findViewById(R.id.video_thm);
			holder.titleTv = (TextView) convertView.findViewById(R.id.video_title);
			holder.channelTv = (TextView) convertView.findViewById(R.id.video_channel);
			holder.selectTv = (TextView) convertView.findViewById(R.id.video_select);
			holder.previewTv = (TextView) convertView
					.findViewById(R.id.video_preview);
			holder.durationTv = (TextView) convertView
					.findViewById(R.id.video_duration);
			holder.tvQuestionnaire = (TextView)convertView
					.findViewById(R.id.tv_questionnaire);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final VideoBean searchResult = getItem(position);
		holder.titleTv.setText(searchResult.getTitle());
		// The channel is shown only when it is non-empty and not the literal string "null", which
		// is treated as missing. Otherwise the view is hidden so a recycled row does not show a
		// stale channel.
		if (!TextUtils.isEmpty(searchResult.getChannelTitle()) && !"null".equals(searchResult.getChannelTitle())){
			holder.channelTv.setText(searchResult.getChannelTitle());
			holder.channelTv.setVisibility(View.VISIBLE);
		}else {
			holder.channelTv.setVisibility(View.GONE);
		}

		holder.durationTv.setVisibility(View.GONE);
		try {
			// The duration is hidden first and shown here only when the item has one, so a
			// recycled row does not keep the previous item's duration.
			if (!TextUtils.isEmpty(searchResult.getVideoDuration()) && !"null".equals(searchResult.getVideoDuration())){
				// If this conversion throws, the catch below only logs the error, and the duration
				// stays hidden because of the GONE set before the try.
				String duration = DateAndTimeUtility.convertYoutubeVideoDuration(searchResult.getVideoDuration());
				Log.d("132", "getView: "+duration);
				holder.durationTv.setText(duration);
				holder.durationTv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The questionnaire entry appears only for items with a form id, using the same empty and
		// "null" test as the channel.
		if (!TextUtils.isEmpty(searchResult.getFormId()) && !"null".equals(searchResult.getFormId())){
			holder.tvQuestionnaire.setVisibility(View.VISIBLE);
		}else {
			holder.tvQuestionnaire.setVisibility(View.GONE);
		}
		ImageLoaderUtil.getImageLoader().displayImage(searchResult.getUrl(),
				holder.thumIv, options);

		// Listeners are reattached on every bind, so a recycled row's buttons act on the item it
		// now shows, not the one it first displayed.
		setSelectClickListner(holder.selectTv, searchResult);
		setPreviewClickListner(holder.previewTv, searchResult, position);
		setQuestionnaireClickListener(holder.tvQuestionnaire,searchResult);
		return convertView;
	}

	/**
	 * A preview tap passes the item, a fixed true flag and the row position to onPreview.
	 */
	private void setPreviewClickListner(TextView view, final VideoBean searchResult,final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onResultSelectedListener != null){
					onResultSelectedListener.onPreview(searchResult, true, position);
				}
			}
		});
	}

	private void setSelectClickListner(TextView view,final VideoBean result) {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onResultSelectedListener != null){
					onResultSelectedListener.onSelected(result);
				}
			}
		});
	}
	private void setQuestionnaireClickListener(TextView view,final VideoBean result) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(onResultSelectedListener != null){
					onResultSelectedListener.onQuestionnaire(result);
				}
			}
		});
	}

	/**
	 * Per-row cache of child views, created together with the row and read back from its tag.
	 */
	public class Holder {
		ImageView thumIv;
		TextView titleTv;
		TextView channelTv;
		TextView selectTv;
		TextView previewTv;
		TextView durationTv;
		private TextView tvQuestionnaire;
	}
}
