package com.alrorex.parent.ui.photoviewer;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.newphotoview.PhotoView;
import com.alrorex.parent.support.libs.newphotoview.PhotoViewAttacher;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.LogUtil;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.UseDataUtil;
import com.alrorex.parent.ui.main.VideoPlayer;
import com.alrorex.parent.ui.widget.MyStandardGSYVideoPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * One page of the large-image pager, showing either a still image through PhotoView or a video
 * through the GSY player, chosen by the note's type. The host activity injects the note and
 * position before the fragment is attached; both survive recreation through the saved state.
 */
public class ViewLargeImageFragment extends Fragment {
    private NotePicBean notePhoto;
    private DisplayImageOptions options;
    private PhotoView imageView;
    private ProgressBar progressbar;
    private String url;
    private Bitmap bitmap;
    private MyStandardGSYVideoPlayer videoPlayer;
    private int currentPosition;
    private boolean isShowCurrent = false;
    private boolean isChatVideo = false;

    /**
     * 加载图片的监听器
     */
    public interface OnPicLoadListener {
        /**
         * @param position 当前页面的pos
         */
        void onLoadingStarted(int position);

        /**
         * @param position 当前页面的pos
         */
        void onLoadingFailed(int position);

        /**
         * @param position 当前页面的pos
         */
        void onLoadingComplete(String url, int position, Bitmap bitmap);

        /**
         * @param position 当前页面的pos
         */
        void onLoadingCancelled(int position);
    }

    /**
     * Turns on options-menu callbacks for this fragment; the fragment adds no menu items itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_large_image, null);
        imageView = (PhotoView) view.findViewById(R.id.vlif_image);
        progressbar = (ProgressBar) view.findViewById(R.id.vlif_loading);
        videoPlayer = (MyStandardGSYVideoPlayer) view.findViewById(R.id.videoPlayer);
        // This runs after the views are found, because init restores notePhoto and uses imageView
        // and videoPlayer, and before the visibility choice below, so a recreated page chooses by
        // the restored note.
        init(savedInstanceState);
        // An empty type or "picture" (in any case) means an image; any other type means a video.
        // The same rule is repeated in init and setUserVisibleHint, so all three must change
        // together. When notePhoto is still null here, both views keep their layout visibility.
        if (notePhoto != null) {
            if (!TextUtils.isEmpty(notePhoto.getType()) && !"picture".equalsIgnoreCase(notePhoto.getType())) {
                imageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in init. Without them, a recreated fragment would lose
        // its note and show nothing, since setNotePhoto is not called again.
        outState.putInt("currentPosition", currentPosition);
        outState.putParcelable("notePhoto", notePhoto);
        outState.putBoolean("isChatVideo", isChatVideo);
        LogUtil.d("onSaveInstanceState---" + currentPosition);
    }

    /**
     * Restores saved state, then either starts the image load or prepares the video URL. With no
     * note, it returns and leaves both views idle.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition");
            notePhoto = savedInstanceState.getParcelable("notePhoto");
            isChatVideo = savedInstanceState.getBoolean("isChatVideo");
        }
        if (notePhoto == null) {
            return;
        }
        if (TextUtils.isEmpty(notePhoto.getType()) || "picture".equalsIgnoreCase(notePhoto.getType())) {
            options = ImageLoaderUtil.createViewPagerLargeDisplayImageOptions();
            // The thumbnail URI or file path is what gets displayed. A null value stops here
            // without wiring the tap listener, so tapping that page does not close the screen.
            String imageUrl = notePhoto.getThumbnailsUriOrFilePath();
            Log.i("TAG","图片的位置："+imageUrl);
            if (imageUrl == null) {
                return;
            }

            ImageLoaderUtil.getImageLoader().displayImage(imageUrl, imageView, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressbar.setVisibility(View.VISIBLE);
                    // Every callback looks up the host again, because the host can be missing or
                    // of an unrelated type. The position lets the host ignore results from pages
                    // that are not currently shown.
                    if (getParentListener() != null) {
                        getParentListener().onLoadingStarted(getCurrentPosition());
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressbar.setVisibility(View.GONE);
                    if (getParentListener() != null) {
                        getParentListener().onLoadingFailed(getCurrentPosition());
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressbar.setVisibility(View.GONE);
                    // The bitmap and URL are kept so the host can read them through getBitmap and
                    // getUrl when this page is selected after its load has already finished.
                    bitmap = loadedImage;
                    url = imageUri;
                    if (getParentListener() != null) {
                        getParentListener().onLoadingComplete(imageUri, getCurrentPosition(), loadedImage);
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    progressbar.setVisibility(View.GONE);
                    if (getParentListener() != null) {
                        getParentListener().onLoadingCancelled(getCurrentPosition());
                    }
                }
            });

            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping on or outside the photo closes the whole viewer activity.
                    getActivity().finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    getActivity().finish();
                }
            });
        } else {
            // For videos, url holds the public URL, not the bitmap source. The host therefore sees
            // a non-null url even though the bitmap stays null.
            if (!TextUtils.isEmpty(notePhoto.getPublic_url())) {
                url = notePhoto.getPublic_url();
            }
            // Only the visible page starts playback during init. Other pages wait until
            // setUserVisibleHint reports that they are visible.
            if (isShowCurrent) {
                initPlayFile();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowCurrent = isVisibleToUser;
        if (videoPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(notePhoto.getType()) || "picture".equalsIgnoreCase(notePhoto.getType())) {
        } else {
            videoPlayer.onVideoPause();
            if (isVisibleToUser) {
                if (!TextUtils.isEmpty(notePhoto.getType()) && !"picture".equalsIgnoreCase(notePhoto.getType()) && isShowCurrent) {
                    initPlayFile();
                }
            }
        }
    }


    /**
     * Chat videos play from the local path, and all others from the public URL. An empty source
     * shows an error toast instead of playing.
     */
    private void initPlayFile() {
        String filePath = "";

        if (isChatVideo) {
            filePath = notePhoto.getLocal_path();
        } else {
            filePath = notePhoto.getPublic_url();
        }
        String playType = VideoPlayer.FileType.WEBURL.toString();

        if (TextUtils.isEmpty(filePath)) {
            ToastShowHelper.showSourceErrorToast(getActivity(), 0, GlobalApplication.getInstance().getApplicationContext().getString(R.string.play_video_error));
        } else {
            playNetVideo(filePath);
        }
    }

    /**
     * With no network, it shows a toast and stops. On a non-Wi-Fi network, it asks before using
     * mobile data. On Wi-Fi, it plays right away.
     */
    private void playNetVideo(final String fileUrl) {
        if (!NetConnectUtil.isNetworkConnected(getActivity())) {
            ToastShowHelper.showToast(R.string.network_not_connect, true, true);
            return;
        } else if (!NetConnectUtil.isWifiConnected(getActivity())) {
            UseDataUtil.showUseDataWarnDialog(getActivity(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // The positive button saves the "don't ask again" choice and then falls
                        // through to play, just like the neutral button. The negative button
                        // closes the viewer. Any other result plays the video.
                        case DialogInterface.BUTTON_POSITIVE:
                            UserDataSPHelper.saveShouldShowUserDataDialog(false);
                        case DialogInterface.BUTTON_NEUTRAL:
                            startPlayNetVideo(fileUrl);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            getActivity().finish();
                            break;
                        default:
                            startPlayNetVideo(fileUrl);
                            break;
                    }
                }
            });
            return;
        } else {
            startPlayNetVideo(fileUrl);
        }


    }

    /**
     * Auto-play is on and the title is empty. The back and fullscreen buttons are hidden, and the
     * player's own Wi-Fi tip is disabled because playNetVideo has already checked the network.
     */
    private void startPlayNetVideo(String fileUrl) {
        boolean isAutoPlay = true;
        videoPlayer.setUp(fileUrl, isAutoPlay, "");
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.startPlayLogic();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * It detaches callbacks and pauses before releasing all players. Release is global through
     * GSYVideoManager, so destroying any page also stops playback started by other pages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaybackVideo();
        GSYVideoManager.releaseAllVideos();
    }

    private void stopPlaybackVideo() {
        try {
            if (videoPlayer != null) {
                // Callbacks are cleared first, so no player events reach this fragment while it is
                // being torn down. Any exception during pause is only logged.
                videoPlayer.setVideoAllCallBack(null);
                videoPlayer.onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isChatVideo() {
        return isChatVideo;
    }

    public void setChatVideo(boolean chatVideo) {
        isChatVideo = chatVideo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setNotePhoto(NotePicBean notePhoto) {
        this.notePhoto = notePhoto;
    }

    /**
     * Only the two viewer activities receive load events. Under any other host, the listener calls
     * are skipped.
     */
    public OnPicLoadListener getParentListener() {
        if (getActivity() instanceof ViewLargeImageActivity) {
            return (ViewLargeImageActivity) getActivity();
        } else if (getActivity() instanceof ViewLargeImageWithTextActivity) {
            return (ViewLargeImageWithTextActivity) getActivity();
        } else {
            return null;
        }
    }
}
