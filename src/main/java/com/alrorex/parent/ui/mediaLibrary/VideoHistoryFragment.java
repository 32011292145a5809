/*
 * Shows a paged list of videos for either the viewing history or the favorites, depending on the
 * "functionType" argument, and lets the user play, multi-select, delete and submit rows as in-kind
 * reports. Arguments from newInstance are read in onCreate, and onCreateView builds the list and
 * refresh layout and starts the first load. Both list endpoints feed one parser, which replaces or
 * appends rows depending on pageNum. The host activity, which must be a VideoHistoryActivity,
 * drives selection mode through the public methods and is called back when selection or deletion
 * state changes. EventBus events from other screens update single rows or trigger a full reload.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.R;
import com.alrorex.parent.api.MediaLibraryApi;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.mediaLibrary.MediaVideoBean;
import com.alrorex.parent.bean.mediaLibrary.VideoHistoryBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.event.VideoFavoriteEvent;
import com.alrorex.parent.support.event.VideoInKindEvent;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.mediaLibrary.VideoHistoryAdapter;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.DividerItemDecoration;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds the loaded rows, paging counters and selection flags. Network callbacks and EventBus
 * handlers all write to the same list that backs the adapter.
 */
public class VideoHistoryFragment extends Fragment{

    private static final String TAG = "VideoHistoryFragment";
    /**
     * Argument key for the list kind. The code acts only on "History" or "Favorites"; any other
     * value loads nothing and deletes nothing.
     */
    private static final String TYPE_FUNCTION = "typeFunction";
    /**
     * Argument key for the media type. It is sent to every list, delete and notify request and
     * passed on to the player.
     */
    private static final String TYPE_VIDEO_MEDIA="typeVideoMedia";
    private String typeVideo;
    private String functionType;
    private RecyclerView rvVideoHistory;
    private SmartRefreshLayout refreshVideoHistory;
    private ListView listView;

    /**
     * Backing list shared with the adapter by reference. Every change is made in place and
     * followed by a notify call so the adapter sees it.
     */
    private List<VideoHistoryBean> videoHistoryBeanList=new ArrayList<>();

    private VideoHistoryAdapter videoHistoryAdapter;
    /**
     * Page counter starting at 1. Refresh resets it to 1, load-more increments it, and the parser
     * uses the value 1 to decide whether to replace or append.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Remembered selection-mode flag. Pages loaded after showCancelCheckbox inherit it so appended
     * rows match the rows already shown.
     */
    private boolean fragmentIsShowAdapterSelect;
    /**
     * Remembered select-all flag, copied onto each row of later pages so that "select all" also
     * covers rows loaded afterwards.
     */
    private boolean isAllSelect;
    /**
     * Total row count reported by the server in "total". It can exceed the number of rows loaded
     * so far.
     */
    private int totalNum;
    /**
     * Row and index captured when the in-kind button is tapped. The asynchronous submit and notify
     * steps read them later, so they must be set before the dialog opens.
     */
    private VideoHistoryBean clickVideoHistoryBean=new VideoHistoryBean();
    private Dialog builderAddInKindSuccess;
    private Dialog builderWeekWork;
    private int clickPosition;
    /**
     * Drives the counting animation in the submit-result dialog. A Handler created this way is
     * bound to the looper of the thread that constructs the fragment.
     */
    Handler handler2=new Handler();
    private NetRepositoryImpl repository;

    /**
     * Factory that stores both strings in the argument bundle. The fragment then gets them back in
     * onCreate, including after the system recreates it.
     */
    public static VideoHistoryFragment newInstance(String typeVideo,String typeFunction) {
        VideoHistoryFragment fragment=new VideoHistoryFragment();
        Bundle args=new Bundle();
        args.putString(TYPE_VIDEO_MEDIA,typeVideo);
        args.putString(TYPE_FUNCTION,typeFunction);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments and creates the repository used for in-kind submission. It registers for
     * EventBus here, and onDestroy unregisters, so events keep arriving for the whole fragment
     * lifetime, not just while the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            typeVideo=getArguments().getString(TYPE_VIDEO_MEDIA);
            functionType=getArguments().getString(TYPE_FUNCTION);
        }
        repository = new NetRepositoryImpl(getActivity());
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the layout, binds the two views that initData needs and runs initData. The views
     * must be bound first because initData uses them immediately.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here and the fragment
        // framework adds the returned view itself.
        View view=inflater.inflate(R.layout.fragment_video_book_history,null);
        rvVideoHistory=view.findViewById(R.id.rv_video_history);

        refreshVideoHistory=view.findViewById(R.id.refresh_video_history);

        initData();
        return view;
    }

    /**
     * Sets up the adapter, list decoration, click handling, refresh behaviour and empty view, then
     * fires the first request for the current list kind.
     */
    private void initData() {
        videoHistoryAdapter=new VideoHistoryAdapter(R.layout.item_video_history,videoHistoryBeanList);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rvVideoHistory.setLayoutManager(manager);
        // The divider is 1 pixel, light gray, with a 14 dp inset converted to pixels for the
        // current screen density.
        rvVideoHistory.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, 1,
                Color.LTGRAY, DensityUtil.dip2px(getActivity(), 14)));
        rvVideoHistory.setAdapter(videoHistoryAdapter);

        // A tap on a row depends on the row's mode. In selection mode it toggles the row's checked
        // state; otherwise it builds a VideoBean from the history row and opens the player with
        // the row's video data and the media type.
        videoHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onItemClick: "+position);
                VideoHistoryBean videoHistoryBean=videoHistoryBeanList.get(position);
                // This path toggles selection but does not call judgeAllOptionsCheck, unlike the
                // checkbox path below, so the activity's select-all state is not updated here.
                if (videoHistoryBean.isShowSelect()){
                    videoHistoryBean.setSelect(!videoHistoryBean.isSelect());
                    videoHistoryBeanList.set(position,videoHistoryBean);
                    videoHistoryAdapter.notifyDataSetChanged();
                }else {
                    /*播放视频*/
                    VideoBean video = VideoBean.getVideoBeanFromHistory(videoHistoryBean);
                    MediaVideoBean videoData = videoHistoryBean.getVideoData();
                    //播放视频页面
                    PlayVideoUsingVideoViewActivity.preview(getActivity(), video,videoData,typeVideo);
                }
            }
        });
        // Routes taps on views inside a row by view id. Only the checkbox and the in-kind button
        // act; the two questionnaire buttons just log.
        videoHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Toggles the row, then recounts selections so the activity's select-all
                    // control follows the checkbox.
                    case R.id.item_cb_video_book_history:
                        videoHistoryBeanList.get(position).setSelect(!videoHistoryBeanList.get(position).isSelect());
                        videoHistoryAdapter.notifyDataSetChanged();
                        judgeAllOptionsCheck();
                        break;
                    case R.id.item_tv_add_inkind_video_book_history:
                        Log.d(TAG, "onItemChildClick: 点击了add inkind");
                        // Saves the row and index before the dialog opens. submitInKindToWeb and
                        // notifyInkindSuccess read these fields once the network calls return.
                        clickVideoHistoryBean=videoHistoryBeanList.get(position);
                        clickPosition=position;
                        showInkindDialog(videoHistoryBeanList.get(position));
                        break;
                    case R.id.item_tv_fill_out_questionnaire_video_book_history:
                        Log.d(TAG, "onItemChildClick: 点击了fill out");
                        break;
                    case R.id.item_tv_questionnaire_have_submitted_video_book_history:
                        Log.d(TAG, "onItemChildClick: 点击了have_submitted");
                        break;
                }
            }
        });

        // Pull-to-refresh and load-more are both on. Load-more is not offered while the content is
        // shorter than the screen, so a short first page cannot trigger a second request.
        refreshVideoHistory.setEnableRefresh(true);
        refreshVideoHistory.setEnableLoadMore(true);
        refreshVideoHistory.setEnableScrollContentWhenLoaded(true);
        refreshVideoHistory.setEnableLoadMoreWhenContentNotFull(false);
        refreshVideoHistory.setReboundDuration(100);
        // Both gestures reuse getDataFromNet. Only pageNum differs: load-more moves to the next
        // page, and refresh goes back to page 1 so the parser clears the list.
        refreshVideoHistory.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG, "onLoadMore: ");
                pageNum++;
                getDataFromNet();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getDataFromNet();
            }
        });

        // The empty view is inflated against the refresh layout's parent for layout params but not
        // attached. The adapter shows it whenever the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_video_history, (ViewGroup) refreshVideoHistory.getParent(), false);
        ImageView ivEmptyVideo = emptyView.findViewById(R.id.iv_empty_video_history);
        // The empty image depends on the list kind; for any other value the layout's own image
        // stays.
        if ("History".equals(functionType)){
            ivEmptyVideo.setImageResource(R.drawable.pic_empty_history);
        }else if ("Favorites".equals(functionType)){
            ivEmptyVideo.setImageResource(R.drawable.pic_empty_favorites);
        }

        videoHistoryAdapter.setEmptyView(emptyView);

        // Initial load of page 1 for the current list kind.
        if ("History".equals(functionType)){
            getMediaHistoryListForNet();
        }else if ("Favorites".equals(functionType)){
            getMediaCollectListForNet();
        }

    }

    /**
     * Dispatches to the history or favorites request based on functionType. Both requests use the
     * current pageNum and pageSize.
     */
    private void getDataFromNet() {
        if ("History".equals(functionType)){
            getMediaHistoryListForNet();
        }else if ("Favorites".equals(functionType)){
            getMediaCollectListForNet();
        }
    }

    /*判断是否所有的选项都已经选中，并把这种状态告知activity*/
    private void judgeAllOptionsCheck() {
        // Counts checked rows among the loaded rows only. Select-all is reported only when this
        // equals the server total. Example: total 25, 10 rows loaded and all checked gives 10 ≠
        // 25, so false.
        int choiceNum=0;
        for (int i=0;i<videoHistoryBeanList.size();i++){
            if (videoHistoryBeanList.get(i).isSelect()){
                choiceNum++;
            }
        }
        // The cast requires the host to be a VideoHistoryActivity; any other host throws
        // ClassCastException here.
        VideoHistoryActivity activity= (VideoHistoryActivity) getActivity();
        if (totalNum==choiceNum){
            if (activity!=null) {
                activity.setAllSelectStatus(true);
            }
        }else {
            if (activity!=null) {
                activity.setAllSelectStatus(false);
            }
        }
    }

    /*获取视频历史列表*/
    public void getMediaHistoryListForNet(){
        // Requests one page of history for the current media type, with a loading dialog. Success
        // and failure both stop the refresh and load-more spinners first.
        RetrofitBase.AddToEnqueue(RetrofitBase.retrofit().create(MediaLibraryApi.class)
                        .getMediaHistory(UrlUtil.getMediaHistoryURL(typeVideo,pageSize,pageNum)),
                getActivity(),
                new NetRequestListenerLgt<Object>() {
                    @Override
                    public void onRequestSuc(int requestCode, Response<Object> response) {
                        //视频历史记录获取
                        stopRefresh();
                        // The body is turned into a string and parsed as JSON with "total" and
                        // "videoList", which the favorites request also relies on.
                        onMediaHistoryListSuccess(response.body().toString());
                    }

                    @Override
                    public void onRequestFail(int requestCode, String msg) {
                        // A failure leaves the list as it was and shows the server message as a
                        // toast.
                        stopRefresh();
                        Log.d(TAG, "onRequestFail: "+typeVideo+"==="+functionType);
                        //视频历史记录获取失败
                        ToastShowHelper.showFailedToast(msg, false,false);
                    }
                },
                true,
                R.string.progressdialog_loading);
    }

    /*获取多媒体收藏夹列表*/
    public void getMediaCollectListForNet(){
        // Requests one page of favorites. Apart from the endpoint and URL it matches the history
        // request and shares the same parser.
        RetrofitBase.AddToEnqueue(RetrofitBase.retrofit().create(MediaLibraryApi.class)
                        .getMediaCollect(UrlUtil.getMediaCollectURL(typeVideo,pageSize,pageNum)),
                getActivity(),
                new NetRequestListenerLgt<Object>() {
                    @Override
                    public void onRequestSuc(int requestCode, Response<Object> response) {
                        //多媒体收藏夹列表获取
                        stopRefresh();
                        // Favorites responses go through the same parser, so both lists share
                        // paging and selection handling.
                        onMediaHistoryListSuccess(response.body().toString());
                    }

                    @Override
                    public void onRequestFail(int requestCode, String msg) {
                        stopRefresh();
                        Log.d(TAG, "onRequestFail: "+typeVideo+"==="+functionType);
                        //错误提示
                        ToastShowHelper.showFailedToast(msg, false,false);
                    }
                },
                true,
                R.string.progressdialog_loading);
    }

    /**
     * Ends whichever spinner is active; calling both finish methods covers refresh and load-more
     * without tracking which one started. The null check covers a callback arriving before the
     * view field is set.
     */
    private void stopRefresh() {
        if (refreshVideoHistory!=null){
            refreshVideoHistory.finishRefresh();
            refreshVideoHistory.finishLoadMore();
        }
    }

    /**
     * Parses "total" and "videoList" from a list response. Page 1 replaces the rows; a later page
     * either appends its rows or, when empty, shows a "no more" toast and leaves the list
     * unchanged.
     */
    private void onMediaHistoryListSuccess(String response) {
        try {
            Log.d(TAG, "onMediaHistoryListSuccess: "+typeVideo+"==="+functionType);
            JSONObject jsonObject=new JSONObject(response);
            // Stored for judgeAllOptionsCheck. A missing "total" throws JSONException, which is
            // caught below and leaves the list untouched.
            totalNum = jsonObject.getInt("total");
            String string = jsonObject.getJSONArray("videoList").toString();
            List<VideoHistoryBean> videoList= GsonParseUtil.getGson().fromJson(jsonObject.getJSONArray("videoList").toString(),
                    new TypeToken<ArrayList<VideoHistoryBean>>(){}.getType());


            // An empty first page still clears the list, which lets the adapter show the empty
            // view.
            if (pageNum==1) { videoHistoryBeanList.clear(); }
            else if (videoList == null || videoList.size() == 0) {
                ToastShowHelper.showToast(getResources().getString(R.string.no_more), true,false);
                return;
            }

            // New rows take the current select-all and selection-mode flags. With select-all on
            // and a second page of 10 rows arriving, all 10 come in checked and with checkboxes
            // visible.
            for (int i=0;i<videoList.size();i++){
                videoList.get(i).setSelect(isAllSelect);
                videoList.get(i).setShowSelect(fragmentIsShowAdapterSelect);
            }
            // Appends rather than replaces, so for pageNum > 1 the earlier pages stay in place.
            videoHistoryBeanList.addAll(videoList);
            videoHistoryAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*播放列表阶段决定复选框是否显示*/
    public void showCancelCheckbox(boolean isShow){
        // The flag is stored even before the adapter exists, so a page loaded later still uses it.
        // Loaded rows are switched only once the adapter has been created.
        fragmentIsShowAdapterSelect=isShow;
        if (videoHistoryAdapter!=null){
            for (int i=0;i<videoHistoryBeanList.size();i++){
                videoHistoryBeanList.get(i).setShowSelect(isShow);
                videoHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /*设置所有选项是否被选择*/
    public void showAllSelect(boolean isSelect){
        // Checks or unchecks every loaded row and stores the flag, so later pages follow. The
        // adapter must exist here, since it is used without a null check.
        isAllSelect=isSelect;
        for (int i=0;i<videoHistoryBeanList.size();i++){
            videoHistoryBeanList.get(i).setSelect(isSelect);
        }
        videoHistoryAdapter.notifyDataSetChanged();
    }

    /*是否选择了某些项目*/
    public boolean isSelectSomeItem(){
        // Returns true when at least one loaded row is checked. The ids are collected only for the
        // size test and the log.
        List<String> videoIdList=new ArrayList<>();
        for (int i=0;i<videoHistoryBeanList.size();i++){
            if (videoHistoryBeanList.get(i).isSelect()){
                Log.d(TAG, "sureDeleteContent: "+videoHistoryBeanList.get(i).getId());
                videoIdList.add(videoHistoryBeanList.get(i).getId());
            }
        }
        if (videoIdList.size()==0){
            return false;
        }else{
            return true;
        }
    }

    /*确定删除对应的选项，或者删除全部*/
    public void sureDeleteContent(boolean isDeleteAll){
        // Collects the ids of checked rows and sends the delete request that matches the list
        // kind. isDeleteAll is passed through so the server can clear everything regardless of the
        // id list.
        Log.d(TAG, "sureDeleteContent: ");
        List<String> deleteIdList=new ArrayList<>();
        for (int i=0;i<videoHistoryBeanList.size();i++){
            if (videoHistoryBeanList.get(i).isSelect()){
                Log.d(TAG, "sureDeleteContent: "+videoHistoryBeanList.get(i).getId());
                deleteIdList.add(videoHistoryBeanList.get(i).getId());
            }
        }
        // Favorites and history use different delete endpoints but the same request shape and the
        // same success handler.
        if ("Favorites".equals(functionType)){
            deleteCollectData(deleteIdList,isDeleteAll);
        }else if ("History".equals(functionType)){
            deleteRecordData(deleteIdList,isDeleteAll);
        }


    }

    /**
     * Builds the JSON body {mediaType, deleteAll, ids} and posts it to the favorites delete
     * endpoint. The final parameters are captured by the callback for onDeleteMediaSuccess.
     */
    private void deleteCollectData(final List<String> deleteIdList, final boolean isDeleteAll){
        MediaLibraryApi service= RetrofitBase.retrofit().create(MediaLibraryApi.class);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("mediaType",typeVideo);
            jsonObject.put("deleteAll",isDeleteAll);
            // JSONArray wraps the id strings, so an empty selection is sent as an empty array.
            jsonObject.put("ids",new JSONArray(deleteIdList));
            // The body is sent as UTF-8 JSON text; the content type is given explicitly because it
            // is built by hand rather than by a converter.
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            RetrofitBase.AddToEnqueue(service.deleteMediaCollect(UrlUtil.getDeleteMediaCollectURL(),requestBody),
                    getActivity(),
                    new NetRequestListenerLgt<Object>() {
                        @Override
                        public void onRequestSuc(int requestCode, Response<Object> response) {
                            //网络请求结果
                            onDeleteMediaSuccess(response.body().toString(),isDeleteAll,deleteIdList);
                        }

                        @Override
                        public void onRequestFail(int requestCode, String msg) {
                            //错误提示
                            ToastShowHelper.showFailedToast(msg,false,false);
                        }
                    },
                    true,
                    R.string.progressdialog_loading);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same body and flow as deleteCollectData, aimed at the history delete endpoint.
     */
    private void deleteRecordData(final List<String> deleteIdList, final boolean isDeleteAll){
        MediaLibraryApi service= RetrofitBase.retrofit().create(MediaLibraryApi.class);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("mediaType",typeVideo);
            jsonObject.put("deleteAll",isDeleteAll);
            jsonObject.put("ids",new JSONArray(deleteIdList));
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            RetrofitBase.AddToEnqueue(service.deleteMediaRecord(UrlUtil.getDeleteMediaRecordURL(),requestBody),
                    getActivity(),
                    new NetRequestListenerLgt<Object>() {
                        @Override
                        public void onRequestSuc(int requestCode, Response<Object> response) {
                            //网络请求结果
                            onDeleteMediaSuccess(response.body().toString(),isDeleteAll,deleteIdList);
                        }

                        @Override
                        public void onRequestFail(int requestCode, String msg) {
                            //错误提示
                            ToastShowHelper.showFailedToast(msg,false,false);
                        }
                    },
                    true,
                    R.string.progressdialog_loading);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads "success" from the delete response. Only a true value changes local state; false or a
     * missing key leaves the list unchanged, and a missing key ends in the caught JSONException.
     */
    private void onDeleteMediaSuccess(String response,boolean isDeleteAll,List<String> deleteIdList) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            if (jsonObject.getBoolean("success")){
                ToastShowHelper.showToast(getResources().getString(R.string.deleted_successfully),true,false);
                // Delete-all clears the local list and resets paging to 1 without a new request,
                // so the empty view appears at once.
                if (isDeleteAll) {
                    videoHistoryBeanList.clear();
                    pageNum=1;
                    videoHistoryAdapter.notifyDataSetChanged();
                }else{
                    // Removes through the iterator so deleting during the walk does not throw
                    // ConcurrentModificationException.
                    Iterator<VideoHistoryBean> iterator = videoHistoryBeanList.iterator();
                    while (iterator.hasNext()) {
                        VideoHistoryBean next = iterator.next();
                        // Only rows whose id is one of the deleted ids are removed.
                        if (deleteIdList.contains(next.getId())){
                            iterator.remove();
                        }
                    }
                    videoHistoryAdapter.notifyDataSetChanged();
                }
                // After a successful delete the host is told through setSelectDismiss. The cast
                // and the call assume the fragment is still attached to a VideoHistoryActivity.
                VideoHistoryActivity activity= (VideoHistoryActivity) getActivity();
                activity.setSelectDismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*显示inkind  dialog*/
    private void showInkindDialog(VideoHistoryBean entity) {
        // Opens the shared in-kind dialog seeded with the row's system in-kind value. Only a
        // submit continues the flow; closing it does nothing here.
        DialogUtils.submitVideoToInKindDialog(getActivity(), entity.getSystemInKind(), "", true, new DialogUtils.InKindDialogCallBackListener() {
            @Override
            public void onSubmit(SubmitInKindReportService.RequestValues requestValues) {
                submitInKindToWeb(requestValues);
            }

            @Override
            public void onClose(String closeType) {

            }
        });
    }

    /**
     * Sends the report through the repository, with results delivered on the main thread and a
     * progress dialog shown. On success it shows a result dialog, notifies the backend and hides
     * the row's in-kind button.
     */
    private void submitInKindToWeb(SubmitInKindReportService.RequestValues requestValues) {
        repository.submitInKindsReport(requestValues).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<AddInKindSuccessBean>(getActivity()) {
                    @Override
                    public void success(AddInKindSuccessBean bean) {
                        // The dialog depends on whether the submission completed the weekly goal:
                        // the counting result dialog when it did not, the weekly-task dialog when
                        // it did.
                        if (!bean.isWeekGoalComplete()) {
                            showSubmitResponseDialog(bean);
                        } else {
                            showResponseWeekWorkDialog(bean);
                        }
                        // Runs after the dialog has been created, using the video id captured when
                        // the row's button was tapped.
                        notifyInkindSuccess();
                        // Uses the index saved at tap time. If the list has been refreshed or
                        // changed since then, this index may point to a different row.
                        videoHistoryBeanList.get(clickPosition).setShowInkind(false);
                        videoHistoryAdapter.notifyDataSetChanged();
                    }

                    // Timeout, generic error and server error each show a toast with the
                    // application context, and the row keeps its in-kind button.
                    @Override
                    public void timeOut() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext()
                                , getResources().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext()
                                , getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext()
                                , errorBean.getError_message());
                    }
                });

    }
    /*提交inkind成功后，通知后台请求的参数*/
    private void notifyInkindSuccess() {
        // Tells the backend which video was reported, using the clicked row's resource video id
        // and the media type. A successful response is only logged when its text is non-empty.
        RetrofitBase.AddToEnqueue(
                RetrofitBase.retrofit().create(MediaLibraryApi.class).notifyInkindSuccess(
                        UrlUtil.notifyInkindSuccess(
                                clickVideoHistoryBean.getVideoData().getSnippet().getResourceId().getVideoId(),
                                typeVideo
                        )
                )
                , getActivity()
                , new NetRequestListenerLgt<Object>() {
                    @Override
                    public void onRequestSuc(int requestCode, Response<Object> response) {
                        String s=response.body().toString();
                        if (!TextUtils.isEmpty(s)){
                            Log.d(TAG, "notifyInkindSuccess: "+s);
                        }
                    }

                    @Override
                    public void onRequestFail(int requestCode, String msg) {
                        // Failure only shows a toast; the in-kind report itself has already
                        // succeeded at this point.
                        ToastShowHelper.showFailedToast(msg,false,false);
                    }
                }
                , true
                , R.string.progressdialog_loading);
    }

    /**
     * 显示提交结果对话框
     */
    private void showSubmitResponseDialog(final AddInKindSuccessBean addInKindSuccessBean) {
        // Builds the submit-result dialog with a transparent window and custom animation. It shows
        // the user's avatar, the message, a count-up animation and then the real totals from the
        // response.
        builderAddInKindSuccess = new Dialog(getActivity(), R.style.dialog);
        builderAddInKindSuccess.setContentView(R.layout.dialog_submit_in_kind_success);
        Window window = builderAddInKindSuccess.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        }


        final CircleImageView ivAvatar = builderAddInKindSuccess.findViewById(R.id.iv_avatar);
        TextView tvThanks = builderAddInKindSuccess.findViewById(R.id.tv_thanks);
        TextView tvSchoolName = builderAddInKindSuccess.findViewById(R.id.tv_school_name);
        final TextView tvActivitiesValue = builderAddInKindSuccess.findViewById(R.id.tv_activities_value);
        final TextView tvTotalValueTitle = builderAddInKindSuccess.findViewById(R.id.tv_total_value_title);
        final TextView tvTotalValue = builderAddInKindSuccess.findViewById(R.id.tv_total_value);
        TextView tvRemind = builderAddInKindSuccess.findViewById(R.id.tv_remind);
        View cancel = builderAddInKindSuccess.findViewById(R.id.view_back);

        final LinearLayout llTotalTime = builderAddInKindSuccess.findViewById(R.id.ll_total_time);
        final TextView tvTitleTotalTime = builderAddInKindSuccess.findViewById(R.id.tv_title_total_time);
        final TextView tvTotalTimeValue = builderAddInKindSuccess.findViewById(R.id.tv_total_time_value);

        LinearLayout llTimeAndMile = builderAddInKindSuccess.findViewById(R.id.ll_time_and_mile);

        final LinearLayout llTotalMile = builderAddInKindSuccess.findViewById(R.id.ll_total_mile);
        final TextView tvTitleTotalMile = builderAddInKindSuccess.findViewById(R.id.tv_title_total_mile);
        final TextView tvTotalMileValue = builderAddInKindSuccess.findViewById(R.id.tv_total_mile_value);

        // The multi-child list is hidden and the single-child layout is shown, so this dialog
        // always uses the one-child layout.
        RecyclerView recyclerView = builderAddInKindSuccess.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);

        RelativeLayout rlOneChildView = builderAddInKindSuccess.findViewById(R.id.rl_one_child_view);
        rlOneChildView.setVisibility(View.VISIBLE);

        // The frame animation must be set as the background before getBackground can be cast to
        // AnimationDrawable and started.
        ImageView ivCircle = builderAddInKindSuccess.findViewById(R.id.iv_gif);
        ivCircle.setBackgroundResource(R.drawable.in_kind_gif);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivCircle.getBackground();
        animationDrawable.start();

        final RelativeLayout rlTotalValue = builderAddInKindSuccess.findViewById(R.id.rl_total_value);
        // A null bean returns before anything is filled in or shown, so no dialog appears.
        if (addInKindSuccessBean == null) {
            return;
        }
        //用户头像
        ImageLoaderUtil.getImageLoader().displayImage(addInKindSuccessBean.getAvatar(), ivAvatar, ImageLoaderUtil.createBookDisplayImageOptions());

        tvSchoolName.setText(addInKindSuccessBean.getMsg());
        // Entries are read by position: index 1 holds the total value, index 2 the time and index
        // 3 the mileage, each with a key used as label and a value.
        final List<AddInKindSuccessBean.DataBean> dataBeans = addInKindSuccessBean.getData();
        //根据后台返回的key值，动态显示value值。
        if (dataBeans.size() > 2) {
            llTotalTime.setVisibility(View.VISIBLE);
        } else {
            llTimeAndMile.setVisibility(View.GONE);
            tvTotalTimeValue.setVisibility(View.GONE);
        }

        // The mileage row appears only with a fourth entry.
        if (dataBeans.size() > 3) {
            llTotalMile.setVisibility(View.VISIBLE);
        }

        final double[] numArray = new double[]{0, 0, 0, 0};  //{活动个数，时间，金钱，路程}
        // Counting animation that runs every 100 ms. Each tick raises the placeholder numbers and
        // shows them; on the tick where the count exceeds 9 the real values from the response are
        // shown instead.
        Runnable o = new Runnable() {
            @Override
            public void run() {
                // Per-tick steps: activities +1, time +2, value +10.85, mileage +2. After 9 ticks
                // the value shows 97.65 and the time 18.0.
                numArray[0] = numArray[0] + 1;
                numArray[1] = numArray[1] + 2;
                numArray[2] = numArray[2] + 10.85;
                numArray[3] = numArray[3] + 2;
                // Stops updating once the fragment is detached, since runOnUiThread needs the
                // activity. Rescheduling below is skipped in that case too.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reached on the tenth tick, about one second in. The final activity
                        // number and any key/value rows present replace the counting values, and
                        // the total-value block is hidden when there are fewer than 2 entries.
                        if (numArray[0] > 9) {
                            handler2.removeCallbacks(this);
                            tvActivitiesValue.setText(addInKindSuccessBean.getNumber());
                            if (dataBeans.size() > 3) {
                                tvTitleTotalMile.setText(dataBeans.get(3).getKey());
                                tvTotalMileValue.setText(dataBeans.get(3).getValue());
                            }
                            if (dataBeans.size() > 2) {
                                tvTitleTotalTime.setText(dataBeans.get(2).getKey());
                                tvTotalTimeValue.setText(dataBeans.get(2).getValue());
                            }
                            if (dataBeans.size() > 1) {
                                tvTotalValue.setText(dataBeans.get(1).getValue());
                                tvTotalValueTitle.setText(dataBeans.get(1).getKey());
                                rlTotalValue.setVisibility(View.VISIBLE);
                            } else {
                                rlTotalValue.setVisibility(View.GONE);
                            }
                            return;
                        }

                        // Placeholder counts use String.valueOf on doubles, so they read like
                        // "3.0".
                        tvActivitiesValue.setText(String.valueOf(numArray[0]));
                        tvTotalTimeValue.setText(String.valueOf(numArray[1]));
                        // Money is formatted with exactly two decimals, for example 32.55 after 3
                        // ticks.
                        DecimalFormat df = new DecimalFormat("0.00");
                        String s = df.format((double) numArray[2]);
                        tvTotalValue.setText(s);
                        tvTotalMileValue.setText(String.valueOf(numArray[3]));

                    }
                });
                // 计数动画结束后不再继续调度
                if (numArray[0] <= 9) {
                    handler2.postDelayed(this, 100);
                }
            }
        };
        // First tick after 100 ms; each tick reposts itself until the count passes 9.
        handler2.postDelayed(o, 100);

        tvThanks.setText(addInKindSuccessBean.getName());

        //底部备注
        if (!TextUtils.isEmpty(addInKindSuccessBean.getRemind())) {
            tvRemind.setVisibility(View.VISIBLE);
            tvRemind.setText(addInKindSuccessBean.getRemind());
        } else {
            tvRemind.setVisibility(View.GONE);
        }
        // Closes when touching outside the dialog or tapping the back view.
        builderAddInKindSuccess.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderAddInKindSuccess.dismiss();
            }
        });
        builderAddInKindSuccess.show();
    }

    /**
     * Shows the weekly-task-complete dialog with avatar, name and message, and uses the first data
     * entry's key as the week text.
     */
    private void showResponseWeekWorkDialog(AddInKindSuccessBean addInKindSuccessBean) {
        builderWeekWork = new Dialog(getActivity(), R.style.dialog);
        builderWeekWork.setContentView(R.layout.dialog_week_task_over);
        Window window = builderWeekWork.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        }

        CircleImageView ivAvatar = builderWeekWork.findViewById(R.id.iv_avatar);
        TextView tvThanks = builderWeekWork.findViewById(R.id.tv_child_name);
        TextView tvSchoolName = builderWeekWork.findViewById(R.id.tv_content);
        TextView tvDate = builderWeekWork.findViewById(R.id.tv_week_tip);

        View cancel = builderWeekWork.findViewById(R.id.view_back);

        ImageView ivCircle = builderWeekWork.findViewById(R.id.iv_gif);
        ivCircle.setBackgroundResource(R.drawable.in_kind_gif);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivCircle.getBackground();
        animationDrawable.start();

        //用户头像
        ImageLoaderUtil.getImageLoader().displayImage(addInKindSuccessBean.getAvatar(), ivAvatar, ImageLoaderUtil.createBookDisplayImageOptions());
        //用户姓名
        tvThanks.setText(addInKindSuccessBean.getName());
        //提交结果
        tvSchoolName.setText(addInKindSuccessBean.getMsg());

        //周任务名称
        AddInKindSuccessBean.DataBean mDataEntity = addInKindSuccessBean.getData().get(0);
        // The first data entry must exist; an empty list throws IndexOutOfBoundsException at the
        // get(0) above.
        tvDate.setText(mDataEntity.getKey());


        // This dialog closes only by touching outside or by the system back action, since no click
        // handler is set on its back view.
        builderWeekWork.setCanceledOnTouchOutside(true);

        builderWeekWork.show();
    }
    //刷新inkind
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInkind(VideoInKindEvent event){
        // Finds the first loaded row whose resource video id matches the event. Every loaded row
        // is assumed to carry non-null video data down to the video id.
        if (!TextUtils.isEmpty(event.getVideoId())){
            for (int i=0;i<videoHistoryBeanList.size();i++){
                if (videoHistoryBeanList.get(i).getVideoData().getSnippet()
                        .getResourceId().getVideoId()
                        .equals(event.getVideoId())){
                    // When the event asks to show the in-kind button again, the whole list is
                    // reloaded through an automatic refresh. Hiding it only updates that single
                    // row.
                    if (event.isShowInKind()){
                        refreshVideoHistory.autoRefresh();
                    }else {
                        videoHistoryBeanList.get(i).setShowInkind(event.isShowInKind());
                        videoHistoryAdapter.notifyItemChanged(i);
                    }
                    // Stops after the first match, so duplicate video ids further down are not
                    // touched.
                    break;
                }
            }
        }

    }

    //刷新收藏列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorite(VideoFavoriteEvent event){
        // Finds the loaded row whose id equals the event's favorite id. Re-favoriting reloads the
        // list; un-favoriting removes that row locally.
        if (!TextUtils.isEmpty(event.getFavoriteId())){
            for (VideoHistoryBean videoHistoryBean : videoHistoryBeanList) {
                if (videoHistoryBean.getId().equals(event.getFavoriteId())) {
                    if (event.isShowFavorite()) {
                        if (refreshVideoHistory != null) refreshVideoHistory.autoRefresh();
                    } else {
                        // The row is removed during a for-each walk; the break right after
                        // prevents the iterator from advancing and throwing
                        // ConcurrentModificationException.
                        videoHistoryBeanList.remove(videoHistoryBean);
                        if (videoHistoryAdapter != null)
                            videoHistoryAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Unregisters from EventBus only if registered, so it does not fail when registration never
     * took place, and does so before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
