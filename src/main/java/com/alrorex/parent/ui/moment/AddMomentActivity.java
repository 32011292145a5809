/*
 * Runs a two-page screen for building a moment: page 0 is a multi-image picker fragment registered
 * with Boxing, and page 1 is a PhotoFragment that switches among audio, photo and video modes.
 * Four bottom tabs drive the pager through onClick. Each tab first checks PhotoFragment.mediaList
 * and refuses to switch, showing a toast, while the list holds items. initTab resets all tab
 * colors before the chosen tab is highlighted. initRootView sets the layout before initView, which
 * needs the bound pager and looks up the tab and edit containers exposed through getters and
 * setters.
 */
package com.alrorex.parent.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.alrorex.parent.R;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.viewgroup.NotSlipViewPager;

import java.util.ArrayList;
import java.util.List;

public class AddMomentActivity extends BaseActivity implements View.OnClickListener,Boxing.OnBoxingFinishListener{
    /**
     * Bound from the layout by AddMomentActivity_ViewBinding, which also routes these views'
     * clicks to onClick.
     */
    @BindView(R.id.tab_bottom_first)
    TextView mTabBottomFirst;
    @BindView(R.id.tab_bottom_second)
    TextView mTabBottomSecond;
    @BindView(R.id.tab_bottom_third)
    TextView mTabBottomThird;
    @BindView(R.id.tab_bottom_fourth)
    TextView mTabBottomFourth;
    @BindView(R.id.vp_moment)
    NotSlipViewPager mVpMoment;
    public static String MEDIA_AUDIO="audio";
    public static String MEDIA_PHOTO="photo";
    public static String MEDIA_VIDEO="video";
    public RelativeLayout mTabRoot;
    public LinearLayout mEditLl;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Order matters: index 0 is the picker and index 1 is the PhotoFragment, which onClick casts
     * back from index 1.
     */
    private List<Fragment> mFragments=new ArrayList<>();
    private PhotoPickerFragment mLibraryFragment;


    @Override
    public void initRootView() {
        setContentView(R.layout.activity_add_moment);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    public void initView() {
        // Called with false before the adapter is set; in this class, pages change only through
        // setCurrentItem in onClick.
        mVpMoment.setScanScroll(false);
        // Lets the picker select several images, at most four.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(4);
        mLibraryFragment = PhotoPickerFragment.newInstance();
        mLibraryFragment.setPresenter(new PickerPresenter(mLibraryFragment));
        mLibraryFragment.setPickerConfig(singleImgConfig);
        // The presenter and config are set on the fragment first; the second argument registers
        // this activity, an OnBoxingFinishListener, as the receiver of the picker's results.
        Boxing.get().setupFragment(mLibraryFragment,this);
        mFragments.add(mLibraryFragment);
        mFragments.add(PhotoFragment.getInstance());
         mPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()){


             @Override
             public Fragment getItem(int i) {
                 Fragment fragment=null;
                 switch (i){
                     case  0:
                         fragment=mFragments.get(0);
                         break;
                     case  1:
                       fragment=  (PhotoFragment)mFragments.get(1);
                         break;
                     case  2:
                   break;
                     case  3:
                         break;
                 }
                 return fragment;

             }

             @Override
             public int getCount() {
                 return 2;
             }
         };
        mVpMoment.setAdapter(mPagerAdapter);
        mVpMoment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentIndex;
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
              currentIndex=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Looked up after setContentView in initRootView, so the views exist.
        mTabRoot=findViewById(R.id.ll_moment_tab);
        mEditLl=findViewById(R.id.rl_photo_root);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick({R.id.tab_bottom_second, R.id.tab_bottom_third, R.id.tab_bottom_fourth, R.id.tab_bottom_first, R.id.vp_moment})
    public void onClick(View v) {
        PhotoFragment photoFragment;
        switch (v.getId()){
            case R.id.tab_bottom_first:
               photoFragment= (PhotoFragment) mFragments.get(1);
               // A non-empty mediaList blocks the switch, so the current selection stays in place
               // and a long toast tells the user why.
               if(photoFragment.mediaList.size()>0){
                   ToastUtils.showToast(this,getResources().getString(R.string.t_change_not_null),Toast.LENGTH_LONG);
               }else {
                   // The first tab only shows the picker page and leaves PhotoFragment's mode as
                   // it was.
                   initTab();
                   mTabBottomFirst.setTextColor(getResources().getColor(R.color.black_text_color));
                   mVpMoment.setCurrentItem(0);
               }
                break;
            case R.id.tab_bottom_second:
                photoFragment= (PhotoFragment) mFragments.get(1);
                if(photoFragment.mediaList.size()>0){
                    ToastUtils.showToast(this,getResources().getString(R.string.t_change_not_null),Toast.LENGTH_LONG);
                }else {
                    initTab();
                    mTabBottomSecond.setTextColor(getResources().getColor(R.color.black_text_color));
                    photoFragment.switchMode(1);
                    photoFragment.modeView.moveToPosition(1);
                    photoFragment.setTitle("Photo");
                    mVpMoment.setCurrentItem(1);
                }
                break;
            case R.id.tab_bottom_third:
                photoFragment= (PhotoFragment) mFragments.get(1);
                if(photoFragment.mediaList.size()>0){
                    ToastUtils.showToast(this,getResources().getString(R.string.t_change_not_null),Toast.LENGTH_LONG);
                }else {
                    initTab();
                    mTabBottomThird.setTextColor(getResources().getColor(R.color.black_text_color));
                    photoFragment.switchMode(2);
                    photoFragment.modeView.moveToPosition(2);
                    photoFragment.setTitle("Video");
                    mVpMoment.setCurrentItem(1);
                }
                break;
            case R.id.tab_bottom_fourth:
                photoFragment= (PhotoFragment) mFragments.get(1);
                if(photoFragment.mediaList.size()>0){
                    ToastUtils.showToast(this,getResources().getString(R.string.t_change_not_null),Toast.LENGTH_LONG);
                }else {
                    initTab();
                    mTabBottomFourth.setTextColor(getResources().getColor(R.color.black_text_color));
                    photoFragment.switchMode(0);
                    photoFragment.modeView.moveToPosition(0);
                    photoFragment.setTitle("Audio");
                    mVpMoment.setCurrentItem(1);
                }
                break;
            // Clicks on the pager itself are bound but do nothing.
            case  R.id.vp_moment:
                break;
        }
    }

    @Override
    public void onBoxingFinish(Intent intent, @Nullable List<BaseMedia> medias) {

    }
    /**
     * Sets every tab back to the unselected color; callers then color the chosen tab black.
     */
    public void initTab(){
        mTabBottomFirst.setTextColor(getResources().getColor(R.color.moment_bottom_text));
        mTabBottomSecond.setTextColor(getResources().getColor(R.color.moment_bottom_text));
        mTabBottomThird.setTextColor(getResources().getColor(R.color.moment_bottom_text));
        mTabBottomFourth.setTextColor(getResources().getColor(R.color.moment_bottom_text));
    }

    /**
     * Expose the containers found in initView.
     */
    public RelativeLayout getTabRoot() {
        return mTabRoot;
    }

    public void setTabRoot(RelativeLayout mTabRoot) {
        this.mTabRoot = mTabRoot;
    }

    public LinearLayout getEditLl() {
        return mEditLl;
    }

    public void setEditLl(LinearLayout mEditLl) {
        this.mEditLl = mEditLl;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LanguageUtil, so resources resolve against the context it
        // returns.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
