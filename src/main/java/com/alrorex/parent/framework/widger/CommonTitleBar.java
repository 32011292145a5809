/*
 * Builds a reusable title bar by inflating a fixed layout into itself, looking up its child views,
 * and then applying styled XML attributes to those children. Taps on the left slot, second left
 * slot, both right icon slots, the circular right icon, the right text and the center title area
 * all go to one OnViewClick callback held in mClick. After construction, callers adjust the bar
 * through text setters and view getters. Several getters also make their slot visible, so fetching
 * the view is how a hidden slot gets shown.
 */
package com.alrorex.parent.framework.widger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.view.CircleImageView;

public class CommonTitleBar extends RelativeLayout {
    private RelativeLayout rlTitle;
    private LinearLayout ll_left;
    private LinearLayout ll_left2;
    private ImageView ivLeft;
    private ImageView iv_left2;
    private TextView tvTitleNameLeft;
    private TextView tvTitleName;
    private LinearLayout ll_iv_right1;
    private ImageView ivRight1;
    private LinearLayout ll_iv_right2;
    private ImageView ivRight2;
    private TextView tvTitleNameRight;
    private ImageView ivTitleArrow;
    private LinearLayout llCenterTitle;
    private View viewGrayMask;
    // 公益
    private RelativeLayout llInKindChildAvatar;
    private ImageView ivRightCircle;
    private ImageView titleIvinkindredpoint;

    private CircleImageView ivAvatar;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 通过系统提供的方式直接加载layout布局文件
        LayoutInflater.from(context).inflate(R.layout.common_title_layout, this);
        // 初始化子布局
        initView();
        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, defStyleAttr, 0);
        // getIndexCount counts only the attributes actually supplied by the XML or style. Unset
        // attributes are skipped, so those children keep what the inflated layout defines.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            // Raw styleable indices are compared one by one. Index 0 writes the same string to
            // both the center and the right title, and index 1 applies the same color to both. A
            // single attribute therefore fills both texts.
            if (index == 6) {
                rlTitle.setBackgroundColor(typedArray.getColor(index, typedArray.getColor(index, 0)));
            }
            if (index == 2) {
                // The back-arrow drawable is only a fallback, used when the attribute holds no
                // resource id.
                ivLeft.setImageResource(typedArray.getResourceId(index, R.drawable.action_bar_back));
            }
            if (index == 3) {
                tvTitleNameLeft.setText(typedArray.getString(index));
            }
            if (index == 4) {
                tvTitleNameLeft.setTextColor(typedArray.getColor(index, Color.BLACK));
            }
            if (index == 0) {
                tvTitleName.setText(typedArray.getString(index));
            }
            if (index == 1) {
                tvTitleName.setTextColor(typedArray.getColor(index, Color.BLACK));
            }
            if (index == 0) {
                tvTitleNameRight.setText(typedArray.getString(index));
            }
            if (index == 1) {
                tvTitleNameRight.setTextColor(typedArray.getColor(index, Color.BLACK));
            }
            if (index == 5) {
                // With a fallback of 0, an attribute that holds no resource id passes 0 to
                // setImageResource.
                ivRight1.setImageResource(typedArray.getResourceId(index, 0));
            }
        }
        // Recycling returns the array to the system. It must come after the loop and before any
        // further reads.
        typedArray.recycle();
        // Each listener reads mClick when the tap happens, not here. setOnViewClick can therefore
        // be called after construction, but a callback must be set before the user taps.
        ll_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.leftClick();
            }
        });
        ll_left2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.left2Click();
            }
        });
        ll_iv_right1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.rightClick1();
            }
        });

        ll_iv_right2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.rightClick2();
            }
        });

        // The circular right icon gets its own listener, separate from the two right slots, and
        // reports through rightInKind.
        ivRightCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.rightInKind();
            }
        });

        tvTitleNameRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.rightTitleNameClick();
            }
        });
        llCenterTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.centerTitleNameClick();
            }
        });
    }

    /**
     * These lookups only find children after the inflate call in the constructor has attached the
     * layout. A missing id leaves its field null.
     */
    private void initView() {
        rlTitle = findViewById(R.id.rl_title);
        ll_left = findViewById(R.id.ll_left);
        ll_left2 = findViewById(R.id.ll_left2);
        ivLeft = findViewById(R.id.iv_left);
        iv_left2 = findViewById(R.id.iv_left2);
        tvTitleNameLeft = findViewById(R.id.tv_title_name_left);
        tvTitleName = findViewById(R.id.tv_title_name);
        ll_iv_right1 = findViewById(R.id.ll_iv_right1);
        ivRight1 = findViewById(R.id.iv_right1);
        ll_iv_right2 = findViewById(R.id.ll_iv_right2);
        ivRight2 = findViewById(R.id.iv_right2);
        tvTitleNameRight = findViewById(R.id.tv_right);
        ivTitleArrow = findViewById(R.id.iv_title_arrow);
        llCenterTitle = findViewById(R.id.ll_center_title);
        viewGrayMask = findViewById(R.id.view_gray_mask);

        // 公益
        llInKindChildAvatar = findViewById(R.id.ll_in_kind_child_avatar);
        ivRightCircle = findViewById(R.id.iv_right_circle);
        titleIvinkindredpoint = findViewById(R.id.title_ivInKindRedPoint);

        // 头像
        ivAvatar = findViewById(R.id.iv_avatar);
    }

    /**
     * Setting a new callback replaces the previous one, so only one receiver gets all the bar's
     * taps.
     */
    public void setOnViewClick(OnViewClick mClick) {
        this.mClick = mClick;
    }

    private OnViewClick mClick;

    /**
     * Every method has an empty body, so a subclass overrides only the taps it needs and the rest
     * do nothing.
     */
    public abstract static class OnViewClick {
        public void leftClick() {
        }

        public void left2Click() {
        }

        public void centerTitleNameClick() {
        }

        public void rightTitleNameClick() {
        }

        public void rightClick1() {
        }

        public void rightClick2() {
        }

        public void rightInKind() {
        }
    }

    /**
     * Null or empty input is ignored and the previous text stays. To clear the text, call
     * getTvTitleNameLeft().setText with an empty string.
     */
    public void setTitleLeft(String left){
        if (!TextUtils.isEmpty(left)){
            tvTitleNameLeft.setText(left);
        }
    }
    /**
     * Same rule as setTitleLeft: null or empty text leaves the current center title in place.
     */
    public void setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            tvTitleName.setText(title);
        }
    }
    /**
     * Same rule for the right text; use getTvTitleNameRight to clear it.
     */
    public void setTitleRight(String right){
        if (!TextUtils.isEmpty(right)){
            tvTitleNameRight.setText(right);
        }
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    /**
     * Calling this getter makes the second left container visible, even if the caller only wanted
     * to read the view.
     */
    public ImageView getIvLeft2() {
        ll_left2.setVisibility(VISIBLE);
        return iv_left2;
    }

    public TextView getTvTitleName() {
        return tvTitleName;
    }

    public TextView getTvTitleNameLeft() {
        return tvTitleNameLeft;
    }

    /**
     * Fetching the first right icon reveals its clickable container. This is how that slot becomes
     * tappable for rightClick1.
     */
    public ImageView getIvRight1() {
        ll_iv_right1.setVisibility(VISIBLE);
        return ivRight1;
    }

    public RelativeLayout get_in_kind_child_avatar() {
        // 公益板块
        return llInKindChildAvatar;
    }

    public ImageView getIvRightInKind() {
        return ivRightCircle;
    }

    public ImageView getIvInKindRedPoint() {
        return titleIvinkindredpoint;
    }

    public TextView getTvTitleNameRight() {
        return tvTitleNameRight;
    }

    /**
     * Fetching the arrow makes it visible; nothing in this class hides it again.
     */
    public ImageView getIvTitleArrow() {
        ivTitleArrow.setVisibility(VISIBLE);
        return ivTitleArrow;
    }

    public LinearLayout getLlCenterTitle() {
        return llCenterTitle;
    }

    /**
     * Fetching the second right icon reveals its container as well, so rightClick2 can then fire.
     */
    public ImageView getIvRight2() {
        ll_iv_right2.setVisibility(VISIBLE);
        return ivRight2;
    }

    public View getViewGrayMask() {
        return viewGrayMask;
    }

    /**
     * Fetching the avatar also makes it visible.
     */
    public CircleImageView getIvAvatar() {
        ivAvatar.setVisibility(VISIBLE);
        return ivAvatar;
    }
}
