/*
 * Collects text and media in mediaList, where a trailing null stands for the add slot of the grid.
 * Capture and selection go through the base class, and their results come back in
 * onSelectMediaSuccess, onActivityResult or the permission callback. Every addition passes through
 * addMedia, which keeps the add slot and the button states right. send either hands text and media
 * back to the chat, or starts UploadTask, whose ids and URLs go to submit for the request that
 * fits the extras.
 */
package com.alrorex.parent.ui.communication;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.dll.DllFeedbackRequestBody;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.helper.album.ExtractVideoInfoUtil;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.MediaViewAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.TakePictureAndVideoActivity;
import com.alrorex.publicmodel.utils.PermissionUtils;
import com.renvoria.camera.view.MediaBean;

import net.arvin.selector.data.Media;
import net.arvin.selector.data.MediaType;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * Writes a home observation: a text with up to four pictures, or one video or one voice clip.
 * From the chat (extras chatGroupId, childId) it returns "content" and "mediaList" for the chat
 * to send. From the home (extra childId) it uploads the media and posts the observation (POST
 * notes). As a reading feedback (extras dllFeedback, dllHomeworkId, dllBookFeedback,
 * isUpdateDllFeedback, updateFeedbackBean) it uploads the media and posts or edits the reply.
 */
public class HomeObservationActivity extends AddSingleMediaBaseActivity {

    /**
     * Also the grid's column count, so up to four pictures fill one row.
     */
    private static final int MAX_PICTURES = 4;
    /**
     * Holds the chosen media in the order they were added, plus at most one null at the end as the
     * add slot. chosenMedia drops that slot before anything is sent.
     */
    private final List<MediaBean> mediaList = new ArrayList<>();
    private EditText etContent;
    private MediaViewAdapter adapter;
    private View takePhoto;
    private View takeVideo;
    private View takeAudio;
    private View album;
    private String chatGroupId;
    private String childId;
    private boolean dllFeedback;
    private boolean dllBookFeedback;
    private String dllHomeworkId;
    /**
     * Set only when isUpdateDllFeedback is true. When present, it pre-fills the text and turns a
     * feedback post into an edit of that reply.
     */
    private NoteBean.replyModelBean updateFeedbackBean;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_observation);
        getActionBarToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chatGroupId = getIntent().getStringExtra("chatGroupId");
        childId = getIntent().getStringExtra("childId");
        dllFeedback = getIntent().getBooleanExtra("dllFeedback", false);
        dllBookFeedback = getIntent().getBooleanExtra("dllBookFeedback", false);
        dllHomeworkId = getIntent().getStringExtra("dllHomeworkId");
        if (getIntent().getBooleanExtra("isUpdateDllFeedback", false)) {
            updateFeedbackBean = getIntent().getParcelableExtra("updateFeedbackBean");
        }
        // Only the feedback flag picks the title; the chat and home uses share the observation
        // title.
        getSupportActionBar().setTitle(dllFeedback ? R.string.chat_feedback_title : R.string.chat_observation);
        progressDialog = new CustomProgressDialog(this);

        etContent = findViewById(R.id.et_content);
        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, MAX_PICTURES));
        adapter = new MediaViewAdapter(this, mediaList);
        recyclerView.setAdapter(adapter);
        takePhoto = findViewById(R.id.iv_take_photo);
        takeVideo = findViewById(R.id.iv_take_video);
        takeAudio = findViewById(R.id.iv_take_audio);
        album = findViewById(R.id.iv_album);
        takePhoto.setOnClickListener(v -> takePicture());
        takeVideo.setOnClickListener(v -> takeVideo(etContent));
        takeAudio.setOnClickListener(v -> takeAudio(etContent));
        album.setOnClickListener(v -> openAlbum());
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        if (updateFeedbackBean != null) {
            etContent.setText(updateFeedbackBean.getContent());
        }
        // Sets the button states for the starting list before anything has been chosen.
        setChoseMediaButtonStatus(null);
    }

    /** The add slot of the media grid takes a picture. */
    public void takePicture() {
        takeCamera(etContent, mediaList);
    }

    private void openAlbum() {
        // Asks only for the file permissions still missing. The answer comes back in
        // onRequestPermissionsResult, which then opens the selection.
        List<String> missing = PermissionUtils.checkFilePermission(this);
        if (missing.isEmpty()) {
            choosePhotos(mediaList);
        } else {
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PHOTO_ALBUM_PERMISSIONS);
        }
    }

    /**
     * One video or one voice clip takes the place of pictures; pictures stop at four.
     */
    public void setChoseMediaButtonStatus(String type) {
        // Example: two pictures leave photo and album enabled but disable video and voice. One
        // video or one voice clip disables all four buttons.
        boolean single = getVideoSum(mediaList) > 0 || hasAudio();
        int pictures = getPictureSum(mediaList);
        takePhoto.setEnabled(!single && pictures < MAX_PICTURES);
        album.setEnabled(!single && pictures < MAX_PICTURES);
        takeVideo.setEnabled(!single && pictures == 0);
        takeAudio.setEnabled(!single && pictures == 0);
    }

    private boolean hasAudio() {
        for (MediaBean bean : mediaList) {
            // The null add slot is skipped here.
            if (bean != null && "audio".equals(bean.getType())) return true;
        }
        return false;
    }

    @Override
    protected void goToTakeVideo() {
        Intent intent = new Intent(this, TakePictureAndVideoActivity.class);
        // Asks the capture screen for a single video, matching the one-video limit.
        intent.putExtra("max_num", 1);
        intent.putExtra("type", TakePictureAndVideoActivity.MODE_VIDEO);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSelectMediaSuccess(String path, String type, int time) {
        MediaBean bean = new MediaBean();
        bean.setType(type);
        bean.setFilePath(path);
        bean.setLength(time);
        addMedia(bean);
    }

    private void addMedia(MediaBean bean) {
        // Removing the add slot first and appending it again afterwards keeps it last.
        mediaList.remove(null);
        mediaList.add(bean);
        // Example: with three pictures and the slot, a fourth picture removes the slot and, now at
        // four, gets none back. A video or voice clip never gets a slot.
        if ("picture".equals(bean.getType()) && getPictureSum(mediaList) < MAX_PICTURES) {
            mediaList.add(null);
        }
        adapter.notifyDataSetChanged();
        setChoseMediaButtonStatus(bean.getType());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the grant check fails, the action that asked for the permission is dropped.
        if (!PermissionUtils.checkPermissionsIsChecked(grantResults)) {
            return;
        }
        // Each request code resumes the action that needed that permission.
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            goToTakePicture(mediaList);
        } else if (requestCode == REQUEST_CAMERA_VIDEO_PERMISSIONS) {
            goToTakeVideo();
        } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSIONS) {
            goToTakeVoice();
        } else if (requestCode == REQUEST_PHOTO_ALBUM_PERMISSIONS) {
            choosePhotos(mediaList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no data, adds nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            List<MediaBean> list = data.getParcelableArrayListExtra("media_list");
            if (list != null) {
                for (MediaBean bean : list) {
                    addMedia(bean);
                }
            }
        } else if (requestCode == 166) {
            List<Media> selected = data.getParcelableArrayListExtra("backMedia");
            if (selected == null) {
                return;
            }
            for (Media media : selected) {
                MediaBean bean = new MediaBean();
                String path = media.getFilePath();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                bean.setFilePath(path);
                if (MediaType.isVideo(media.getMimeType())) {
                    bean.setType("video");
                    bean.setThumbnailPath(ImageUtility.getVideoThum(path));
                    bean.setLength((int) Long.parseLong(new ExtractVideoInfoUtil(path).getVideoLength()));
                } else {
                    bean.setType("picture");
                }
                addMedia(bean);
            }
        }
    }

    /**
     * A new list without the add slot, so neither the chat result nor the uploads ever see a null.
     */
    private ArrayList<MediaBean> chosenMedia() {
        ArrayList<MediaBean> list = new ArrayList<>();
        for (MediaBean bean : mediaList) {
            if (bean != null) list.add(bean);
        }
        return list;
    }

    private void send() {
        ArrayList<MediaBean> media = chosenMedia();
        // From the chat, only the text is checked. The media go back without being uploaded, and
        // the chat screen sends them.
        if (!TextUtils.isEmpty(chatGroupId)) {
            if (!Utility.checkEdittextIsNotEmpty(this, etContent)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("content", etContent.getText().toString().trim());
            intent.putParcelableArrayListExtra("mediaList", media);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Home observations and feedback replies are checked by the base class first. Then each
        // media item is checked for size and video length, and the first failure stops the send
        // with its toast.
        if (!checkCanSend(etContent, media, dllFeedback)) {
            return;
        }
        for (MediaBean bean : media) {
            if (haveVideoAndGreaterThanLimit(bean)) {
                ToastShowHelper.showToast(R.string.chat_file_too_large, true, true);
                return;
            }
            if (checkVideoTime(bean)) {
                ToastShowHelper.showToast(R.string.chat_video_too_short, true, true);
                return;
            }
        }
        // The text is trimmed here, the same way as in the chat result.
        new UploadTask(etContent.getText().toString().trim()).execute(media);
    }

    /**
     * Uploads the media one by one; the posting follows when every upload has a media id.
     */
    private class UploadTask extends AsyncTask<List<MediaBean>, Void, List<UploadedMedia>> {
        private final String content;

        UploadTask(String content) {
            this.content = content;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogUtil.showSubmit(progressDialog);
        }

        @Override
        protected List<UploadedMedia> doInBackground(List<MediaBean>... params) {
            final List<UploadedMedia> uploaded = new ArrayList<>();
            // Uploads run one at a time in list order, so the result keeps the media order.
            for (final MediaBean bean : params[0]) {
                // The count before the call shows whether this upload's handler added an entry.
                final int before = uploaded.size();
                NotePicBean picBean = new NotePicBean(bean.getFilePath2());
                // The handler adds to uploaded, and the check below reads the list as soon as the
                // call returns. So an upload counts only if its handler has run by then.
                FileUploadApiHelper.getInstance().postPicMediahaoran(HomeObservationActivity.this, picBean, new FilterTokenHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            String[] idAndUrl = FileUploadApiHelper.getMediaIdAndUrl(new JSONObject(responseString));
                            uploaded.add(new UploadedMedia(idAndUrl[0], idAndUrl[1], bean.getType(), bean.getLength()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // One media item without an id and URL ends the whole task with null, and the
                // files uploaded before it are not posted.
                if (uploaded.size() == before) {
                    return null;
                }
            }
            return uploaded;
        }

        @Override
        protected void onPostExecute(List<UploadedMedia> medias) {
            // Null means an upload failed: the dialog closes and nothing is posted. On success the
            // dialog stays open until submit gets its reply.
            if (medias == null) {
                ProgressDialogUtil.dismissDialog(progressDialog);
                ToastShowHelper.showToast(R.string.toast_send_failed, true, true);
                return;
            }
            submit(content, medias);
        }
    }

    /** A media file as uploaded: its id and URL, with its type and length (seconds). */
    private static class UploadedMedia {
        /**
         * Gson writes these field names as the keys of each entry in medias, so renaming a field
         * changes the posted JSON.
         */
        final String id;
        final String url;
        final String type;
        final int length;

        UploadedMedia(String id, String url, String type, int length) {
            this.id = id;
            this.url = url;
            this.type = type;
            this.length = length;
        }
    }

    private void submit(String content, List<UploadedMedia> medias) {
        NetRepositoryImpl repository = new NetRepositoryImpl(getApplicationContext());
        Observable<StatusBean> request;
        // Feedback replies send only the media ids. Home observations send the full UploadedMedia
        // entries, including URL, type and length.
        if (dllFeedback) {
            DllFeedbackRequestBody body = new DllFeedbackRequestBody();
            body.setHomeworkId(dllHomeworkId);
            body.setBook(dllBookFeedback);
            body.setContent(content);
            for (UploadedMedia media : medias) {
                body.getMediaIds().add(media.id);
            }
            // When editing a reply, its reply id goes into the body and the update call replaces
            // the new-reply call.
            if (updateFeedbackBean != null) {
                body.setReplyId(updateFeedbackBean.getReplyId());
                request = repository.updateReplyDllHomework(body);
            } else {
                request = repository.replyDllHomework(body);
            }
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("childId", childId);
            body.addProperty("type", "HOME_OBSERVATION");
            body.addProperty("content", content);
            body.add("medias", new Gson().toJsonTree(medias));
            // The JsonObject's text is sent as the body, typed as UTF-8 JSON.
            request = repository.uploadObservation(RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body.toString()));
        }
        // The callbacks run on the main thread, where the dialog, the toast and finish must be
        // called.
        request.compose(RxSchedulersHelper.<StatusBean>to_Main())
                .subscribe(new RxBaseObserver<StatusBean>() {
                    @Override
                    public void success(StatusBean result) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                        ToastShowHelper.showToast(R.string.toast_send_successfully, true, false);
                        // RESULT_OK tells the opening screen that something was posted.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error() {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                        ToastShowHelper.showToast(R.string.toast_send_failed, true, true);
                    }

                    @Override
                    public void timeOut() {
                        // A timeout ends like an error: the dialog closes, the failure toast
                        // shows, and the screen stays with its text and media so the user can send
                        // again.
                        error();
                    }
                });
    }
}
