/*
 * Shows album entries (ImageItem) in a RecyclerView for AddMomentActivity, inflating the layout
 * resource passed to the constructor for every cell. onBindViewHolder sets the selection mark from
 * isSelected, shows a text label when mediaTime reaches 20, shows a video badge for video entries,
 * and loads imagePath with Glide. Taps go to the OnItemClickLitener given to
 * setOnItemClickLitener. The click handler is attached only while binding, so the listener must be
 * set before cells are bound.
 */
package com.alrorex.parent.ui.adapter.moment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.ImageItem;
import com.alrorex.parent.support.helper.AlbumHelper;
import com.alrorex.parent.ui.moment.AddMomentActivity;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.List;

/**
 * @Description 相册选择适配器
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.AlbumViewHolder> {


    private String TAG = ImageListAdapter.class.getSimpleName();

    private AddMomentActivity mActivity;
    /**
     * Held by reference, so changes the caller makes to the list appear after a notify call;
     * getItemCount reports its size.
     */
    private List<ImageItem> mItemList;
    /**
     * Layout resource id inflated for every cell; it must contain each view id looked up in
     * AlbumViewHolder.
     */
    private int mLayout;

    /**
     * Stays null until setOnItemClickLitener is called; cells bound while it is null get no click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public ImageListAdapter(AddMomentActivity activity, int layout, List<ImageItem> list) {
        mActivity = activity;
        this.mLayout = layout;
        this.mItemList = list;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mActivity).inflate(mLayout, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position) {
        // With an empty list, a toast built from R.string.t_select_Album_isnull is shown instead
        // of binding.
        if (mItemList.size() > 0) {
            if (mItemList.get(position).isSelected) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }

            if (mItemList.get(position).mediaTime != null) {
                // mediaTime is a string parsed as an integer. "25" gives 25, which shows tvContent
                // and hides ivSelected even for a selected item, while "5" hides the label. A
                // non-numeric value throws NumberFormatException.
                if (Integer.valueOf(mItemList.get(position).mediaTime) >= 20) {
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.ivSelected.setVisibility(View.GONE);
                    Glide.with(mActivity)
                            .load(mItemList.get(position).imagePath)
                            .into(holder.ivContent);
                } else {
                    holder.tvContent.setVisibility(View.GONE);
                    Glide.with(mActivity)
                            .load(mItemList.get(position).imagePath)
                            .into(holder.ivContent);
                }
            } else {
                holder.tvContent.setVisibility(View.GONE);
                Glide.with(mActivity)
                        .load(mItemList.get(position).imagePath)
                        .into(holder.ivContent);
            }

            // mediaType is converted with toString and compared with AlbumHelper.MEDIA_TYPE_VIDEO,
            // so it must be non-null here.
            if (mItemList.get(position).mediaType.toString().equals(AlbumHelper.MEDIA_TYPE_VIDEO)) {
                holder.ivVideoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivVideoIcon.setVisibility(View.GONE);
            }
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read from the holder at click time, so it follows the
                        // item after insertions or removals have shifted it.
                        int pos = holder.getLayoutPosition();
                        // ivSelected is passed as the view so the callback can show or hide the
                        // selection mark directly.
                        mOnItemClickLitener.onItemClick(holder.ivSelected, pos, mItemList.get(pos));
                    }

                });
            }
        } else {
            ToastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.t_select_Album_isnull));
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Caches the cell's child views once per inflated view, so binding repeats no lookups.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContent;
        ImageView ivVideoIcon;
        ImageView ivSelected;
        TextView tvContent;
        RelativeLayout item;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_moment_library);
            ivSelected = (ImageView) itemView.findViewById(R.id.isselected);
            item = (RelativeLayout) itemView.findViewById(R.id.album_item);
            ivVideoIcon = itemView.findViewById(R.id.but_moment_library);
            tvContent = (TextView) itemView.findViewById(R.id.tv_moment_library);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, ImageItem item);

        void onItemLongClick(View view, int position);
    }
}
