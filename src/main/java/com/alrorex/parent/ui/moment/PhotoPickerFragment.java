/*
 * Shows the device's images in a four-column grid and lets the user pick some of them. loadMedias
 * starts the load, and the images arrive in showMedia. showMedia fills two parallel lists: the
 * BaseMedia objects for the library, and ImageItem rows that carry the selected flag. pick toggles
 * that flag within the configured limit. "Done" gathers the BaseMedia of every selected row and
 * passes them to onFinish.
 */
package com.alrorex.parent.ui.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.ImageItem;
import com.alrorex.parent.ui.adapter.moment.ImageListAdapter;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The library page of AddMomentActivity: the media store's images in a grid; taps pick up to the
 * config's count, and "done" hands the picks to the Boxing finish listener.
 */
public class PhotoPickerFragment extends AbsBoxingViewFragment {
    /**
     * This list is parallel to mItems: index i in both always refers to the same image, and the
     * done handler depends on that.
     */
    private final List<BaseMedia> mMedias = new ArrayList<>();
    private final List<ImageItem> mItems = new ArrayList<>();
    private ImageListAdapter mAdapter;

    public static PhotoPickerFragment newInstance() {
        return new PhotoPickerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_photo_picker);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The cast requires the host activity to be AddMomentActivity; any other host throws
        // ClassCastException.
        mAdapter = new ImageListAdapter((AddMomentActivity) getActivity(), R.layout.item_photo_picker, mItems);
        mAdapter.setOnItemClickLitener(new ImageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageItem item) {
                pick(item);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_photo_picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks are gathered in grid order, not tap order, using the shared index to go
                // from row to media.
                List<BaseMedia> picked = new ArrayList<>();
                for (int i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i).isSelected) {
                        picked.add(mMedias.get(i));
                    }
                }
                onFinish(picked);
            }
        });
        // The load starts after mAdapter exists, so showMedia can refresh the grid when the
        // results arrive.
        loadMedias();
        return view;
    }

    /**
     * Unselecting is always allowed. Selecting is allowed only while fewer than max rows are
     * selected. For example, with max 4 and four rows already ticked, a fifth tap shows the toast
     * and changes nothing.
     */
    private void pick(ImageItem item) {
        if (!item.isSelected) {
            int count = 0;
            for (ImageItem one : mItems) {
                count += one.isSelected ? 1 : 0;
            }
            // With no picker config, max is 1.
            int max = getPickerConfig() == null ? 1 : getPickerConfig().getMaxCount();
            if (count >= max) {
                ToastUtils.showToast(getContext(), getString(R.string.dialog_max_four_picture, max));
                return;
            }
        }
        item.isSelected = !item.isSelected;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMedia(List<BaseMedia> medias, int allCount) {
        // Both lists are cleared and refilled together, so their indexes stay aligned. Earlier
        // selections are dropped.
        mMedias.clear();
        mItems.clear();
        for (BaseMedia media : medias) {
            ImageItem item = new ImageItem();
            item.imageId = media.getId();
            item.imagePath = media.getPath();
            item.mediaType = ImageItem.TYPE_IMAGE;
            mMedias.add(media);
            mItems.add(item);
        }
        // The null check covers results that arrive before onCreateView has built the adapter; the
        // adapter reads the filled list once it is set.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
