/*
 * Pairs an existence flag with an AccountBean login result. Both fields are independent and start
 * as false and null until their setters run.
 */
package com.alrorex.parent.bean.inviteparent;

import com.alrorex.parent.bean.AccountBean;

public class VerificationLoginResponse {

    private boolean isExist;
    private AccountBean loginResponse;

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public AccountBean getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(AccountBean loginResponse) {
        this.loginResponse = loginResponse;
    }



}
