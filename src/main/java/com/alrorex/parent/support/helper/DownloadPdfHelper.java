/*
 * Downloads a note attachment into a local cache folder and opens it with an installed viewer
 * chosen by the file type's MIME type. If no viewer is installed, or the type has no case in the
 * switch, it opens WebViewActivity with the attachment's public URL instead. A cached copy is
 * reused only when its length on disk equals the size stored in PDFLoadingDBDao; otherwise
 * DownAttachments downloads the file on a background thread while a progress dialog shows the
 * percentage. Each getInstance call cancels the previous helper's running download and replaces
 * the shared static instance. Callers then call downLoadParameter, which sets the activity that
 * the task's dialog and the viewer launch both use.
 */
package com.alrorex.parent.support.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteAnnexBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.WebViewActivity;
import com.alrorex.parent.support.communication.hyphnate.Constant;
import com.alrorex.parent.support.database.PDFLoadingDBDao;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadPdfHelper {

    private static final String TAG = "TAG";

    /**
     * Set by downLoadParameter before the task starts, because onPreExecute builds the dialog from
     * it and onPostExecute checks it against the current activity.
     */
    private Activity mActivity;

    private DownAttachments mDownAttachments;

    /**
     * Created in onPreExecute and dismissed in onPostExecute; cancelling it by the user cancels
     * the download task.
     */
    private CustomProgressDialog mProgressDialog;

    /**
     * Holds the latest helper so that getInstance can cancel its download before replacing it.
     */
    private static DownloadPdfHelper mDownloadPdfHelper = null;

    private LoadCallback callback;

    private DownloadPdfHelper(LoadCallback callback) {
        this.callback = callback;
    }

    public void downLoadParameter(Activity activity, String url, NoteAnnexBean annexBean) {
        mActivity = activity;
        Log.d(TAG, "下载地址为：" + url);
        // Trims the URL and encodes spaces, so "a/My Doc.pdf" becomes "a/My%20Doc.pdf";
        // getAttachmentName decodes them again to build the local path.
        url = url.trim().replaceAll(" ", "%20");
        Log.d(TAG, "转换后的下载地址为：" + url);
        String filename = getAttachmentName(url,annexBean.getFileName().replace("'", ""));
        int pdfsize = PDFLoadingDBDao.getPdfSizeForName(filename);
        File file = new File(filename);
        // A stored size of 0 means there is no database row, so a file with no row is downloaded
        // again even if it exists.
        if (pdfsize != 0 && file.exists() && file.length() == pdfsize) {
            switch (annexBean.getFileType()) {
                case "pdf":
                    openAttachment(activity, filename, annexBean);
                    break;
                case "doc":
                    openAttachment(activity, filename, annexBean);
                    break;
                case "docx":
                    openAttachment(activity, filename, annexBean);
                    break;
                case "ppt":
                    openAttachment(activity, filename, annexBean);
                    break;
                case "pptx":
                    openAttachment(activity, filename, annexBean);
                    break;
                case "xls":
                    openAttachment(activity, filename, annexBean);
                    break;
                case "xlsx":
                    openAttachment(activity, filename, annexBean);
                    break;
                // Types with no case here get a toast and open in WebViewActivity from the public
                // URL rather than from the cached file.
                default:
                    ToastShowHelper.showToast(R.string.no_app_to_view,true,false);
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url",annexBean.getPublic_url());
                    intent.putExtra("name",annexBean.getFileName());
                    intent.putExtra("type",annexBean.getFileType());
                    activity.startActivity(intent);
                    break;
            }
        } else {
            // The database row is removed only when the stale file was actually deleted, so the
            // row and the file stay in step.
            if (file.exists() && file.delete()) {
                PDFLoadingDBDao.deleteOnePdf(filename);
            }
            mDownAttachments = new DownAttachments(annexBean);
            mDownAttachments.execute(url);
        }
    }

    /**
     * Each call builds a new helper; cancelling the old task first means at most one download
     * started through this method keeps running.
     */
    public static DownloadPdfHelper getInstance(LoadCallback callback) {
        if (mDownloadPdfHelper != null) {
            mDownloadPdfHelper.downTaskCancel();
        }
        mDownloadPdfHelper = new DownloadPdfHelper(callback);
        return mDownloadPdfHelper;
    }

    public interface LoadCallback {
        void onSuccess(String path);
    }

    /**
     * Its result is 0 when the file was written and -1 when the download failed or a complete copy
     * was already on disk.
     */
    class DownAttachments extends AsyncTask<String, Integer, Integer> {
        int contentLength;
        String newFilename;
        String loadText;
        private NoteAnnexBean mAnnexBean;

        public DownAttachments(NoteAnnexBean noteAnnexBean) {
            this.mAnnexBean = noteAnnexBean;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new CustomProgressDialog(mActivity);
            loadText = mActivity.getString(R.string.progressdialog_pdfloading);
            String preText = mActivity.getString(R.string.progressDialog_pdfLoadStart);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task; onCancelled then deletes any partial
                    // file once the background work stops.
                    cancel(true);
                }
            });
            mProgressDialog.setAttr(preText);
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            String downurl = params[0];
            Log.d(TAG, "传入的参数为：" + downurl);
            InputStream is;
            try {
                URL url = new URL(downurl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Asks for an uncompressed body so that the Content-Length header matches the byte
                // count written to disk, which both the length checks and the database size rely
                // on.
                httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                is = httpURLConnection.getInputStream();
                contentLength = httpURLConnection.getContentLength();
                Log.d(TAG, "要下载的pdf大小为" + contentLength);
                newFilename = getAttachmentName(downurl,mAnnexBean.getFileName().replace("'", ""));
                File file = new File(newFilename);
                Log.d(TAG, "file.length()=" + file.length() + ",contentLength=" + contentLength);
                // A leftover file with the wrong length is discarded; one that already matches
                // returns -1 and no new download happens.
                if (file.exists() && file.length() != contentLength) {
                    file.delete();
                } else if (file.exists() && file.length() == contentLength) {
                    return -1;
                }
                OutputStream os = new FileOutputStream(newFilename);
                int hasReadLength = 0;
                int n;
                byte[] bytes = new byte[1024];
                // The isCancelled check stops writing soon after cancel(true), and onCancelled
                // then removes the partial file.
                while ((n = is.read(bytes)) != -1 && !isCancelled()) {
                    os.write(bytes, 0, n);
                    hasReadLength += n;
                    // 计算百分比
                    int progress = contentLength > 0 ? (int) (hasReadLength * 100L / contentLength) : 0;
                    publishProgress(progress);
                    Log.d(TAG, "完成" + progress + "%");
                }
                os.close();
                is.close();
                // When the server sent no length, the byte count read stands in, so
                // onPostExecute's length check and the stored size still match the file.
                if (contentLength < 0) {
                    contentLength = hasReadLength;
                }
                Log.d(TAG, "文件下载完成");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.e(TAG, "打开pdf连接失败：" + e.getMessage());
                return -1;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "打开输入流失败" + e.getMessage());
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "文件下载异常，错误信息为：" + e.getMessage());
                return -1;
            }
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            String progressText = "%";
            // For example, a loading text followed by 50 and "%", shown as the dialog text.
            String text = loadText + values[0] + progressText;
            mProgressDialog.setAttr(text);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            // The file name stays null when the task fails before the name is computed, for
            // example when the URL or connection fails, so that case gets the failure toast.
            if (newFilename != null) {
                if (TextUtils.isEmpty(newFilename)) {
                    Log.i(TAG, "获取文件失败...：" + newFilename.toString());
                    ToastShowHelper.showToast("2131886578" + newFilename.toString(),true,false);
                } else if (result == -1) {
                    ToastShowHelper.showToast(R.string.down_file_failed,true,false);
                } else {
                    File file = new File(newFilename);
                    // A file whose length differs from the expected size is treated as corrupt and
                    // deleted, so the cache check never sees it as complete.
                    if (file.exists() && file.length() != contentLength) {
                        ToastShowHelper.showToast(R.string.down_file_exists,true,false);
                        file.delete();
                    } else {
                        try {
                            // Recording the size is what lets a later downLoadParameter call open
                            // this file straight from the cache.
                            PDFLoadingDBDao.insterOnePdf(newFilename, contentLength);
                            // The viewer opens only if the user is still on the activity that
                            // started the download; otherwise the file stays cached unopened.
                            if (GlobalApplication.getInstance().getCurrentActivity().equals(mActivity)) {
                                openAttachment(mActivity, newFilename, mAnnexBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "打开pdf文件失败：" + e.getMessage());
                        }
                    }
                }
            } else {
                ToastShowHelper.showToast(R.string.down_file_failed,true,false);
            }
        }


        @Override
        protected void onCancelled(Integer integer) {
            super.onCancelled(integer);
            Log.d(TAG, "downPdf cancel" + integer);
            // 下载尚未开始写文件时没有文件名
            if (newFilename == null) {
                return;
            }
            File file = new File(newFilename);
            if (file.exists()) {
                file.delete();
                Log.d(TAG, "downPdf delete");
            }
        }
    }


    /**
     * Builds a cache path from the URL's last path segment and picks the PDF folder when that name
     * contains ".pdf".
     */
    private String getPdfNameForURL(String url) {
        url = url.replaceAll("%20", " ");
        String name = url.substring(url.lastIndexOf("/") + 1);
        String dir;
        if (name.toLowerCase().contains(".pdf")) {
            dir = GlobalConstant.PDF_CACHE_PATH;
        } else {
            dir = GlobalConstant.VIDEO_CACHE_PATH;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        Log.d(TAG, "拼接的文件名为：" + dir + name);
        return dir + name;
    }

    /**
     * Picks the folder from the decoded URL and the name from the attachment's file name; for
     * "h/a/My%20Doc.pdf" and "Doc.pdf" it gives PDF_CACHE_PATH + "Doc.pdf", and a URL without
     * ".pdf" uses VIDEO_CACHE_PATH. If both are empty the result is "".
     */
    private String getAttachmentName(String url, String fileName) {
        String name;
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(fileName)){
            name = "";
        } else {
            url = url.replaceAll("%20", " ");
            url.substring(url.lastIndexOf("/") + 1);
            String dir;
            if (url.toLowerCase().contains(".pdf")) {
                dir = GlobalConstant.PDF_CACHE_PATH;
            } else {
                dir = GlobalConstant.VIDEO_CACHE_PATH;
            }
            File file = new File(dir);
            // mkdir creates only the last folder level, so the parent folders must already exist.
            if (!file.exists()) {
                file.mkdir();
            }
            name = dir+attachmentBaseName(fileName);
        }
        return name;
    }

    /**
     * Keeps only the final path segment so that a file name like "../x.pdf" cannot leave the cache
     * folder; it becomes "x.pdf". The names "." and ".." become "_" and "__".
     */
    private static String attachmentBaseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String baseName = new File(fileName).getName();
        if (".".equals(baseName) || "..".equals(baseName)) {
            return baseName.replace('.', '_');
        }
        return baseName;
    }

    /**
     * 打开pdf文档
     *
     * @param activity
     * @param filename
     */
    private void openPDFfile(Activity activity, String filename) {
        // Opens the file through a file URI with a fixed PDF MIME type and shows a toast if no app
        // can handle it.
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        myIntent.setAction(Intent.ACTION_VIEW);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filename);
        Uri uri = Uri.fromFile(file);
        myIntent.setDataAndType(uri, "application/pdf");
        try {
            activity.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            ToastShowHelper.showToast("No Application Available to View PDF", true, false);
        }
    }

    /**
     * 打开文件
     *
     * @param activity
     * @param filename
     */
    private void openAttachment(Activity activity, String filename, NoteAnnexBean noteAnnexBean) {
        // The MIME type comes from Constant's map keyed by the bean's file type; the
        // WebViewActivity fallback below runs only when no installed app accepts the intent.
        String type = Constant.getInstance().getFileMime().get(noteAnnexBean.getFileType());
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        myIntent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the viewer start in its own task, separate from this app's back stack.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filename);
        Uri uri = Uri.fromFile(file);
        Log.i(TAG, filename + "------------------------------");
        myIntent.setDataAndType(uri, type);
        try {
            activity.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url",noteAnnexBean.getPublic_url());
            intent.putExtra("name",noteAnnexBean.getFileName());
            intent.putExtra("type",noteAnnexBean.getFileType());
            activity.startActivity(intent);
        }
    }

    public void downTaskCancel() {
        // The isCancelled guard avoids cancelling a task that was already cancelled; if no task
        // was ever started, nothing happens.
        if (mDownAttachments != null && !mDownAttachments.isCancelled()) {
            mDownAttachments.cancel(true);
        }
    }
}
