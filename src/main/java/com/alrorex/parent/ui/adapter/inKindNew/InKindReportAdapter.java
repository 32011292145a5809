/*
 * Lists in-kind reports. Each row is tinted red when rejected and shows a status icon, a month/day
 * date, a description and a quantity with unit. Tapping a row's status area opens a small popup
 * with the translated status text, placed above the tapped view. The popuIsShow flag is set when
 * the popup opens and cleared in its dismiss listener, which keeps a second popup from opening
 * while one is up. The view fields and the popup are shared by all rows and are reassigned on each
 * bind or tap.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.util.List;

public class InKindReportAdapter extends BaseQuickAdapter<InkindsBean, BaseViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;


    private TextView tv_date, tv_description, tv_number;
    private ImageView iv_in_kind_statusd;
    private RelativeLayout rl_in_kind_status;
    private PopupWindow mPopupWindow;

    private boolean popuIsShow = false;

    public InKindReportAdapter(Activity activity, int layoutResId, List<InkindsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, InkindsBean item) {

        tv_date = helper.getView(R.id.tv_date);
        tv_description = helper.getView(R.id.tv_description);
        tv_number = helper.getView(R.id.tv_number);

        iv_in_kind_statusd = helper.getView(R.id.iv_in_kind_status);
        rl_in_kind_status = helper.getView(R.id.rl_in_kind_status);

        LinearLayout ll = helper.getView(R.id.ll_item_back);


        // The status comparison ignores case here; getApproveStatus must not be null.
        if (item.getApproveStatus().equalsIgnoreCase("REJECTED")) {
            ll.setBackgroundColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.red_FEF0F0));
        } else {
            ll.setBackgroundColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.white));
        }

        setStatusImage(iv_in_kind_statusd, item);

        // Expects at least three dash-separated parts, read as year, month and day, and shows
        // month/day; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] dateArray = item.getDate().split("-");

        helper.setText(R.id.tv_date, dateArray[1] + "/" + dateArray[2]);
        helper.setText(R.id.tv_description, item.getDescription());
        // Quantity and lowercased unit, e.g. 2 and "Hours" give "2 hours".
        helper.setText(R.id.tv_number, item.getQty() + " " + item.getUnit().toLowerCase());


        rl_in_kind_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!popuIsShow) {
                    String status_translate = InkindsBean.getApproveStatusPup(item.getApproveStatus(), activity);
                    showPopupWindow(status_translate, v, iv_in_kind_statusd);
                }
            }
        });

    }

    private void showPopupWindow(String status_translate, View rootView, ImageView in_kind_error_tips) {

        View view = inflater.inflate(R.layout.in_kind_status_popu_back, null);

        TextView tvLogout = view.findViewById(R.id.tv_in_kind_status);
        tvLogout.setText(status_translate);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);


        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] wz = calculatePopWindowPos(rootView, in_kind_error_tips);
        // Gravity TOP|RIGHT makes the x offset count from the right edge and the y offset from the
        // top, using the offsets from calculatePopWindowPos.
        mPopupWindow.showAtLocation(in_kind_error_tips, Gravity.TOP | Gravity.RIGHT, wz[0], wz[1]);
        popuIsShow = true;
        // Clearing the flag on dismiss lets the next tap open a new popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuIsShow = false;
            }
        });

    }

    /**
     * Maps an upper-case status to its icon; any other value, lowercase included, falls back to
     * the pending icon.
     */
    public int getStatusImage(String status) {
        int image_resource;
        switch (status) {
            case "PENDING":
                image_resource = R.drawable.inkind_pending;
                break;
            case "APPROVED":
                image_resource = R.drawable.inkind_success;
                break;
            case "REJECTED":
                image_resource = R.drawable.inkind_failure;
                break;
            default:
                image_resource = R.drawable.inkind_pending;
                break;
        }
        return image_resource;
    }

    public void setStatusImage(ImageView view, InkindsBean bookingsBean) {
        // Upper-cases first so that "approved" still matches the switch; a null status throws.
        String status = bookingsBean.getApproveStatus().toUpperCase();
        view.setImageResource(getStatusImage(status));
    }


    /**
     * Returns {x, y} offsets for showAtLocation. x centres the content over the anchor: an anchor
     * 120 wide and content 40 wide give 60 - 20 = 40. y is the anchor's top on screen raised by 30
     * when the reported screen width is under 900, and by 70 otherwise, so a top of 500 on a
     * 720-wide screen gives 470.
     */
    public int[] calculatePopWindowPos(final View anchorView, final ImageView contentView) {
        final int windowPos[] = new int[2];//定义坐标的数组

        final int anchorLoc[] = new int[2];//获取使用该控件作为定位的控件的位置

        anchorView.getLocationOnScreen(anchorLoc);//获取控件在屏幕的位置，返回的是左上角的坐标；

        final int anchorHeight = anchorView.getMeasuredHeight();//获取控件的高度

        windowPos[0] = anchorView.getMeasuredWidth() / 2 - contentView.getMeasuredWidth() / 2;

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        if (ScreenUtils.getScreenWidth(activity) < 900) {
            windowPos[1] = anchorLoc[1] - 30;
        } else {
            windowPos[1] = anchorLoc[1] - 70;
        }
        return windowPos;
    }
}
