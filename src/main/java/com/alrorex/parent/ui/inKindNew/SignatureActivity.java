/*
 * Collects a parent's signature for an in-kind report and submits the report through
 * SignaturePresenter. On open, the presenter fetches any remembered signature; if there is one,
 * its image is shown and its id is reused, otherwise the parent draws on the palette. A new
 * drawing takes a longer path: it is rendered to a cache JPEG on a worker thread, a message to the
 * main-thread handler starts the upload on a second worker, and the returned media id goes into
 * the request values. Those values are sent as a new report or as a modification, depending on
 * isUpdate. The presenter's success callback opens one of two result dialogs, and closing either
 * dialog opens the in-kind home screen.
 */
package com.alrorex.parent.ui.inKindNew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.util.ScreenUtils;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;
import com.alrorex.parent.bean.inKindNew.SignatureBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.contract.inKindNew.SignatureContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inKindNew.SignaturePresenter;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.MediaJsonRwDataParser;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.event.ChildPictureAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.FileUtil;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.PaletteView;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements the presenter's view contract, the Handler callback for the save-result messages, and
 * the palette callback. The field signPicId decides the submit path: empty means draw, save and
 * upload first; non-empty means submit at once.
 */
public class SignatureActivity extends MultistateActivity<SignaturePresenter> implements SignatureContract.View, Handler.Callback,
                                                PaletteView.Callback {
    private static final String TAG = "SignatureActivity";

    /**
     * Intent extra keys. IN_KINDS_BEAN and SELECT_CHILD_BEANS are read from the launching intent
     * in initData. The last three are written into the intent that opens the home screen in
     * backToInKindHome.
     */
    public static final String IN_KINDS_BEAN = "inKindsBean";
    public static final String SELECT_CHILD_BEANS = "selectChildBeans";
    public static final String IN_KINDS_UPDATE = "inKindsUpdate";
    public static final String IN_KINDS_ADD = "inKindsAdd";
    public static final String REPORT_CHILD_ID = "reportChildId";

    private RelativeLayout rlSign;
    private TextView tvPleaseSign;
    private ImageView ivUserSignature;
    private PaletteView paletteview;
    private CheckBox cbAgree;
    private Button btnSubmit;

    /**
     * Values of Message.what that the save worker posts to mHandler. handleMessage continues with
     * the upload on success and shows a toast on failure.
     */
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;

    /**
     * Absolute path of the JPEG written by saveImage. It is set on the save worker thread, read by
     * submitSignature to build the upload bean, and passed to FileUtil.deleteSingleFile once the
     * report is accepted.
     */
    private String localPath;

    /**
     * Request parcel taken from the intent. The enrollment id, the modify flag and the
     * enrollment-id count are read from it, and submitDataToNet and submitModified write the
     * signature id and remember flag into it before it goes to the presenter.
     */
    private SubmitInKindReportService.RequestValues mRequestValues;

    private boolean isUpdate = false;

    /**
     * Media id of the signature to send. It is set from a remembered signature in showSignature or
     * from the upload response in submitSignature, and the right title button resets it to "" to
     * force a fresh drawing.
     */
    private String signPicId;

    /**
     * Result dialogs. builder holds the summary dialog and builderWeekWork holds the goal-complete
     * dialog; each is kept in a field so its back view's click handler can dismiss it.
     */
    private Dialog builder;
    private Dialog builderWeekWork;

    /**
     * Children chosen for the report, read from SELECT_CHILD_BEANS. It may be null, and both
     * dialogs check for that before they pick the multi-child layout or look up a child by id.
     */
    private List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> mChildrenBeanList;
    /**
     * Built in initData with this activity as its callback. Because it is created during onCreate
     * on the main thread, handleMessage runs on the UI thread even though the messages are sent
     * from the save worker.
     */
    private Handler mHandler;

    private FileUploadApiHelper fileUploadApiHelper;

    private CustomProgressDialog customProgressDialog;

    private NotePicBean picBean;

    /**
     * Presenter result kept from submitDataCallBack. The dialog builders and the goal-tip helpers
     * read the counters, goal value, names and messages from it.
     */
    private AddInKindSuccessBean addInKindResponseBeanCallBack;

    /**
     * Enrollment id from the request, passed back to the home screen as REPORT_CHILD_ID.
     */
    private String childId;

    /**
     * The order of calls matters. initView runs after showSuccessView and before initSignViewSize,
     * which reads rlSign's layout params. loadData runs last, so showSignature finds every view
     * already bound when the presenter answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        showSuccessView();
        initView();
        initData();
        initSignViewSize();
        setOnClickListener();
        loadData();
    }

    /**
     * Builds the presenter with the base class's context field. Its results come back through the
     * SignatureContract.View methods below.
     */
    @Override
    protected SignaturePresenter initPresenter() {
        return new SignaturePresenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_signature;
    }

    /**
     * Binds the views and puts the palette in drawing mode, with this activity registered as its
     * callback.
     */
    private void initView() {

        rlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        tvPleaseSign = (TextView) findViewById(R.id.tv_please_sign);
        ivUserSignature = (ImageView) findViewById(R.id.iv_user_signature);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        rlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        paletteview = (PaletteView)findViewById(R.id.paletteview);

        paletteview.setMode(PaletteView.Mode.DRAW);
        paletteview.setCallback(this);


    }

    /**
     * Reads the two intent extras and sets up the helpers. mRequestValues must be present, because
     * its enrollment id and modify flag are read here at once.
     */
    private void initData() {
        mChildrenBeanList = getIntent().getParcelableArrayListExtra(SELECT_CHILD_BEANS);
        mRequestValues = getIntent().getParcelableExtra(IN_KINDS_BEAN);
        childId = mRequestValues.getEnrollmentId();
        isUpdate = mRequestValues.isModify();
        fileUploadApiHelper = FileUploadApiHelper.getInstance();
        customProgressDialog = new CustomProgressDialog(this);
        mHandler = new Handler(this);
    }

    /**
     * Sizes the signing area to the display width minus 20dp, with a height of half that width.
     * For example, a 1080px-wide display at density 3 loses 60px, which gives 1020x510.
     */
    private void initSignViewSize() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSign.getLayoutParams();
        layoutParams.width = DensityUtil.getDisplayWidth(context) - DensityUtil.dip2px(context, 20);
        // The width is converted to double, halved, and truncated back to int, so an odd width
        // such as 1021 gives a height of 510.
        layoutParams.height = Double.valueOf(Double.valueOf(layoutParams.width)*0.5).intValue();
        rlSign.setLayoutParams(layoutParams);
    }

    private void setOnClickListener() {

        // The first touch on the palette hides the "please sign" hint. Returning false leaves the
        // event unconsumed, so the palette's own touch handling still draws the stroke.
        paletteview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    tvPleaseSign.setVisibility(View.GONE);
                }
                return false;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does nothing when there are no strokes on the palette and no
                // remembered signature id, because there would be no signature to send.
                if ((paletteview.getDrawingList() == null || paletteview.getDrawingList().size() <= 0) && TextUtils.isEmpty(signPicId)){
                    return;
                }

                if (!NetConnectUtil.isNetworkConnected(SignatureActivity.this)) {
                    ToastShowHelper.showToast(R.string.network_not_connect, true, true);
                    return;
                } else {
                    // The progress dialog shown here is dismissed on each failure path shown below
                    // (save failed, upload failed, no media id, presenter error) and also on
                    // success in submitDataCallBack.
                    showProgressBar();
                    // With no signature id yet, the drawing must first be saved and uploaded; the
                    // chain continues from handleMessage. With a remembered id, the report is sent
                    // at once, as new or as a modification.
                    if (TextUtils.isEmpty(signPicId)) {
                        savePicToCacheFile();
                    } else {
                        if (!isUpdate) {
                            submitDataToNet();
                        } else {
                            submitModified();
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders the palette to a bitmap and writes it to disk off the UI thread. The result is
     * reported to mHandler as MSG_SAVE_SUCCESS or MSG_SAVE_FAILED, depending on whether saveImage
     * returned a path.
     */
    private void savePicToCacheFile() {
        Runnable runnableCheckBind = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = paletteview.buildBitmap();

                localPath = saveImage(bitmap);
                if (null != localPath) {
                    mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                } else {
                    mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
                }

            }
        };

        ThreadFactory build = new ThreadFactoryBuilder().setNameFormat("in-kind-signature-pool").build();
        // Each call builds a new pool with 5 core threads, 200 max threads, a 1024-slot queue, and
        // AbortPolicy for rejected work. With one task, it runs on a core thread.
        ExecutorService service = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024), build, new ThreadPoolExecutor.AbortPolicy());
        service.execute(runnableCheckBind);
        // shutdown refuses further tasks but still runs the task already submitted, after which
        // the pool's threads end.
        service.shutdown();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app's private cache directory and returns its
     * absolute path. It returns null when the bitmap is null, the folder is missing and cannot be
     * created, or the write throws. A null result leads to MSG_SAVE_FAILED.
     */
    private String saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File folder = getCacheDir();
        if (folder != null) {
            if (!folder.exists() && !folder.mkdir()) {
                return null;
            }
        } else {
            return null;
        }

        // Names the file by the current time in milliseconds, so successive saves get distinct
        // names unless two land in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path. A failure while closing is only logged, and the
            // method then returns the path if the write had succeeded.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static void scanFile(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    private static String getStorePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "alrorex" + File.separator + "signPic";
    }

    /**
     * Asks the presenter for the stored signature. The answer arrives in showSignature.
     */
    @Override
    public void loadData() {
        mPresenter.getSignature();
    }

    /**
     * Styles the title bar. The left icon closes the screen, and the right title text clears or
     * replaces the signature.
     */
    @Override
    protected void initTitle(CommonTitleBar mTitleBar) {
        mTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        mTitleBar.getTvTitleName().setText(getString(R.string.signature_of_parents));
        mTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));

        mTitleBar.getTvTitleNameRight().setVisibility(View.VISIBLE);
        mTitleBar.getTvTitleNameRight().setText(getString(R.string.signature_title_right));
        mTitleBar.getTvTitleNameRight().setTextColor(ContextCompat.getColor(this, R.color.black_353535));

        mTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));

        mTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                SignatureActivity.this.finish();
            }

            // Clearing shows the hint again in both branches. If a remembered signature is on
            // screen, its image is hidden and signPicId is emptied, so the next submit uploads a
            // new drawing. Otherwise only the palette strokes are wiped.
            @Override
            public void rightTitleNameClick() {
                super.rightTitleNameClick();
                tvPleaseSign.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(signPicId)) {
                    ivUserSignature.setVisibility(View.GONE);
                    signPicId = "";
                    paletteview.setVisibility(View.VISIBLE);
                    // The grey background matches the empty state that showSignature and
                    // onIsSignatureBack also mark with it.
                    btnSubmit.setBackground(ContextCompat.getDrawable(SignatureActivity.this, R.drawable.bg_btn_add_inkind_save_grey));
                } else {
                    paletteview.clear();
                }
            }
        });
    }

    /**
     * Switches between the two signing modes. A remembered signature is shown as an image with its
     * id stored and the agree box checked. Otherwise the empty palette is shown with the grey
     * submit button.
     */
    @Override
    public void showSignature(SignatureBean signatureBean) {
        if (signatureBean.isRememberSignature()) {
            tvPleaseSign.setVisibility(View.GONE);
            ivUserSignature.setVisibility(View.VISIBLE);

            paletteview.setVisibility(View.GONE);

            cbAgree.setChecked(true);
            // Storing the id here is what later lets the submit click skip the save-and-upload
            // steps.
            signPicId = signatureBean.getSignatureId();
            ImageLoaderUtil.getImageLoader().displayImage(signatureBean.getSignatureUrl(),
                    ivUserSignature, ImageLoaderUtil.createAvatarDisplayImageOptions());
            btnSubmit.setBackground(ContextCompat.getDrawable(SignatureActivity.this, R.drawable.bg_btn_add_inkind_save));
        } else {
            tvPleaseSign.setVisibility(View.VISIBLE);
            ivUserSignature.setVisibility(View.GONE);
            paletteview.setVisibility(View.VISIBLE);
            btnSubmit.setBackground(ContextCompat.getDrawable(SignatureActivity.this, R.drawable.bg_btn_add_inkind_save_grey));
        }
    }

    /**
     * Uploads the saved JPEG as a private media file, together with the palette's stroke
     * positions, on a worker thread. On success the parsed media id becomes signPicId and the
     * report is submitted; on failure only the progress dialog is closed.
     */
    @Override
    public void submitSignature() {
        // localPath was set by the save worker before it posted MSG_SAVE_SUCCESS, so it holds the
        // new file's path when this runs from handleMessage.
        picBean = new NotePicBean(localPath);
        picBean.setPrivateFile(true);
        picBean.setPaintLocationMap(paletteview.getPaintLocationBeans());

        Runnable runnableCheckBind = new Runnable() {
            @Override
            public void run() {
                // The worker thread prepares a Looper before the upload call and runs
                // Looper.loop() after it. Either callback quits the loop, so this pool thread
                // returns from the task.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {
                    @Override
                    public void onRequestSuc(int responseCode, Response response) {
                        // Quitting the looper first means Looper.loop below returns after this
                        // callback finishes, whichever way the callback exits.
                        looper.quit();
                        Log.i(TAG, responseCode + "");

                        String[] mediaIdAndUrl = new String[]{};
                        if (response.body() == null) {
                            return;
                        } else {
                            try {
                                // The response body is parsed as JSON, and MediaJsonRwDataParser
                                // pulls out an array whose first element is used as the media id.
                                JSONObject mediaPic = new JSONObject(response.body().toString());
                                mediaIdAndUrl = MediaJsonRwDataParser.getMediaIdAndUrl(mediaPic);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // If JSON parsing failed, mediaIdAndUrl has no id, so the progress bar
                        // is dismissed and nothing is submitted.
                        if (mediaIdAndUrl == null || mediaIdAndUrl.length == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressBar();
                                }
                            });
                            return;
                        }
                        // Index 0 is the media id, which is stored as the signature id sent with
                        // the report.
                        signPicId = mediaIdAndUrl[0];

                        // The same branch as in the submit click, now reached with the freshly
                        // uploaded id.
                        if (!isUpdate) {
                            submitDataToNet();
                        } else {
                            submitModified();
                        }
                    }

                    @Override
                    public void onRequestFail(int responseCode, String errorString) {
                        // The quit comes before the UI post so that the worker's loop ends, while
                        // the dismissal itself is handed to the main thread.
                        looper.quit();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressBar();
                            }
                        });
                    }
                });
                Looper.loop();
            }
        };

        // Same pool shape as in savePicToCacheFile, under a different thread name. Shutting it
        // down right after execute lets the single upload task finish.
        ThreadFactory build = new ThreadFactoryBuilder().setNameFormat("in-kind-upload-media-pool").build();
        ExecutorService service = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024), build, new ThreadPoolExecutor.AbortPolicy());
        service.execute(runnableCheckBind);
        service.shutdown();
    }

    /**
     * Fills in the signature id and the agree box state as the remember flag, then sends the
     * request as a modification. It differs from submitDataToNet only in which presenter method it
     * calls.
     */
    @Override
    public void submitModified() {
        mRequestValues.setParentSignatureId(signPicId);
        mRequestValues.setRemember(cbAgree.isChecked());
        mPresenter.submitModifiedToNet(mRequestValues);
    }

    /**
     * Error callback from the presenter: shows the poor-network toast and closes the progress
     * dialog.
     */
    @Override
    public void onError() {
        ToastUtils.showToast(SignatureActivity.this, getString(R.string.msg_network_is_poor));
        dismissProgressBar();
    }

    @Override
    public void onErrorDismissProgressBar() {
        dismissProgressBar();
    }

    /**
     * Same request filling as submitModified, but the request goes to the presenter as a new
     * report.
     */
    @Override
    public void submitDataToNet() {
        mRequestValues.setParentSignatureId(signPicId);
        mRequestValues.setRemember(cbAgree.isChecked());
        mPresenter.submitInKindReportListToNet(mRequestValues);
    }

    /**
     * Called once the presenter accepts the report. It closes the progress dialog, removes the
     * cached signature JPEG, keeps the result for the dialogs, and opens the dialog that fits the
     * number of children and whether the weekly goal is complete.
     */
    @Override
    public void submitDataCallBack(AddInKindSuccessBean addInKindResponseBeanCallBack) {
        dismissProgressBar();

        FileUtil.deleteSingleFile(localPath);

        // The result is stored before either dialog opens, because both dialogs and the tip
        // helpers read it from this field.
        this.addInKindResponseBeanCallBack = addInKindResponseBeanCallBack;
        // 一个孩子或多个孩子，未完成任务时，弹底部签弹出框
        if (mRequestValues.getEnrollmentIds().size() > 1 || !addInKindResponseBeanCallBack.isWeekGoalComplete()) {
            showSubmitResponseDialog(addInKindResponseBeanCallBack.getCompleteChildIds());
        } else {
            // 完成任务的一个孩子时，弹出任务完成弹出框
            showResponseWeekWorkDialog(addInKindResponseBeanCallBack.getCompleteChildIds().get(0));
        }
    }

    /**
     * Builds the summary dialog. The header changes with the number of selected children, up to
     * four counters are animated, and the children's names, an optional reminder and the
     * weekly-goal tip are shown. Each id in list marks a child who has met the weekly goal.
     */
    private void showSubmitResponseDialog(List<String> list) {

        builder = new Dialog(this, R.style.dialog);// 创建Dialog并设置样式主题
        builder.setContentView(R.layout.dialog_submit_in_kind_success);
        final Window window = builder.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        CircleImageView ivAvatar = (CircleImageView) builder.findViewById(R.id.iv_avatar);
        TextView tvThanks = (TextView) builder.findViewById(R.id.tv_thanks);
        TextView tvSchoolName = (TextView) builder.findViewById(R.id.tv_school_name);
        final TextView tv01 = (TextView) builder.findViewById(R.id.tv_activities_value);

        final TextView tvTitle01 = (TextView) builder.findViewById(R.id.tv_total_value_title);
        final TextView tvTitleTotalTime = (TextView) builder.findViewById(R.id.tv_title_total_time);
        final TextView tvTitle02 = (TextView) builder.findViewById(R.id.tv_total_time_value);
        final TextView tv02 = (TextView) builder.findViewById(R.id.tv_total_value);
        final View viewLine = builder.findViewById(R.id.ll_time_and_mile_line);
        TextView tvRemind = (TextView) builder.findViewById(R.id.tv_remind);
        View viewBack = builder.findViewById(R.id.view_back);

        final RelativeLayout rlTotalValue = (RelativeLayout) builder.findViewById(R.id.rl_total_value);
        final RelativeLayout rlOneChildView = (RelativeLayout) builder.findViewById(R.id.rl_one_child_view);


        ImageView ivTopBackground = (ImageView) builder.findViewById(R.id.iv_top_background);

        final LinearLayout llTotalTime = (LinearLayout) builder.findViewById(R.id.ll_total_time);

        final LinearLayout llWeekWorkView = (LinearLayout) builder.findViewById(R.id.ll_week_work_view);
        final LinearLayout llActivities = (LinearLayout) builder.findViewById(R.id.ll_activities);

        final TextView tvWeekTip = (TextView) builder.findViewById(R.id.tv_week_tip);
        final TextView tvWeeklyGoal = (TextView) builder.findViewById(R.id.tv_weekly_goal);
        final TextView tvWeeklyGoalTitle = (TextView) builder.findViewById(R.id.tv_weekly_goal_title);

        final LinearLayout llTimeAndMile = (LinearLayout) builder.findViewById(R.id.ll_time_and_mile);
        final LinearLayout llTotalMile = (LinearLayout) builder.findViewById(R.id.ll_total_mile);
        final TextView tvTitle03 = (TextView) builder.findViewById(R.id.tv_title_total_mile);
        final TextView tv03 = (TextView) builder.findViewById(R.id.tv_total_mile_value);

        final ImageView ivGif = (ImageView) builder.findViewById(R.id.iv_gif);

        RecyclerView recyclerView = (RecyclerView) builder.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Every avatar after the first gets a left offset of minus 20dp, so the horizontal row of
        // child pictures overlaps.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.left = -ScreenUtils.dp2px(SignatureActivity.this, 20);
                }
            }
        });

        // 多个孩子时显示头像列表，否则显示单个孩子视图
        if (mChildrenBeanList != null && mChildrenBeanList.size() > 1) {
            ivTopBackground.setImageResource(R.drawable.image_add_in_kind_dialog2);
            recyclerView.setVisibility(View.VISIBLE);
            tvWeeklyGoalTitle.setVisibility(View.VISIBLE);
            rlOneChildView.setVisibility(View.GONE);
            recyclerView.setAdapter(new ChildPictureAdapter(this, mChildrenBeanList));
            // list holds the ids of children who met the goal. If all selected children did, only
            // the all-children tip is shown. If some did, the goal section lists their names. If
            // none did, the goal section is hidden.
            if (list.size() > 0) {
                if (list.size() == mChildrenBeanList.size()) {
                    tvWeekTip.setVisibility(View.VISIBLE);
                    tvWeeklyGoalTitle.setVisibility(View.GONE);
                    llActivities.setVisibility(View.GONE);
                    llTimeAndMile.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    llWeekWorkView.setVisibility(View.GONE);
                    setAllChildTip(tvWeekTip);
                } else {
                    llWeekWorkView.setVisibility(View.VISIBLE);
                    // Collects the names of completed children by matching ids without regard to
                    // case. Each match appends the name and ", ", so ids "a" and "b" matching Ann
                    // and Ben give "Ann, Ben, ".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        String childId = list.get(i);
                        for (int j = 0; j < mChildrenBeanList.size(); j++) {
                            if (!TextUtils.isEmpty(childId) && childId.equalsIgnoreCase(mChildrenBeanList.get(j).getId())) {
                                sb.append(mChildrenBeanList.get(j).getName());
                                sb.append(", ");
                                break;
                            }
                        }
                    }
                    setMulChildTip(tvWeeklyGoal, sb);
                }
            } else {
                llWeekWorkView.setVisibility(View.GONE);
            }

        } else {
            // Used both for one child and when no child list was passed. The avatar comes from the
            // response rather than from the list.
            ivTopBackground.setImageResource(R.drawable.image_add_in_kind_dialog);
            recyclerView.setVisibility(View.GONE);
            tvWeeklyGoalTitle.setVisibility(View.GONE);
            rlOneChildView.setVisibility(View.VISIBLE);
            ivGif.setBackgroundResource(R.drawable.in_kind_gif);
            // The drawable set as background just above is an animation list, so the cast holds
            // and start() plays its frames.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivGif.getBackground();
            animationDrawable.start();
            ImageLoaderUtil.getImageLoader().displayImage(addInKindResponseBeanCallBack.getAvatar(),
                    ivAvatar, ImageLoaderUtil.createBookDisplayImageOptions());
        }

        tvSchoolName.setText(R.string.thank_you_for_help);
        // The data entries are read by position: index 1 is the total value, index 2 the total
        // time and index 3 the mileage. Index 0 is read only by the goal-complete dialog. The
        // checks below show a row only when its entry exists.
        final List<AddInKindSuccessBean.DataBean> dataBeans = addInKindResponseBeanCallBack.getData();
        if (dataBeans.size() > 2) {
            llTotalTime.setVisibility(View.VISIBLE);
        } else {
            llTimeAndMile.setVisibility(View.GONE);
            tvTitle02.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        if (dataBeans.size() > 3) {
            llTotalMile.setVisibility(View.VISIBLE);
        }
        // Tick length of the counter animation, in milliseconds.
        final long times = 100;

        // Running counters for activities, time, money and mileage. They are held in an array so
        // the anonymous Runnable can change them.
        final double[] interval = {0, 0, 0, 0};
        // Counts up every 100ms. Ticks 1 to 9 show 1.0 to 9.0 activities, 2.0 to 18.0 time, 10.85
        // to 97.65 money and 2.0 to 18.0 mileage. On the 10th tick, about one second in,
        // interval[0] reaches 10 and the real values from the response replace the counters.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interval[0] = interval[0] + (double) 1;//activity
                interval[1] = interval[1] + (double) 2;//time
                interval[2] = interval[2] + (double) 10.85;//$
                interval[3] = interval[3] + (double) 2;//mile
                // When the counter passes 9, the final values are written and the method returns
                // without posting again, so removeCallbacks only clears any copy that is still
                // pending.
                if (interval[0] > 9) {
                    handler.removeCallbacks(this);
                    tv01.setText(addInKindResponseBeanCallBack.getNumber());
                    if (dataBeans.size() > 3) {
                        tvTitle03.setText(dataBeans.get(3).getKey());
                        tv03.setText(dataBeans.get(3).getValue());
                    }
                    if (dataBeans.size() > 2) {
                        tvTitleTotalTime.setText(dataBeans.get(2).getKey());
                        tvTitle02.setText(dataBeans.get(2).getValue());
                    }
                    // With fewer than two entries there is no total value, so that whole block is
                    // hidden and not left at the last counter value.
                    if (dataBeans.size() > 1) {
                        tv02.setText(dataBeans.get(1).getValue());
                        tvTitle01.setText(dataBeans.get(1).getKey());
                        rlTotalValue.setVisibility(View.VISIBLE);
                    } else {
                        rlTotalValue.setVisibility(View.GONE);
                    }

                    return;
                }

                Log.d(TAG, String.valueOf(interval[2]));

                tv01.setText(String.valueOf(interval[0]));
                tvTitle02.setText(String.valueOf(interval[1]));
                // Only the money counter is formatted to two decimals. The others are shown with
                // String.valueOf, for example "4.0".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String formatStr = decimalFormat.format(interval[2]);
                tv02.setText(formatStr);
                tv03.setText(String.valueOf(interval[3]));
                handler.postDelayed(this, times);
            }
        }, times);

        // Joins all selected children's names with ", " and adds no separator after the last name.
        // Without a list, the single name from the response is used instead.
        if (mChildrenBeanList != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mChildrenBeanList.size(); i++) {
                if (i == mChildrenBeanList.size() - 1) {
                    sb.append(mChildrenBeanList.get(i).getName());
                } else {
                    sb.append(mChildrenBeanList.get(i).getName());
                    sb.append(", ");
                }
            }
            tvThanks.setText(sb.toString());
        } else {
            tvThanks.setText(addInKindResponseBeanCallBack.getName());
        }
        if (!TextUtils.isEmpty(addInKindResponseBeanCallBack.getRemind())) {
            tvRemind.setVisibility(View.VISIBLE);
            tvRemind.setText(addInKindResponseBeanCallBack.getRemind());
        } else {
            tvRemind.setVisibility(View.GONE);
        }

        // Touching outside cancels the dialog, and onCancel then opens the home screen. The back
        // view calls dismiss, which does not fire the cancel listener, so it opens the home screen
        // itself, and each path does so only once.
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                backToInKindHome();
            }
        });

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                backToInKindHome();
            }
        });

        builder.show();

    }


    /**
     * Builds the tip shown when every child met the goal: prefix, goal and suffix, with the goal
     * in green, bold and 1.2x size. Outside Chinese locales a space follows the prefix and the
     * goal.
     */
    private void setAllChildTip(TextView tvTip) {
        String pre = getResources().getString(R.string.all_weekly_goal1);
        String goal = addInKindResponseBeanCallBack.getGoalValue() + "";
        String end = getResources().getString(R.string.all_weekly_goal2);
        String language = Utility.getLocalLanguageForHttpHeader();
        if (!language.toLowerCase().contains("zh")) {
            // 空一格
            pre = pre + " ";
            goal = goal + " ";
        }
        // Drops ".0" so a whole goal printed as a decimal reads as an integer. For example, "5.0 "
        // becomes "5 ", while a goal of 7.5 stays "7.5".
        goal = goal.replace(".0", "");
        SpannableString spanText = new SpannableString(pre + goal + end);
        // The span starts right after the prefix and covers the goal text, including its trailing
        // space when one was added. For example, a 10-character English prefix plus a space and "5
        // " gives the span 11 to 13.
        int spanStart = pre.length();
        int spanEnd = pre.length() + goal.length();
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 字体颜色
        spanText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体加粗
        spanText.setSpan(new RelativeSizeSpan(1.2f), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体大小
        tvTip.setText(spanText);
    }

    /**
     * Same layout as setAllChildTip, with the completed children's names and a middle phrase
     * placed between the prefix and the goal.
     */
    private void setMulChildTip(TextView tvTip, StringBuilder sbNames) {
        String pre = getResources().getString(R.string.multiple_weekly_goal);
        // Removes the final character of the joined names, so "Ann, Ben, " becomes "Ann, Ben,".
        // The builder must not be empty here, which holds because the caller only reaches this
        // when list is non-empty.
        String names = sbNames.toString().substring(0, sbNames.toString().length() - 1);
        String middle = getResources().getString(R.string.multiple_weekly_goal1);
        String goal = addInKindResponseBeanCallBack.getGoalValue() + "";
        String language = Utility.getLocalLanguageForHttpHeader();
        if (!language.toLowerCase().contains("zh")) {
            // 空一格
            pre = pre + " ";
            names = names + " ";
            middle = middle + " ";
            goal = goal + " ";
        }
        goal = goal.replace(".0", "");
        String end = getResources().getString(R.string.multiple_weekly_goal2);
        SpannableString spanText = new SpannableString(pre + names + middle + goal + end);

        // The highlight starts after prefix, names and middle, each including its added space, and
        // spans only the goal text.
        int spanStart = pre.length() + names.length() + middle.length();
        int spanEnd = pre.length() + names.length() + middle.length() + goal.length();
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 字体颜色
        spanText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体加粗
        spanText.setSpan(new RelativeSizeSpan(1.2f), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体大小
        tvTip.setText(spanText);
    }


    /**
     * Creates the dialog if it is missing and returns early if it is already showing, so repeated
     * submits do not stack loading dialogs.
     */
    private void showProgressBar() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this);
        }
        if (customProgressDialog.isShowing()) {
            return;
        }
        ProgressDialogUtil.showLoading(customProgressDialog);
    }

    /**
     * Safe to call more than once; it acts only while the dialog is showing.
     */
    private void dismissProgressBar() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }
    }

    /**
     * Runs on the main thread, because mHandler was built there. A save success continues to the
     * upload, and a save failure ends the attempt.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_SUCCESS:
                submitSignature();// 图片已经写入本地，进行上传
                break;
            case MSG_SAVE_FAILED:
                dismissProgressBar();
                Toast.makeText(this, getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Returns true for every message, marking it as handled.
        return true;
    }

    /**
     * Toggles the hint and the submit button background. When true, the hint is hidden and the
     * button gets the active background; when false, the hint returns and the button turns grey.
     */
    @Override
    public void onIsSignatureBack(boolean isSignature) {
        if (isSignature) {
            tvPleaseSign.setVisibility(View.GONE);
            btnSubmit.setBackground(ContextCompat.getDrawable(SignatureActivity.this, R.drawable.bg_btn_add_inkind_save));
        } else {
            tvPleaseSign.setVisibility(View.VISIBLE);
            btnSubmit.setBackground(ContextCompat.getDrawable(SignatureActivity.this, R.drawable.bg_btn_add_inkind_save_grey));
        }
    }

    /**
     * Shows the goal-complete dialog for one child. The child is looked up in the selected list by
     * id without regard to case. If no child matches, or there is no list (a revision), the
     * avatar, name and tip are left unset.
     */
    private void showResponseWeekWorkDialog(String completeChildId) {

        builderWeekWork = new Dialog(this, R.style.dialog);// 创建Dialog并设置样式主题
        builderWeekWork.setContentView(R.layout.dialog_week_task_over);
        Window window = builderWeekWork.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        CircleImageView ivAvatar = (CircleImageView) builderWeekWork.findViewById(R.id.iv_avatar);
        TextView tvChildName = (TextView) builderWeekWork.findViewById(R.id.tv_child_name);
        TextView tvContent = (TextView) builderWeekWork.findViewById(R.id.tv_content);
        TextView tvWeekTip = (TextView) builderWeekWork.findViewById(R.id.tv_week_tip);

        View viewBack = builderWeekWork.findViewById(R.id.view_back);
        ImageView ivGif = (ImageView) builderWeekWork.findViewById(R.id.iv_gif);


        ivGif.setBackgroundResource(R.drawable.in_kind_gif);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivGif.getBackground();
        animationDrawable.start();

        // Finds the first selected child whose id matches the completed id, ignoring case. An
        // empty id or a null list leaves the result null.
        InKindChildGroupBean.ActivityChildrenBean.ChildListBean tempChildListBean = null;
        for (int i = 0; mChildrenBeanList != null && i < mChildrenBeanList.size(); i++) {
            if (!TextUtils.isEmpty(completeChildId) && completeChildId.equalsIgnoreCase(mChildrenBeanList.get(i).getId())) {
                tempChildListBean = mChildrenBeanList.get(i);
                break;
            }
        }
        if (tempChildListBean != null) {
            ImageLoaderUtil.getImageLoader().displayImage(tempChildListBean.getAvatar(),
                    ivAvatar, ImageLoaderUtil.createBookDisplayImageOptions());
            tvChildName.setText(tempChildListBean.getName());
            tvContent.setText(addInKindResponseBeanCallBack.getMsg());
            // The first data entry's key is treated as the tip sentence that contains the goal
            // number.
            if (addInKindResponseBeanCallBack.getData().size() > 0) {
                String key = addInKindResponseBeanCallBack.getData().get(0).getKey();
                String goal = addInKindResponseBeanCallBack.getGoalValue() + "";
                // Splits the sentence around the goal, using the goal text as a regex. For
                // example, with a goal of 5.0 the pattern is "5", and "Reach 5 hours" becomes
                // ["Reach ", " hours"], which is rebuilt with the 5 highlighted.
                String[] spite = key.split(goal.replace(".0", ""));
                // Fewer than two pieces means the goal text is missing from the key, or sits at
                // its very end, where split drops the trailing empty piece. In that case the key
                // is shown plain.
                if (spite.length < 2) {
                    tvWeekTip.setText(key);
                } else {
                    String pre = spite[0];
                    goal = goal.replace(".0", "");
                    String end = spite[1];

                    SpannableString spanText = new SpannableString(pre + goal + end);
                    int spanStart = pre.length();
                    int spanEnd = pre.length() + goal.length();
                    spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 字体颜色
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体加粗
                    spanText.setSpan(new RelativeSizeSpan(1.2f), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体大小
                    tvWeekTip.setText(spanText);
                }
            }
        }

        // The same close handling as the summary dialog: touching outside cancels and the back
        // view dismisses, and each path opens the home screen once.
        builderWeekWork.setCanceledOnTouchOutside(true);
        builderWeekWork.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                backToInKindHome();
            }
        });

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderWeekWork.dismiss();
                backToInKindHome();
            }
        });

        builderWeekWork.show();
    }

    private void setSingleChildTip(TextView tvTip, InKindChildGroupBean.ActivityChildrenBean.ChildListBean tempChildListBean) {
        String pre = getResources().getString(R.string.multiple_weekly_goal);
        String names = tempChildListBean.getName();
        String middle = getResources().getString(R.string.single_weekly_goal1);
        String goal = addInKindResponseBeanCallBack.getGoalValue() + "";
        String language = Utility.getLocalLanguageForHttpHeader();
        if (!language.toLowerCase().contains("zh")) {
            // 空一格
            pre = pre + " ";
            names = names + " ";
            middle = middle + " ";
            goal = goal + " ";
        }
        goal = goal.replace(".0", "");
        String end = getResources().getString(R.string.single_weekly_goal2);
        SpannableString spanText = new SpannableString(pre + names + middle + goal + end);

        int spanStart = pre.length() + names.length() + middle.length();
        int spanEnd = pre.length() + names.length() + middle.length() + goal.length();
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 字体颜色
        spanText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体加粗
        spanText.setSpan(new RelativeSizeSpan(1.2f), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 字体大小
        tvTip.setText(spanText);
    }

    /**
     * Created when the field is initialised during construction on the main thread, so the counter
     * Runnable it posts runs on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Opens the in-kind home screen with FLAG_ACTIVITY_NEW_TASK. It passes the update and add
     * flags as opposites of each other, derived from isUpdate, and passes the enrollment id of the
     * report.
     */
    private void backToInKindHome() {
        Intent mIntent = new Intent(SignatureActivity.this, InKindHomeActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra(IN_KINDS_UPDATE, isUpdate);
        mIntent.putExtra(IN_KINDS_ADD, !isUpdate);
        mIntent.putExtra(REPORT_CHILD_ID, childId);
        startActivity(mIntent);
    }
}
