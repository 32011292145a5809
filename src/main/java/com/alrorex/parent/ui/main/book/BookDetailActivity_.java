/*
 * Annotation-processor subclass that wires the @ViewById fields and @Click handlers of
 * BookDetailActivity. onCreate installs its own OnViewChangedNotifier around super.onCreate so the
 * registration in init_ goes to it, then restores the previous notifier and sets the layout. Each
 * setContentView overload notifies the listener, and onViewChanged looks up the views, attaches
 * the three button listeners and finally calls afterView, so the fields are bound before the base
 * class uses them. IntentBuilder_ starts the activity from a context or a support fragment.
 */
package com.alrorex.parent.ui.main.book;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookDetailActivity_
        extends BookDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the static replaceNotifier swap makes init_ register this activity
     * with it rather than with whichever notifier was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The global notifier is put back before the layout is set; later notification goes
        // through the instance field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which in turn runs afterView.
        setContentView(R.layout.book_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds the fields, so replacing the content view runs afterView again as
        // well.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for an intent builder; the fragment form starts for-result through the
     * fragment.
     */
    public static BookDetailActivity_.IntentBuilder_ intent(Context context) {
        return new BookDetailActivity_.IntentBuilder_(context);
    }

    public static BookDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BookDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        thumbnail = hasViews.internalFindViewById(R.id.thumbnail);
        titleTv = hasViews.internalFindViewById(R.id.bookdetail_title);
        authorTv = hasViews.internalFindViewById(R.id.bookdetail_author);
        dialogTitle = hasViews.internalFindViewById(R.id.alertTitle);
        buttonPos = hasViews.internalFindViewById(R.id.button_pos);
        buttonNeg = hasViews.internalFindViewById(R.id.button_neg);
        buttonNeu = hasViews.internalFindViewById(R.id.button_neu);
        {
            // Same view as buttonNeu; the listener calls back into the base class handler.
            View view = hasViews.internalFindViewById(R.id.button_neu);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookDetailActivity_.this.bookPreview();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button_pos);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookDetailActivity_.this.onPosButtonClick();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button_neg);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookDetailActivity_.this.onNegButtonClick();
                    }
                });
            }
        }
        // Runs last, after every field and listener is set.
        afterView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BookDetailActivity_.IntentBuilder_> {

        /**
         * Set only by the fragment constructor; decides how startForResult launches.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BookDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), BookDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment goes first so the result returns to the fragment's onActivityResult.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Starts for a result and passes along the builder's lastOptions.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-activity context cannot receive a result, so the request code is
                    // dropped and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
