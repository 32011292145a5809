/*
 * Renders an event's media as mixed rows, with the constructor mapping type IMG to the image
 * layout and type FILE to the file layout. convert switches on the row's view type and casts the
 * item to EventDetailBean.MediasBean in both cases. For images it sizes the ImageView as a square,
 * half of the screen width minus a margin, then loads public_url with Glide, falling back to
 * default_image.
 */
package com.alrorex.parent.ui.adapter.event;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.framework.utils.DensityUtil;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.util.List;

public class EventsDetailImageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity , BaseViewHolder> {

    private Activity activity;
    /**
     * Values the items return from getItemType; the base adapter uses them to pick the registered
     * layout.
     */
    public static final int FILE = 1;
    public static final int IMG = 2;


    public EventsDetailImageAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        this.activity = activity;
        addItemType(IMG, R.layout.item_event_image_layout);
        addItemType(FILE, R.layout.item_event_file_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()){
            case FILE:
                EventDetailBean.MediasBean bean = (EventDetailBean.MediasBean)item;
                break;
            case IMG:
                EventDetailBean.MediasBean photobean = (EventDetailBean.MediasBean)item;
                ImageView iv_photo = helper.getView(R.id.iv_photo);
                ViewGroup.LayoutParams params = iv_photo.getLayoutParams();
                Log.d("width",DensityUtil.getScreenWhite(activity)+">>>>>>>>>>>>>"+ ScreenUtils.getScreenWidth(activity));
                // Screens at most 900 px wide subtract dp2px(260), wider ones dp2px(60), and the
                // rest is halved. For a 1080 px screen where dp2px(60) returns 180, each side is
                // (1080-180)/2 = 450 px.
                if(DensityUtil.getScreenWhite(mContext)<=900){
                    params.height = (DensityUtil.getScreenWhite(mContext) - DensityUtil.dp2px(260)) / 2;
                    params.width = (DensityUtil.getScreenWhite(mContext) - DensityUtil.dp2px(260)) / 2;
                }else {
                    params.height = (DensityUtil.getScreenWhite(mContext) - DensityUtil.dp2px(60)) / 2;
                    params.width = (DensityUtil.getScreenWhite(mContext) - DensityUtil.dp2px(60)) / 2;
                }


                // The changed params are set back so the view re-lays out at the new size.
                iv_photo.setLayoutParams(params);
                Glide.with(mContext).load(photobean.getPublic_url()).error(R.drawable.default_image).into(iv_photo);
                break;
        }
    }
}
