/*
 * Gives the report feed's row adapters a shared way to show a note's media. initHolder runs once
 * when a row's holder is made, giving the row a grid with its own media adapter over the holder's
 * list. buildPic runs on each bind, refilling that list in place and telling the media adapter to
 * redraw.
 */
package com.alrorex.parent.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.libs.pulltorefresh.PullToRefreshListView;
import com.alrorex.parent.ui.main.ReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the report feed's list adapter: keeps the hosting fragment and lays a note's photos and
 * videos out in a grid of clunmCount columns (NoteMediaAdapter in the row's rv_note_media).
 */
public abstract class AbsNoteAdapter extends BaseAdapter {

    protected ReportFragment mFragment;
    /**
     * Read in initHolder, so a subclass must change it before the first row is created.
     */
    protected int clunmCount = 3;
    private final Activity activity;

    public AbsNoteAdapter(Activity activity, ReportFragment fragment) {
        this.activity = activity;
        this.mFragment = fragment;
    }

    /**
     * Finds the row's media grid and gives it its own media adapter; the subclass's holder keeps
     * them for the row's life.
     */
    protected void initHolder(View convertView, NoteBaseHolder holder) {
        holder.rvNoteMedia = convertView.findViewById(R.id.rv_note_media);
        holder.rvNoteMedia.setLayoutManager(new GridLayoutManager(activity, clunmCount));
        // The grid does not scroll on its own inside the list row, and because it is not focusable
        // it cannot take focus from the row.
        holder.rvNoteMedia.setNestedScrollingEnabled(false);
        holder.rvNoteMedia.setFocusable(false);
        holder.mNoteMediaAdapter = new NoteMediaAdapter(activity, holder.mediaList);
        holder.rvNoteMedia.setAdapter(holder.mNoteMediaAdapter);
    }

    /**
     * Shows the note's media in the row's grid, or hides the grid when the note has none.
     */
    protected void buildPic(NoteBean noteBean, NoteBaseHolder holder) {
        // The list is cleared on every bind because rows are reused; a note with a null media list
        // shows no grid.
        holder.mediaList.clear();
        if (noteBean.getMedia() != null) {
            holder.mediaList.addAll(noteBean.getMedia());
        }
        holder.rvNoteMedia.setVisibility(holder.mediaList.isEmpty() ? View.GONE : View.VISIBLE);
        holder.mNoteMediaAdapter.notifyDataSetChanged();
    }

    protected abstract List<NoteBean> getData();

    protected abstract Activity getActivity();

    protected abstract PullToRefreshListView getListView();

    public static class NoteBaseHolder {
        NoteMediaAdapter mNoteMediaAdapter;
        RecyclerView rvNoteMedia;
        /**
         * Final and handed to the media adapter once, so it is only ever refilled in place.
         */
        final List<NotePicBean> mediaList = new ArrayList<>();
    }
}
