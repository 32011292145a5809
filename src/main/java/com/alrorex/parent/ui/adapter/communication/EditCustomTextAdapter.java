/*
 * Lists quick-reply texts for editing. Each entry that has an id gets a menu icon that opens an
 * edit/delete popup. Tapping the icon builds a new popup, places it with calculatePopWindowPos
 * relative to the tapped view, and dims the host window until the popup is dismissed. Edit hands
 * the position to the activity's showAddCustomText; delete asks for confirmation and then passes
 * the entry to the activity's presenter. popuHeight must be set before a popup opens, because
 * placement depends on it.
 */
package com.alrorex.parent.ui.adapter.communication;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.ui.communication.EditQuickReplyActivity;
import com.alrorex.parent.ui.widget.ErrorFragment;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.util.List;

public class EditCustomTextAdapter extends BaseAdapter {
    private EditQuickReplyActivity context;
    private List<CommunicationCustomEntity> list;
    private View view;
    private ViewHolder holder;
    private LayoutInflater inflater;
    private PopupWindow mPopupWindow;
    /**
     * Expected pixel height of the popup. It decides whether the popup fits below the icon and, if
     * not, how far above the icon to place it.
     */
    private int popuHeight;

    public void setPopuHeight(int popuHeight) {
        this.popuHeight = popuHeight;
    }

    public EditCustomTextAdapter(EditQuickReplyActivity context, List<CommunicationCustomEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CommunicationCustomEntity entity = list.get(i);
        if (view != null) {
            this.view = view;
            holder = (ViewHolder) this.view.getTag();
        } else {
            holder = new ViewHolder();
            this.view = LayoutInflater.from(context).inflate(R.layout.item_edit_custom_text, null);
            holder.textView = this.view.findViewById(R.id.text_view);
            holder.ivMenu = this.view.findViewById(R.id.iv_menu);
            this.view.setTag(holder);
        }
        holder.textView.setText(entity.getContent());
        // Entries without an id get no menu, so they cannot be edited or deleted from this list.
        if (TextUtils.isEmpty(entity.getId())) {
            holder.ivMenu.setVisibility(View.GONE);
        } else {
            holder.ivMenu.setVisibility(View.VISIBLE);
            holder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindow(view, holder.ivMenu, i);
                }
            });
        }
        return this.view;
    }

    /**
     * Builds a fresh popup on every tap and keeps it in mPopupWindow so the option handlers can
     * dismiss it before acting.
     */
    private void showPopupWindow(View anchor, ImageView ivMenu, final int pos) {
        View popu = inflater.inflate(R.layout.popu_view_white_background, null);
        LinearLayout llParent = (LinearLayout) popu.findViewById(R.id.ll_parent_view);
        LinearLayout llEditContent = (LinearLayout) popu.findViewById(R.id.ll_edit_content);
        LinearLayout llDeleteContent = (LinearLayout) popu.findViewById(R.id.ll_delete_content);


        llEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                context.showAddCustomText(pos);
            }
        });

        llDeleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                ErrorFragment.showErrorFragment(context, context.getResources().getString(R.string.dialog_title_Delete), context.getString(R.string.dialog_content_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the positive button deletes; cancelling leaves the entry in
                                // place. The entry is looked up by position at the moment the
                                // button is pressed.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    context.getPresenter().deleteCustomText(list.get(pos));
                                }
                            }
                        }, true, android.R.string.cancel, android.R.string.ok);
            }
        });

        mPopupWindow = new PopupWindow(popu, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any dismissal restores full window opacity, undoing the 0.4 dim applied when the popup
        // was shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        int[] location = calculatePopWindowPos(anchor, llParent, ivMenu);
        mPopupWindow.showAtLocation(ivMenu, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
        darkenBackground(0.4f);
    }

    /**
     * Returns offsets for showAtLocation with TOP|RIGHT gravity, so x is measured from the right
     * edge of the screen. Example: on a screen 1080 wide, with the anchor at x 980 and the icon 60
     * wide, x is 1080 - 980 - 60 = 40.
     */
    public int[] calculatePopWindowPos(final View anchorView, LinearLayout llParent, ImageView ivMenu) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getMeasuredHeight();
        int anchorWidth = anchorView.getMeasuredWidth();
        int h = ScreenUtils.getScreenHeight(context);
        windowPos[0] = ScreenUtils.getScreenWidth(context) - anchorLoc[0] - ivMenu.getMeasuredWidth();

        // Show below the anchor when there is room for the popup, otherwise above it
        if ((h - anchorLoc[1] - anchorHeight) > (popuHeight + 10)) {
            // Example: screen height 2000, anchor top at 1500 and 100 high, popuHeight 300. That
            // leaves 400 pixels below, more than 310, so the popup opens below with the _down
            // background at y 1600 - 15 on screens narrower than 900 pixels, or 1600 - 30
            // otherwise.
            llParent.setBackgroundResource(R.drawable.icon_popu_back_white_down);
            if (ScreenUtils.getScreenWidth(context) < 900) {
                windowPos[1] = anchorLoc[1] + anchorHeight - 15;
            } else {
                windowPos[1] = anchorLoc[1] + anchorHeight - 30;
            }
        } else { //在上方
            // Otherwise the popup's top is placed its full height above the anchor's top, using
            // the _up background and the same 15 or 30 pixel shift, this time downward.
            llParent.setBackgroundResource(R.drawable.icon_popu_back_white_up);
            if (ScreenUtils.getScreenWidth(context) < 900) {
                windowPos[1] = anchorLoc[1] - popuHeight + 15;
            } else {
                windowPos[1] = anchorLoc[1] - popuHeight + 30;
            }
        }
        return windowPos;
    }

    /**
     * Sets the alpha of the whole host window: 0.4 while the popup is open and 1 on dismiss.
     * FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgcolor;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private class ViewHolder {
        TextView textView;
        private ImageView ivMenu;
    }
}
