/*
 * Binds in-kind report items for a RecyclerView through BaseQuickAdapter. It fills each row's
 * date, description, quantity and unit, and stops the quantity field from opening the keyboard.
 * Taps are not handled here. The date, description and quantity areas are registered as
 * child-click targets, so the library delivers them to the item-child click listener set on the
 * adapter.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Method;
import java.util.List;

public class AddInKindReportAdapterNew extends BaseQuickAdapter<InkindsBean, BaseViewHolder> {


    List<InkindsBean> inKindsBean;
    private DisplayImageOptions options;
    private Context mContext;
    private TextView tv_date;
    private TextView tv_description;
    private EditText tv_number;
    private TextView tv_qty_unit;
    private LinearLayout ll_error_tips;
    private Activity activity;

    public AddInKindReportAdapterNew(Activity activity, int layoutResId, List<InkindsBean> data) {

        // The layout resource id and the data list are handed to BaseQuickAdapter, which inflates
        // rows and calls convert for each bound position.
        super(layoutResId, data);
        this.activity = activity;

    }


    @Override
    protected void convert(BaseViewHolder helper, InkindsBean item) {

        // These fields are overwritten on every convert call, so they only refer to the views of
        // the most recently bound row.
        tv_date = helper.getView(R.id.tv_input_date);
        tv_description = helper.getView(R.id.tv_input_description);
        tv_number = helper.getView(R.id.et_input_qty_item);
        // Keyboard handling is the same as in the ListView adapter: the input type is cleared on
        // API 10 and below, and on newer levels the window mode is set and show-on-focus is turned
        // off by reflection, with any reflection failure only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            tv_number.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(tv_number, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(item.getDate())) {
            // Only month and day are kept, so yyyy-MM-dd becomes MM/dd. The value needs at least
            // three dash-separated parts or the indexing throws.
            String[] dates = item.getDate().split("-");
            String usFormatDate = dates[1] + "/" + dates[2];
            helper.setText(R.id.tv_input_date, usFormatDate);

        } else {
            helper.setText(R.id.tv_input_date, "");
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tv_input_description, item.getDescription());
        } else {
            helper.setText(R.id.tv_input_description, "");
        }

        String value = item.getQty() + "";
        if (!TextUtils.isEmpty(value)) {
            helper.setText(R.id.et_input_qty_item, value);
        }
        if (!TextUtils.isEmpty(item.getUnit())) {
            // The leading space separates the lowercased unit from the quantity shown beside it.
            helper.setText(R.id.tv_qty_unit, " " + item.getUnit().toLowerCase());
        } else {
            helper.setText(R.id.tv_qty_unit, "");
        }

        // Registering these ids makes BaseQuickAdapter report taps on them to its item-child click
        // listener, together with the position.
        helper.addOnClickListener(R.id.rl_input_date).
                addOnClickListener(R.id.rl_input_description).
                addOnClickListener(R.id.rl_input_qty);


    }

}
