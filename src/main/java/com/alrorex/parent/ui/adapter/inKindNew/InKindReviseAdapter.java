/*
 * Binds a list of in-kind report rows. Each row shows an activity title, an optional domain
 * abbreviation, an amount with its unit, a date, and a collapsible feedback area with parent and
 * teacher comments. The expand state of each row lives on its report bean, so the arrow click
 * flips that flag and rebinds the whole list rather than toggling views directly. History rows
 * also show an approval status icon; tapping it opens a small popup above the icon, and a shared
 * flag stops a second popup opening until the first is dismissed. Row taps go to a listener that
 * callers register through setOnItemClickListener.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.util.List;

public class InKindReviseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, so the expand flags written by the arrow click are stored on
     * the caller's beans.
     */
    private List<InKindsRevisesBean.ReportsBean> mReportsBeanList;
    private LayoutInflater inflater;
    private Activity activity;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds the most recent popup and is replaced each time a status icon opens a new one.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set when a status popup is shown and cleared by that popup's dismiss listener; while it is
     * true, taps on any row's status icon are ignored.
     */
    private boolean popuIsShow = false;
    private boolean isHistory = false;
    /**
     * When true, titles show the description alone, without the activity number prefix.
     */
    private boolean isTranslate = false;

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public InKindReviseAdapter(Activity activity, List<InKindsRevisesBean.ReportsBean> mReportsBeanList) {
        this.activity = activity;
        this.mReportsBeanList = mReportsBeanList;
        inflater = activity.getLayoutInflater();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_revise_in_kind_report, parent, false);
        return new ReviseHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ReviseHolder vh = (ReviseHolder) holder;
        vh.itemView.setTag(position);
        final InKindsRevisesBean.ReportsBean reportsBean = mReportsBeanList.get(position);
        // The expanded state comes from the bean, but the comment checks further down can still
        // hide the panel when there is nothing to show, even if the bean says it is expanded.
        if (reportsBean.isExpand()) {
            vh.ll_feedback.setVisibility(View.VISIBLE);
        } else {
            vh.ll_feedback.setVisibility(View.GONE);
        }
        // History rows get a status icon and grey arrows, and current rows hide the icon and use
        // red arrows. The status is upper-cased so that getStatusImage matches regardless of case:
        // "approved" maps to the success icon.
        if (reportsBean.isHistory()) {
            vh.iv_in_kind_status.setVisibility(View.VISIBLE);
            vh.iv_in_kind_status.setImageResource(getStatusImage(reportsBean.getApproveStatus().toUpperCase()));
            //历史记录只有一条反馈
            vh.line.setVisibility(View.GONE);
            vh.tv_teacher_feedback.setVisibility(View.GONE);
            if (reportsBean.isExpand()) {
                vh.iv_arrow_switch.setImageResource(R.drawable.icon_grey_arrow_up);
            } else {
                vh.iv_arrow_switch.setImageResource(R.drawable.icon_grey_arrow_down);
            }
        } else {
            vh.iv_in_kind_status.setVisibility(View.GONE);
            if (reportsBean.isExpand()) {
                vh.iv_arrow_switch.setImageResource(R.drawable.icon_red_arrow_up);
            } else {
                vh.iv_arrow_switch.setImageResource(R.drawable.icon_red_arrow_down);
            }
        }
        // Current rows pick one of four layouts by which comments exist. With neither, the panel
        // and arrow are hidden. With only a teacher comment, the teacher line shows. With only a
        // parent comment, the parent line shows without the divider. With both, both lines and the
        // divider show.
        if (!reportsBean.isHistory()) {
            if (TextUtils.isEmpty(reportsBean.getParentComment()) && TextUtils.isEmpty(reportsBean.getApproveComment())) {
                vh.ll_feedback.setVisibility(View.GONE);
                //没有反馈,隐藏下拉箭头图标
                vh.ll_arrow_switch.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(reportsBean.getParentComment())) {//只显示老师评论
                vh.ll_arrow_switch.setVisibility(View.VISIBLE);
                vh.tv_teacher_feedback.setVisibility(View.VISIBLE);
                vh.tv_parents_feedback.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(reportsBean.getApproveComment())) {//只显示parent评论
                vh.ll_arrow_switch.setVisibility(View.VISIBLE);
                vh.tv_parents_feedback.setVisibility(View.VISIBLE);
                vh.tv_teacher_feedback.setVisibility(View.GONE);
                vh.line.setVisibility(View.GONE);
            } else {
                vh.ll_arrow_switch.setVisibility(View.VISIBLE);
                vh.tv_parents_feedback.setVisibility(View.VISIBLE);
                vh.tv_teacher_feedback.setVisibility(View.VISIBLE);
                vh.line.setVisibility(View.VISIBLE);
            }
        } else {
            // History rows look only at the parent comment, because the teacher line and divider
            // were already hidden above; with no parent comment, the panel and arrow are hidden.
            if (TextUtils.isEmpty(reportsBean.getParentComment())) {
                vh.ll_feedback.setVisibility(View.GONE);
                vh.ll_arrow_switch.setVisibility(View.GONE);
            } else {
                vh.ll_arrow_switch.setVisibility(View.VISIBLE);
                vh.tv_parents_feedback.setVisibility(View.VISIBLE);
                vh.tv_teacher_feedback.setVisibility(View.GONE);
                vh.line.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(reportsBean.getActivityDescription())) {
            String descriptionTitle;
            // The number prefix is skipped for customized activities, when the number is missing,
            // or in translated mode; otherwise number 3 with description "Read together" gives "3.
            // Read together".
            if (reportsBean.isCustomized() || TextUtils.isEmpty(reportsBean.getActivityNumber()) || isTranslate) {
                descriptionTitle = reportsBean.getActivityDescription();
            } else {
                descriptionTitle = reportsBean.getActivityNumber()
                        + ". " + reportsBean.getActivityDescription();
            }
            vh.tv_in_kind_name.setText(descriptionTitle);
        } else {
            vh.tv_in_kind_name.setText("");
        }
        // Domain text appears only when the bean asks for it and has a domain name, and the
        // abbreviation, not the name, is what is displayed.
        if (reportsBean.isShowDomain()) {
            vh.tv_portfolios_name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(reportsBean.getDomainName())) {
                vh.tv_portfolios_name.setText(reportsBean.getDomainAbbreviation());
            } else {
                vh.tv_portfolios_name.setVisibility(View.GONE);
            }
        } else {
            vh.tv_portfolios_name.setVisibility(View.GONE);
        }
        String timeUnit;
        // Either a mileage activity type or a mile rate unit switches the unit to the km string.
        // Anything else counts as minutes, so a value of 30 shows as 30 followed by the minute
        // string.
        if ("MILEAGE".equalsIgnoreCase(reportsBean.getActivityTypeName()) || "MILE".equalsIgnoreCase(reportsBean.getRateUnit())) {
            timeUnit = activity.getResources().getString(R.string.unit_km);
        } else {
            timeUnit = activity.getResources().getString(R.string.minute);
        }
        vh.tv_times.setText(reportsBean.getActivityValue() + timeUnit);
        if (!TextUtils.isEmpty(reportsBean.getActivityDate())) {
            // In a Chinese locale the stored date is shown as it is; other locales reformat it
            // through DateAndTimeUtility.
            if (Utility.isChinese()) {
                vh.tv_date.setText(reportsBean.getActivityDate());
            } else {
                vh.tv_date.setText(DateAndTimeUtility.getDateStringUS(reportsBean.getActivityDate()));
            }
        } else {
            vh.tv_date.setText("");
        }

        // Feedback texts are set only when non-empty. A recycled holder keeps its old text
        // otherwise, but the visibility branches above always hide the line whose comment is
        // empty.
        if (!TextUtils.isEmpty(reportsBean.getParentComment())) {
            String comment = activity.getResources().getString(R.string.comment);
            comment = comment + reportsBean.getParentComment();
            vh.tv_parents_feedback.setText(comment);
        }

        if (!TextUtils.isEmpty(reportsBean.getApproveComment())) {
            String approveUserName;
            // When an approver name is present it becomes a prefix with a colon, so name Teacher
            // and comment Well done give "Teacher:Well done"; without a name, only the comment is
            // shown.
            if (TextUtils.isEmpty(reportsBean.getApproveUserName())) {
                approveUserName = "";
            } else {
                approveUserName = reportsBean.getApproveUserName() + ":";
            }
            approveUserName = approveUserName + reportsBean.getApproveComment();
            vh.tv_teacher_feedback.setText(approveUserName);
        }
        // Flips the bean's expand flag and rebinds every row, which redraws the arrow and panel
        // from the new state; the position used is the one captured when this row was bound.
        vh.ll_arrow_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportsBean.isExpand()) {
                    mReportsBeanList.get(position).setExpand(false);
                } else {
                    mReportsBeanList.get(position).setExpand(true);
                }
                notifyDataSetChanged();
            }
        });


        //item点击事件
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be registered before any row is tapped, because it is called
                // without a null check.
                mOnItemClickListener.onItemClick(vh.itemView, position);
            }
        });

        vh.iv_in_kind_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while a popup from any row is still open.
                if (!popuIsShow) {
                    showPopupWindow(InkindsBean.getApproveStatusPup(reportsBean.getApproveStatus(), activity), view, vh.iv_in_kind_status);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReportsBeanList.size();
    }

    public class ReviseHolder extends RecyclerView.ViewHolder {
        private ImageView iv_in_kind_status;
        private TextView tv_in_kind_name;
        private TextView tv_times;
        private LinearLayout ll_arrow_switch;
        private ImageView iv_arrow_switch;
        private TextView tv_date;
        private LinearLayout ll_feedback;
        private TextView tv_parents_feedback;
        private TextView tv_teacher_feedback;
        private View line;
        private TextView tv_portfolios_name;

        public ReviseHolder(View itemView) {
            super(itemView);
            tv_in_kind_name = (TextView) itemView.findViewById(R.id.tv_in_kind_name);
            tv_portfolios_name = (TextView) itemView.findViewById(R.id.tv_portfolios_name);
            tv_times = (TextView) itemView.findViewById(R.id.tv_times);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_parents_feedback = (TextView) itemView.findViewById(R.id.tv_parents_feedback);
            tv_teacher_feedback = (TextView) itemView.findViewById(R.id.tv_teacher_feedback);
            ll_arrow_switch = (LinearLayout) itemView.findViewById(R.id.ll_arrow_switch);
            iv_arrow_switch = (ImageView) itemView.findViewById(R.id.iv_arrow_switch);
            ll_feedback = (LinearLayout) itemView.findViewById(R.id.ll_feedback);
            line = itemView.findViewById(R.id.line);
            iv_in_kind_status = (ImageView) itemView.findViewById(R.id.iv_in_kind_status);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Splits a minute count into hours and minutes: 135 gives "2 hrs 15 " followed by the mins
     * string, 60 gives "1 hrs ", and 0 gives an empty string.
     */
    private String setTotalLength(int totalLenth) {
        int hours = totalLenth / 60;
        int minutes = totalLenth % 60;
        String totalLength = "";
        if (hours > 0) {
            //如果包含小时
            totalLength = hours + " hrs ";
        }
        if (minutes > 0) {
            //如果包含分钟
            totalLength = totalLength + minutes + " " + activity.getResources().getString(R.string.in_kind_mins);
        }
        return totalLength;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps an upper-case approval status to its icon; any status other than the three listed falls
     * back to the pending icon.
     */
    public int getStatusImage(String status) {
        int approveStatus = R.drawable.inkind_pending;
        switch (status) {
            case "PENDING":
                approveStatus = R.drawable.inkind_pending;
                break;
            case "APPROVED":
                approveStatus = R.drawable.inkind_success;
                break;
            case "IGNORE":
                approveStatus = R.drawable.inkind_failure;
                break;
        }
        return approveStatus;
    }

    /**
     * Builds a new popup holding the status text, places it with calculatePopWindowPos and sets
     * popuIsShow. The dismiss listener clears that flag again so the next icon tap can open
     * another popup.
     */
    private void showPopupWindow(String text, View view, ImageView ivStatus) {
        // 创建弹出布局View
        View popUpView = inflater.inflate(R.layout.in_kind_status_popu_back, null);
        // 布局上的元素
        TextView tvStatus = (TextView) popUpView.findViewById(R.id.tv_in_kind_status);
        tvStatus.setText(text);
        // The final true makes the popup focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(popUpView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] calculate = calculatePopWindowPos(view, ivStatus);
        mPopupWindow.showAtLocation(ivStatus, Gravity.TOP | Gravity.RIGHT, calculate[0], calculate[1]);
        popuIsShow = true;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuIsShow = false;
            }
        });
    }

    /**
     * Returns offsets for showAtLocation with TOP|RIGHT gravity, so x is measured from the right
     * edge of the screen. With a 1080 px screen, an anchor whose left edge is at 900 and a 40 px
     * icon, x is 1080 - 900 - 10 = 170. That puts the popup's right edge a quarter of the icon
     * width past the anchor's left edge. In the click handler, both arguments are the same status
     * icon.
     */
    public int[] calculatePopWindowPos(View anchorView, ImageView ivStatus) {
        int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getMeasuredHeight();
        final int anchorWidth = anchorView.getMeasuredWidth();
        int imageWidth = ivStatus.getMeasuredWidth();
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // 计算x坐标位置
        windowPos[0] = screenWidth - anchorLoc[0] - imageWidth / 4;
        // 计算y坐标的位置
        if (ScreenUtils.getScreenWidth(activity) < 900){//屏幕宽度小于900时，弹框上移20px
            windowPos[1] = anchorLoc[1] - ivStatus.getMeasuredHeight() - 20;
        }else {
            windowPos[1] = anchorLoc[1] - ivStatus.getMeasuredHeight() - 60;
        }

        return windowPos;
    }
}
