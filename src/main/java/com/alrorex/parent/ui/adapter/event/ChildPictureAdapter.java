/*
 * Shows a strip of child avatars, one image per entry, using item_child_picture.
 * onCreateViewHolder inflates the row and caches its ImageView in ChildrenHolder. onBindViewHolder
 * loads the avatar URL through the shared Universal Image Loader, using display options built once
 * in the constructor, or sets a default drawable when the URL is empty. Item IDs are plain
 * positions, and a click listener can be stored through its setter.
 */
package com.alrorex.parent.ui.adapter.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ChildPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;
    private Context context;
    private List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> childrenList;
    /**
     * Built once in the constructor and reused for every avatar load.
     */
    private DisplayImageOptions options;

    public ChildPictureAdapter(Context context, List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> childrenList) {
        this.context = context;
        this.childrenList = childrenList;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.createAvatarDisplayImageOptions();
    }

    /**
     * Uses List.get directly, so a position outside the list throws IndexOutOfBoundsException.
     */
    public InKindChildGroupBean.ActivityChildrenBean.ChildListBean getItem(int position) {
        return childrenList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row its layout params; RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.item_child_picture, parent, false);
        ChildrenHolder childrenHolder = new ChildrenHolder(view);
        return childrenHolder;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it identifies a slot in the list rather than a particular
        // child.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final InKindChildGroupBean.ActivityChildrenBean.ChildListBean childItem = this.getItem(position);
        ChildrenHolder childrenHolder = (ChildrenHolder) holder;
        // A null entry skips binding, and the image keeps whatever the recycled holder showed
        // last.
        if (childItem != null) {
            // TextUtils.isEmpty is true for both null and "", and either case sets avata_defaults
            // directly.
            if(!TextUtils.isEmpty(childItem.getAvatar())){
                ImageLoaderUtil.getImageLoader().displayImage(childItem.getAvatar(),childrenHolder.imageView,options);
            }else {
                childrenHolder.imageView.setImageResource(R.drawable.avata_defaults);
            }

        }

    }

    @Override
    public int getItemCount() {
        return childrenList.size();
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private ChildPictureAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(ChildPictureAdapter.OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the avatar ImageView once per holder, so binding avoids repeated findViewById
     * calls.
     */
    public class ChildrenHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ChildrenHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_avatar);
        }
    }
}
