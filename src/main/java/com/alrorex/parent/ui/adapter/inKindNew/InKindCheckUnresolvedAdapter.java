/*
 * Lists in-kind entries whose approval needs attention, showing the date, description, quantity
 * with a lowercase unit, and the approval message. The quantity field is an EditText whose soft
 * keyboard is suppressed. Taps on the date, description and quantity rows are reported through the
 * adapter's child-click callback for the screen to handle. The view fields are reassigned on every
 * bind and so hold the most recently bound row.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InkindsBean;

import java.lang.reflect.Method;
import java.util.List;

public class InKindCheckUnresolvedAdapter extends BaseQuickAdapter<InkindsBean, BaseViewHolder> {
    private Context mContext;
    private Activity activity;
    private LinearLayout ll_error_tips;

    private TextView tv_date, tv_description, tv_qty_unit;
    private EditText tv_number;


    public InKindCheckUnresolvedAdapter(Activity activity, int layoutResId, List<InkindsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InkindsBean item) {

        tv_date = helper.getView(R.id.tv_date);
        tv_description = helper.getView(R.id.tv_description);
        tv_number = helper.getView(R.id.et_qty);
        //去掉 number edittext 的键盘
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            tv_number.setInputType(InputType.TYPE_NULL);
        } else {


            // Hides the keyboard for the whole activity window, then calls
            // setShowSoftInputOnFocus(false) by reflection so that focusing the field does not
            // raise it; a failed lookup or call is only printed.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(tv_number, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        helper.setText(R.id.tv_date, item.getDate());
        helper.setText(R.id.tv_description, item.getDescription());
        // Appending "" turns the number into text; an int passed here would be taken as a string
        // resource id.
        helper.setText(R.id.et_qty, item.getQty()+"");
        // getUnit must not be null, since toLowerCase is called on it.
        helper.setText(R.id.tv_qty_unit, " "+item.getUnit().toLowerCase());
        helper.setText(R.id.tv_error_tips, item.getApproveDescription());

        helper.addOnClickListener(R.id.rl_date)
                .addOnClickListener(R.id.rl_description)
                .addOnClickListener(R.id.rl_qty);

    }
}
