/*
 * Shows user summaries as rows with an avatar and a "name-role" label. getView recycles rows
 * through a holder kept in the view tag, picks the avatar source, then maps the upper-cased role
 * code to a localised role name. The child detail given to setChildBean replaces the avatar of
 * parent entries. It takes effect only on rows drawn after it is set.
 */
package com.alrorex.parent.ui.adapter.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.communication.SimpleUserInfo;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.util.List;

public class ProfileSummaryAdapter extends ArrayAdapter<SimpleUserInfo> {

    /**
     * When non-null, parent entries show this child's avatar instead of their own.
     */
    private ChildDetailBean childBean;
    private Context         mContext;
    private int             resourceId;
    private View            view;
    private ViewHolder      viewHolder;

    public ProfileSummaryAdapter(Context context, int textViewResourceId,
            List<SimpleUserInfo> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if (convertView != null) {
            view = convertView;
            viewHolder= (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder= new ViewHolder();
            viewHolder.avatar =  view.findViewById(R.id.avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.des = (TextView) view.findViewById(R.id.description);
            view.setTag(viewHolder);
        }
        SimpleUserInfo item = getItem(position);
        if (item.isParent() && childBean != null) {
            ImageLoaderUtil.disPlayAvaterImageView(viewHolder.avatar, childBean.getAvatar_url());
        } else {
            ImageLoaderUtil.disPlayAvaterImageView(viewHolder.avatar, item.getAvatarMediaUrl());
        }
        // Upper-casing makes the match ignore case, so "teacher" maps to the teacher name. The
        // role must be non-null, since toUpperCase is called on it directly.
        String role = item.getRole().toUpperCase();
        // Several codes share a name: SITE_ADMIN and AGENCY_ADMIN, TEACHER and COLLABORATOR, and
        // both family-service codes. Any role not listed keeps this empty name, so the label
        // becomes "name-" with nothing after the dash.
        String roleName = "";
        if ("AGENCY_OWNER".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_owner);
        } else if ("SITE_ADMIN".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_admin);
        } else if ("TEACHER".equals(role) || "COLLABORATOR".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_teacher);
        } else if ("PARENT".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_parent);
        } else if ("FAMILY_SERVICE".equals(role) || "FAMILY_SERVICE_STAFF".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_staff);
        } else if ("TEACHING_ASSISTANT".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_assistant);
        } else if ("AGENCY_ADMIN".equals(role)) {
            roleName = mContext.getResources().getString(R.string.role_name_admin);
        }
        viewHolder.name.setText(item.getName() + "-" + roleName);

        return view;
    }
    
    public class ViewHolder {
        public CircleImageView avatar;
        public TextView  name;
        public TextView des;
    }

    public ChildDetailBean getChildBean() {
        return childBean;
    }

    public void setChildBean(ChildDetailBean childBean) {
        this.childBean = childBean;
    }
}
