/*
 * Shows in-kind entries as rows with a date, a description, a quantity with its unit, and an
 * approval message. Each holder registers the adapter itself as the click listener for the row and
 * for its date, description and quantity areas. onBindViewHolder stores the row position in each
 * of those views' tags, and onClick reads the tag back to tell the single registered
 * OnRecyclerViewItemClickListener which area of which row was tapped. Each holder also stops the
 * soft keyboard from opening for the quantity field.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Method;
import java.util.List;

public class  NewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Activity activity;
    private List<InkindsBean> data;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Stays null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewAdapter(Activity activity, List<InkindsBean> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        options = ImageLoaderUtil.createAvatarDisplayImageOptions();
    }


    /**
     * Returns the entry from the list passed to the constructor, so changes to that list show up
     * here.
     */
    public InkindsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contacts = inflater.inflate(R.layout.item_in_kind_check_unresolved, parent, false);
        return new ChildrenHolder(contacts);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InkindsBean inkindsBean = getItem(position);
        ChildrenHolder oHolder = (ChildrenHolder) holder;
        // Tags are set before the null check, so even an empty row has a position for onClick to
        // read.
        oHolder.itemView.setTag(position);
        oHolder.rl_date.setTag(position);
        oHolder.rl_description.setTag(position);
        oHolder.rl_qty.setTag(position);
        if (inkindsBean == null) {
            return;
        }

        // Only the month and day are shown: a date "A-B-C" appears as "B/C". Without a date, the
        // row keeps whatever text its view already had.
        if (!TextUtils.isEmpty(inkindsBean.getDate())) {
            String result = "";
            String s = inkindsBean.getDate();
            String[] split = s.split("-");
            result = split[1] + "/" + split[2];
            oHolder.tv_date.setText(result);
        }
        oHolder.tv_description.setText(inkindsBean.getDescription());
        oHolder.tv_number.setText(inkindsBean.getQty() + "");
        // getUnit must not return null, because it is lower-cased with no check.
        oHolder.tv_qty_unit.setText(inkindsBean.getUnit().toLowerCase());
        oHolder.tv_error_tips.setText(inkindsBean.getApproveDescription());
        // The approval message is hidden when isUpDate is true and shown when it is false.
        if (inkindsBean.isUpDate()) {
            oHolder.ll_error_tips.setVisibility(View.GONE);
        } else {
            oHolder.ll_error_tips.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        // Every view registered in ChildrenHolder is tagged with an Integer in onBindViewHolder,
        // so this cast gets the row's position.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            int id = view.getId();
            // The three areas map to their own ViewName, and any other registered view, which is
            // the row itself, maps to ITEM.
            if (id == R.id.rl_date) {
                mOnItemClickListener.onItemClick(view, ViewName.DATE, position);
            } else if (id == R.id.rl_description) {
                mOnItemClickListener.onItemClick(view, ViewName.DESCRIPTION, position);
            } else if (id == R.id.rl_qty) {
                mOnItemClickListener.onItemClick(view, ViewName.QTY, position);
            } else {
                mOnItemClickListener.onItemClick(view, ViewName.ITEM, position);
            }
        }
    }


    /**
     * Tells the listener which part of a row was tapped.
     */
    public enum ViewName {
        ITEM,
        DATE,
        DESCRIPTION,
        QTY
    }


    /**
     * Each holder looks up its views once and registers the enclosing adapter as the click
     * listener for the row and its three tappable areas.
     */
    public class ChildrenHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_description;
        private EditText tv_number;
        private TextView tv_qty_unit;
        private TextView tv_error_tips;
        private Context mContext;
        private RelativeLayout rl_date, rl_description, rl_qty;
        private LinearLayout ll_error_tips;

        public ChildrenHolder(View itemView) {
            super(itemView);

            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            tv_number = (EditText) itemView.findViewById(R.id.et_qty);
            tv_qty_unit = (TextView) itemView.findViewById(R.id.tv_qty_unit);
            tv_error_tips = (TextView) itemView.findViewById(R.id.tv_error_tips);
            rl_date = itemView.findViewById(R.id.rl_date);
            rl_description = itemView.findViewById(R.id.rl_description);
            rl_qty = itemView.findViewById(R.id.rl_qty);
            ll_error_tips=itemView.findViewById(R.id.ll_error_tips);
            // On SDK 10 and below the field takes no typed input. On newer versions the soft
            // keyboard is hidden for the whole activity window, and setShowSoftInputOnFocus(false)
            // is called by reflection so that focusing the field does not open it. A failed
            // reflective call is only printed.
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                tv_number.setInputType(InputType.TYPE_NULL);
            } else {
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Class<EditText> cls = EditText.class;
                    Method   setSoftInputShownOnFocus;
                    setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                            boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(tv_number, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemView.setOnClickListener(NewAdapter.this);
            rl_date.setOnClickListener(NewAdapter.this);
            rl_description.setOnClickListener(NewAdapter.this);
            rl_qty.setOnClickListener(NewAdapter.this);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped view, which part of the row was tapped, and the row position from its
     * tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ViewName name, int position);
    }


}
