/*
 * Service layer for account actions: most methods build a JSONObject, through JsonCreator,
 * SignUpBean or directly, and hand it with the stored Context and the caller's response handler to
 * a static ReportTask call. Methods that return a RequestHandle pass back whatever ReportTask
 * gives; checkPinCode and otherLogin return nothing. otherLogin alone goes through the
 * application's Wx API instead of ReportTask.
 */
package com.alrorex.parent.service;

import android.content.Context;

import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.service.mInterface.UserService;
import com.alrorex.parent.support.helper.JsonCreator;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;

/**
 * service服务层
 */
public class UserServiceImpl implements UserService {
    /**
     * Passed to every ReportTask call; supplied once by the constructor.
     */
    private Context context;
    private RequestHolder holder = new RequestHolder();

    /**
     * Accepted values for getCode's type argument; any other value makes getCode return null
     * without sending a request.
     */
    public static final String PHONE_CODE_TYPE_REGISTER = "register";
    public static final String PHONE_CODE_TYPE_RETRIEVE = "retrieve";

    public UserServiceImpl(Context context){
        this.context = context;
    }

    //校验验证码
    @Override
    public void checkPinCode(String pinCode, TextHttpResponseHandler textHttpResponseHandler) {
        ReportTask.checkPinCode(context,pinCode,textHttpResponseHandler);
    }

    //登陆
    @Override
    public RequestHandle login(String account, String password, TextHttpResponseHandler textHttpResponseHandler) {
        JSONObject jsonObject = JsonCreator.createSigninRequestJson(account, password);
        return ReportTask.signIn(context, jsonObject, textHttpResponseHandler);
    }

    //注册
    @Override
    public RequestHandle signUp(SignUpBean bean, TextHttpResponseHandler textHttpResponseHandler) {
        JSONObject jsonObject = bean.createParentPostJson();
        return ReportTask.signUp(context, jsonObject, textHttpResponseHandler);
    }

    //获取验证码
    @Override
    public RequestHandle getCode(String phoneNumber, String type, TextHttpResponseHandler textHttpResponseHandler) {
        RequestHandle handle = null;
        JSONObject jsonObject = JsonCreator.createGetRegisterJson(phoneNumber);
        // Both code types share the same request JSON and phone number; only the ReportTask call
        // differs. A null type throws here, since a switch on a String dereferences it.
        switch (type) {
            case PHONE_CODE_TYPE_REGISTER:
                handle = ReportTask.getRegisterCode(context, phoneNumber, jsonObject, textHttpResponseHandler);
                break;
            case PHONE_CODE_TYPE_RETRIEVE:
                handle = ReportTask.getRetrieveCode(context, phoneNumber, jsonObject, textHttpResponseHandler);
                break;
            default:
                return null;
        }
        return handle;
    }

    //校验验证码
    @Override
    public RequestHandle checkPhoneCode(String phoneNumber, String pinCode, String type, TextHttpResponseHandler textHttpResponseHandler) {
        // Unlike getCode, type picks no endpoint here; it only goes into the request JSON.
        JSONObject jsonObject = JsonCreator.createCheckCaptchaJson(phoneNumber,pinCode,type);
        return ReportTask.changePhoneCode(context, jsonObject, textHttpResponseHandler);
    }

    //校验邮件
    @Override
    public RequestHandle checkEmail(String email, TextHttpResponseHandler textHttpResponseHandler) {
        JSONObject jsonObject = JsonCreator.createCheckEmailJson(email);
        return ReportTask.changeEmail(context, jsonObject, textHttpResponseHandler);
    }

    //微信登陆
    @Override
    public void otherLogin() {
        // Without the app installed the user gets a toast and no request is made.
        if (GlobalApplication.getInstance().getWxApi().isWXAppInstalled() == false) {
            ToastShowHelper.showToast("您还未安装微信客户端", false, false);
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // scope and state are fixed values sent with every authorization request; any reply
        // arrives outside this method, so nothing is returned.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        GlobalApplication.getInstance().getWxApi().sendReq(req);
    }

    //添加子女
    @Override
    public RequestHandle addChild(String className,String studentName,String genderName,TextHttpResponseHandler textHttpResponseHandler) {
        RequestHandle handle= null;
        // An empty JSONObject is passed; the class, student and gender values travel as separate
        // arguments.
        JSONObject jsonObject = new JSONObject();
        // Any exception from ReportTask is printed and swallowed, leaving handle null for the
        // caller.
        try {
            handle = ReportTask.addChildNew(context,className,studentName,genderName,jsonObject,textHttpResponseHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
        return handle;
    }

    @Override
    public RequestHandle changePwdForPhone(String phone, String pinCode, String newPwd, TextHttpResponseHandler textHttpResponseHandler) {
        // JsonCreator takes the phone last, unlike this method's parameter order.
        JSONObject jsonObject = JsonCreator.createChangePwdForPhoneJson(pinCode,newPwd,phone);
        return ReportTask.changePwdForPhone(context, jsonObject, textHttpResponseHandler);
    }
}
