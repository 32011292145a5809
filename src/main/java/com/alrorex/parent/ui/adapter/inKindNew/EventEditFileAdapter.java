/*
 * Binds each selected attachment row: it shows the file name, a time line and a type icon chosen
 * from the name's extension, and exposes the delete button through the adapter's child-click
 * callback. A row with a local path takes its time from the file on disk, while a row without one
 * formats the item's stored time instead.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.EventEditSelectFile;
import com.alrorex.parent.support.utility.DateAndTimeUtility;

import java.io.File;
import java.util.List;

public class EventEditFileAdapter extends BaseQuickAdapter<EventEditSelectFile, BaseViewHolder> {


    public EventEditFileAdapter(int layoutResId, List<EventEditSelectFile> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEditSelectFile item) {
        helper.setText(R.id.tv_filename, item.getFileName());
        // When a path exists, the file's modification time is used; File.lastModified returns 0
        // for a missing file, and that 0 is what gets formatted.
        if (item.getFilePath() != null) {
            File file1 = new File(item.getFilePath());
            String time = DateAndTimeUtility.fileDataFmort(file1.lastModified());
            helper.setText(R.id.tv_file_create_time, time);
        } else {
            helper.setText(R.id.tv_file_create_time, DateAndTimeUtility.utcToLocal2(item.getTime()));
        }

        // Takes the text after the last dot; with no dot, lastIndexOf gives -1, so the whole name
        // is used. Matching below is case-sensitive, and any unmatched suffix keeps the Word icon,
        // e.g. "notes.txt" or "REPORT.PDF".
        String suffix = item.getFileName().substring(item.getFileName().lastIndexOf(".") + 1);
        int fileResId = R.drawable.ic_word;
        if (suffix.equals("doc")) {
            fileResId = R.drawable.ic_word;
        } else if (suffix.equals("docx")) {
            fileResId = R.drawable.ic_word;
        } else if (suffix.equals("xls")) {
            fileResId = R.drawable.ic_exce;
        } else if (suffix.equals("xlsx")) {
            fileResId = R.drawable.ic_exce;
        } else if (suffix.equals("pdf")) {
            fileResId = R.drawable.ic_pdf;
        } else if (suffix.equals("ppt")) {
            fileResId = R.drawable.ic_ppt;
        } else if (suffix.equals("pptx")) {
            fileResId = R.drawable.ic_ppt;
        }
        Glide.with(mContext).load(fileResId).into((ImageView) helper.getView(R.id.iv_file_type));

        helper.addOnClickListener(R.id.iv_delete);
    }

}
