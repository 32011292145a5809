/*
 * Builds the parent's list of group chats, one per child that has communication enabled, and hands
 * it to the view. getConversation starts a background database read of the children stored for the
 * current parent. An empty result falls back to a server request, and that result is also written
 * back to the database. Either path filters the children into the shared list field, matches them
 * against the locally known chat groups and passes the conversations to view.initView. The view
 * must be an Activity, because it is cast to one for the task and for the network callbacks.
 */
package com.alrorex.parent.support.communication.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.communication.NomalConversation;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.viewfeture.ConversationView;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class ConversationPresenter {

    private static final String TAG = "ConversationPresenter";

    /**
     * Children with communication open, refilled on every load. onGetGroupSuccess reads it, so it
     * must be filled before groups are matched.
     */
    private List<ChildDetailBean> list = new ArrayList<>();


    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
    }

    public void getConversation() {
        // The view is cast to Activity here, so it must be one. The task reads the database off
        // the main thread and continues in onPostExecute.
        ChildrenDBAsyncTask task = new ChildrenDBAsyncTask((Activity) view, getParentId());
        task.execute();
    }


    /**
     * 从服务器中获取群
     */
    private void getGroupsFromNet() {
        // Fetches joined groups from the server asynchronously. A null result is ignored and
        // errors are only logged, so the view is not updated when the fetch fails.
        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
            @Override
            public void onSuccess(List<EMGroup> emGroups) {
                if (emGroups == null)
                    return;
                onGetGroupSuccess(emGroups);
            }

            @Override
            public void onError(int i, String s) {
                Log.d("TAG", "error :" + i + "  errorMsg:" + s);
            }
        });
    }

    /**
     * 从本地中获取群组
     */
    public void getGroupsFromLocal() {
        // Reads the groups the SDK already holds, with no network call, and runs the same matching
        // as a server fetch.
        List<EMGroup> emGroups = EMClient.getInstance().groupManager().getAllGroups();
        if (emGroups == null) return;
        onGetGroupSuccess(emGroups);
    }

    /**
     * 获取群聊成功 回调，拼装需要的数据bean
     * 先从本地的list，遍历和群组逐一比较，如果相同，则创建
     *
     * @param emGroups
     */
    private void onGetGroupSuccess(List<EMGroup> emGroups) {
        // When either the child list or the group list is empty nothing happens, so the view keeps
        // whatever it showed before.
        if (list != null && !list.isEmpty() && emGroups != null && !emGroups.isEmpty()) {
            List<NomalConversation> conversations = new ArrayList<>();
            Set<String> groups = new HashSet<>();
            try {
                // If reading the stored set throws, groups stays an empty set and no conversation
                // matches. A null set likewise yields none.
                groups = SharedPreferencesUtils.getStringSet(GlobalApplication.getInstance().getBaseContext(), "chat_groups");
            } catch (Exception e) {
                LogUtils.print("获取本地列表错误");
            }
            for (int i = 0; i < list.size(); i++) {
                ChildDetailBean childBean = list.get(i);

                for (int j = 0; j < emGroups.size(); j++) {
                    EMGroup emGroup = emGroups.get(j);
                    if (groups != null) {
                        // A group belongs to a child when its id is in the stored chat_groups set
                        // and its description equals the child's id, ignoring case; e.g. child id
                        // "ab12" matches a group described "AB12". One child can collect several
                        // groups.
                        if (groups.contains(emGroup.getGroupId()) && childBean.getId().equalsIgnoreCase(emGroup.getDescription())) {
                            // The true argument asks the SDK to create the local conversation if
                            // none exists, so a matched group with no messages still gets an
                            // entry.
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(emGroup.getGroupId(), EMConversation.EMConversationType.GroupChat, true);
                            NomalConversation nomalConversation = new NomalConversation(conversation);
                            nomalConversation.setChildBean(childBean);
                            conversations.add(nomalConversation);
                        }
                    }
                }
            }
            // Both branches pass the list to the view, so an empty result still reaches initView.
            // Only a non-empty list is sorted, using NomalConversation's own ordering.
            if (!conversations.isEmpty()) {
                Collections.sort(conversations);
                view.initView(conversations);
            } else {
                view.initView(conversations);
            }
        }
    }

    private void initConversation(List<ChildDetailBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        getGroupsFromLocal();
    }


    /**
     * Fetches all children of the parent from the server. The view must also be an Activity for
     * the failure toast.
     */
    public void loadChildrenFromNet(String parentId) {
        ReportTask.getChildren((Context) view, parentId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastShowHelper.showSourceErrorToast((Activity) view, statusCode, responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("TAG", "loadChildrenFromNet>>responseString=" + responseString);
                super.onSuccess(statusCode, headers, responseString);
                try {
                    // Any exception from parsing or the steps after it is printed and swallowed,
                    // leaving the list, the view and the database unchanged.
                    List<ChildDetailBean> childrenBeens = GsonParseUtil.parseBeanFromJson(responseString, new TypeToken<List<ChildDetailBean>>() {
                    });
                    //建立关联关系map
                    if (childrenBeens.size() > 0) {
                        // The relationship map is only rebuilt for a non-empty result.
                        ChildDetailBean.createRelationshipMap(childrenBeens);
                    }

                    onLoadChildrenSuccess(childrenBeens, true);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载数据完成后 初始化界面
     */
    private void onLoadChildrenSuccess(List<ChildDetailBean> childrenBeens, boolean isLoadFromNet) {
        if (childrenBeens == null) return;

        // Clearing first makes a reload replace the list rather than append to it. Only children
        // whose isComm_open is true are kept, e.g. three children with one closed leave two.
        list.clear();
        for (ChildDetailBean b : childrenBeens) {
            if (b.isComm_open()) {
                list.add(b);
            }
        }
        initConversation(list);
        // Only server data is cached. The parent's old rows are deleted before the full unfiltered
        // list is inserted, so children with communication closed are stored too and are seen by
        // the next database read.
        if (isLoadFromNet) {
            ParentChildrenDBDao.deleteChild(getParentId());
            ParentChildrenDBDao.insertChidren(getParentId(), childrenBeens);
        }

    }

    class ChildrenDBAsyncTask extends AsyncTask<String, Integer, List<ChildDetailBean>> {
        private WeakReference<Activity> reference;
        private Boolean isLoadFromNetAfterDBLoad = true;
        private String parentId;

        ChildrenDBAsyncTask(Activity activity, String parentId) {
            this.reference = new WeakReference<Activity>(activity);
            this.parentId = parentId;
        }


        @Override
        protected List<ChildDetailBean> doInBackground(String... params) {
            return ParentChildrenDBDao.getChildren(parentId);
        }

        @Override
        protected void onPostExecute(List<ChildDetailBean> beens) {
            super.onPostExecute(beens);
            // A null or empty database result counts as no cache and triggers the server fetch,
            // which then refills the database.
            if (beens == null || beens.size() == 0) {
                loadChildrenFromNet(parentId);
            } else {
                onLoadChildrenSuccess(beens, false);
            }
        }
    }


    private String getParentId() {
        // Reads the logged-in user's id from the application's account bean, which must be set
        // before any load starts.
        return GlobalApplication.getInstance().getAccountBean().getUser_id();
    }
}
