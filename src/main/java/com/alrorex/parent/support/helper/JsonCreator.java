/*
 * Builds org.json request bodies for sign-in, login, registration, captcha checks, password
 * changes, user updates, adding a child and media upload. Each method creates a new JSONObject,
 * puts a fixed set of keys, and returns it. A JSONException is only logged, so the caller can
 * receive an object that is partly filled. Passing null as a value to JSONObject.put removes that
 * key, so a null argument leaves its key out of the body.
 */
package com.alrorex.parent.support.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; each factory builds a new object on every call.
 */
public class JsonCreator {
    /**
     * The user name is sent under the "email" key.
     */
    public static JSONObject createSigninRequestJson(String userName, String password) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("email", userName);
            jsonParam.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }

    /**
     * Keys here use camelCase, such as "phoneNumber", unlike the snake_case keys of the login and
     * user bodies.
     */
    public static JSONObject createChangePwdForPhoneJson(String captcha,String password,String phoneNumber) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("captcha", captcha);
            jsonParam.put("password", password);
            jsonParam.put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }
    public static JSONObject createGetRegisterJson(String phoneNumber) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }
    public static JSONObject createCheckEmailJson(String email) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }

    /**
     * The type string is passed through unchanged; this class does not check its value.
     */
    public static JSONObject createCheckCaptchaJson(String phoneNumber,String captcha,String type) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", phoneNumber);
            jsonParam.put("captcha", captcha);
            jsonParam.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }

    /**
     * grant_type is always "password", and both token fields carry the same constant text. The
     * "refresh_Token" key is spelled with a capital T.
     */
    public static JSONObject createLoginRequestJson(String userName, String password) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("grant_type", "password");
            jsonParam.put("user_name", userName);
            jsonParam.put("password", password);
            jsonParam.put("request_token", "Hello World");
            jsonParam.put("refresh_Token", "Hello World");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
    public static JSONObject createUpdateUserJson(String displayName, String primaryEmail, String avatarUrl) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("display_name", displayName);
            jsonParam.put("primary_email", primaryEmail);
            jsonParam.put("avatar_url", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /**
     * Pairs the user id with the invitation token under snake_case keys.
     */
    public static JSONObject createAddChildRequestJson(String userID, String invitationToken) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("user_id", userID);
            jsonParam.put("invitation_token", invitationToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /**
     * Old and new passwords go in the same body as the user id.
     */
    public static JSONObject createChangePswRequestJson(String userId, String oldPwd, String nweNewPwd) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("user_id", userId);
            jsonParam.put("old_password", oldPwd);
            jsonParam.put("new_password", nweNewPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /**
     * The file content is expected as a Base64 string. "localId" is camelCase here, while the
     * upload response uses "local_id". transcode is always the boolean false.
     */
    public static JSONObject createMediaJSON(String file, String localId, String type) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("type", type);
            jsonParam.put("base64_file", file);//base64类型字符串文件内容
            jsonParam.put("localId", localId);
            jsonParam.put("transcode", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }
}
