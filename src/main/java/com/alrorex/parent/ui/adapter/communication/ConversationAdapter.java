package com.alrorex.parent.ui.adapter.communication;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.communication.NomalConversation;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.MeasureScreenUtils;
import com.alrorex.parent.utils.DataUtilsFromHyphenate;

import java.util.Date;
import java.util.List;

/**
 * Lists chat conversations with the last message, its time, the child or user name and an unread
 * badge.
 */
public class ConversationAdapter extends ArrayAdapter<NomalConversation> {

    private int resourceId;
    /**
     * The view and holder are shared fields, so getView must only run on the UI thread, one call
     * at a time.
     */
    private View view;
    private ViewHolder viewHolder;
    private Context mContext;
    public ConversationAdapter(Context context, int textViewResourceId,
            List<NomalConversation> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if (convertView != null) {
            view = convertView;
            viewHolder= (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder= new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            view.setTag(viewHolder);
        }
        NomalConversation item = getItem(position);
        if (item.getConversation() != null && item.getConversation().getLastMessage() != null) {
                // The translated text is shown only when the message is marked translated and its
                // "translateText" attribute is present and not the "-1" default.
                if (TextUtils.isEmpty(item.getConversation().getLastMessage().getStringAttribute("translateText", "-1")) || item.getConversation().getLastMessage().getStringAttribute("translateText", "-1").equals("-1") || !item.getConversation().getLastMessage().getBooleanAttribute("isTranslate", false)) {
                    viewHolder.lastMessage.setText(item.getLastMessageSummary());
                } else {
                    viewHolder.lastMessage.setText(item.getConversation().getLastMessage().getStringAttribute("translateText", "-1"));
                }

                viewHolder.time
                        .setText(DataUtilsFromHyphenate.getTimestampString(new Date(item
                                .getConversation().getLastMessage().getMsgTime())));

        } else {
            // A recycled row must be cleared, or it would keep the previous conversation's message
            // and time.
            viewHolder.lastMessage.setText(""); //记得清空亲最后的信息。
            viewHolder.time.setText("");
        }
        
        long unreadNum = item.getUnreadNum();
        ChildDetailBean childBean = item.getChildBean();
        if (childBean != null) {
            // The avatar is reloaded only when its URL differs from the one stored in the tag,
            // which avoids reloading and flicker on rebind.
            if (!childBean.getAvatar_url().equals(viewHolder.avatar.getTag())) {
                ImageLoaderUtil.disPlayAvaterImageView(viewHolder.avatar, childBean.getAvatar_url());
                viewHolder.avatar.setTag(childBean.getAvatar_url());
            }
            // Screens wider than 1500 pixels allow names up to 100 ems; narrower ones cut them at
            // 12.
            if (MeasureScreenUtils.getScreenWidth(mContext) > 1500) {
                viewHolder.tvName.setMaxEms(100);
            } else {
                viewHolder.tvName.setMaxEms(12);
            }
            viewHolder.tvName.setText(
                    childBean.getDisplay_name() + "(" + childBean.getSchoolName() + " - " + childBean.getGroupName() + ") ");
        } else {
            viewHolder.tvName.setText(item.getName());
            // Without child data the name and the local avatar resource come from the conversation
            // itself.
            viewHolder.avatar.setImageResource(item.getAvatar());
        }
        
        if (unreadNum <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String unreadStr = String.valueOf(unreadNum);
            // Counts 1 to 9 use the small badge; 10 and up use the wide one, and over 99 shows a
            // fixed string instead of the number.
            if (unreadNum < 10) {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point2));
                if (unreadNum > 99) {
                    unreadStr = getContext().getResources().getString(R.string.time_more);
                }
            }
            
            viewHolder.unread.setText(unreadStr);
        }

        return view;
    }
    
    public class ViewHolder {
        public ImageView avatar;
        public TextView  tvName;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
    }
}
