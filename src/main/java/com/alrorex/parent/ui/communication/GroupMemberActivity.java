/*
 * Lists the members of one chat group. onCreate reads the child and the group id from the intent,
 * attaches an adapter over the members list and requests the group's members. On success, each
 * member is first written to local user storage, then the list is refilled and sorted. Failures
 * and timeouts show the same toast and leave the list as it was.
 */
package com.alrorex.parent.ui.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.communication.GroupMemberBean;
import com.alrorex.parent.bean.communication.SimpleUserInfo;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.support.communication.model.UserInfoModel;
import com.alrorex.parent.support.communication.model_imp.UserInfoModelImp;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.ui.adapter.communication.ProfileSummaryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The members of a child's chat group (extras childBean and groupId), sorted by role and name.
 * Each member's details are kept for the chat screens.
 */
public class GroupMemberActivity extends FragmentActivity {

    /**
     * Backing list of the adapter. It is cleared and refilled, never replaced, so the adapter
     * always sees the current members.
     */
    private final List<SimpleUserInfo> members = new ArrayList<>();
    private final UserInfoModel userInfoModel = new UserInfoModelImp();
    private ProfileSummaryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ((TextView) findViewById(R.id.text_act_top)).setText(R.string.group_member_info);
        findViewById(R.id.imv_act_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ChildDetailBean childBean = getIntent().getParcelableExtra("childBean");
        String groupId = getIntent().getStringExtra("groupId");
        adapter = new ProfileSummaryAdapter(this, R.layout.item_group_member, members);
        // The child extra goes to the adapter as it is. It is null when the intent carries no
        // childBean.
        adapter.setChildBean(childBean);
        ((ListView) findViewById(R.id.lv_members)).setAdapter(adapter);
        new NetRepositoryImpl(getApplicationContext()).getChatGroupMember(groupId)
                .compose(RxSchedulersHelper.<GroupMemberBean>to_Main())
                .subscribe(new RxBaseObserver<GroupMemberBean>() {
                    @Override
                    public void success(GroupMemberBean bean) {
                        for (SimpleUserInfo info : bean.getUsers()) {
                            // Deleting and then inserting writes each member afresh from this
                            // reply, whether or not a copy was stored before.
                            userInfoModel.deleteUserInfoFromLocal(info);
                            userInfoModel.insertUserInfoToLocal(info);
                        }
                        showMembers(bean.getUsers());
                    }

                    @Override
                    public void error() {
                        ToastShowHelper.showToast(R.string.chat_members_not_loaded, true, true);
                    }

                    @Override
                    public void timeOut() {
                        // A timeout is handled exactly like any other failure.
                        error();
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void showMembers(List<SimpleUserInfo> list) {
        members.clear();
        members.addAll(list);
        // The order comes from SimpleUserInfo's own comparison; the suppressed warning belongs to
        // this raw sort. The refresh after it makes the rows appear already sorted.
        Collections.sort(members);
        adapter.notifyDataSetChanged();
    }
}
