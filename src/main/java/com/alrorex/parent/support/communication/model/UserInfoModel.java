/*
 * Store of SimpleUserInfo records: the local operations act on the local database and return at
 * once, and the lookup by id over the network answers through a TextHttpResponseHandler.
 */
package com.alrorex.parent.support.communication.model;

import com.alrorex.parent.bean.communication.SimpleUserInfo;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;

public interface UserInfoModel {

   void insertUserInfoToLocal(SimpleUserInfo info );

   void deleteUserInfoFromLocal(SimpleUserInfo info);

   void updateUserInfoFromLocal(SimpleUserInfo info);

   SimpleUserInfo getUserInfoByIdFromLocal(String id);

   void getUserInfoByIdFromNet(String id , TextHttpResponseHandler handler);


}
