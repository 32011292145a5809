/*
 * Shows a list of pictures and videos passed in the launching intent as pages of a ViewPager, one
 * fragment per item, with an optional scrolling caption and a page counter. It listens to page
 * changes and to the fragments' load callbacks and keeps the bitmap and URL of the current page in
 * shared fields. Share and save appear only once that page has a loaded picture, and both write
 * that bitmap to storage under a name taken from the URL. In chat media mode share and save are
 * replaced by a single save-to-local icon.
 */
package com.alrorex.parent.ui.photoviewer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.libs.photoviewer.ViewPagerFixed;
import com.alrorex.parent.support.libs.photoviewer.ZoomOutPageTransformer;
import com.alrorex.parent.support.utility.ActionBarUtil;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.parent.support.utility.ScreenSwitchUtils;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.adapter.ViewLargeImageAdapter;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewLargeImageWithTextActivity extends BaseActivity implements
        ViewLargeImageFragment.OnPicLoadListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPagerFixed viewpager;
    private ViewLargeImageAdapter viewLargeImageAdapter;
    private TextView position;
    private View back;
    private View share;
    private View save;
    /**
     * URL and bitmap of the current page's loaded picture, null while it loads or after it fails;
     * share and save write this bitmap.
     */
    private String url;
    private Bitmap bitmap;
    private List<NotePicBean> photoList = new ArrayList<NotePicBean>();
    /**
     * Fragment i shows photoList item i and carries i as its position, so page indexes, list
     * indexes and callback positions all match.
     */
    private List<ViewLargeImageFragment> fragmentList = new ArrayList<ViewLargeImageFragment>();
    private int initialPosition;
    private Spannable content;
    private TextView tv_content;
    private ScreenSwitchUtils instance;
    private ImageView ivSaveToLocal;
    private boolean isChatSaveMedia;// 是否是专门展示聊天媒体的界面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_large_image_with_text);
        instance = ScreenSwitchUtils.init(getApplicationContext());
        // Read before buildLayout, which chooses the buttons from it.
        isChatSaveMedia = getIntent().getBooleanExtra("isChatSaveMedia", false);
        buildLayout();
        init(savedInstanceState);
    }

    private void initActionBar() {
        ActionBarUtil.configPreview(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the URL is saved; the bitmap stays null after recreation until the current page
        // reports a load or a page is selected.
        outState.putString("url", url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    private void buildLayout() {
        ivSaveToLocal = (ImageView) findViewById(R.id.iv_save_to_local);
        back = findViewById(R.id.pic_back);
        share = findViewById(R.id.pic_share);
        save = findViewById(R.id.pic_save);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Chat mode shows only the save-to-local icon; otherwise share and save start visible, and
        // onPageSelected and the load callbacks hide them until a picture is loaded.
        if (isChatSaveMedia) {
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            ivSaveToLocal.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            ivSaveToLocal.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        save.setOnClickListener(this);
        ivSaveToLocal.setOnClickListener(this);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        initialPosition = getIntent().getIntExtra("initialPosition", 0);
        // The caption extra must be a Spannable or absent; another CharSequence type makes this
        // cast fail.
        content = (Spannable) getIntent().getCharSequenceExtra("content");
        if (!TextUtils.isEmpty(content)) {
            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_content.setText(content);
        }
        ArrayList<NotePicBean> list = getIntent().getParcelableArrayListExtra("photoList");
        photoList.clear();
        if (list != null) {
            photoList.addAll(list);
        }
        // An empty or missing list closes the activity at once.
        if (photoList.size() > 0) {
            position = (TextView) findViewById(R.id.position);
            TextView sum = (TextView) findViewById(R.id.sum);
            sum.setText(String.valueOf(photoList.size()));

            ViewLargeImageFragment fragment;
            NotePicBean photo;
            for (int i = 0; i < photoList.size(); i++) {
                photo = photoList.get(i);
                fragment = new ViewLargeImageFragment();
                fragment.setNotePhoto(photo);
                fragment.setCurrentPosition(i);
                fragmentList.add(fragment);
            }

            viewpager = (ViewPagerFixed) findViewById(R.id.view_largeImage_viewpager);
            // ViewPager treats a limit below 1 as its default of one page on each side.
            viewpager.setOffscreenPageLimit(-1);
            viewLargeImageAdapter = new ViewLargeImageAdapter(getSupportFragmentManager(), fragmentList);
            viewpager.setAdapter(viewLargeImageAdapter);
            // The listener is set before setCurrentItem so a nonzero initial page goes through
            // onPageSelected and updates the counter and buttons.
            viewpager.setOnPageChangeListener(this);
            viewpager.setCurrentItem(initialPosition);
            viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back:
                onBackClick();
                break;
            case R.id.pic_share:
                onShareClick();
                break;
            case R.id.pic_save:
            // The normal save button and the chat-mode icon both save the picture.
            case R.id.iv_save_to_local:
                onSaveClick();
                break;

            default:
                break;
        }
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Writes the current bitmap to the share folder and offers it to other apps as an image file
     * URI; a null or "-1" result shares nothing.
     */
    public void onShareClick() {
        String picName = getPicName();
        String path = ImageUtility.saveBitmapToSDCard(bitmap, picName, GlobalConstant.SHAREPIC_PATH);
        if (path != null && !"-1".equals(path)) {
            Intent it = new Intent(Intent.ACTION_SEND);
            it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            it.setType("image/*");
            startActivity(Intent.createChooser(it, "Share to"));
        }
    }

    public void onSaveClick() {
        String picName = getPicName();
        // The result has four cases: a non-empty path means saved, null means failure, an empty
        // string means the file already exists and "-1" means there is no room on the storage.
        // The order of the checks keeps these cases apart.
        String path = ImageUtility.saveBitmapToSDCard(bitmap, picName, GlobalConstant.SAVEPIC_PATH);
        // A saved picture is added to the media provider and the toast shows the path with "/mnt"
        // removed, e.g. "/mnt/sdcard/x.jpg" becomes "/sdcard/x.jpg".
        if (!TextUtils.isEmpty(path) && !path.equals("-1")) {
            ImageUtility.insertImageToContentProbider(this, getPicName(), path);
            ToastUtils.showSingleToast(ViewLargeImageWithTextActivity.this, getResources().getString(R.string.toast_picSavedAt) + " " + path.replace("/mnt", ""), false);
        } else if (path == null) {
            ToastUtils.showSingleToast(ViewLargeImageWithTextActivity.this, getResources().getString(R.string.toast_picSavedFailed), false);
        } else if (path.equals("")) {
            ToastUtils.showSingleToast(ViewLargeImageWithTextActivity.this, getResources().getString(R.string.toast_picSavedExists), false);
        } else if (path.equals("-1")) {
            ToastUtils.showSingleToast(ViewLargeImageWithTextActivity.this, getResources().getString(R.string.toast_picSavedFailed), false);
        }
    }

    private String getPicName() {
        String picName = null;
        if (url != null) {
            String[] arr = url.split("/");
            if (arr.length > 1) {
                picName = arr[arr.length - 1];
            }
        }
        if (TextUtils.isEmpty(picName)) {
            picName = System.currentTimeMillis() + ".jpg";
        }
        return picName;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The counter shows pos + 1, so page 0 reads 1. Bitmap and URL come from the fragment's cache,
     * since its load may have finished while another page was current; if either is missing share
     * and save are hidden, and in chat mode they stay hidden.
     */
    @Override
    public void onPageSelected(int pos) {
        position.setText(String.valueOf(pos + 1));
        ViewLargeImageFragment fragment = fragmentList.get(pos);
        bitmap = fragment.getBitmap();
        url = fragment.getUrl();
        if (bitmap == null || url == null) {
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        } else if (!isChatSaveMedia) {
            share.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
        }
    }

    private int getCurrentPosition() {
        return viewpager.getCurrentItem();
    }

    /**
     * Neighbouring pages load too, so events for any page but the current one are ignored; a start
     * clears the current picture and hides share and save until it completes.
     */
    @Override
    public void onLoadingStarted(int position) {
        if (position == getCurrentPosition()) {
            url = null;
            bitmap = null;
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(int position) {
        if (position == getCurrentPosition()) {
            url = null;
            bitmap = null;
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }

    /**
     * Share and save come back only outside chat mode, matching buildLayout.
     */
    @Override
    public void onLoadingComplete(String url, int position, Bitmap bitmap) {
        if (position == getCurrentPosition()) {
            this.url = url;
            this.bitmap = bitmap;
            if (!isChatSaveMedia) {
                share.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadingCancelled(int position) {
        if (position == getCurrentPosition()) {
            url = null;
            bitmap = null;
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }


    public void dummyClick(View view) {
    }
}
