/*
 * A popup window that lists attachments through an ArrayAdapter over the given list. Each row
 * shows a type icon, a file name and a size. A tap reads the tapped item's public_url from the
 * same list and asks the system to view it. The close button and outside touches dismiss the
 * popup.
 */
package com.alrorex.parent.ui.more;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.notifymessage.MessageMediaBean;
import com.alrorex.parent.support.communication.easeui.utils.AttachmentUtils;

import java.util.ArrayList;

/**
 * Popup listing a message's or event's attachments (icon, name, size); tapping one opens its
 * address in an app that can show it, and the close button dismisses the popup.
 */
public class PopAttachmentNotify extends PopupWindow {

    public PopAttachmentNotify(Activity activity, ArrayList<MessageMediaBean> medias) {
        // The view is inflated with a null root because the popup has no parent yet. The final
        // true makes the popup focusable, so it takes touches and the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_attachment_notify, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background; on older platform versions PopupWindow needs a background set
        // for outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        ListView listView = root.findViewById(R.id.lv_attachment);
        listView.setAdapter(new ArrayAdapter<MessageMediaBean>(activity, R.layout.item_attachment_notify, medias) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused, and all three fields are set again so nothing from the
                // earlier row stays.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.item_attachment_notify, parent, false);
                MessageMediaBean bean = getItem(position);
                ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(AttachmentUtils.getResIcon(bean.getFileType()));
                ((TextView) view.findViewById(R.id.tv_file_name)).setText(bean.getFileName());
                ((TextView) view.findViewById(R.id.tv_file_size)).setText(bean.getSize());
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // medias is the same list the adapter was built on, so position matches the tapped
            // row.
            String url = medias.get(position).getPublic_url();
            // An empty or missing address does nothing, and the popup stays open.
            if (TextUtils.isEmpty(url)) return;
            // ActivityNotFoundException is thrown when no installed app can view the address; it
            // is caught, and the popup stays open.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        root.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
