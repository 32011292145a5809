/*
 * Pairs a view and a presenter. setPassword takes captcha, password and phone in that order, and
 * the view's setPasswordSuccess takes no arguments.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.framework.contract.MultistateContract;

public interface SetPassword3Contract {
    interface View extends MultistateContract.View{
        void setPasswordSuccess();
    }

    interface Presenter extends MultistateContract.Presenter<View>{
        void setPassword(String captcha, String password, String phone);
    }
}
