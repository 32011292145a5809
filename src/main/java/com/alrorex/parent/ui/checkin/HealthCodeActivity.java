/*
 * Shows the health status of the children passed in the intent under "childrenHealthInfo". With
 * more than one child it shows a list through HealthCodeAdapter. With exactly one it fills a
 * single-child card that is coloured green for normal or yellow for abnormal, with avatar, name,
 * today's date and a sentence in which the school and class are bold. A null or empty list leaves
 * the views unfilled. onCreate runs initView before initDate because initDate writes into the
 * views that initView looks up. autoSplitText is a separate helper that inserts line breaks so a
 * string fits a TextView's width.
 */
package com.alrorex.parent.ui.checkin;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.contract.checkin.HealthCodeContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.checkin.HealthCodePresenter;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.checkin.HealthCodeAdapter;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.util.List;

public class HealthCodeActivity extends MultistateActivity<HealthCodePresenter>implements HealthCodeContract.View {

    private RecyclerView recyclerView;
    private ImageView ivBackCircleView;
    private ImageView ivSingleChild;
    private RelativeLayout rlSingleChild;
    private CircleImageView civAvatar;
    private TextView tvChildName;
    private TextView tvDate;
    private LinearLayout llStatus;
    private TextView tvStatus;
    private TextView tvContent;
    private TextView tvTips;

    private HealthCodeAdapter mHealthCodeAdapter;
    private List<ChildrenHealthInfoBean>childrenHealthInfoBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();
        initView();
        initDate();
    }

    private void initDate() {
        // The list is read only from the intent; nothing in this class loads it from the network.
        childrenHealthInfoBeans= getIntent().getParcelableArrayListExtra("childrenHealthInfo");
        if (childrenHealthInfoBeans==null){
            return;
        }
        // A single child, or an empty list, takes the else branch: list hidden, single-child card
        // shown.
        if (childrenHealthInfoBeans.size()>1){
            recyclerView.setVisibility(View.VISIBLE);
            ivSingleChild.setVisibility(View.GONE);
            rlSingleChild.setVisibility(View.GONE);
            mHealthCodeAdapter=new HealthCodeAdapter(this,R.layout.item_health_code,childrenHealthInfoBeans);
            recyclerView.setAdapter(mHealthCodeAdapter);
        }else{
            recyclerView.setVisibility(View.GONE);
            ivSingleChild.setVisibility(View.VISIBLE);
            rlSingleChild.setVisibility(View.VISIBLE);
            // An empty list yields null and returns here, leaving the card visible with its layout
            // defaults.
            ChildrenHealthInfoBean healthInfoBean=childrenHealthInfoBeans.isEmpty()?null:childrenHealthInfoBeans.get(0);
            if (healthInfoBean==null){
                return;
            }
            ImageLoaderUtil.getImageLoader().displayImage(healthInfoBean.getAvatarUrl(),civAvatar,ImageLoaderUtil.createAvatarDisplayImageOptions(R.drawable.avata_defaults_child));
            String tip;
            // getHealth() true selects the green "normal" set of drawables, text and colours;
            // false selects the yellow "abnormal" set, and each branch picks its matching closing
            // tip.
            if (healthInfoBean.getHealth()){
                ivBackCircleView.setBackgroundResource(R.drawable.bd_circular_green_88d9ca);
                ivSingleChild.setImageResource(R.drawable.bg_normal_one_child_img);
                llStatus.setBackgroundResource(R.drawable.bg_normal_rectangle);
                tvStatus.setText(R.string.normal);
                tvStatus.setTextColor(ContextCompat.getColor(this,R.color.green_05b294));
                tip=getResources().getString(R.string.health_code_normal_tip2);
            }else {
                ivBackCircleView.setBackgroundResource(R.drawable.bd_circular_yellow_ffc096);
                ivSingleChild.setImageResource(R.drawable.bg_abnormal_one_child_img);
                llStatus.setBackgroundResource(R.drawable.bg_abnormal_rectangle);
                tvStatus.setText(R.string.abnormal);
                tvStatus.setTextColor(ContextCompat.getColor(this,R.color.yellow_ff8027));
                tip=getResources().getString(R.string.health_code_abnormal_tip2);
            }

            tvChildName.setText(healthInfoBean.getChildName());
            // The date shown is the device's current local date in MM/dd/yyyy form, not a date
            // taken from the bean.
            tvDate.setText(DateAndTimeUtility.getLocalDate("MM/dd/yyyy"));
            SpannableString spannableString=getContentSpannableString(healthInfoBean,tip);
            tvContent.setText(spannableString);
        }

    }

    /**
     * Joins tip1 + "School(Class)" + tip and bolds only the middle part. For example, with tip1 of
     * length 10 and name "A(B)", the text runs A(B) from index 10 to 14 and that range is bold. A
     * non-Chinese language adds a leading space, which makes the name 5 long and brings the space
     * inside the bold range.
     */
    public SpannableString getContentSpannableString(ChildrenHealthInfoBean healthInfoBean,String tip) {

        String tip1=getResources().getString(R.string.health_code_normal_tip1);
        String name="";
        name=healthInfoBean.getSchoolName()+"("+healthInfoBean.getClassName()+")";
        // Chinese text needs no space between words; any other language gets one before the school
        // name. No space is added before tip, so tip must carry its own leading separator.
        if (!Utility.getLocalLanguageForHttpHeader().toLowerCase().contains("zh")){
            name=" "+name;
        }




        SpannableString spannableString=new SpannableString(tip1+name+tip);
        int start=tip1.length();
        int lenth=tip1.length()+name.length();
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range becomes bold, while
        // text inserted at its end does not.
        spannableString.setSpan(span,start,lenth, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView() {
        ivBackCircleView=(ImageView) findViewById(R.id.iv_back_circle_view);
        ivSingleChild=(ImageView) findViewById(R.id.iv_single_child);
        rlSingleChild=(RelativeLayout) findViewById(R.id.rl_single_child);
        civAvatar=(CircleImageView) findViewById(R.id.civ_avatar);
        tvChildName=(TextView) findViewById(R.id.tv_child_name);
        tvDate=(TextView) findViewById(R.id.tv_date);
        llStatus=(LinearLayout) findViewById(R.id.ll_status);
        tvStatus=(TextView) findViewById(R.id.tv_status);
        tvContent=(TextView) findViewById(R.id.tv_content);
        tvTips=(TextView) findViewById(R.id.tv_tips);
        String tipsString=getResources().getString(R.string.health_code_tip);
        tvTips.setText(tipsString);


        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void initTitle(CommonTitleBar mCommonTitleBar) {
        mCommonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        mCommonTitleBar.getTvTitleName().setText(R.string.health_code);
        mCommonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

        });

    }



    @Override
    public void loadData() {

    }

    @Override
    protected HealthCodePresenter initPresenter() {
        return new HealthCodePresenter(this);
    }


    /**
     * 按TextView可用宽度强制换行
     *
     * @param contentTv
     *            要强制换行的TextView
     * @param source
     *            要强制换行的字符串
     *
     */
    public  String autoSplitText(final TextView contentTv,
                                              final String source) {

        final Paint tvPaint = contentTv.getPaint(); // paint，包含字体等信息
        final float tvWidth = contentTv.getWidth() - contentTv.getPaddingLeft()
                - contentTv.getPaddingRight(); // TextView可用宽度
        // Before layout the width is 0 or less, so calling this too early returns the source with
        // no breaks added.
        if (tvWidth <= 0) {
            return source;
        }

        final StringBuilder lineBuilder = new StringBuilder(); // 换行后的文字内容

        // split drops trailing empty strings, so "a\n" gives just ["a"]; the check after the loop
        // relies on this to bring back the final newline.
        final String[] lines = source.replaceAll("\r", "").split("\n"); // 带有换行符的原文行
        for (String curLine : lines) { // 遍历每一行
            // 如果该行长度>tvWidth，则在此行中插入换行符
            if (tvPaint.measureText(curLine) > tvWidth) {
                float lineW = 0; // 当前行的长度
                final char[] chars = curLine.toCharArray();
                // Worked case: width 100 with characters 30 wide each, so "abcd" adds up to 30,
                // 60, 90 and then 120. At 'd' the sum passes 100, so a break is added, i steps
                // back, and 'd' is measured again from 0, giving "abc\nd".
                for (int i = 0; i != chars.length; ++i) {
                    lineW += tvPaint.measureText(String.valueOf(chars[i])); // 从0开始叠加每个字的长度
                    if (lineW <= tvWidth) { // 当长度<tvWidth时不断字符
                        lineBuilder.append(chars[i]);
                    } else { // 否则换行，并在新行重新处理该字符
                        lineBuilder.append("\n");
                        i--;
                        lineW = 0; // 因为换行了，所以要重置行长度
                    }
                }
            } else { // 如果未超过屏幕宽度则直接添加该行
                lineBuilder.append(curLine);
            }

            lineBuilder.append("\n"); // 添加换行符
        }

        // The loop ends every line with "\n". For source "a" that gives "a\n", and the final one
        // is removed to return "a"; for source "a\n" the newline is kept.
        if (!source.endsWith("\n")) { // 如果原字符串的行尾没有添加换行符，则除去此换行符
            lineBuilder.deleteCharAt(lineBuilder.length() - 1);
        }
        return lineBuilder.toString();
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_health_code;
    }



}
