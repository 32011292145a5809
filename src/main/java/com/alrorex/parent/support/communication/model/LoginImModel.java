/*
 * Operations to sign in to the Hyphenate chat SDK, look up a chat group on the server and ask the
 * backend to create or join a child's group. Each one answers asynchronously through the callback
 * or handler passed in.
 */
package com.alrorex.parent.support.communication.model;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;

public interface LoginImModel {

    void  loginIM(String usrid , String psw , EMCallBack callBack);
    void  isGroupExits(String groupId , EMValueCallBack callBack );
    void  createImGroup(Context context , String childId , TextHttpResponseHandler handler);


}
