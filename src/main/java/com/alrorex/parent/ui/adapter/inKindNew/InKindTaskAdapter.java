/*
 * Binds one card per in-kind assignment: the period and creation time, a truncated completion
 * percentage, an optional comment (translated when available), one tag view per template, and two
 * nested lists for documents and pictures. Each bind builds fresh child adapters from the item's
 * document and picture lists. Tapping a document first checks storage permissions and then
 * downloads it through DownloadPdfHelper. Tapping a picture opens ViewLargeImageActivity on the
 * full picture list. The Activity given to the constructor is shared by the permission request,
 * the download and openFileSelect, which the hosting screen calls separately.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteAnnexBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.inKindNew.EventEditSelectFile;
import com.alrorex.parent.bean.inKindNew.EventEditSelectImage;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.support.helper.DownloadPdfHelper;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.inKindNew.CurrentAssignmentActivity;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.alrorex.parent.ui.widget.WrapViewGroup;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.util.ArrayList;
import java.util.List;

public class InKindTaskAdapter extends BaseQuickAdapter<InKindAssignmentBean.AssignmentBean, BaseViewHolder> {
    /**
     * Read only inside convert, so a change affects rows bound after it; rows already on screen
     * keep their text until the adapter is notified.
     */
    private boolean isTranslate;

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    /**
     * The activity is kept because permission requests, downloads and the file picker need an
     * Activity, while BaseQuickAdapter only supplies mContext.
     */
    public InKindTaskAdapter(Activity activity, int layoutResId, @Nullable List<InKindAssignmentBean.AssignmentBean> data) {
        super(layoutResId, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InKindAssignmentBean.AssignmentBean item) {
        TextView tv_activity_period = helper.getView(R.id.tv_activity_period);
        TextView tv_create_time = helper.getView(R.id.tv_create_time);
        TextView tv_completed_percent = helper.getView(R.id.tv_completed_percent);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_assignment_title = helper.getView(R.id.tv_assignment_title);
        WrapViewGroup assignment_tagWGV = helper.getView(R.id.assignment_tagWGV);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView_image);
        RecyclerView recyclerView_file = helper.getView(R.id.recyclerView_file);
        View view_divider = helper.getView(R.id.view_divider);
        // Layout managers are set again on every bind, because the nested lists are rebuilt for
        // each item shown in a recycled row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView_file.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView_file.setFocusable(false);
        recyclerView_file.setFocusableInTouchMode(false);
        recyclerView_file.requestFocus();

        // Both ends of the period go through getDateUsString, so each must be a dash-separated
        // string with at least three parts.
        String creatAssignmentTime = getDateUsString(item.getCreatAssignmentTime());
        String endAssignmentTime = getDateUsString(item.getEndAssignmentTime());
        tv_activity_period.setText(creatAssignmentTime + "-" + endAssignmentTime);
        tv_create_time.setText(DateAndTimeUtility.changeDataFromService2(item.getCreateTime()));
        // The int cast truncates instead of rounding, so a percent of 66.9 is shown as "66%".
        tv_completed_percent.setText((int) item.getPercent() + "%");
        // The list is used only for its size, so the title count and the number of tag views both
        // equal the template list's size.
        List<String> activityNumbers = new ArrayList<>();
        for (int i = 0; i < item.getTemplate().size(); i++) {
            activityNumbers.add(item.getTemplate().get(i).getActivityNumber());
        }
        if (TextUtils.isEmpty(item.getComment())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            if (isTranslate && !TextUtils.isEmpty(item.getCommentTranslate())) {
                tv_content.setText(item.getCommentTranslate());
            } else {
                tv_content.setText(item.getComment());
            }
        }
        tv_assignment_title.setText(String.format(mContext.getResources().getString(R.string.in_kind_assignment), activityNumbers.size() + ""));
        //tag value
        InKindSelectTabAdapter2 mTab = new InKindSelectTabAdapter2(mContext, item.getTemplate(), isTranslate);
        // A recycled row still holds the previous item's tags, so they are cleared before one new
        // view is added per template.
        assignment_tagWGV.removeAllViews();
        for (int i = 0; i < activityNumbers.size(); i++) {
            assignment_tagWGV.addView(mTab.getView(i, null, null));
        }

        //file value
        List<EventEditSelectFile> selectFileList = new ArrayList<>();
        for (int i = 0; i < item.getDocument().size(); i++) {
            InKindAssignmentBean.AssignmentBean.DocumentBean documentBean = item.getDocument().get(i);
            EventEditSelectFile file = new EventEditSelectFile();
            file.setFileName(documentBean.getFileName());
            file.setFileId(documentBean.getMediaId());
            file.setFilePath(documentBean.getMediaUrl());
            file.setTime(documentBean.getCreatAtUtc());
            file.setFileName(documentBean.getFileName());
            file.setFileType(documentBean.getFileType());
            file.setMediaUrl(documentBean.getMediaUrl());
            selectFileList.add(file);
        }
        final EventEditFileAdapter mAdapterFile = new EventEditFileAdapter(R.layout.item_event_edit_file_layout, selectFileList);
        recyclerView_file.setAdapter(mAdapterFile);
        mAdapterFile.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A permission request is made only when both READ and WRITE are denied. If either
                // one is already granted, the tapped document is downloaded directly.
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(mActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CurrentAssignmentActivity.REQUESR_READ_WRITE_PERMISSION);
                    // Nothing is downloaded here. The result of the permission request arrives
                    // at the activity under REQUESR_READ_WRITE_PERMISSION.
                    return;
                }
                // The position indexes selectFileList, which is captured for this row and built in
                // the same order as the adapter's data.
                EventEditSelectFile file = selectFileList.get(position);
                NoteAnnexBean noteAnnexBean = new NoteAnnexBean();
                // The dot is stripped from the type, so ".pdf" becomes "pdf"; getFileType must not
                // return null here.
                noteAnnexBean.setAnnexType(file.getFileType().replace(".", ""));
                noteAnnexBean.setPublic_url(file.getMediaUrl());
                noteAnnexBean.setFileName(file.getFileName());
                // A document with no media URL does nothing when tapped. On success only a toast
                // is shown, and the returned path is ignored.
                if (!TextUtils.isEmpty(file.getMediaUrl())) {
                    DownloadPdfHelper.getInstance(path -> ToastShowHelper.showToast(R.string.file_down_success, true, true))
                            .downLoadParameter(mActivity, file.getMediaUrl(), noteAnnexBean);
                }
            }
        });
        // image value
        List<EventEditSelectImage> selectImageList = new ArrayList<>();
        // Each picture's media URL is used as both the file URL and the file path.
        for (int i = 0; i < item.getPicture().size(); i++) {
            InKindAssignmentBean.AssignmentBean.PictureBean pictureBean = item.getPicture().get(i);
            EventEditSelectImage image = new EventEditSelectImage();
            image.setFileId(pictureBean.getMediaId());
            image.setFileUrl(pictureBean.getMediaUrl());
            image.setFilePath(pictureBean.getMediaUrl());
            selectImageList.add(image);
        }

        final EventEditSelectImageAdapter mAdapter = new EventEditSelectImageAdapter(R.layout.item_event_edit_selece_image_layout, selectImageList);
        // recycled views keep their decoration, so only add it once
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the image view open the viewer; other child views with click
                // listeners are ignored.
                if (view.getId() == R.id.iv_image) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ViewLargeImageActivity.class);
                    // The whole image list is passed so the viewer can page from the tapped one.
                    ArrayList<NotePicBean> photoList = new ArrayList<>();
                    for (EventEditSelectImage image : selectImageList) {
                        photoList.add(new NotePicBean(image.getFileId(), image.getFileUrl(), "picture"));
                    }
                    // The photo list is built in the same order as selectImageList, so the tapped
                    // position also indexes the first photo to show.
                    intent.putExtra("initialPosition", position);
                    intent.putParcelableArrayListExtra("photoList", photoList);
                    mContext.startActivity(intent);
                }
            }
        });
        // Visibility is set in both branches, because a recycled row may still show the state of
        // the previous item.
        if (selectImageList.size() < 1) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The divider is hidden only when the card has neither documents nor pictures.
        if (selectFileList.size() < 1 && selectImageList.size() < 1) {
            view_divider.setVisibility(View.GONE);
        } else {
            view_divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reorders the first three dash-separated parts: for "A-B-C" it returns "B/C/A". A null input,
     * or fewer than three parts, throws.
     */
    private String getDateUsString(String s) {
        String[] split = s.split("-");
        String startUsDate = split[1] + "/" + split[2] + "/" + split[0];
        return startUsDate;
    }

    /**
     * Assigned once in the constructor; used for the permission check and request, the download
     * and the file picker.
     */
    private Activity mActivity;

    /**
     * Opens the picker from mActivity in the Download folder. The chosen file comes back to that
     * activity's result handler under SELECT_SYSTEM_FILE_SELECT_REQUEST_CODE, not to this adapter.
     */
    public void openFileSelect() {
        new LFilePicker()
                .withActivity(mActivity)
                .withRequestCode(CurrentAssignmentActivity.SELECT_SYSTEM_FILE_SELECT_REQUEST_CODE)
                .withStartPath("/storage/emulated/0/Download")
                .withIsGreater(true)
                .start();
    }
}
