/*
 * Shows child avatars, each with a coloured ring for health status, from ChildrenHealthInfoBean
 * entries laid out with item_child_picture2. The constructor builds image-loader options around
 * the child default drawable. onBindViewHolder either loads the avatar URL or sets a fallback
 * drawable chosen by position. For named children it then sets the ring green or yellow according
 * to getHealth. The listener setter takes the interface type declared in ChildPictureAdapter.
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
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ChildPictureAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;
    private Context context;
    private List<ChildrenHealthInfoBean> childrenList;
    private DisplayImageOptions options;

    public ChildPictureAdapter2(Context context, List<ChildrenHealthInfoBean> childrenList) {
        this.context = context;
        this.childrenList = childrenList;
        inflater = LayoutInflater.from(context);
        // Passes the child default drawable to the options builder, unlike ChildPictureAdapter,
        // which uses the no-argument form.
        options = ImageLoaderUtil.createAvatarDisplayImageOptions(R.drawable.avata_defaults_child);
    }

    public ChildrenHealthInfoBean getItem(int position) {
        return childrenList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_child_picture2, parent, false);
        ChildrenHolder childrenHolder = new ChildrenHolder(view);
        return childrenHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ChildrenHealthInfoBean childItem = this.getItem(position);
        ChildrenHolder childrenHolder = (ChildrenHolder) holder;
        if (childItem != null) {
            if(!TextUtils.isEmpty(childItem.getAvatarUrl())){
                ImageLoaderUtil.getImageLoader().displayImage(childItem.getAvatarUrl(),childrenHolder.imageView,options);
            }else {
                // Without a URL, the entry at position 2 (the third) shows pic_more_children, and
                // every other position shows avata_defaults_child.
                if(position == 2){
                    childrenHolder.imageView.setImageResource(R.drawable.pic_more_children);
                }else {
                    childrenHolder.imageView.setImageResource(R.drawable.avata_defaults_child);
                }
            }
            // The ring changes only when the child has a name: a healthy child gets the green
            // circle and any other child the yellow one. When the name is empty the background is
            // not touched, so a recycled holder keeps its previous ring.
            if(!TextUtils.isEmpty(childItem.getChildName())){
                if(childItem.getHealth()){
                    childrenHolder.ivBackCircleView.setBackgroundResource(R.drawable.bd_circular_green_05b294);
                }else {
                    childrenHolder.ivBackCircleView.setBackgroundResource(R.drawable.bd_circular_yellow_ff8027);
                }
            }


        }

    }

    @Override
    public int getItemCount() {
        return childrenList.size();
    }

    /**
     * Typed with ChildPictureAdapter's interface, matching the setter below.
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
     * Caches the avatar and ring views once per holder.
     */
    public class ChildrenHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView ivBackCircleView;
        public ChildrenHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_avatar);
            ivBackCircleView = itemView.findViewById(R.id.iv_back_circle_view);
        }
    }
}
