/*
 * Binds a list of in-kind report items to rows for a plain ListView, with each row showing a date,
 * a description, a quantity with its unit, and a quantity field that never opens the soft
 * keyboard. getView reuses a ViewHolder stored in the row's tag, then refills every field from the
 * item at that position. Taps on the date, description or quantity areas are not handled here.
 * They go to an OnItemEditListener, which gets the row position and the row's quantity EditText so
 * the caller can edit the value and write it back.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.support.utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Method;
import java.util.List;

public class AddInKindReportAdapter extends BaseAdapter {

    private Activity activity;
    List<InkindsBean> inKindsBean;
    private DisplayImageOptions options;
    /**
     * Set through setOnItemEditListener. It must be set before any row is tapped, because all
     * three click handlers call it without a null check.
     */
    private OnItemEditListener mOnItemEditListener;




    public AddInKindReportAdapter(Activity activity, List<InkindsBean> inKindsBean) {
        this.activity = activity;
        this.inKindsBean = inKindsBean;
    }

    @Override
    public int getCount() {
        return inKindsBean.size();
    }

    @Override
    public InkindsBean getItem(int position) {
        return inKindsBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A convertView is reused only when it carries a ViewHolder tag. Otherwise a fresh row is
        // inflated and its child views are looked up once and cached in the holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_add_in_kind_report, parent, false);
            holder = new ViewHolder();
            holder.tv_input_date = (TextView) convertView.findViewById(R.id.tv_input_date);
            holder.tv_input_description = (TextView) convertView.findViewById(R.id.tv_input_description);
            holder.et_input_qty = (EditText) convertView.findViewById(R.id.et_input_qty_item);

            // The quantity field must not bring up the keyboard. On API 10 and below this is done
            // by removing its input type; on newer levels it is done by hiding the keyboard for
            // the window and turning off show-on-focus.
            if (Build.VERSION.SDK_INT <= 10) {
                holder.et_input_qty.setInputType(InputType.TYPE_NULL);
            } else {
                // This sets the soft input mode of the whole activity window, not just this row,
                // and it runs again for every newly inflated row.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    // setShowSoftInputOnFocus is looked up by reflection. If the lookup or the
                    // call throws, the exception is only printed and the row still binds normally.
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(holder.et_input_qty, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            holder.rl_input_date = (RelativeLayout) convertView.findViewById(R.id.rl_input_date);
            holder.rl_input_description = (RelativeLayout) convertView.findViewById(R.id.rl_input_description);
            holder.rl_input_qty = (RelativeLayout) convertView.findViewById(R.id.rl_input_qty);
            holder.tv_qty_unit = (TextView) convertView.findViewById(R.id.tv_qty_unit);
            convertView.setTag(holder);
        }

        InkindsBean item = getItem(position);

        // Empty fields are cleared, so a recycled row does not keep the previous item's date,
        // description or unit.
        if (!TextUtils.isEmpty(item.getDate())) {
            // The date is shown as stored when the app language code contains "zh". Otherwise it
            // is reordered into US style.
            if (Utility.getCurrentAppLanguage().toLowerCase().contains("zh")) {
                holder.tv_input_date.setText(item.getDate());
            } else {
                // This expects a yyyy-MM-dd string, which becomes MM/dd/yyyy. A value with fewer
                // than three dash-separated parts would throw ArrayIndexOutOfBoundsException.
                String[] dates = item.getDate().split("-");
                String usFormatDate = dates[1]+"/"+dates[2]+"/"+dates[0];
                holder.tv_input_date.setText(usFormatDate);
            }

        } else {
            holder.tv_input_date.setText("");
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.tv_input_description.setText(item.getDescription());
        } else {
            holder.tv_input_description.setText("");
        }

        // String concatenation turns the quantity into text, so a recycled row is overwritten with
        // this item's quantity.
        String value = item.getQty() + "";
        if (!TextUtils.isEmpty(value)) {
            holder.et_input_qty.setText(value);
        }
        if (!TextUtils.isEmpty(item.getUnit())) {
            holder.tv_qty_unit.setText(item.getUnit().toLowerCase());
        } else {
            holder.tv_qty_unit.setText("");
        }





        // Listeners are set again on every bind so that the captured position matches the item the
        // recycled row now shows.
        holder.rl_input_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler receives the row's quantity EditText as well as the position, which
                // lets it update the visible value directly.
                mOnItemEditListener.onEditData(position,holder.et_input_qty );
            }
        });
        holder.rl_input_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemEditListener.onEditDescription(position,holder.et_input_qty );
            }
        });
        holder.rl_input_qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemEditListener.onEditNumber(position,holder.et_input_qty );
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_input_date;
        private TextView tv_input_description;
        private RelativeLayout rl_input_date;
        private RelativeLayout rl_input_description;
        private RelativeLayout rl_input_qty;
        private EditText et_input_qty;
        private TextView tv_qty_unit;

    }
    public void setOnItemEditListener(OnItemEditListener onItemEditListener) {
        this.mOnItemEditListener = onItemEditListener;
    }
    /**
     * These are callbacks for the three tappable areas of a row. Each one receives the row
     * position and the row's quantity EditText.
     */
    public interface OnItemEditListener {

        void onEditData(int position, EditText et_number);

        void onEditDescription(int position, EditText et_description);

        void onEditNumber(int position, EditText et_number);
    }
}
