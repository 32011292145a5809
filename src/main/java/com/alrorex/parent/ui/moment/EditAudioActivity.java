/*
 * Shows an audio note passed in by intent, with one button that swaps a short and a long text
 * field and a play icon that controls playback of the note's media. onCreate sets the layout, then
 * runs initView, which wires the toolbar and starts in the short view through hideMaxText, and
 * then initData, which reads the NoteBean and attaches the click listeners. The options menu is
 * inflated with its icons forced visible by reflection. The base context is wrapped by
 * LanguageUtil before the activity is created.
 */
package com.alrorex.parent.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.lang.reflect.Method;

public class EditAudioActivity extends AppCompatActivity implements View.OnClickListener

{

    /**
     * These are the keys of the intent extras read in initData.
     */
    public static String MEDIA_BEAN_PARAMETER = "media_bean";
    public static String MEDIA_BEAN_CONTENT = "media_content";
    public static String MEDIA_TYPE = "media_type";
    private Button mButton;
    private EditText mTvEditMin;
    private EditText mTvEditMax;
    private Toolbar mToolbar;
    /**
     * True while the short field is shown; the check button flips it, and hideMaxText resets it to
     * true.
     */
    private boolean mSwich;
    private NoteBean mNoteBean;
    private TextView mTime;
    private ImageView mPlay;
    private String mType;
    private String mContent;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_audio);
        initView();
        initData(savedInstanceState);

    }

    private void initView()
    {
        mToolbar = (Toolbar) findViewById(R.id.tb_edit_audio);
        mTvEditMin = (EditText) findViewById(R.id.et_edit_min_audio);
        mTvEditMax = (EditText) findViewById(R.id.et_edit_max_audio);
        mButton = (Button) findViewById(R.id.bt_check_audio);
        mTime = (TextView) findViewById(R.id.tv_edit_audio_time);
        mPlay = (ImageView) findViewById(R.id.iv_preview_play);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The toolbar's back arrow only closes this activity.
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Menu clicks are not handled; returning false passes them on.
                item.getItemId();
                return false;
            }

        });

        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            private int bm;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {// old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

                Rect r = new Rect();
                // r里边包含了当前窗口的可视范围， 即这一版令可视部分高度
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                bm = r.bottom;


                if (bottom != 0 && oldBottom != 0)
                {
                    int dif = 0;
                    if (bottom < oldBottom)
                    {

                        dif = oldBottom - bm;// 这里应该-这一屏高度
                    } else
                    {

                        dif = bm - top;
                    }
                }


            }
        });

        // The screen starts in the short view with the short field read-only.
        hideMaxText();
    }


    private void initData(Bundle savedInstanceState)
    {
        mSwich = true;
        Intent i = getIntent();
        // The intent must carry a NoteBean under MEDIA_BEAN_PARAMETER; without it
        // getParcelableExtra returns null and the getMedia call below throws.
        mNoteBean = i.getParcelableExtra(MEDIA_BEAN_PARAMETER);
        mContent = i.getStringExtra(MEDIA_BEAN_CONTENT);
        // mType stays null when the note has no media.
        if (mNoteBean.getMedia().size() > 0)
        {
            mType = ((NotePicBean) mNoteBean.getMedia().get(0)).getType();
        }
        mButton.setOnClickListener(this);
        mPlay.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.moment_edit, menu);

        // The reflection in setIconEnable makes the item icons show in the overflow menu.
        setIconEnable(menu, true);
        return true;
    }

    /**
     * 设置自定义的item图标
     *
     * @param menu
     * @param b
     */
    private void setIconEnable(Menu menu, boolean b)
    {
        if (menu != null)
        {
            try
            {
                Class clazz = menu.getClass();

                // The reflective call is tried only for a menu class named MenuBuilder; any
                // exception is printed and otherwise ignored, so the menu still shows.
                if (clazz.getSimpleName().equals("MenuBuilder"))
                {
                    Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, b);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


    private void hideMaxText()
    {
        mTvEditMin.setVisibility(View.VISIBLE);
        mTvEditMax.setVisibility(View.GONE);
        mSwich = true;
        // The short field is display only: it can't take focus and is disabled.
        mTvEditMin.setFocusable(false);
        mTvEditMin.setFocusableInTouchMode(false);
        mTvEditMin.setEnabled(false);
        mButton.setText(R.string.b_moment_checkmore);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_check_audio:
                ToastUtils.showToast(this, "点击 了");
                // When mSwich is true, the long field is shown and the label reads check-stop;
                // when false, the short field comes back. For example, a first tap expands the
                // text and a second tap collapses it.
                if (mSwich)
                {

                    mTvEditMin.setVisibility(View.GONE);
                    mTvEditMax.setVisibility(View.VISIBLE);
                    mSwich = false;
                    mButton.setText(R.string.b_moment_checkstop);
                } else
                {
                    mTvEditMin.setVisibility(View.VISIBLE);
                    mTvEditMax.setVisibility(View.GONE);
                    mSwich = true;
                    mButton.setText(R.string.b_moment_checkmore);
                }
                break;
            case R.id.iv_preview_play:
                // The first tap only resets the animation to frame 0 and replaces this click
                // listener; playback starts from the second tap.
                final AnimationDrawable frameAnimatio = (AnimationDrawable) mPlay.getDrawable();
                frameAnimatio.stop();
                frameAnimatio.selectDrawable(0);

                mPlay.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A running animation counts as playing, so a tap then stops MediaUtil's
                        // shared player; otherwise Utility.scanAudio starts playback and is given
                        // the animation to drive.
                        if (frameAnimatio != null && frameAnimatio.isRunning())
                        {
                            MediaUtil.getInstance().stop();

                        } else if (mNoteBean.getMedia().size() > 0)
                        {
                            // Playback uses the first media item, when there is one, and forces
                            // its type to "audio" before playing.
                            NotePicBean b = (NotePicBean) mNoteBean.getMedia().get(0);
                            b.setType("audio");
                            Utility.scanAudio(EditAudioActivity.this, b, frameAnimatio);
                        }
                    }
                });

                break;

        }
    }


    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the context through LanguageUtil applies its language settings to this
        // activity's resources.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }


}
