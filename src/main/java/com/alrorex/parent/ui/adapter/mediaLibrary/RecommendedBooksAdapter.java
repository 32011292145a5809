/*
 * Shows recommended PopSearchBean entries in the item_new_song_activity row layout: a rounded
 * image, a category title and a colored view whose background cycles through nine shapes by
 * position. Rows are recycled through a Holder tag, and images load through the shared Universal
 * Image Loader with options built in the constructor. The layout's recommend-channel label is
 * never touched here, so it keeps its XML visibility.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.PopSearchBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.widget.ShapeImageView.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RecommendedBooksAdapter extends BaseAdapter {
    /**
     * Held by reference; count and items are read straight from it.
     */
    private List<PopSearchBean> recommendBookList;
    private Activity context;
    private DisplayImageOptions options = null;
    /**
     * There are nine backgrounds, indexed by position % 9, so positions 0, 9 and 18 share the
     * first shape.
     */
    private final int[] colors = {R.drawable.yutube_color_shape1, R.drawable.yutube_color_shape2, R.drawable.yutube_color_shape3, R.drawable.yutube_color_shape4,
            R.drawable.yutube_color_shape5, R.drawable.yutube_color_shape6, R.drawable.yutube_color_shape7, R.drawable.yutube_color_shape8, R.drawable.yutube_color_shape9};
    public RecommendedBooksAdapter(Activity context, List<PopSearchBean> recommendBookList) {
        this.context = context;
        this.recommendBookList = recommendBookList;
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return recommendBookList.size();
    }

    @Override
    public PopSearchBean getItem(int position) {
        return recommendBookList.get(position);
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
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_song_activity, null);
            holder = new Holder();
            holder.iv_book_view = (RoundCornerImageView) convertView.findViewById(R.id.item_image_view);
            holder.tv_book_title = (TextView) convertView.findViewById(R.id.title);
            holder.view = (View) convertView.findViewById(R.id.layout_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PopSearchBean bean = getItem(position);
        // A null bean is returned with its views left as they were.
        if (bean != null) {
            // An entry without an image URL starts no load.
            if (!TextUtils.isEmpty(bean.getImg())) {
                ImageLoaderUtil.getImageLoader().displayImage(bean.getImg(), holder.iv_book_view, options);
            }
            // An empty or null category clears the title, so a recycled row does not keep an old
            // one.
            if (!TextUtils.isEmpty(bean.getCategory())) {
                holder.tv_book_title.setText(bean.getCategory());
            } else {
                holder.tv_book_title.setText("");
            }
            // For example, position 13 gives 13 % 9 = 4, which selects yutube_color_shape5.
            holder.view.setBackgroundResource(colors[position%9]);
        }
        return convertView;
    }

    /**
     * Caches the row's child views as the convertView tag.
     */
    public class Holder {
        private RoundCornerImageView iv_book_view;
        private TextView tv_book_title;
        private View view;
    }

}
