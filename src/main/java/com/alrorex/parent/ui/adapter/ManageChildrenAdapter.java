/*
 * Binds one row per child, with the avatar loaded by Glide, the name, school, group and
 * relationship, and lets the parent pick the relationship from a popup list. Tapping a row's
 * relationship area calls showPopupWindow. It fills a RecyclerView with the relationship names
 * held by GlobalApplication, marks the child's current one, and places the popup below or above
 * the row using calculatePopWindowPos. Choosing an entry writes it into that row's ChildDetailBean
 * and rebinds the list. While the popup is open the window is dimmed, or RelationshipActivity
 * shows its own overlay, and dismissing undoes this and the arrow icon.
 */
package com.alrorex.parent.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.ui.events.RelationshipActivity;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.util.List;

public class ManageChildrenAdapter extends BaseQuickAdapter<ChildDetailBean,BaseViewHolder>{

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Holds the most recently shown popup, and the click handlers built in showPopupWindow dismiss
     * whatever this field points to at tap time.
     */
    private PopupWindow mPopupWindow;
    /**
     * When true, rows whose child has no relationship show a prompt; it takes effect on the next
     * bind, so set it before a refresh.
     */
    private boolean showSelectTip = false;

    public ManageChildrenAdapter(Activity activity, int layoutResId, List<ChildDetailBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setShowSelectTip(boolean showSelectTip) {
        this.showSelectTip = showSelectTip;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChildDetailBean item) {
        ImageView avatarImageView = (ImageView) helper.getView(R.id.civ_avatar);
        TextView nameTextView = (TextView) helper.getView(R.id.tv_child_name);
        TextView schoolNameTextView = (TextView) helper.getView(R.id.tv_school_name);
        TextView clazzNameTextView = (TextView) helper.getView(R.id.tv_class_name);
        TextView relationshipTextView = (TextView) helper.getView(R.id.tv_relationship);
        TextView selectRelationshipTip = (TextView) helper.getView(R.id.tv_select_tip);
        ImageView expandIcon = (ImageView) helper.getView(R.id.iv_expand);
        LinearLayout select = (LinearLayout) helper.getView(R.id.ll_select_relationship);

        Glide.with(mContext).load(item.getAvatar_url()).into(avatarImageView);
        nameTextView.setText(item.getDisplay_name());
        schoolNameTextView.setText(item.getSchoolName());
        clazzNameTextView.setText(item.getGroupName());
        // A child with a relationship shows it and never the prompt; otherwise the row shows the
        // select label, and the prompt only if showSelectTip is set.
        if(!TextUtils.isEmpty(item.getRelationship())){
            relationshipTextView.setText(item.getRelationship());
            selectRelationshipTip.setVisibility(View.GONE);
        }else{
            relationshipTextView.setText(R.string.dialog_button_select);
            if(showSelectTip){
                selectRelationshipTip.setVisibility(View.VISIBLE);
            }else{
                selectRelationshipTip.setVisibility(View.GONE);
            }
        }
        // The listener captures this row's views and bean, so the popup edits the item bound at
        // this moment.
        select.setOnClickListener(view -> {
            showPopupWindow(view,relationshipTextView,expandIcon,item);
        });
    }

    private void showPopupWindow(View view,TextView relationship,ImageView iv_expand,ChildDetailBean bean){

        View rootView = inflater.inflate(R.layout.popu_view_relationship_layout, null);
        LinearLayout llEmptyView = rootView.findViewById(R.id.ll_empty_view);
        LinearLayout ivClose = rootView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView_relationship);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Preselect the first entry equal to the child's current relationship; when none matches,
        // for example when it is null, setIndex is not called and no entry is marked.
        List<String> data = GlobalApplication.getInstance().getRelationships();
        RelationshipAdapter relationshipAdapter = new RelationshipAdapter(R.layout.item_relationship2,data);
        for(int i=0;i<data.size();i++){
            if(data.get(i).equals(bean.getRelationship())){
                relationshipAdapter.setIndex(i);
                break;
            }
        }
        recyclerView.setAdapter(relationshipAdapter);
        // Only taps on the entry's text view count: the popup closes, the mark moves, the choice
        // is stored on the bean, and the outer list is rebound so convert shows it and hides the
        // prompt.
        relationshipAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if(view1.getId() == R.id.tv_relationship){
                if(null != mPopupWindow){
                    mPopupWindow.dismiss();
                }
                relationshipAdapter.setIndex(position);
                relationshipAdapter.notifyDataSetChanged();
                bean.setRelationship(data.get(position));
                notifyDataSetChanged();
            }
        });
        llEmptyView.setOnClickListener(view1 -> {
            if(null != mPopupWindow){
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(rootView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measure the content with unbounded specs before showing, because calculatePopWindowPos
        // needs its height to place the popup above the row.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        mPopupWindow.getContentView().measure(widthSpec,heightSpec);


        int pos = calculatePopWindowPos(view,relationship,mPopupWindow.getContentView().getMeasuredHeight());
        // The offset is applied relative to the relationship text view, not to the tapped row.
        mPopupWindow.showAsDropDown(relationship,0,pos);
        // However the popup closes, this turns the arrow back down and restores the background
        // that the lines below change.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_expand.setImageResource(R.drawable.icon_grey_arrow_down);
                if(activity instanceof RelationshipActivity){
                    ((RelationshipActivity) activity).showTransparentBackground(false);
                }else{
                    darkenBackground(1f);
                }
            }
        });
        iv_expand.setImageResource(R.drawable.icon_grey_arrow_up);
        if(activity instanceof RelationshipActivity){
            ((RelationshipActivity) activity).showTransparentBackground(true);
        }else{
            darkenBackground(0.4f);
        }


    }

    /**
     * Returns a vertical offset for showAsDropDown. With a 2000 px screen and the anchor top at
     * y=500, the 1500 px below exceed the 500 above, so the result is 10 and the popup hangs just
     * under the anchor. At y=1200 only 800 remain below, so a 600 px popup and a 100 px anchor
     * give -600-100+10 = -690, lifting it above.
     */
    public int calculatePopWindowPos(final View anchorView,final TextView contentView,int contentHeight) {
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getMeasuredHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // 下方空间比上方大时向下弹出，否则显示在锚点上方
        if(screenHeight - anchorLoc[1] > anchorLoc[1]){
            return 10;
        }
        return -contentHeight - anchorHeight + 10;

    }

    /**
     * Fades the whole activity window by setting its alpha, 0.4 while the popup is open and 1
     * afterwards; clearing FLAG_DIM_BEHIND leaves alpha as the only darkening.
     */
    private void darkenBackground(Float bgcolor){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


}
