/*
 * Backs a list of VideoBeanNew results shown in a BooksFragment, with one row per video holding
 * its title, its default-size thumbnail and a formatted duration. getView inflates
 * item_book_search_popu only for new rows and keeps the three child views in a Holder stored as
 * the view's tag, so recycled rows skip the lookups. Thumbnails go through the shared Universal
 * Image Loader with one DisplayImageOptions built in the constructor. Every view is rewritten on
 * each bind, with empty values cleared, so a recycled row shows only its new item.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.VideoBeanNew;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.mediaLibrary.BooksFragment;
import com.alrorex.parent.ui.mediaLibrary.VideoBookListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BookFragmentAdapter extends BaseAdapter {
    /**
     * The list is held by reference; count, items and ids are read from it directly, so later
     * changes to it show up after notifyDataSetChanged.
     */
    private List<VideoBeanNew> searchResultList;
    /**
     * Used only for its activity as the inflation context, which is fetched when a new row is
     * built.
     */
    private BooksFragment mBooksFragment;
    /**
     * Built once by ImageLoaderUtil and reused for every thumbnail request.
     */
    private DisplayImageOptions options;
    private VideoBookListActivity.OnResultSelectedListener onResultSelectedListener;

    public BookFragmentAdapter(BooksFragment booksFragment, List<VideoBeanNew> searchResultList, VideoBookListActivity.OnResultSelectedListener listener) {
        this.mBooksFragment = booksFragment;
        this.searchResultList = searchResultList;
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
        this.onResultSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return searchResultList.size();
    }

    @Override
    public VideoBeanNew getItem(int position) {
        return searchResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied to the row.
            convertView = LayoutInflater.from(mBooksFragment.getActivity()).inflate(R.layout.item_book_search_popu, null);
            holder = new Holder();
            holder.iv_video_thm = convertView.findViewById(R.id.iv_video_thm);
            holder.tv_video_title = convertView.findViewById(R.id.tv_video_title);
            holder.tv_video_duration = convertView.findViewById(R.id.tv_video_duration);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        VideoBeanNew videoBeanNew = getItem(position);
        // A null or empty title sets empty text, so a recycled row does not keep an old title.
        if (!TextUtils.isEmpty(videoBeanNew.getSnippet().getTitle())) {
            holder.tv_video_title.setText(videoBeanNew.getSnippet().getTitle());
        } else {
            holder.tv_video_title.setText("");
        }
        // Only the default-size thumbnail is used; snippet, thumbnails and the default entry are
        // dereferenced without null checks, so each item must carry them.
        String videourl = videoBeanNew.getSnippet().getThumbnails().getDefaultX().getUrl();
        // With no thumbnail URL the image view is cleared, so a recycled row does not keep an
        // earlier thumbnail.
        if (!TextUtils.isEmpty(videourl)) {
            ImageLoaderUtil.getImageLoader().displayImage(videourl, holder.iv_video_thm, options);
        } else {
            ImageLoaderUtil.getImageLoader().cancelDisplayTask(holder.iv_video_thm);
            holder.iv_video_thm.setImageDrawable(null);
        }
        // An exception from the duration formatting is printed and the row is still returned.
        try {
            // Durations that are empty or the literal text "null" are cleared, so a recycled row
            // does not keep the previous text.
            if (!TextUtils.isEmpty(videoBeanNew.getDuration()) && !"null".equals(videoBeanNew.getDuration())) {
                holder.tv_video_duration.setText(DateAndTimeUtility.convertYoutubeVideoDuration(videoBeanNew.getDuration()));
            } else {
                holder.tv_video_duration.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches a row's child views; it is stored as the convertView tag and read back when the row
     * is recycled.
     */
    public class Holder {
        private ImageView iv_video_thm;
        private TextView tv_video_title;
        private TextView tv_video_duration;
    }

}
