/*
 * Binds each reply on a note into a list row showing the avatar, the name with relationship, the
 * reformatted creation time, the text, and a nested two-column grid of the reply's media. The base
 * adapter calls convert once per visible row. Each call rebuilds a MediaBean list from the reply's
 * media models and attaches a new MediaViewAdapter to the row's grid. Taps on the edit and delete
 * views reach the hosting screen through the base adapter's child-click listener, together with
 * the row position.
 */
package com.alrorex.parent.ui.adapter.dll;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.adapter.MediaViewAdapter;
import com.alrorex.publicmodel.widget.view.CircleImageView;
import com.renvoria.camera.view.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class DllFeedbackListAdapter extends BaseQuickAdapter<NoteBean.replyModelBean, BaseViewHolder> {


    private Activity activity;
    /**
     * This is the same list object handed to the base class, and it is read only to find the last
     * row.
     */
    private List<NoteBean.replyModelBean> data;
    /**
     * Overwritten on every convert call, so it refers to the grid adapter of whichever row was
     * bound most recently.
     */
    private MediaViewAdapter adapter;

    public DllFeedbackListAdapter(Activity activity, int layoutResId, List<NoteBean.replyModelBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteBean.replyModelBean item) {
        CircleImageView civ_avatar = helper.getView(R.id.civ_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_feedback = helper.getView(R.id.tv_feedback);
        TextView tv_edit_feedback = helper.getView(R.id.tv_edit_feedback);
        TextView tv_delete_feedback = helper.getView(R.id.tv_delete_feedback);
        View view_line = helper.getView(R.id.view_line);
        // Hides the divider under the last row only; with 3 replies, position 2 equals size-1 and
        // loses its line. Both branches set visibility because recycled rows keep their old state.
        if(helper.getLayoutPosition() == data.size()-1){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
        LinearLayout ll_edit_or_delete = helper.getView(R.id.ll_edit_or_delete);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // A fresh two-column manager is set on every bind, replacing whatever the reused row's
        // grid had.
        GridLayoutManager mLayoutManager =
                new GridLayoutManager(activity, 2);
        //设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // Glide shows the default avatar drawable when the URL fails to load.
        Glide.with(activity).load(item.getAvatarUrl()).error(R.drawable.ease_default_avatar).into(civ_avatar);
        // The format string is filled with the name first and the relationship second.
        tv_name.setText(String.format(activity.getResources().getString(R.string.name_and_relationship), item.getName(), item.getRelationship()));

        // Parses createTime with a 24-hour pattern that includes milliseconds, then prints it in a
        // 12-hour month/day/year form with AM/PM, so 14:05 becomes 02:05 PM.
        tv_date.setText(DateAndTimeUtility.getDateToString("MM/dd/yyyy hh:mm a", DateAndTimeUtility.parseDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss.SSS").getTime()));
        tv_feedback.setText(item.getContent());
        // Edit and delete controls appear only for replies flagged as editable.
        if (item.isCanEdit()) {
            ll_edit_or_delete.setVisibility(View.VISIBLE);
        } else {
            ll_edit_or_delete.setVisibility(View.GONE);
        }
        // Each media model becomes a MediaBean carrying its public URL, a thumbnail taken from the
        // screenshot URL, and the file type.
        List<MediaBean> mediaBeans = new ArrayList<>();
        for (int i = 0; i < item.getReplyMediaModels().size(); i++) {
            NoteBean.replyModelBean.replyMediaModelBean mediaModel = item.getReplyMediaModels().get(i);
            MediaBean bean = new MediaBean();
            bean.setPublic_url(mediaModel.getMediaUrl());
            bean.setPublicThumbnailPath(mediaModel.getScreenshotUrl());
            bean.setType(mediaModel.getFileType());
            // A voice duration that is not an integer, such as null or "3.5", makes parseInt
            // throw; the trace is printed, the length is left unset, and the bean is still added.
            try {
                bean.setLength(Integer.parseInt(mediaModel.getVoiceDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaBeans.add(bean);
        }
        // The grid is hidden for replies without media.
        if (mediaBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        adapter = new MediaViewAdapter(activity, mediaBeans);
        adapter.setDll(true);
        recyclerView.setAdapter(adapter);
        // Registers both views for child clicks, so the base adapter's child-click listener
        // receives the tapped view and row position.
        helper.addOnClickListener(R.id.tv_edit_feedback)
                .addOnClickListener(R.id.tv_delete_feedback);

    }
}
