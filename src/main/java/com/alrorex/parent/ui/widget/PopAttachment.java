/*
 * Builds a popup from pop_attachment whose list shows one row per NoteAnnexBean through an inline
 * ArrayAdapter. Tapping a row closes the popup and hands that bean and its public URL to
 * DownloadPdfHelper; the close text only dismisses the popup.
 */
package com.alrorex.parent.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteAnnexBean;
import com.alrorex.parent.support.communication.easeui.utils.AttachmentUtils;
import com.alrorex.parent.support.helper.DownloadPdfHelper;

import java.util.ArrayList;

/**
 * Popup listing a report note's attachments (icon, name, size). Tapping one downloads it through
 * DownloadPdfHelper, which caches it and opens it by type (or in the web view).
 */
public class PopAttachment extends PopupWindow {

    public PopAttachment(Activity activity, ArrayList<NoteAnnexBean> annexMedias) {
        // The last argument makes the popup focusable, so it takes touches and the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_attachment, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // dismiss it, together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        ListView listView = root.findViewById(R.id.lv_attachment);
        listView.setAdapter(new ArrayAdapter<NoteAnnexBean>(activity, R.layout.item_attachment, annexMedias) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows reuse convertView when the list offers one and inflate only when none is
                // free.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.item_attachment, parent, false);
                // The size row below truncates by integer division, so 1500 bytes shows as 1 KB,
                // and anything under 1024 bytes shows as 1 KB rather than 0.
                NoteAnnexBean bean = getItem(position);
                ((ImageView) view.findViewById(R.id.iv_attachment_icon)).setImageResource(AttachmentUtils.getResIcon(bean.getFileType()));
                ((TextView) view.findViewById(R.id.tv_attachment_name)).setText(bean.getFileName());
                // The size is in bytes; for example 2048 shows as "2 KB".
                ((TextView) view.findViewById(R.id.tv_attachment_size)).setText(Math.max(1, bean.getSize() / 1024) + " KB");
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NoteAnnexBean bean = annexMedias.get(position);
            // The popup is dismissed before the download starts; the callback given to
            // DownloadPdfHelper ignores the path it receives.
            dismiss();
            DownloadPdfHelper.getInstance(path -> {
            }).downLoadParameter(activity, bean.getPublic_url(), bean);
        });
        root.findViewById(R.id.tv_attachment_close).setOnClickListener(v -> dismiss());
    }
}
