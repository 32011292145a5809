/*
 * Uploads local pictures and videos to a media service and, on two of its paths, copies the
 * uploaded file into the local image cache under a name taken from the returned public URL. One
 * eager instance is shared through getInstance. postPicMedialiuxing sends a blocking Retrofit
 * multipart request, adding the handwriting text built by getStringHandWriting when strokes exist.
 * postPicMediahaoran posts through SyncHttpUtil, and postPicMediahongxiao enqueues an asynchronous
 * Retrofit call that postPicMedia fans out over a list. Responses are turned into an id/URL array,
 * and index 1 of that array feeds savePicToCacheFile.
 */
package com.alrorex.parent.support.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alrorex.parent.R;
import com.alrorex.parent.api.ReportApi;
import com.alrorex.parent.api.body.UpReportBody;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.UpLoadFileResult;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.http.RetrofitBase2;
import com.alrorex.parent.http.RetrofitHttp;
import com.alrorex.parent.http.interfaces.NetRequestListener;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestParams;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.FileUtility;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.http.SyncHttpUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.publicmodel.bean.PaintLocationBean;
import com.alrorex.publicmodel.utils.LogUtils;
import com.renvoria.camera.view.MediaBean;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FileUploadApiHelper {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final FileUploadApiHelper ourInstance = new FileUploadApiHelper();
    private static final String TAG = "FileUploadApiHelper";


    public static FileUploadApiHelper getInstance() {
        return ourInstance;
    }

    private FileUploadApiHelper() {
    }

    public void submitPortfolio(UpReportBody upportBody, String portfolioString) {
    }

    /**
     * Calls call.execute(), so the calling thread waits until the response arrives or an
     * IOException ends the request.
     */
    public void postPicMedialiuxing(final NotePicBean picBean , final ChatActivityInterface listener) {
        File file = new File(picBean.local_path);
        // The size is logged before the existence check, so a missing file logs 0KB. The cast
        // applies to length() before the division, so 2,560,000 bytes logs 2500KB.
        Log.d("TAG", "上传文件大小：" + (int) file.length() / 1024 + "KB");
        // A missing file ends the upload after the toast, and the listener is not called.
        if (!file.exists()) {
            ToastShowHelper.showToast(R.string.file_not_found, true, true);
            return;
        }
        ReportApi reportApi = RetrofitBase2.setHeadersWithJavaBaseUrl().create(ReportApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"),file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The "jpeg" part always carries "jpg". The "photo" flag starts at "1" and becomes "0"
        // once a snapshot file is attached.
        RequestBody jpeg = RequestBody.create(MediaType.parse("multipart/form-data"), "jpg");
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        MultipartBody.Part part = null;
        // The snapshot URL is opened as a local file path. Without it, part stays null and is
        // passed as null to the API call.
        if (!TextUtils.isEmpty(picBean.getSnapshot_url())) {
            File file1 = new File(picBean.getSnapshot_url());
            RequestBody videotSpot = RequestBody.create(MediaType.parse("application/otcet-stream"), file1);
            part = MultipartBody.Part.createFormData("videoSnapshot", file1.getName(), videotSpot);
            photo = RequestBody.create(MediaType.parse("multipart/form-data"), "0");

            Log.i("tag", "缩略图大小: " + file1.length());
        }
        Map<Integer, List<PaintLocationBean>> handwriting = picBean.getPaintLocationMap();
        Call<String> call = null;
        // A non-empty stroke map selects uploadSignture, which adds the serialized handwriting
        // field. Otherwise the plain upload call is used with the same other parts.
        if (handwriting.size() > 0) {

            String stringHandWriting = getStringHandWriting(handwriting);
            RequestBody handWriting = RequestBody.create(MediaType.parse("multipart/form-data"), stringHandWriting);
            call = reportApi.uploadSignture(UrlUtil.getPostMediaUrl(picBean.isPrivateFile()), jpeg, photo, handWriting, body, part);
        } else {
            call = reportApi.upload(UrlUtil.getPostMediaUrl(picBean.isPrivateFile()), jpeg, photo,  body, part);
        }
        try {
            Response<String> response = call.execute();
            // Only status 200 counts as success here. Any other code, including other 2xx codes,
            // takes the failure branch.
            if (response.code() == 200) {
                // Starts empty, so a JSONException leaves length 0 and the caching step below is
                // skipped.
                String[] mediaIdAndUrl=new String[0];
                try {
                     mediaIdAndUrl = MediaJsonRwDataParser.getMediaIdAndUrl(new JSONObject( response.body().toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Index 1 of the parsed array is public_url, which becomes the key for the cached
                // copy of the local file; a body that is not JSON leaves no slot to cache under.
                if (mediaIdAndUrl.length > 1) {
                    savePicToCacheFile(picBean.local_path, mediaIdAndUrl[1]);
                }
                if (listener != null) {
                    listener.onRequestSuc(200, response);
                }

            } else {
                if (response.errorBody()!=null){
                    System.out.println(response.errorBody().toString());
                }
                // Failure is reported only when an error body exists. Calling string() reads that
                // body and can itself throw the IOException handled below.
                if (listener!=null && response.errorBody()!=null) {
                    listener.onRequestFail(response.code(), response.errorBody().string());
                }
            }
        } catch (IOException e) {
            // Network errors and errors while reading the body both reach the listener as code 0
            // with an empty message.
            e.printStackTrace();
            if (listener!=null) {
                listener.onRequestFail(0,"");
            }
        }
    }

    /**
     * Serializes strokes keyed 1..size. Each point becomes "x,y,timestamp"; points inside a stroke
     * are joined by "|", each stroke ends with "&", and the final "&" is dropped. For example,
     * {1:[(1,2,10),(3,4,20)], 2:[(5,6,30)]} becomes "1,2,10|3,4,20&5,6,30".
     */
    private String getStringHandWriting(Map<Integer, List<PaintLocationBean>> handWriting) {
        StringBuilder writings = new StringBuilder();
        // Keys are read as consecutive integers from 1. A map {2:[...]} has size 1, so only key 1
        // is looked up; it is null, and the result is "".
        for (int i = 1; i <= handWriting.size(); i++) {
            List<PaintLocationBean> paintLocationBeans = handWriting.get(i);
            StringBuilder oneLine = new StringBuilder();
            String end = "";
            if (paintLocationBeans != null && paintLocationBeans.size() > 0) {
                for (int j = 0; j < paintLocationBeans.size(); j++) {
                    PaintLocationBean paintLocationBean = paintLocationBeans.get(j);
                    if (j == paintLocationBeans.size() - 1) {
                        end = "&";
                    } else {
                        end = "|";
                    }
                    oneLine.append(paintLocationBean.getX()).append(",").append(paintLocationBean.getY()).append(",").append(paintLocationBean.getTimestamp()).append(end);
                }
            }
            writings.append(oneLine);

        }
        // Removes the trailing "&" of the last stroke. An empty builder returns "" instead, so
        // substring never gets a negative end.
        if (writings.length() > 0) {
            String sub = writings.toString().substring(0, writings.toString().length() - 1);
            return sub;
        } else {
            return "";
        }
    }

    /**
     * Always posts to the non-private media URL, whatever the bean's privacy flag.
     */
    public void postPicMediahaoran(Context context, final NotePicBean picBean, final TextHttpResponseHandler listener) {
        File file = new File(picBean.local_path);
        Log.d("TAG", "上传文件大小：" + (int) file.length() / 1024 + "KB");
        if (!file.exists()) {
            ToastShowHelper.showToast(R.string.file_not_found, true, true);
            return;
        }

        RequestParams requestParams = new RequestParams();
        // A FileNotFoundException is only logged. If "file" fails, "type" is never added either,
        // and the post still goes out.
        try {
            requestParams.put("file", file);
            requestParams.put("type", "jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        SyncHttpUtil.post(context, UrlUtil.getPostMediaUrl(false), requestParams, new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                String[] mediaIdAndUrl=new String[0];
                try {
                    // Uses this class's parser, which returns four entries for any JSONObject.
                    // Index 1 therefore exists whenever the body parses.
                    mediaIdAndUrl = getMediaIdAndUrl(new JSONObject(responseString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mediaIdAndUrl != null && mediaIdAndUrl.length > 1) {
                    savePicToCacheFile(picBean.local_path, mediaIdAndUrl[1]);
                }
                if (listener != null) {
                    listener.onSuccess(statusCode, headers, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Runs the base handler's failure handling before forwarding the failure to the
                // caller's handler.
                super.onFailure(statusCode, headers, responseString, throwable);
                if (listener != null) {
                    listener.onFailure(statusCode, headers, responseString, throwable);
                }
            }
        });
    }

    /**
     * Asynchronous upload to "medias/fileUpload" via enqueue. A successful response is passed on
     * as event 202 with the response body as the only result entry. An error status or a network
     * failure is passed to netrequestListener.onRequestFail.
     */
    public void postPicMediahongxiao(final MediaBean mediaBean , final NetRequestListener netrequestListener) {
        // The Retrofit service is built before the file check, so a missing file still costs this
        // setup.
        ReportApi reportApi = new RetrofitHttp().initHttpJava(ReportApi.class);

        File file = new File(mediaBean.getFilePathCon());
        Log.d("TAG", "上传文件大小：" + (int) file.length() / 1024 + "KB");
        // A missing file returns with no callback at all. A postPicMedia batch that contains it
        // never reaches its count.
        if (!file.exists()) {
            ToastShowHelper.showToast(R.string.file_not_found, true, true);
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"),file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Although named "jpeg", this part is the attachment flag: "1" without a thumbnail and "0"
        // once one is attached.
        RequestBody jpeg = RequestBody.create(MediaType.parse("multipart/form-data"), "1");


        // Defaults to "mp4". Only the type strings "iamge" and "picture" switch it to "jpg".
        String type = "mp4";
        if (mediaBean.getType().equals("iamge") || mediaBean.getType().equals("picture")) {
            type = "jpg";
        }
        RequestBody type1= RequestBody.create(MediaType.parse("multipart/form-data"), type);

        MultipartBody.Part part = null;
        if (!TextUtils.isEmpty(mediaBean.getThumbnailPathCon())) {
            File file1 = new File(mediaBean.getThumbnailPathCon());
            RequestBody videotSpot = RequestBody.create(MediaType.parse("application/otcet-stream"), file1);
            part = MultipartBody.Part.createFormData("videoSnapshot", file1.getName(), videotSpot);
            jpeg = RequestBody.create(MediaType.parse("multipart/form-data"), "0");

            Log.i("tag", "缩略图大小: " + file1.length());
        }


        // transcode repeats the jpg/mp4 choice as text/plain, and publicUrl is sent as null. The
        // file's own name goes in the final part.
        RequestBody transcode = null;
        RequestBody publicUrl=null;
        String fileNameBucketName="";
        if (mediaBean.getType().equals("picture") || mediaBean.getType().equals("iamge"))  {

            transcode = RequestBody.create(MediaType.parse("text/plain"), "jpg");
        }else{
            transcode = RequestBody.create(MediaType.parse("text/plain"), "mp4");
        }
        fileNameBucketName=file.getName();


        Call<String> call = reportApi.upload("medias/fileUpload", type1, jpeg, body, part, transcode,publicUrl, RequestBody.create(MediaType.parse("text/plain"), fileNameBucketName));

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.printPrivate(response.toString(), PropertyUtil.isApkInDebug(GlobalApplication.getInstance().getApplicationContext()));
                // isSuccessful accepts any 2xx code, unlike the exact 200 check in
                // postPicMedialiuxing.
                if (!response.isSuccessful()) {
                    netrequestListener.onRequestFail(response.code(), response.message());
                    return;
                }
                netrequestListener.onRequestSuc(202,response,new String[]{response.body()});
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.print(t.toString());
                netrequestListener.onRequestFail(0, t.toString());
            }
        });
    }


    /**
     * Starts one asynchronous upload per bean and reports to netrequestListener once resultStrs
     * holds as many entries as there are beans. resultStrs is a list local to each call, so
     * overlapping batches keep their results apart. A failed item is passed on to onRequestFail,
     * and that batch never reports success.
     */
    public void postPicMedia(List<MediaBean> mediaBeens, final NetRequestListener netrequestListener) {

        // Ids are appended in completion order, not in the order of mediaBeens. An empty list
        // starts no upload and never calls back.
        final List<String> resultStrs = new ArrayList<String>();
        NetRequestListener listener=new NetRequestListener() {
            @Override
            public void onRequestSuc(int eventCode, Response response,String[] result) {
                // The inner call passes the response body as result[0]; its media id replaces it.
                resultStrs.add(result[0]);
                try {
                    UpLoadFileResult upResult = GsonParseUtil.parseBeanFromJson(result[0], UpLoadFileResult.class);
                    // If the body is not a parseable UpLoadFileResult, the raw body stays in that
                    // slot.
                    resultStrs.set(resultStrs.size() - 1, upResult.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The completion check runs per response; the final callback carries the last
                // response and the ids of every upload.
                if (resultStrs.size()==mediaBeens.size()){
                    ToastShowHelper.showToast("请求成功。",true,true);
                    netrequestListener.onRequestSuc(202,response,resultStrs.toArray(new String[0]));
                }
            }

            @Override
            public void onRequestFail(int eventCode,String result) {
                // Each failed item is forwarded separately, so one batch can produce several
                // failure callbacks.
                netrequestListener.onRequestFail(eventCode, result);
            }
        };
        for (int i=0; i < mediaBeens.size(); i++) {
            postPicMediahongxiao(mediaBeens.get(i), listener);
        }
    }

    /**
     * The cache path is ACTIVITY_IMAGECACHE_PATH plus a name generated from the URL, so the same
     * URL always maps to the same cache file.
     */
    private void savePicToCacheFile(String path, String url) {
        Log.d("TAG", "要缓存的url为：" + url);
        // An empty URL leaves nothing to name the cache file after, so no copy is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = new HashCodeFileNameGenerator().generate(url);
        String cachefile = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + fileName;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.d("TAG", "图片缓存地址：" + cachefile);
        FileUtility.copyFile(path, cachefile);
    }


    /**
     * Returns {id, public_url, snapshot_url, local_id}. A missing key or a value that getString
     * rejects leaves "" in its slot, and a null object gives four empty strings.
     */
    public static String[] getMediaIdAndUrl(JSONObject mediaInfo) {


        String publicUrl = "";
        String snapShotUrl = "";
        String mediaId = "";
        String localId = "";
        if (mediaInfo != null) {
            if (mediaInfo.has("id")) {
                try {
                    mediaId = mediaInfo.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的ID错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的ID不存在");
            }
            if (mediaInfo.has("public_url")) {
                try {
                    publicUrl = mediaInfo.getString("public_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的public_url错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的public_url不存在");
            }
            if (mediaInfo.has("snapshot_url")) {
                try {
                    snapShotUrl = mediaInfo.getString("snapshot_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的snapshot_url错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的snapshot_url不存在");
            }
            if (mediaInfo.has("local_id")) {
                try {
                    localId = mediaInfo.getString("local_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的local_id错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的local_id不存在");
            }
        }
        return new String[]{mediaId, publicUrl, snapShotUrl, localId};

    }
}
