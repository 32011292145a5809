/*
 * Lists PopSearchBean entries as full-width image cards, each with a category title, a colored
 * overlay view and a recommended-channel label. getView recycles rows through a ViewHolder tag and
 * loads the image through the shared Universal Image Loader. The overlay cycles through nine
 * drawable shapes by position, and the label is shown unless the bean's type is exactly "system".
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.PopSearchBean;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.widget.ShapeImageView.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MediaActivityListViewAdapterNew extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; count and items are read straight from it.
     */
    private List<PopSearchBean> list;
    private DisplayImageOptions options;
    /**
     * There are nine backgrounds, indexed by position % 9, so positions 0 and 9 share
     * yutube_color_shape1.
     */
    private int[] colors = {R.drawable.yutube_color_shape1, R.drawable.yutube_color_shape2, R.drawable.yutube_color_shape3, R.drawable.yutube_color_shape4,
            R.drawable.yutube_color_shape5, R.drawable.yutube_color_shape6, R.drawable.yutube_color_shape7, R.drawable.yutube_color_shape8, R.drawable.yutube_color_shape9};

    public MediaActivityListViewAdapterNew(Context context, List<PopSearchBean> list) {
        this.context = context;
        this.list = list;
        // Built once and reused for every image load.
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_song_activity, null);
            holder.imageView = (RoundCornerImageView) convertView.findViewById(R.id.item_image_view);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.view = (View) convertView.findViewById(R.id.layout_view);
            holder.tvRecommendedChannel = (TextView) convertView.findViewById(R.id.tv_recommend_channel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PopSearchBean bean = list.get(position);
        // An entry without an image URL starts no load.
        if (bean != null && !TextUtils.isEmpty(bean.getImg())) {
            ImageLoaderUtil.getImageLoader().displayImage(bean.getImg(), holder.imageView, options);
        }
        // A null bean or empty category clears the title, so a recycled row does not keep an old
        // one.
        if (bean != null && !TextUtils.isEmpty(bean.getCategory())) {
            holder.title.setText(bean.getCategory());
        } else{
            holder.title.setText("");
        }
        // For example, position 20 gives 20 % 9 = 2, which selects yutube_color_shape3.
        holder.view.setBackgroundResource(colors[position%9]);

        // The width is pinned to the full display width with wrap_content height, and both maximum
        // dimensions are set to that same width, so the image's height is capped at the screen
        // width.
        int widthScreen = DensityUtil.getDisplayWidth(context);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = widthScreen;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.imageView.setLayoutParams(layoutParams);
        holder.imageView.setMaxWidth(widthScreen);
        holder.imageView.setMaxHeight(widthScreen);

        // Only the exact type "system" hides the label; any other value, including null, shows it,
        // and both branches set the visibility so a recycled row never keeps the old state.
        if("system".equals(bean.getType())){
            holder.tvRecommendedChannel.setVisibility(View.GONE);
        }else{
            holder.tvRecommendedChannel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Static holder caching the row's child views as the convertView tag.
     */
    private static class ViewHolder {
        private RoundCornerImageView imageView;
        private TextView title;
        private TextView tvRecommendedChannel;
        private View view;
    }
}
