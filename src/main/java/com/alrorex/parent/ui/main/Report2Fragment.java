/*
 * Fragment showing a pull-to-refresh list of 30 placeholder LanguageBean rows under an image
 * header, with a menu icon that opens the host activity's drawer. initLayout inflates the page and
 * the header separately. initData gives the list a vertical layout, fills the rows, puts the
 * header on the adapter and loads a remote picture into the header image through the image loader.
 */
package com.alrorex.parent.ui.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.LanguageBean;
import com.alrorex.parent.ui.adapter.LanguageAdapter;
import com.alrorex.publicmodel.base.BaseFragment;
import com.alrorex.publicmodel.imageloader.ImageLoaderFactory;
import com.alrorex.publicmodel.utils.RecycleViewUtils;

import java.util.ArrayList;
import java.util.List;

public class Report2Fragment extends BaseFragment {


    @BindView(R.id.recyclerView)

    RecyclerView recyclerView;
    @BindView(R.id.imv_menu)
    ImageView imvMenu;
    @BindView(R.id.imv_message)
    ImageView imvMessage;
    @BindView(R.id.imv_search)
    ImageView imvSearch;
    @BindView(R.id.swip_report)
    SwipeRefreshLayout swipReport;

    private View addHeaderView;
    private ImageView headImage;
    private List<LanguageBean> list;
    private LanguageAdapter languageAdapter;


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container, boolean savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report2, null);
        // Inflated with no parent so that LanguageAdapter can take it as a header view.
        addHeaderView = inflater.inflate(R.layout.report_head, null);
        headImage = addHeaderView.findViewById(R.id.imv_report_head);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RecycleViewUtils.getVerticalLayoutManager(getActivity(),recyclerView);
        list = new ArrayList<>();
        // Row i carries the string of i as its code, name and device-language name, so the rows
        // read "0" through "29".
        for (int i = 0; i < 30; i++) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.setCode("" + i);
            languageBean.setName("" + i);
            languageBean.setDeviceLanguageName("" + i);
            list.add(languageBean);
        }
        languageAdapter = new LanguageAdapter(R.layout.item_pop_change_language, list);
        // The header is added before setAdapter, so the list shows it from its first layout.
        languageAdapter.addHeaderView(addHeaderView);
        recyclerView.setAdapter(languageAdapter);
        // CENTER_CROP fills the header image and crops whatever does not fit.
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderFactory.creatImageLoader().displayImage(getActivity(), "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1498635629&di=c2d367681bc7d5713e5c119ff760fa96&src=http://img1b.xgo-img.com.cn/pics/1545/1544727.jpg",headImage);
    }

    @Override
    protected void lazyLoad() {

    }


    @OnClick({R.id.imv_menu, R.id.imv_message, R.id.imv_search})
    public void onViewClicked(View view) {
        // Only the menu icon acts; clicks on message and search fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.imv_menu:

                // The instanceof check keeps the cast from failing when the fragment sits in
                // another activity; passing true to openDrawer animates the drawer in from the
                // left.
                if (activity instanceof Report2Activity) {
                    ((Report2Activity) activity).drawerLayout.openDrawer(Gravity.LEFT, true);
                }
                break;
            default:
                break;
        }
    }
}
