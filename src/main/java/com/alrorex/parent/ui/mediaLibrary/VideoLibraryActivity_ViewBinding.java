/*
 * Fills VideoLibraryActivity's view fields by id and routes clicks on five views to its onClick
 * method. The constructor finds each view under a root view, casts it into the target's field and
 * attaches a debounced listener. unbind reverses this by nulling the fields and detaching the
 * listeners. It may run only once, since it clears target and throws on a second call.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class VideoLibraryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeat unbind is detected.
   */
  private VideoLibraryActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View backClickView;

  private View videoBooksClickView;

  private View mediaClickView;

  private View recordClickView;

  /**
   * The collect button has no field on the activity, so this reference is its only handle.
   */
  private View collectClickView;

  @UiThread
  public VideoLibraryActivity_ViewBinding(VideoLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLibraryActivity_ViewBinding(final VideoLibraryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so a layout missing any of
    // these views fails here rather than later; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_video_library_back, "field 'ivVideoLibraryBack' and method 'onClick'");
    target.ivVideoLibraryBack = Utils.castView(view, R.id.iv_video_library_back, "field 'ivVideoLibraryBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_books, "field 'tvVideoBooks' and method 'onClick'");
    target.tvVideoBooks = Utils.castView(view, R.id.tv_video_books, "field 'tvVideoBooks'", TextView.class);
    videoBooksClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_media, "field 'tvMedia' and method 'onClick'");
    target.tvMedia = Utils.castView(view, R.id.tv_media, "field 'tvMedia'", TextView.class);
    mediaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.llShowCoreMeasure = Utils.findRequiredViewAsType(source, R.id.ll_show_core_measure, "field 'llShowCoreMeasure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_library_record, "field 'ivVideoLibraryRecord' and method 'onClick'");
    target.ivVideoLibraryRecord = Utils.castView(view, R.id.iv_video_library_record, "field 'ivVideoLibraryRecord'", ImageView.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smoothprogressbar = Utils.findRequiredViewAsType(source, R.id.smooth_progressbar, "field 'smoothprogressbar'", SmoothProgressBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.bookListView = Utils.findRequiredViewAsType(source, R.id.booklist, "field 'bookListView'", ListView.class);
    target.layoutSwitchVideoMedia = Utils.findRequiredViewAsType(source, R.id.layout_switch_video_media, "field 'layoutSwitchVideoMedia'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRecommendBook = Utils.findRequiredViewAsType(source, R.id.tv_recommend_book, "field 'tvRecommendBook'", TextView.class);
    // The collect view only gets a listener; no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.iv_video_library_collect, "method 'onClick'");
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the rest of the work, so a second call fails with
    // IllegalStateException instead of running again.
    VideoLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoLibraryBack = null;
    target.tvVideoBooks = null;
    target.tvMedia = null;
    target.llShowCoreMeasure = null;
    target.ivVideoLibraryRecord = null;
    target.smoothprogressbar = null;
    target.searchView = null;
    target.bookListView = null;
    target.layoutSwitchVideoMedia = null;
    target.tvTitle = null;
    target.tvRecommendBook = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    backClickView.setOnClickListener(null);
    backClickView = null;
    videoBooksClickView.setOnClickListener(null);
    videoBooksClickView = null;
    mediaClickView.setOnClickListener(null);
    mediaClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
  }
}
