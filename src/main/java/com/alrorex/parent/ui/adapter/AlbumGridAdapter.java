/*
 * Shows a grid of local pictures and videos and keeps the caller's checked list in step with taps.
 * getView binds each cell and sets a click listener that calls toggle. toggle applies the
 * selection rules and edits the shared list in place, then redraws the grid and reports the new
 * count through CheckCallBack. The caller reads back the same list object it passed as
 * checkedItems.
 */
package com.alrorex.parent.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of one album folder; a tap checks or unchecks an item in the caller's
 * list of checked items: at most checkCount pictures, or one video alone (its length is checked
 * when the screen is done).
 */
public class AlbumGridAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<LocalFileBean> mFiles;
    /**
     * Owned by the caller: toggle adds to it and removes from it directly, and contains and remove
     * rely on LocalFileBean's equals.
     */
    private ArrayList<LocalFileBean> mCheckedItems;
    private CheckCallBack mCallBack;
    /**
     * Picture limit; it stays 4 unless setCheckCallBack passes another value.
     */
    private int mCheckCount = 4;

    public interface CheckCallBack {
        void setCheckFile(int countFile);
    }

    public AlbumGridAdapter(Activity activity, List<LocalFileBean> files, ArrayList<LocalFileBean> checkedItems) {
        mActivity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mFiles = files == null ? new ArrayList<LocalFileBean>() : files;
        mCheckedItems = checkedItems == null ? new ArrayList<LocalFileBean>() : checkedItems;
    }

    /**
     * The callback and the limit are set together, and a later call replaces both.
     */
    public void setCheckCallBack(CheckCallBack callBack, int checkCount) {
        mCallBack = callBack;
        mCheckCount = checkCount;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public LocalFileBean getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the views of its previous item, so every bind below resets both
        // marks and the click listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_album_grid, parent, false);
        }
        final LocalFileBean bean = getItem(position);
        ImageView image = convertView.findViewById(R.id.album_grid_image);
        String thumbnail = bean.getThumbnailPath();
        Glide.with(mActivity)
                .load(TextUtils.isEmpty(thumbnail) ? bean.getFilePath() : thumbnail.replace("file:///", "/"))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(image);
        convertView.findViewById(R.id.album_grid_video).setVisibility(isVideo(bean) ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.album_grid_check).setVisibility(mCheckedItems.contains(bean) ? View.VISIBLE : View.GONE);
        // The listener captures this position's bean and replaces any listener left from the
        // cell's previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(bean);
            }
        });
        return convertView;
    }

    /** Checks or unchecks the item; a check past the limits is refused with a toast. */
    private void toggle(LocalFileBean bean) {
        if (mCheckedItems.contains(bean)) {
            mCheckedItems.remove(bean);
        } else if (isVideo(bean)) {
            // A video may only be checked into an empty list, so it is never mixed with pictures
            // or with another video.
            if (!mCheckedItems.isEmpty()) {
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.dialog_max_one_video));
                return;
            }
            mCheckedItems.add(bean);
        } else {
            // Only index 0 needs checking, because a video can only be in the list alone.
            if (!mCheckedItems.isEmpty() && isVideo(mCheckedItems.get(0))) {
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.dialog_max_one_video));
                return;
            }
            // With the default limit of 4, a fifth picture is refused.
            if (mCheckedItems.size() >= mCheckCount) {
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.dialog_max_four_picture, mCheckCount));
                return;
            }
            mCheckedItems.add(bean);
        }
        // Only a real change reaches here; refusals return early, with no redraw and no callback.
        notifyDataSetChanged();
        if (mCallBack != null) {
            mCallBack.setCheckFile(mCheckedItems.size());
        }
    }

    private static boolean isVideo(LocalFileBean bean) {
        return "video".equals(bean.getType());
    }
}
