/*
 * Lists children in a ListView for picking one, showing avatar, name, class and centre name, a
 * selection mark, and a red dot for pending revisions. getView caches child views in a tagged
 * ViewHolder and refills them from the item at each position. Avatar loading goes through the
 * shared image loader, using display options built once in the constructor.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.publicmodel.widget.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ChildrenListAdapter extends BaseAdapter {

    private Activity activity;
    private List<InKindChildrenBean.ChildrenBean> childList;
    private DisplayImageOptions options;

    public ChildrenListAdapter(Activity activity, List<InKindChildrenBean.ChildrenBean> childList) {
        this.activity = activity;
        this.childList = childList;
        // The avatar display options are created once here and reused for every row.
        options = ImageLoaderUtil.createAvatarDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public InKindChildrenBean.ChildrenBean getItem(int position) {
        return childList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A convertView is reused only when it has a ViewHolder tag. Otherwise a new row is
        // inflated and its views are cached.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_in_kind_select_child, parent, false);
            holder = new ViewHolder();
            holder.iv_child_avatar = (CircleImageView) convertView.findViewById(R.id.iv_child_avatar);
            holder.ivInKindRedPoint = (ImageView) convertView.findViewById(R.id.ivInKindRedPoint);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.tv_school_name = (TextView) convertView.findViewById(R.id.tv_school_name);
            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            convertView.setTag(holder);
        }

        InKindChildrenBean.ChildrenBean item = getItem(position);

        // An avatar is requested only for a non-empty URL. The image loader fills the
        // CircleImageView asynchronously with the shared options.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderUtil.getImageLoader().displayImage(item.getAvatar(), holder.iv_child_avatar, options);
        }
        // Empty names are cleared explicitly so a recycled row does not show the previous child's
        // text. The class and centre fields below follow the same rule.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.tv_child_name.setText(item.getName());
        } else {
            holder.tv_child_name.setText("");
        }

        if (!TextUtils.isEmpty(item.getGroupName())) {
            holder.tv_class_name.setText(item.getGroupName());
        } else {
            holder.tv_class_name.setText("");
        }

        if (!TextUtils.isEmpty(item.getCenterName())) {
            holder.tv_school_name.setText(item.getCenterName());
        } else {
            holder.tv_school_name.setText("");
        }

        if (item.isSelect()) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        // The red dot appears only for a child that has revisions and is not the selected one, so
        // selecting a child hides its dot.
        if ((item.isHasRevises() && !item.isSelect())) {
            holder.ivInKindRedPoint.setVisibility(View.VISIBLE);
        } else {
            holder.ivInKindRedPoint.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        private CircleImageView iv_child_avatar;
        /**
         * iv_select marks the chosen child, and ivInKindRedPoint flags a child with revisions.
         */
        private ImageView iv_select,ivInKindRedPoint;
        private TextView tv_child_name;
        private TextView tv_school_name;
        private TextView tv_class_name;

    }
}
