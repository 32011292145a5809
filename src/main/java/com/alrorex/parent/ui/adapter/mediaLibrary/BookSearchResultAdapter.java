/*
 * Lists Google Books API Volume results, one row per volume with its title, an author line and a
 * cover image. The author text and the cover link both come from static helpers on
 * BookDetailActivity. Covers load through the shared Universal Image Loader with one
 * DisplayImageOptions built in the constructor, and rows are recycled through a Holder kept as the
 * view's tag.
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

import com.google.api.services.books.model.Volume;
import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.main.book.BookDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BookSearchResultAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Held by reference; count and items are read straight from it.
     */
    private List<Volume> searchResultList;
    private DisplayImageOptions options;

    public BookSearchResultAdapter(Activity context, List<Volume> searchResultList) {
        this.context = context;
        this.searchResultList = searchResultList;
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return searchResultList.size();
    }

    @Override
    public Volume getItem(int position) {
        return searchResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_search, null);
            holder = new Holder();
            holder.thumIv = (ImageView) convertView.findViewById(R.id.book_thm);
            holder.titleTv = (TextView) convertView.findViewById(R.id.book_title);
            holder.authorTv = (TextView) convertView.findViewById(R.id.book_authors);

            convertView.setTag(holder);
            // A new row starts with the no_book_cover background, which shows behind the image
            // view until a cover is drawn over it.
            holder.thumIv.setBackgroundResource(R.drawable.no_book_cover);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Volume item = getItem(position);
        Volume.VolumeInfo volumeInfo = item.getVolumeInfo();
        // A volume without volumeInfo is returned without any of its views being set.
        if (volumeInfo != null) {
            holder.titleTv.setText(volumeInfo.getTitle());
            holder.authorTv.setText(BookDetailActivity.getAutor(item));
            // With no image link, any pending load for this view is cancelled so a late response
            // for the row's previous volume cannot fill it, the drawable is cleared and the
            // no-cover background shows.
            if (TextUtils.isEmpty(BookDetailActivity.getImageLink(volumeInfo))) {
                ImageLoaderUtil.getImageLoader().cancelDisplayTask(holder.thumIv);
                holder.thumIv.setImageDrawable(null);
                holder.thumIv.setBackgroundResource(R.drawable.no_book_cover);
            } else {
                ImageLoaderUtil.getImageLoader().displayImage(BookDetailActivity.getImageLink(volumeInfo), holder.thumIv, options);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views as the convertView tag.
     */
    public class Holder {
        ImageView thumIv;
        TextView titleTv;
        TextView authorTv;
    }

}
