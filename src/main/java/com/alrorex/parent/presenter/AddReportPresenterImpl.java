/*
 * Runs a screen where a parent writes a report, attaches media, picks the children it concerns,
 * then saves a local draft and hands the media to the service for upload. initData must run first:
 * it creates the media and children lists, the children adapter and the service, seeds the
 * children with the first student, and binds the children list and the select-all checkbox. Media
 * arrives from the gallery picker (request 166), the camera (108), the video recorder (101) and
 * the voice dialog. Each batch is appended to mMediaList and shown by rebuilding the preview
 * adapter, and the four input buttons are enabled or disabled to keep the media rules. Picking
 * children (124) clears the attached media, and submitHttp validates, saves a draft and then
 * uploads.
 */
package com.alrorex.parent.presenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.api.body.UpReportBody;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.contract.AddReportContract;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.greendao.bean.PortfolioInfo;
import com.alrorex.parent.greendao.daoHelper.PortfolioDao;
import com.alrorex.parent.service.AddReportServiceImpl;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.LogUtil;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.HSV_CopyTo_Adapter;
import com.alrorex.parent.ui.adapter.PreviewMediaAdapter;
import com.alrorex.parent.ui.main.SelectChildrenActivity;
import com.alrorex.parent.ui.main.VideoPlayer;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.alrorex.parent.ui.widget.ButtomRcordVoiceDialog;
import com.alrorex.parent.ui.widget.TakePictureAndVideoActivity;
import com.alrorex.publicmodel.http.UrlUtils;
import com.alrorex.publicmodel.utils.TimeUtils;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.utils.Tools;
import com.renvoria.camera.view.MediaBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class AddReportPresenterImpl implements AddReportContract.AddReporPresenter {

    /**
     * Cap on attached items; it sizes the picker's maxSelectable and is the limit
     * getMediaListBalance trims to.
     */
    private final int MEDIA_NUMBER = 4;
    private AddReportContract.AddReporView mView;
    private AddReportContract.AddReportService mModel;
    private HSV_CopyTo_Adapter mChildrenAdapter;
    private PreviewMediaAdapter mMediaAdapter;
    /**
     * Attached media shared by the preview adapter, the upload and the draft; request 101 swaps in
     * a new list object, so the adapter is rebuilt from this field after each change.
     */
    private ArrayList<MediaBean> mMediaList;
    /**
     * Children the report targets. mChildrenAdapter holds this same list, so it is changed in
     * place (clear, add, addAll) and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<ChildDetailBean> mChildrenList;
    /**
     * Full roster from GlobalApplication, used by select-all and to decide whether the select-all
     * checkbox shows checked.
     */
    private List<ChildDetailBean> allStudentsList;
    private ChildDetailBean mDefaultChild;
    /**
     * Id of the child kept when select-all is cleared; initSelectChild fills it from mDefaultChild
     * the first time it is empty.
     */
    private String mSelectChildId;
    private FragmentActivity mFragmentActivity;

    public AddReportPresenterImpl(AddReportContract.AddReporView view) {
        this.mView = view;
    }

    @Override
    public void initData() {
        // The methods below read these fields, so initData must run before any of them.
        mMediaList = new ArrayList<>();
        mChildrenList = new ArrayList<>();
        mFragmentActivity = mView.getFragmentActivity();
        mModel = new AddReportServiceImpl();
        // The adapter keeps a reference to mChildrenList, so later in-place edits show after a
        // notify.
        mChildrenAdapter = new HSV_CopyTo_Adapter(mView.getContext(), mChildrenList);
        if (mChildrenList.isEmpty()) {
            // Takes the first student of the roster, so at least one student must be loaded before
            // this screen opens.
            mDefaultChild = GlobalApplication.getInstance().getAllStudentsInfo().get(0);
            mChildrenList.add(mDefaultChild);
        }
        allStudentsList = GlobalApplication.getInstance().getAllStudentsInfo();
        // initSelectChild rebuilds the list with the one student matching mSelectChildId, then
        // initChildHsv checks select-all only when that equals the roster size; a roster of 3
        // leaves it unchecked, a roster of 1 checks it.
        initSelectChild();
        initChildHsv();
    }

    @Override
    public void addPicture() {
        // The picker opens only below the cap and allows just the free slots; with 1 item
        // attached, up to 3 more may be chosen. The choice comes back as request 166.
        if (mMediaList.size() >= 0 && mMediaList.size() < MEDIA_NUMBER) {
            Matisse.from(mFragmentActivity)
                    .choose(MimeType.allOf())
                    .countable(true)
                    .maxSelectable(MEDIA_NUMBER - mMediaList.size())
                    .gridExpectedSize(mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .theme(R.style.Matisse_Alrorex)
                    .forResult(166);
        }
    }

    @Override
    public void addCamera() {
        Intent intent = new Intent(mFragmentActivity, TakePictureAndVideoActivity.class);
        // The capture screen is told the full cap regardless of what is attached; case 108 trims
        // the returned list to the free slots.
        intent.putExtra("max_num", MEDIA_NUMBER);
        intent.putExtra("type", TakePictureAndVideoActivity.MODE_PICTURE);
        mView.jumpActivityForResult(intent, 108, false);
    }

    @Override
    public void addVideo() {
        Intent intent = new Intent(mFragmentActivity, TakePictureAndVideoActivity.class);
        // A video is one clip; it comes back as request 101 and replaces any attached media.
        intent.putExtra("max_num", 1);
        intent.putExtra("type", TakePictureAndVideoActivity.MODE_VIDEO);
        mView.jumpActivityForResult(intent, 101, false);
    }

    @Override
    public void addAudio() {
        // On a finished recording the audio item is appended and all four inputs are disabled, so
        // an audio item stays the only attachment until it is deleted.
        ButtomRcordVoiceDialog.getInstance().show(mFragmentActivity.getSupportFragmentManager(), new ButtomRcordVoiceDialog.OnRecordVoiceListerner() {
            @Override
            public void onRecordVoiceSuccess(String recordVoicePath, int recordVoiceTime) {
                Log.d("TAG", "record voice path:" + recordVoicePath);
                MediaBean mediaBean = new MediaBean();
                mediaBean.setFilePath(recordVoicePath);
                mediaBean.setType("audio");
                LogUtil.i("-----------------------返回的地址为：" + recordVoicePath);
                mMediaList.add(mediaBean);
                previewMedia(mMediaList);
                mView.getImgPicture().setEnabled(false);
                mView.getImgCamera().setEnabled(false);
                mView.getImgVideo().setEnabled(false);
                mView.getImgAudio().setEnabled(false);
            }
        });
    }

    @Override
    public void previewMedia(List<MediaBean> mediaBeanList) {
        // A fresh adapter is built over the field mMediaList each time, so it always shows the
        // list object currently held, including one swapped in by request 101.
        mMediaAdapter = new PreviewMediaAdapter(R.layout.item_preview_media, mMediaList);
        mMediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Delete stops any audio playback first, then removes the item. Picture and camera
                // come back once under the cap; video and audio only when nothing is left.
                // Deleting one of 4 images leaves 3, so picture and camera are enabled while video
                // and audio stay off.
                if (id == R.id.editactivity_delete_preview_media) {
                    MediaUtil.getInstance().stop();
                    mMediaList.remove(position);
                    mMediaAdapter.notifyDataSetChanged();
                    int size = mMediaList.size();
                    if (size < MEDIA_NUMBER) {
                        mView.getImgPicture().setEnabled(true);
                        mView.getImgCamera().setEnabled(true);
                    }
                    if (size == 0) {
                        mView.getImgVideo().setEnabled(true);
                        mView.getImgAudio().setEnabled(true);
                    }
                } else if (id == R.id.pmitem_im) {
                    // These helpers attach a click listener to the tapped view, which is then
                    // clicked so preview or playback starts on this tap.
                    scanBigImage(view, adapter.getData(), position);
                    view.performClick();
                } else if (id == R.id.porfolio_video_play) {
                    scanVideo(view, adapter.getData(), position);
                    view.performClick();
                }
            }
        });
        // Setting the adapter replaces the previous one on the preview list.
        mView.getRecyPreview().setAdapter(mMediaAdapter);
    }

    @Override
    public void selectChildren() {
        Intent intent = new Intent(mView.getContext(), SelectChildrenActivity.class);
        // The screen receives the current selection, this class name, and a default child id,
        // preferring mSelectChildId and falling back to the default child; the answer returns as
        // request 124.
        intent.putParcelableArrayListExtra(SelectChildrenActivity.HASSELECT_STUDENTSLIST, mChildrenList);
        intent.putExtra(SelectChildrenActivity.SOURCEACTIVITYNAME, this.getClass().getName());
        if (!TextUtils.isEmpty(mSelectChildId)) {
            intent.putExtra(SelectChildrenActivity.DEFAULT_SELECT_CHILD, mSelectChildId);
        } else if (mDefaultChild != null) {
            intent.putExtra(SelectChildrenActivity.DEFAULT_SELECT_CHILD, mDefaultChild.getId());
        }
        mView.jumpActivityForResult(intent, 124, false);
    }

    @Override
    public void canAddedPhoto() {
        // Only enables video and audio when nothing is attached and disables them otherwise;
        // picture and camera are only ever disabled here, so callers re-enable them where needed.
        // With 2 images, video and audio go off; with 4, picture and camera go off too.
        int size = mMediaList.size();
        // A single video or audio item locks every input.
        if (size == 1 && ("video".equals(mMediaList.get(0).getType())
                || "audio".equals(mMediaList.get(0).getType()))) {
            mView.getImgPicture().setEnabled(false);
            mView.getImgCamera().setEnabled(false);
            mView.getImgVideo().setEnabled(false);
            mView.getImgAudio().setEnabled(false);
        } else {
            mView.getImgVideo().setEnabled(size == 0);
            mView.getImgAudio().setEnabled(size == 0);
        }
        if (size >= MEDIA_NUMBER) {
            mView.getImgPicture().setEnabled(false);
            mView.getImgCamera().setEnabled(false);
        }
    }

    @Override
    public void selectAllChild() {
        // Adds every student not already present.
        for (ChildDetailBean bean : allStudentsList) {
            // contains relies on ChildDetailBean.equals, so a student is skipped only when that
            // equality matches it to an entry already in the list.
            if (!mChildrenList.contains(bean)) mChildrenList.add(bean);
        }
        mChildrenAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isCouldSubmit() {
        // Checks run in order: report text, then at least one child, each showing its own toast
        // and returning false; with no media it returns false without a toast, so a submit needs
        // at least one item.
        if (!Utility.checkEdittextIsNotEmpty(mView.getContext(), mView.getEditReportContent())) {
            ToastShowHelper.showToast(R.string.toast_add_report_content, true, false);
            return false;
        }
        if (mChildrenList.size() <= 0) {
            ToastShowHelper.showToast(R.string.toast_addKids, true, false);
            return false;
        }
        return mMediaList.size() > 0;
    }

    @Override
    public void cbCheckedChanged(boolean checked) {
        if (checked) {
            selectAllChild();
            mChildrenAdapter.notifyDataSetChanged();
        } else {
            // Unchecking drops the whole selection; initSelectChild then re-adds only the student
            // matching mSelectChildId.
            mChildrenList.clear();
            initSelectChild();
            mChildrenAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent result) {
        // Codes match the launches above: 101 video, 108 camera, 124 children, 166 gallery. A null
        // result leaves all state as it was.
        switch (requestCode) {
            case 101:
                if (result != null) {
                    mMediaList.clear();
                    // The recorded clips replace the list object; get(0) expects the result to
                    // hold at least one item, and all inputs are then disabled.
                    mMediaList = result.getParcelableArrayListExtra("media_list");
                    LogUtil.i(mMediaList.get(0).getFilePath() + "正在显示。");
                    previewMedia(mMediaList);
                    mView.getImgPicture().setEnabled(false);
                    mView.getImgCamera().setEnabled(false);
                    mView.getImgVideo().setEnabled(false);
                    mView.getImgAudio().setEnabled(false);
                }
                break;

            case 108:
                if (result != null) {
                    int nowSize = mMediaList.size();
                    // When the current size is within the cap the returned items are appended;
                    // otherwise every input is disabled and nothing is added.
                    if (nowSize >= 0 && nowSize <= MEDIA_NUMBER) {
                        ArrayList<MediaBean> cameraMediaList = result.getParcelableArrayListExtra("media_list");
                        int size = cameraMediaList.size();
                        // Trims to the free slots: with 3 attached and 4 returned, only the first
                        // 1 is added.
                        size = getMediaListBalance(mMediaList.size(), size);
                        for (int i = 0; i < size; i++) {
                            mMediaList.add(cameraMediaList.get(i));
                        }
                        LogUtil.i(mMediaList.get(0).getFilePath() + "正在显示。");
                        MediaBean mediaBean = cameraMediaList.get(0);
                        String mediaType = mediaBean.getType();
                        previewMedia(mMediaList);
                    } else {
                        mView.getImgPicture().setEnabled(false);
                        mView.getImgCamera().setEnabled(false);
                        mView.getImgVideo().setEnabled(false);
                        mView.getImgAudio().setEnabled(false);
                    }
                    // Sets the inputs from the new size, for example picture and camera off once 4
                    // items are attached.
                    canAddedPhoto();
                }
                break;

            case 124:
                if (result != null) {
                    // Changing the children discards attached media; the old preview adapter, if
                    // one exists, is refreshed to show the empty list, picture and camera are
                    // re-enabled, and canAddedPhoto at size 0 turns video and audio back on.
                    mMediaList.clear();
                    if (mMediaAdapter != null) {
                        mMediaAdapter.notifyDataSetChanged();
                    }
                    mView.getImgPicture().setEnabled(true);
                    mView.getImgCamera().setEnabled(true);
                    canAddedPhoto();
                    ArrayList<ChildDetailBean> hasSelectStudentsList = result.getParcelableArrayListExtra("hasSelectStudentsList");
                    if (hasSelectStudentsList != null) {
                        // The checkbox shows checked only when every roster student was chosen,
                        // compared by count.
                        if (hasSelectStudentsList.size() == allStudentsList.size()) {
                            mView.getCbSelectAllChildren().setChecked(true);
                        } else {
                            mView.getCbSelectAllChildren().setChecked(false);
                        }
                        mChildrenList.clear();
                        // Replaced in place so mChildrenAdapter, which holds this list, sees the
                        // new selection.
                        mChildrenList.addAll(hasSelectStudentsList);
                        mChildrenAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 166:
                if (result != null) {
                    // Matisse returns the chosen content Uris; each is turned into a file path by
                    // Tools.getImagePath and tagged with the same "iamge" type string that
                    // scanBigImage checks.
                    List<Uri> mSelected = Matisse.obtainResult(result);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    int nowSize = mMediaList.size();
                    if (nowSize >= 0 && nowSize <= MEDIA_NUMBER) {
                        int size = mSelected.size();
                        // With 2 attached and 3 picked, the free slots are 2, so only the first 2
                        // Uris become items.
                        size = getMediaListBalance(mMediaList.size(), size);
                        for (int i = 0; i < size; i++) {
                            MediaBean mediaBean = new MediaBean();
                            String imgPath = Tools.getImagePath(mView.getContext(), mSelected.get(i), null);
                            mediaBean.setFilePath(imgPath);
                            mediaBean.setType("iamge");
                            LogUtil.i("AddReport-----------------------返回的地址为：" + imgPath);
                            mMediaList.add(mediaBean);
                        }
                        previewMedia(mMediaList);
                    } else {
                        mView.getImgPicture().setEnabled(false);
                        mView.getImgCamera().setEnabled(false);
                        mView.getImgVideo().setEnabled(false);
                        mView.getImgAudio().setEnabled(false);
                    }
                    canAddedPhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑活动界面点击View查看大图或播放音频
     */
    private void scanBigImage(View bitmpa, final List<MediaBean> mImageList, final int clickedIndex) {
        // Which action runs depends only on the type of the first item, since images, a video or
        // an audio item are never mixed by the input rules. Images open the large-image viewer at
        // the tapped index with editing allowed; audio turns this view into a play toggle.
        bitmpa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mImageList.get(0).getType().equals("iamge") ||
                        mImageList.get(0).getType().equals("picture")) {
                    ArrayList<NotePicBean> list = new ArrayList<>();
                    for (int i = 0; i < mImageList.size(); i++) {
                        NotePicBean notePicBean = new NotePicBean();
                        notePicBean.setType(mImageList.get(i).getType());
                        // Here local_path takes the thumbnail and public_url the file path; the
                        // audio branch below stores them the other way round.
                        notePicBean.setLocal_path(mImageList.get(i).getThumbnailPath());
                        notePicBean.setPublic_url(mImageList.get(i).getFilePath());
                        list.add(notePicBean);
                    }
                    Intent intent = new Intent();

                    intent.setClass(mView.getContext(), ViewLargeImageActivity.class);
                    intent.putExtra("initialPosition", clickedIndex);
                    intent.putParcelableArrayListExtra("photoList", list);
                    intent.putExtra("canEdit", true);
                    mView.jumpActivity(intent);
                } else if (mImageList.get(0).getType().equals("audio")) {
                    final NotePicBean notePicBean = new NotePicBean();
                    notePicBean.setType(mImageList.get(0).getType());
                    notePicBean.setLocal_path(mImageList.get(0).getFilePath());
                    notePicBean.setPublic_url(mImageList.get(0).getThumbnailPath());
                    final ImageView imgView = (ImageView) bitmpa;
                    imgView.setVisibility(View.VISIBLE);
                    // The view's image becomes the voice animation; the cast assumes that drawable
                    // is an AnimationDrawable.
                    imgView.setImageResource(R.drawable.voice_animation);
                    final AnimationDrawable frameAnimatio = (AnimationDrawable) imgView.getDrawable();
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles playback: while the animation runs, a tap stops the sound
                            // and the animation; otherwise it plays the local file and starts the
                            // animation.
                            if (frameAnimatio != null && frameAnimatio.isRunning()) {
                                MediaUtil.getInstance().stop();
                                frameAnimatio.stop();
                            } else {
                                ToastUtils.showToast(mView.getContext(), "播放音频。");
                                MediaUtil.getInstance().playLocal(notePicBean.getLocal_path());
                                if (frameAnimatio != null) {
                                    frameAnimatio.start();
                                }
                            }
                        }
                    });
                    // Clicks the new toggle at once, so the first tap on an audio item already
                    // starts playback.
                    imgView.performClick();
                }
            }
        });
    }

    private void scanVideo(View bitmpa, final List<MediaBean> mImageList, final int clickedIndex) {
        bitmpa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first item is played, since a video is always attached alone; its local
                // file path is passed with the WEBURL file type.
                if (mImageList.get(0).getType().equals("video")) {
                    Intent intent = new Intent();
                    intent.setClass(mView.getContext(), VideoPlayer.class);
                    intent.putExtra("Type", VideoPlayer.FileType.WEBURL.toString());
                    intent.putExtra("PathOrUrl", mImageList.get(0).getFilePath());
                    mView.jumpActivity(intent);
                }
            }
        });
    }

    @Override
    public void initSelectChild() {
        // Resets the selection to the single remembered child; it needs mDefaultChild when
        // mSelectChildId is still empty.
        mChildrenList.clear();

        final String studentId;
        if (!TextUtils.isEmpty(mSelectChildId)) {
            studentId = mSelectChildId;
        } else {
            // Stores the default id on first use, so later resets from the select-all checkbox
            // keep the same child.
            mSelectChildId = mDefaultChild.getId();
            studentId = mDefaultChild.getId();
        }
        if (allStudentsList != null) {
            for (ChildDetailBean bean : allStudentsList) {
                // Stops at the first student with that id; if none matches, the selection is left
                // empty.
                if (bean.getId().equals(studentId)) {
                    mChildrenList.add(bean);
                    break;
                }
            }
        }
        mChildrenAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitHttp() {
        // The draft is written before the upload starts, flagged as not yet submitted, so it is
        // kept even when the upload does not complete.
        if (isCouldSubmit()) {
            saveMoment2DB();
            mModel.fileUpLoad(mMediaList);
        }
    }

    /**
     * 构建汇报请求体
     */
    private void getReportBody(String medias) {
        // Fills a report body with creator type parent, the share state as text, the merged child
        // ids, the same current time for create and current time, the given media string, the
        // typed text and type "Activity".
        UpReportBody body = new UpReportBody();
        body.setCreatorType("parent");
        body.setIsShareToEducator(String.valueOf(mView.getShareState()));
        // One id slot per selected child, filled in list order before being merged into one
        // parameter.
        String[] strings = new String[mChildrenList.size()];
        for (int i = 0; i < mChildrenList.size(); i++) {
            strings[i] = mChildrenList.get(i).getId();
        }
        body.setChildren(UrlUtils.mergeParameter(strings));
        body.setCreateTime(TimeUtils.time2StringBar(System.currentTimeMillis()));
        body.setCurrentTime(TimeUtils.time2StringBar(System.currentTimeMillis()));
        body.setMedias(medias);
        body.setPayload(mView.getEditReportContent().getText().toString());
        body.setType("Activity");
    }

    /**
     * 保存草稿到数据库
     */
    @Override
    public void saveMoment2DB() {
        // The draft keeps the text, each media item's getFilePathCon value, the child ids, the
        // creation time and the share state; insertOrReplaceData overwrites a stored record with
        // the same key.
        PortfolioInfo portfolioInfo = new PortfolioInfo();
        portfolioInfo.setContent(mView.getEditReportContent().getText().toString());
        List<String> files = new ArrayList<>();
        for (int i = 0; i < mMediaList.size(); i++) {
            files.add(mMediaList.get(i).getFilePathCon());
        }
        portfolioInfo.setFiles(files);
        List<String> students = new ArrayList<>();
        for (int i = 0; i < mChildrenList.size(); i++) {
            students.add(mChildrenList.get(i).getId());
        }
        portfolioInfo.setChildren(students);
        portfolioInfo.setCreateTiem(TimeUtils.time2StringBar(System.currentTimeMillis()));
        portfolioInfo.setUserId("");
        portfolioInfo.setShare(mView.getShareState());
        portfolioInfo.setSubmitSuccess(false);

        PortfolioDao.getInstance().insertOrReplaceData(portfolioInfo);
    }

    private void initChildHsv() {
        // Binds the children list to the view and sets select-all from the count, checked only
        // when every roster student is selected.
        mView.getLvChildren().setAdapter(mChildrenAdapter);
        if (allStudentsList != null) {
            if (mChildrenList.size() == allStudentsList.size()) {
                mView.getCbSelectAllChildren().setChecked(true);
            } else {
                mView.getCbSelectAllChildren().setChecked(false);
            }
        }
    }

    private int getMediaListBalance(int currentSize, int extraSize) {
        // Clamps an incoming count to the free slots: with 3 attached and 4 incoming, 1 is
        // returned; with 4 attached, 0, so the caller's loop adds nothing.
        int remaining = MEDIA_NUMBER - currentSize;
        if (extraSize > remaining) {
            extraSize = remaining;
        }
        return extraSize;
    }
}
