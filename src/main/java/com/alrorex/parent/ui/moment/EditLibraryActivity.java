/*
 * Shows the media of a note passed in the intent in a horizontal list that snaps to items, and
 * lets the user switch between a short and a long read-only text field. onCreate sets the layout,
 * initView wires the toolbar and calls hideMaxText to set the starting state, and initData then
 * reads the NoteBean extra and builds the adapter over its media list. mSwich records which text
 * field is showing and must stay in step with the visible fields and the button label. Overflow
 * menu icons are made visible through reflection, and the base context is wrapped by LanguageUtil.
 */
package com.alrorex.parent.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.ui.adapter.moment.EditPreviewAdapter;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.lang.reflect.Method;

public class EditLibraryActivity extends AppCompatActivity {

    /**
     * Intent extra keys; initData reads a Parcelable NoteBean under MEDIA_BEAN_PARAMETER and a
     * String under MEDIA_BEAN_CONTENT.
     */
    public static String MEDIA_BEAN_PARAMETER = "media_bean";
    public static String MEDIA_TYPE = "media_type";
    public static String MEDIA_BEAN_CONTENT = "media_content";

    private NoteBean mNoteBean;
    private String mContent;
    /**
     * Type of the first media entry, or null when the note has no media.
     */
    private String mType;

    private Toolbar mToolbar;
    private RecyclerView mRvMomentEditPreview;
    private EditPreviewAdapter mEditPreviewAdapter;
    private EditText mTvEditMin;
    private EditText mTvEditMax;
    private Button mButton;
    /**
     * True while the short field is shown and the button offers more; false while the long field
     * is shown.
     */
    private boolean mSwich;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which attaches listeners to mButton and the list.
        setContentView(R.layout.activity_edit_moment);
        initView();
        initData(savedInstanceState);


    }

    private void initView() {
        mToolbar = findViewById(R.id.moment_edit_toolbar);
        mRvMomentEditPreview = findViewById(R.id.rv_moment_edit_preview);
        mTvEditMin = findViewById(R.id.et_edit_min);
        mTvEditMax = findViewById(R.id.et_edit_max);
        mButton = findViewById(R.id.bt_check);
        setSupportActionBar(mToolbar);
        //Toolbar  图标点击事件
        mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow finishes the activity and returns to the caller.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                }
                // Returns false for every item, so each menu click is reported as unhandled.
                return false;
            }
        });

        // Runs on every layout change of the decor view and reads the visible part of the window;
        // the check skips passes where the old or new right edge is 0, as on the first layout.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //获取当前界面可视部分
                EditLibraryActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (right != 0 && oldRight != 0) {
                    int height = r.bottom;
                }
            }
        });

        // Called last because it touches mTvEditMin, mTvEditMax and mButton, which must already be
        // found.
        hideMaxText();

    }


    private void initData(Bundle savedInstanceState) {
        mSwich = true;
        Intent intent = getIntent();
        // getParcelableExtra gives null when the extra is absent, and the getMedia call below
        // would then throw, so callers must always pass a NoteBean.
        mNoteBean = intent.getParcelableExtra(MEDIA_BEAN_PARAMETER);
        mContent = intent.getStringExtra(MEDIA_BEAN_CONTENT);
        if (mNoteBean.getMedia().size() > 0) {
            mType = mNoteBean.getMedia().get(0).getType();
        }
        // The adapter is given the note's media list itself, in the same order.
        mEditPreviewAdapter = new EditPreviewAdapter(R.layout.item_moment_edit, mNoteBean.getMedia());
        mRvMomentEditPreview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        mRvMomentEditPreview.addItemDecoration(divider);
        // After a fling, LinearSnapHelper scrolls so the nearest item settles at the centre of the
        // list.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(mRvMomentEditPreview);
        mRvMomentEditPreview.setAdapter(mEditPreviewAdapter);
        mEditPreviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(EditLibraryActivity.this, "点击 了");
                // Example: on the first tap mSwich is true, so the short field hides, the long one
                // shows and the label becomes the stop text; a second tap reverses all three.
                if (mSwich) {
                    mTvEditMin.setVisibility(View.GONE);
                    mTvEditMax.setVisibility(View.VISIBLE);
                    mSwich = false;
                    mButton.setText(R.string.b_moment_checkstop);
                } else {
                    mTvEditMin.setVisibility(View.VISIBLE);
                    mTvEditMax.setVisibility(View.GONE);
                    mSwich = true;
                    mButton.setText(R.string.b_moment_checkmore);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moment_edit, menu);
        setIconEnable(menu, true);
        return true;
    }

    /**
     * Overflow icons stay hidden unless MenuBuilder's setOptionalIconsVisible is called, so it is
     * reached by reflection; other Menu classes are skipped by the simple-name check, and any
     * reflection failure is printed and leaves icons at their default.
     */
    private void setIconEnable(Menu menu, boolean enable) {
        try {
            if (menu != null) {
                Class<?> clazz = menu.getClass();
                if (clazz.getSimpleName().equals("MenuBuilder")) {
                    Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    // 反射，修改value值
                    m.invoke(menu, enable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen in the short-field state and makes the short field unfocusable and disabled
     * so it only displays text; the long field is not disabled here.
     */
    private void hideMaxText() {
        mTvEditMin.setVisibility(View.VISIBLE);
        mTvEditMax.setVisibility(View.GONE);
        mSwich = true;
        mTvEditMin.setFocusable(false);
        mTvEditMin.setFocusableInTouchMode(false);
        mTvEditMin.setEnabled(false);
        mButton.setText(R.string.b_moment_checkmore);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources and strings for this activity resolve through the context returned by
        // LanguageUtil.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
