package com.alrorex.parent.support.communication.easeui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;

/**
 * Helpers for showing attachments: a short label for a list of files, and a file-type icon.
 */
public class AttachmentUtils {

    /**
     * The first file's name, followed by "…" when more files come after it.
     */
    public static String setAnnexName(String fileName, int count) {
        String name = fileName == null ? "" : fileName;
        return count > 1 ? name + "\u2026" : name;
    }

    /**
     * The drawable sized 20dp square, ready for TextView.setCompoundDrawables.
     */
    public static Drawable setDrawableLeft(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    /**
     * The icon for a file type, which may be a bare extension ("pdf") or a MIME type
     * ("application/pdf").
     */
    public static int getResIcon(String fileType) {
        String type = fileType == null ? "" : fileType.toLowerCase();
        if (type.contains("pdf")) {
            return R.drawable.ic_pdf;
        } else if (type.contains("doc") || type.contains("word")) {
            return R.drawable.ic_word;
        } else if (type.contains("ppt") || type.contains("presentation")) {
            return R.drawable.ic_ppt;
        } else if (type.matches(".*(jpe?g|png|gif|bmp|webp|image).*")) {
            return R.drawable.ic_image_album;
        }
        return R.drawable.icon_file_other;
    }
}
