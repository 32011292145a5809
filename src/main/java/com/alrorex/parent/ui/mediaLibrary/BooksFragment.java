package com.alrorex.parent.ui.mediaLibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.VideoBeanNew;
import com.alrorex.parent.ui.adapter.mediaLibrary.BookFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a book's videos (VideoBookListActivity): a list of the videos of one type; a tap hands
 * the video to the activity's listener, which opens the player.
 */
public class BooksFragment extends Fragment {
    private static final String VIDEOS = "videos";
    private List<VideoBeanNew> videoList = new ArrayList<>();
    private VideoBookListActivity.OnResultSelectedListener onResultSelectedListener;

    /** The title is the tab's, which BookPagerAdapter shows. */
    public static BooksFragment newInstance(String title, List<VideoBeanNew> videos, VideoBookListActivity.OnResultSelectedListener listener) {
        BooksFragment fragment = new BooksFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(VIDEOS, new ArrayList<>(videos));
        fragment.setArguments(args);
        fragment.onResultSelectedListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getParcelableArrayList(VIDEOS) != null) {
            videoList = getArguments().getParcelableArrayList(VIDEOS);
        }
        // A fragment the system rebuilds (after a rotation or a restore) gets the activity's
        // listener, which newInstance could not hand it.
        if (onResultSelectedListener == null && getActivity() instanceof VideoBookListActivity) {
            onResultSelectedListener = ((VideoBookListActivity) getActivity()).onResultSelectedListener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_books, container, false);
        ListView listView = view.findViewById(R.id.lv_books);
        listView.setAdapter(new BookFragmentAdapter(this, videoList, onResultSelectedListener));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (onResultSelectedListener != null) {
                onResultSelectedListener.onSelected(videoList.get(position), position);
            }
        });
        return view;
    }
}
