/*
 * Runs a screen where the user draws a signature, saves it as a JPEG in the app cache directory,
 * uploads that file, and returns the upload's id, file key, URL and JPEG bytes to the caller as
 * the activity result. A submit click starts the chain: savePicToCacheFile renders and saves the
 * drawing on a worker thread, then posts a message to mHandler. On the main thread handleMessage
 * then either reports the failure or calls submitSignature, which uploads on a second worker. The
 * fields localPath, bitmapByte, signPicId and fileKey are written on those workers and read later
 * in the chain. The rlProgress overlay is shown on submit and hidden by the failure paths.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.inKindNew.SignatureBean;
import com.alrorex.parent.contract.inKindNew.SignatureContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inKindNew.SignaturePresenter;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.MediaJsonRwDataParser;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.FileUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.PaletteView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Handler.Callback receives the save result, PaletteView.Callback reports whether strokes exist,
 * and OnClickListener serves the cancel, clear and submit views.
 */
public class CheckInSignatureActivity extends MultistateActivity<SignaturePresenter>
        implements SignatureContract.View, Handler.Callback, PaletteView.Callback, View.OnClickListener {

    /**
     * Message codes that the save worker sends to mHandler. handleMessage turns them into an
     * upload or a failure toast.
     */
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;
    /**
     * Extra keys for the result intent built after a successful upload.
     */
    public static final String SIGNATURE_IMAGE_ID ="signatureImageId";
    public static final String SIGNATURE_IMAGE_URL ="signatureImageUrl";
    public static final String SIGNATURE_FILE_KEY ="signatureFileKey";
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.paletteview)
    PaletteView paletteview;
    @BindView(R.id.iv_user_signature)
    ImageView ivUserSignature;
    @BindView(R.id.tv_please_sign)
    TextView tvPleaseSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    /**
     * Set by saveImage on the save worker and read by submitSignature. The file at this path is
     * deleted once an upload response arrives.
     */
    private String localPath;
    private Handler mHandler;
    private NotePicBean picBean;
    /**
     * An empty value means no uploaded signature is held. A non-empty value makes submit finish
     * without uploading, and makes clear switch back to the palette.
     */
    private String signPicId = "";
    private CustomProgressDialog customProgressDialog;
    /**
     * Stays empty unless the upload result has at least five entries.
     */
    private String fileKey = "";
    private RequestHolder holder = new RequestHolder();
    private FileUploadApiHelper fileUploadApiHelper;
    /**
     * JPEG bytes of the drawing at quality 100. They are filled by saveImage and sent back under
     * "avatarReallyBitmap".
     */
    private byte[] bitmapByte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();
        initView();
        initData();
    }

    private void initData() {
        // Built on the main thread during onCreate, so handleMessage runs on the main thread even
        // though the messages come from a worker.
        mHandler = new Handler(this);
        fileUploadApiHelper = FileUploadApiHelper.getInstance();
    }

    private void initView() {
        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        paletteview.setMode(PaletteView.Mode.DRAW);
        paletteview.setCallback(this);
        // Hides the prompt on the first touch. Returning false lets the palette still receive the
        // event and draw the stroke.
        paletteview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvPleaseSign.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_check_in_signature;
    }

    @Override
    protected void initTitle(CommonTitleBar title) {
        // The shared title bar is hidden. Cancel and clear are handled by views in this layout.
        title.getRlTitle().setVisibility(View.GONE);
    }

    @Override
    protected SignaturePresenter initPresenter() {
        return new SignaturePresenter(context);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // On success the overlay stays visible, because the upload continues from here.
        switch (msg.what) {
            case MSG_SAVE_FAILED:
                rlProgress.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                break;
            case MSG_SAVE_SUCCESS:
                submitSignature();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Uploads the file at localPath on a background thread. That thread prepares and loops a
     * Looper, so the upload callbacks can run there. The loop is quit once a callback arrives,
     * so the thread can end.
     */
    @Override
    public void submitSignature() {
        // The upload bean wraps the cached JPEG and is marked as a private file.
        picBean = new NotePicBean(localPath);
        picBean.setPrivateFile(true);
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Each call builds a new pool that runs only this task, so the thread has no
                // Looper yet and prepare does not throw.
                Looper.prepare();
                final Looper workerLooper = Looper.myLooper();

                fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {
                    @Override
                    public void onRequestSuc(int tag, Response object) {
                        // Quitting first lets Looper.loop() return once this callback ends, so the
                        // worker thread can finish.
                        workerLooper.quitSafely();
                        // The cached JPEG is deleted before the body is checked, so a usable or
                        // unusable response both remove it.
                        FileUtil.deleteSingleFile(localPath);
                        String[] results = {};
                        // With a null body the method hides the progress overlay, shows an error
                        // and returns.
                        if (object.body() == null) {
                            onUploadFailed();
                            return;
                        }
                        try {
                            results = MediaJsonRwDataParser.getMediaIdAndUrl(new JSONObject(object.body().toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (results.length < 2) {
                            onUploadFailed();
                            return;
                        }
                        // Index 0 is the id and 1 is the URL. Index 4, when there are at least 5
                        // entries, is the file key. If parsing threw or gave too few entries, the
                        // failure is reported above.
                        signPicId = results[0]; //0 id,1 url
                        if (results.length >= 5) {
                            fileKey = results[4];
                        }
                        String imageUrl = results[1];
                        Intent intent = new Intent();
                        intent.putExtra(SIGNATURE_IMAGE_ID,signPicId);
                        intent.putExtra(SIGNATURE_FILE_KEY,fileKey);
                        intent.putExtra(SIGNATURE_IMAGE_URL,imageUrl);
                        // Raw JPEG bytes from saveImage, so the caller can show the signature
                        // without downloading it.
                        intent.putExtra("avatarReallyBitmap",bitmapByte);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int tag, String errorMessage) {
                        // A failed request only hides the overlay, posted to the main thread. No
                        // message is shown to the user.
                        workerLooper.quitSafely();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlProgress.setVisibility(View.GONE);
                            }
                        });

                    }
                });

                // Blocks this worker until one of the callbacks calls quitSafely.
                Looper.loop();
            }
        };
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("in-kind-upload-media-pool").build();
        // Core size 5 with a queue of up to 1024 tasks, so the one task here runs on a single new
        // core thread. shutdown() still lets that task finish, after which the thread ends.
        ExecutorService singleThreadPool = new ThreadPoolExecutor(5, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(1024),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        singleThreadPool.execute(myRunnable);
        singleThreadPool.shutdown();
    }

    @Override
    public void onError() {
        // Shows the poor-network toast and hides the overlay. The upload path reaches it on the
        // main thread through onUploadFailed.
        ToastUtils.showToast(this,getString(R.string.msg_network_is_poor));
        rlProgress.setVisibility(View.GONE);
    }

    private void onUploadFailed() {
        // Upload callbacks run on the worker thread, so the toast and view change are posted to
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError();
            }
        });
    }

    @Override
    public void showSignature(SignatureBean signatureBean) {

    }

    @Override
    public void submitModified() {

    }

    @Override
    public void submitDataToNet() {

    }

    @Override
    public void onIsSignatureBack(boolean isSignature) {
        // Called through the palette callback. Only the prompt and the button drawable change;
        // whether a submit goes ahead is decided in onClick.
        if (isSignature) {
            tvPleaseSign.setVisibility(View.GONE);
            btnSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save));
        } else {
            tvPleaseSign.setVisibility(View.VISIBLE);
            btnSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save_grey));
        }

    }

    @Override
    public void submitDataCallBack(AddInKindSuccessBean addInKindSuccessBean) {

    }

    @Override
    public void onErrorDismissProgressBar() {
        rlProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) { //取消
            finish();
        } else if (id == R.id.tv_clear) { //重签
            // With an uploaded signature, the image view is hidden and the id cleared, and the
            // palette is shown again without clearing its strokes. Otherwise only the strokes are
            // cleared.
            tvPleaseSign.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(signPicId)) {
                ivUserSignature.setVisibility(View.GONE);
                signPicId = "";
                paletteview.setVisibility(View.VISIBLE);
                btnSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save_grey));
            } else {
                paletteview.clear();
            }
        } else if (id == R.id.btn_submit) { //提交

            // Submit does nothing when there are no strokes and no uploaded id, for example when
            // getDrawingList() returns null and signPicId is "".
            if ((paletteview.getDrawingList() == null || paletteview.getDrawingList().size() <= 0) && TextUtils.isEmpty(signPicId)) {
                return;
            }
            if (!NetConnectUtil.isNetworkConnected(this)) {
                ToastShowHelper.showTextToast(this, getResources().getString(R.string.network_not_connect), false);
                return;
            }
            // The overlay appears before any work starts. The failure paths of the save and the
            // upload hide it again.
            rlProgress.setVisibility(View.VISIBLE);

            // With no id, the drawing is saved and then uploaded. With an id, the activity
            // finishes without uploading and without setting a result here.
            if (TextUtils.isEmpty(signPicId)) {
                savePicToCacheFile();
            }else {
                finish();
            }
        }
    }

    private void savePicToCacheFile() {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // The bitmap is built and written on this worker, off the main thread.
                Bitmap bitmap = paletteview.buildBitmap();
                // The path is stored before the message is sent, so handleMessage has it when it
                // starts the upload.
                localPath = saveImage(bitmap);
                if (localPath != null) {
                    mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                } else {
                    mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
                }
            }
        };
        // Same pool setup as in submitSignature: a fresh pool runs this single task and then shuts
        // down.
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("in-kind-signature-pool").build();
        ExecutorService singleThreadPool = new ThreadPoolExecutor(5, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(1024),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        singleThreadPool.execute(myRunnable);
        singleThreadPool.shutdown();
    }
    private static void scanFile(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Returns the absolute path of a new JPEG in the app's private cache directory, or null on any
     * failure. bitmapByte is filled even when writing the file later fails.
     */
    private String saveImage(Bitmap bmp) {
        // A null bitmap ends here, and the caller then sends MSG_SAVE_FAILED.
        if (bmp == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is compressed twice: once into memory for bitmapByte, and again into the file
        // below.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bitmapByte = baos.toByteArray();

        File appDir = getCacheDir();
        if (appDir == null) {
            return null;
        }

        // mkdir creates only the last directory level. If it fails, the method returns null.
        if (!appDir.exists()) {
            if (!appDir.mkdir()) {
                return null;
            }
        }
        // The file name is the current time in milliseconds followed by .jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The path is returned only after the write and flush succeed. The finally block still
            // closes the stream before the method returns.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the stream is closed whenever it was opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after one of the caught exceptions.
        return null;
    }

    private String getStorePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "alrorex" + File.separator + "signPic";
    }
}
