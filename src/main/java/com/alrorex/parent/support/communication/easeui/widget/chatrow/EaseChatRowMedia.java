/*
 * A chat row for every non-text message: the layout is chosen by direction, and the bubble is
 * filled by message type. Pictures and videos show a preview loaded with Glide. Voice shows its
 * length and playing state, and locations and files show text only. Taps go to the voice player,
 * the large-image viewer or the video player. A send status change redraws the whole list through
 * the adapter.
 */
package com.alrorex.parent.support.communication.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.ui.main.VideoPlayer;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture, voice, video, file and location messages. Pictures and videos show a preview and
 * open the viewer or the player; voice shows its length and plays on a tap. The text of a home
 * observation shows under its media.
 */
public class EaseChatRowMedia extends EaseChatRow {

    private ImageView mediaView;
    private ImageView playView;

    public EaseChatRowMedia(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected int onGetLayoutId() {
        // This runs inside the base constructor, where only the context, message, position and
        // adapter are set.
        return message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_media
                : R.layout.ease_row_sent_media;
    }

    @Override
    protected void onFindViewById() {
        // These fields are assigned here and have no initializers, so the base constructor's call
        // is not undone afterwards.
        mediaView = findViewById(R.id.iv_chat_media);
        playView = findViewById(R.id.iv_chat_play);
        contentView = findViewById(R.id.tv_chatcontent);
    }

    /** The local file while it is there, else the remote URL. */
    private static String source(EMFileMessageBody body) {
        // Prefers the local path when one is recorded and the file exists; otherwise it uses the
        // remote URL.
        return body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.getRemoteUrl();
    }

    @Override
    protected void onSetUpView() {
        // Extra text sent with the media. Pictures and videos keep it, voice puts its length
        // first, and locations and files replace it.
        String text = message.getStringAttribute("ObservationText", "");
        // Both views are hidden first because a recycled row may have shown them for another type.
        mediaView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        switch (message.getType()) {
            case IMAGE:
                mediaView.setVisibility(View.VISIBLE);
                Glide.with(context).load(source((EMImageMessageBody) message.getBody()))
                        .placeholder(R.drawable.default_image).into(mediaView);
                break;
            case VIDEO:
                EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
                mediaView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
                // Uses the local thumbnail while its file exists, otherwise the thumbnail URL.
                Object thumb = !TextUtils.isEmpty(video.getLocalThumb()) && new File(video.getLocalThumb()).exists()
                        ? video.getLocalThumb() : video.getThumbnailUrl();
                Glide.with(context).load(thumb).placeholder(R.drawable.default_image).into(mediaView);
                break;
            case VOICE:
                EMVoiceMessageBody voice = (EMVoiceMessageBody) message.getBody();
                // For example, a length of 7 gives "7''". While the message plays, it is wrapped
                // in the chat_voice_playing string, and observation text then follows on a new
                // line.
                String length = voice.getLength() + "''";
                if (EaseChatRowVoicePlayClickListener.isPlaying(message)) {
                    length = context.getString(R.string.chat_voice_playing, length);
                }
                text = TextUtils.isEmpty(text) ? length : length + "\n" + text;
                break;
            case LOCATION:
                text = ((EMLocationMessageBody) message.getBody()).getAddress();
                break;
            default:
                // Files, and any other type, show the name part of the local path.
                text = new File(String.valueOf(((EMNormalFileMessageBody) message.getBody()).getLocalUrl())).getName();
                break;
        }
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        showSendStatus();
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list, so any row showing this message picks up the new status.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick(int position) {
        if (message.getType() == EMMessage.Type.VOICE) {
            // A new listener per tap is enough, because the playing state lives in that class's
            // static fields.
            new EaseChatRowVoicePlayClickListener(message, adapter).onClick(bubbleLayout);
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            // The viewer gets a one-picture list and opens at index 0; both the local and the
            // remote URL are passed.
            NotePicBean picBean = new NotePicBean(body.getLocalUrl());
            picBean.setPublic_url(body.getRemoteUrl());
            ArrayList<NotePicBean> list = new ArrayList<>();
            list.add(picBean);
            Intent intent = new Intent(context, ViewLargeImageActivity.class);
            intent.putParcelableArrayListExtra("photoList", list);
            intent.putExtra("initialPosition", 0);
            context.startActivity(intent);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            String path = source((EMVideoMessageBody) message.getBody());
            Intent intent = new Intent(context, VideoPlayer.class);
            // Any path starting with "http", including https, is played as a web URL; anything
            // else is played as a file path.
            boolean web = path != null && path.startsWith("http");
            intent.putExtra("Type", (web ? VideoPlayer.FileType.WEBURL : VideoPlayer.FileType.FILEPATH).toString());
            intent.putExtra("PathOrUrl", path);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean overrideBaseLayout() {
        return false;
    }
}
