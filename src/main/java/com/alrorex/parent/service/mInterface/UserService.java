/*
 * Declares account calls: login, phone codes, password change by phone, email check, sign-up,
 * adding a child and a PIN check. All but otherLogin take a TextHttpResponseHandler for the server
 * reply. All but otherLogin and checkPinCode return a RequestHandle for the request, so those two
 * give callers nothing to hold on to.
 */
package com.alrorex.parent.service.mInterface;

import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;

public interface UserService {
    public RequestHandle login(String account, String pwd, TextHttpResponseHandler handler);


    public RequestHandle getCode(final String phone, String type, TextHttpResponseHandler handler);

    public RequestHandle checkPhoneCode(String phone, String code, String type, TextHttpResponseHandler handler);

    public RequestHandle changePwdForPhone(String tel, String pwd, String token, TextHttpResponseHandler handler);

    public RequestHandle checkEmail(String email, TextHttpResponseHandler handler);

    public void otherLogin();

    public RequestHandle signUp(SignUpBean signUpBean, TextHttpResponseHandler handler);

    public RequestHandle addChild(String name, String gender, String birthday, TextHttpResponseHandler handler);

    void checkPinCode(String id, TextHttpResponseHandler handler);
}
