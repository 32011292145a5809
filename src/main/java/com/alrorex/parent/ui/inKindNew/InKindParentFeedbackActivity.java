/*
 * Lets a parent write feedback text of at most 140 characters and hands it back to the calling
 * screen as an activity result. onCreate runs initView, which attaches the length-limiting
 * watcher, before initData prefills the editor from the FEEDBACK_CONTENT extra, so the prefilled
 * text also passes through the watcher. The title bar's right action returns the editor text under
 * the same key with RESULT_OK. Its left action finishes without setting a result. Tapping the
 * container focuses the editor and shows the soft keyboard.
 */
package com.alrorex.parent.ui.inKindNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;

public class InKindParentFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One key serves both the incoming prefill extra and the outgoing result extra.
     */
    public static final String FEEDBACK_CONTENT = "feedbackContent";

    private EditText etParentFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getContentView() {
        // Returns the layout holding et_parent_feedback and ll_container_view, which initView
        // looks up.
        return R.layout.activity_in_kind_parent_feedback;
    }

    private void initData() {
        String feedbackContent = getIntent().getStringExtra(FEEDBACK_CONTENT);
        // Text equal to the hint string, ignoring case, is treated as no text, so a hint passed
        // back as content is not prefilled as real input; a null extra is not equal and falls
        // through.
        if (getResources().getString(R.string.in_kind_parent_feedback_hint).equalsIgnoreCase(feedbackContent)) {
            feedbackContent = "";
        }
        // isEmpty covers both null and "", so a missing extra leaves the editor blank.
        if (!TextUtils.isEmpty(feedbackContent)) {
            etParentFeedback.setText(feedbackContent);
        }
    }

    private void initView() {
        etParentFeedback = findViewById(R.id.et_parent_feedback);
        LinearLayout llContainerView = findViewById(R.id.ll_container_view);
        llContainerView.setOnClickListener(this);
        // Single-element arrays let the anonymous watcher write values that persist between its
        // callbacks, since captured locals must be effectively final.
        final boolean[] isBeyond = {false};
        final int[] selectPosition = new int[1];
        etParentFeedback.addTextChangedListener(new TextWatcher() {
            private int startEditPosition;
            private int endEditPosition;
            private int limitSeqCount = 140;
            private CharSequence afterSeq;
            private String resultSeq;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the edit began; onTextChanged needs it to cut out only the newly
                // inserted run.
                startEditPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterSeq = s;
                if (afterSeq.length() > limitSeqCount) {
                    isBeyond[0] = true;
                    // Cut the overflowing tail of the inserted text so the total fits the limit
                    int dex = afterSeq.length() - limitSeqCount;
                    // For example, with 138 characters and 5 pasted at position 10, the length is
                    // 143, dex is 3 and endEditPosition is 12; the result keeps s[0,12) plus
                    // s[15,143), which is 140 characters and keeps only the first 2 pasted
                    // characters.
                    endEditPosition = startEditPosition + count - dex;
                    selectPosition[0] = endEditPosition;
                    CharSequence subSequence = afterSeq.subSequence(0, endEditPosition);
                    CharSequence subSequence2 = afterSeq.subSequence(startEditPosition + count, afterSeq.length());
                    resultSeq = subSequence.toString() + subSequence2.toString();
                } else {
                    isBeyond[0] = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > limitSeqCount) {
                    showToast(getResources().getString(R.string.in_kind_parent_comment_limit));
                    // setText fires the watcher again on 140 characters, which falls into the else
                    // branch, so the nested pass does not trim a second time.
                    etParentFeedback.setText(resultSeq);
                    // Places the cursor right after the last kept inserted character rather than
                    // at the end of the text.
                    etParentFeedback.setSelection(endEditPosition);
                }
                if (isBeyond[0]) {
                    etParentFeedback.setSelection(selectPosition[0]);
                }
            }
        });
    }

    @Override
    protected void initTitle(CommonTitleBar title) {
        title.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        title.getTvTitleName().setText(getString(R.string.et_moment_comment));
        title.getIvRight2().setImageResource(R.drawable.icon_submit_grey);
        title.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        title.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        title.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // No result is set, so the caller receives RESULT_CANCELED and no extra.
                finish();
            }

            @Override
            public void rightClick2() {
                super.rightClick2();
                Intent intent = new Intent();
                // Returns the current text as is, which may be empty.
                intent.putExtra(FEEDBACK_CONTENT, etParentFeedback.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container_view:
                // Only the container view's clicks are handled; other ids fall through to default.
                setCursor();
                break;
            default:
                break;
        }
    }

    private void setCursor() {
        // Makes the editor focusable before requesting focus, since requestFocus has no effect on
        // a view that cannot take focus.
        etParentFeedback.setFocusable(true);
        etParentFeedback.setFocusableInTouchMode(true);
        etParentFeedback.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Shows the keyboard only when the system input service is available; flag 0 requests no
        // special show mode.
        if (null != inputManager) {
            inputManager.showSoftInput(etParentFeedback, 0);
        }
    }

}
