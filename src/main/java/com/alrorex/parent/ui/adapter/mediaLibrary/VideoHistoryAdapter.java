/*
 * Binds video watch-history entries into list rows through BaseQuickAdapter, which calls convert
 * for each row with its holder and bean. Each row gets a title, a formatted duration, a cover
 * image, and action controls whose visibility follows flags on the bean. Child views are
 * registered so that taps on them reach the adapter's item-child click listener.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.VideoHistoryBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.List;

public class VideoHistoryAdapter extends BaseQuickAdapter<VideoHistoryBean,BaseViewHolder> {
    /**
     * Built once in the constructor and reused for every cover image, so options are not recreated
     * on each bind.
     */
    private DisplayImageOptions options;

    public VideoHistoryAdapter(int layoutResId, @Nullable List<VideoHistoryBean> data) {
        super(layoutResId, data);
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoHistoryBean item) {
        holder.setText(R.id.item_tv_title_video_book_history,item.getVideoData().getSnippet().getTitle());
        try {
            String duration1 = item.getVideoData().getDuration();
            // Without a duration the view is cleared, so a recycled row does not keep the previous
            // item's duration text.
            if (!TextUtils.isEmpty(duration1)){
                // convertYoutubeVideoDuration declares IOException; if it throws, the catch only
                // logs it and the duration view keeps whatever text it had before.
                holder.setText(R.id.item_tv_duration_video_book_history, DateAndTimeUtility.convertYoutubeVideoDuration(item.getVideoData().getDuration()));
            } else {
                holder.setText(R.id.item_tv_duration_video_book_history, "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView imageView = holder.getView(R.id.item_iv_cover_video_book_history);
        ImageLoaderUtil.getImageLoader().displayImage(item.getVideoData().getSnippet().getThumbnails().getDefaultX().getUrl(), imageView, options);
        // setGone shows the view when passed true and hides it as GONE when passed false, so each
        // flag maps straight to visibility. Both branches set it on every bind because holders are
        // recycled.
        if (item.getShowInkind()){
            holder.setGone(R.id.item_tv_add_inkind_video_book_history,true);
        }else {
            holder.setGone(R.id.item_tv_add_inkind_video_book_history,false);
        }
        if (item.getShowSurvey()){
            holder.setGone(R.id.item_tv_fill_out_questionnaire_video_book_history,true);
        }else {
            holder.setGone(R.id.item_tv_fill_out_questionnaire_video_book_history,false);
        }
        if (item.isShowSelect()){
            holder.setGone(R.id.item_cb_video_book_history,true);
        }else {
            holder.setGone(R.id.item_cb_video_book_history,false);
        }
        // The checked state is written on every bind for the same recycling reason, so the
        // checkbox mirrors isSelect and not the state of a previously bound item.
        if (item.isSelect()){
            holder.setChecked(R.id.item_cb_video_book_history,true);
        }else {
            holder.setChecked(R.id.item_cb_video_book_history,false);
        }
        // These calls only route taps. What a tap does is decided by the item-child click listener
        // the owner sets on the adapter.
        holder.addOnClickListener(R.id.item_tv_add_inkind_video_book_history);
        holder.addOnClickListener(R.id.item_tv_fill_out_questionnaire_video_book_history);
        holder.addOnClickListener(R.id.item_tv_questionnaire_have_submitted_video_book_history);
        holder.addOnClickListener(R.id.item_cb_video_book_history);

    }
}
