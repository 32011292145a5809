/*
 * Feeds a two-column grid of VideoBeanNew items, each cell showing a thumbnail, a title, a
 * language badge and a formatted duration. getView recycles cells through a Holder tag. It then
 * picks the first non-empty thumbnail among the high, standard and default sizes and loads it with
 * the shared Universal Image Loader. The image view is resized to half the screen width less a 38
 * dp allowance, with a height scaled to that thumbnail's aspect ratio. The badge background is
 * green for "English" in any letter case and blue for anything else.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.VideoBeanNew;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.mediaLibrary.VideoLibraryActivity;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BooksGridViewAdapter extends BaseAdapter {
    /**
     * Held by reference; count and items are read from it directly.
     */
    private List<VideoBeanNew> videoBeanNewList;
    private Activity context;
    private DisplayImageOptions options;
    private VideoLibraryActivity.OnResultSelectedListener onResultSelectedListener;

    public BooksGridViewAdapter(Activity context, List<VideoBeanNew> videoBeanNewList) {
        this.context = context;
        this.videoBeanNewList = videoBeanNewList;
        // Built once and shared by every thumbnail request.
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return videoBeanNewList.size();
    }

    @Override
    public VideoBeanNew getItem(int position) {
        return videoBeanNewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommended_book_dual, null);
            holder = new Holder();
            holder.iv_book_view = (ImageView) convertView.findViewById(R.id.iv_book_view);
            holder.tv_book_title = (TextView) convertView.findViewById(R.id.tv_book_title);
            holder.tv_language = (TextView) convertView.findViewById(R.id.tv_language);
            holder.tv_video_duration = (TextView) convertView.findViewById(R.id.tv_item_recommended_book_duration);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        VideoBeanNew videoBeanNew = getItem(position);
        // A null item is returned without any of its views being set.
        if (videoBeanNew != null) {
            // Calls equalsIgnoreCase on the constant, so a null language is treated as non-English.
            if (!"English".equalsIgnoreCase(videoBeanNew.getLanguage())) {
                holder.tv_language.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_10b4b6_radius5));
            } else {
                holder.tv_language.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_green_96c13d_radius5));
            }
            // getSnippet is dereferenced without a null check, so every item needs a snippet.
            if (!TextUtils.isEmpty(videoBeanNew.getSnippet().getTitle())) {
                holder.tv_book_title.setText(videoBeanNew.getSnippet().getTitle());
            } else {
                holder.tv_book_title.setText("");
            }
            // An empty or null language clears the badge text, but the badge still takes the
            // non-English background set above.
            if (!TextUtils.isEmpty(videoBeanNew.getLanguage())) {
                holder.tv_language.setText(videoBeanNew.getLanguage());
            } else {
                holder.tv_language.setText("");
            }
            // Two columns; image height follows the thumbnail's aspect ratio
            int itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 38)) / 2;
            // This 130 dp height is kept only when no thumbnail URL is found; otherwise the chosen
            // thumbnail's ratio replaces it. For example, if dip2px(38) gave 114 px on a 1080 px
            // screen, itemWidth would be (1080 - 114) / 2 = 483.
            int itemHeihgt = DensityUtil.dip2px(context, 130);
            // The sizes are tried in the order high, standard, default, and the first non-empty
            // URL decides both the image and the height. A 480x360 thumbnail with itemWidth 483
            // gives 360 * 483 / 480 = 173880 / 480 = 362, since integer division drops the .25; a
            // reported width of 0 would throw ArithmeticException, which nothing here catches.
            if (!TextUtils.isEmpty(videoBeanNew.getSnippet().getThumbnails().getHigh().getUrl())) {
                ImageLoaderUtil.getImageLoader().displayImage(videoBeanNew.getSnippet().getThumbnails().getHigh().getUrl(), holder.iv_book_view, options);
                itemHeihgt = videoBeanNew.getSnippet().getThumbnails().getHigh().getHeight() * itemWidth / videoBeanNew.getSnippet().getThumbnails().getHigh().getWidth();
            } else if (!TextUtils.isEmpty(videoBeanNew.getSnippet().getThumbnails().getStandard().getUrl())) {
                ImageLoaderUtil.getImageLoader().displayImage(videoBeanNew.getSnippet().getThumbnails().getStandard().getUrl(), holder.iv_book_view, options);
                itemHeihgt = videoBeanNew.getSnippet().getThumbnails().getStandard().getHeight() * itemWidth / videoBeanNew.getSnippet().getThumbnails().getStandard().getWidth();
            } else if (!TextUtils.isEmpty(videoBeanNew.getSnippet().getThumbnails().getDefaultX().getUrl())) {
                ImageLoaderUtil.getImageLoader().displayImage(videoBeanNew.getSnippet().getThumbnails().getDefaultX().getUrl(), holder.iv_book_view, options);
                itemHeihgt = videoBeanNew.getSnippet().getThumbnails().getDefaultX().getHeight() * itemWidth / videoBeanNew.getSnippet().getThumbnails().getDefaultX().getWidth();
            } else {
                // With no thumbnail at all, any pending load is cancelled so a late response
                // cannot fill a recycled cell, and the image is cleared.
                ImageLoaderUtil.getImageLoader().cancelDisplayTask(holder.iv_book_view);
                holder.iv_book_view.setImageDrawable(null);
            }
            // The cast requires iv_book_view's parent in item_recommended_book_dual to be a
            // ConstraintLayout; any other parent type throws ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iv_book_view.getLayoutParams();
            layoutParams.height = itemHeihgt;
            layoutParams.width = itemWidth;
            holder.iv_book_view.setLayoutParams(layoutParams);
            // An exception from the duration formatting is printed and the cell is still returned.
            try {
                if (!TextUtils.isEmpty(videoBeanNew.getDuration()) && !"null".equals(videoBeanNew.getDuration())) {
                    holder.tv_video_duration.setText(DateAndTimeUtility.convertYoutubeVideoDuration(videoBeanNew.getDuration()));
                } else {
                    holder.tv_video_duration.setText("");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's child views as the convertView tag.
     */
    public class Holder {
        private ImageView iv_book_view;
        private TextView tv_book_title;
        private TextView tv_language;
        private TextView tv_video_duration;
    }

}
