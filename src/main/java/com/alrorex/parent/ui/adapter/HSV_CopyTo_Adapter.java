/*
 * Feeds a horizontal strip of children, one cell per ChildDetailBean in the given list, each
 * showing an avatar and display name. Avatars load through the shared image loader with the avatar
 * display options built once in the constructor. The list is kept by reference, so changes made by
 * the caller show up after notifyDataSetChanged.
 */
package com.alrorex.parent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class HSV_CopyTo_Adapter extends BaseAdapter {
    DisplayImageOptions options;
    Context context;
    ArrayList<ChildDetailBean> list;
    LayoutInflater inflater;

    public HSV_CopyTo_Adapter(Context context,
                              ArrayList<ChildDetailBean> arraylist) {
        this.context = context;
        this.list = arraylist;
        this.inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.createAvatarDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChildDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static String addItemName;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HSVCopyToHolder holder;
        View view;
        // Reuse checks only for a null convertView; each view created here gets its holder tag
        // straight away, so a recycled view always has one.
        if (convertView == null) {
            holder = new HSVCopyToHolder();
            // Inflating with a null parent drops the root's layout parameters from XML.
            view = inflater.inflate(R.layout.hsv_copy_to, null);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.gallery_copyto_headImage);
            holder.name = (TextView) view.findViewById(R.id.gallery_copyto_name);
            holder.private_textview = (TextView) view
                    .findViewById(R.id.private_textview);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HSVCopyToHolder) view.getTag();
        }
        // Positions index the list directly, so position must be below list.size(), which is what
        // getCount reports.
        ChildDetailBean bean = getItem(position);

        // The raw avatar URL is passed to the loader on every bind, so a recycled cell gets a new
        // image request for its current child.
        ImageLoaderUtil.getImageLoader().displayImage(bean.getAvatar_url(), holder.imageView, options);
        holder.name.setText(bean.getDisplay_name());

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class HSVCopyToHolder {
        ImageView imageView;
        TextView name;
        TextView private_textview;
    }
}
