/*
 * Pairs a view and a presenter. Being typed to this View, the presenter receives a phone for
 * sendCode and a phone, code and unionId for codeLogin, and reports back through countDown,
 * startSureChildAct or loginSuccess.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.framework.contract.MultistateContract;

public interface CodeLoginContract {
    interface View extends MultistateContract.View{
        void  startSureChildAct();

        void countDown();

        void loginSuccess(String token);
    }

    interface Presenter extends MultistateContract.Presenter<View>{
        void sendCode(String phone);

        /**
         * The unionId is sent along with the phone and code.
         */
        void codeLogin(String phone, String code, String unionId);
    }
}
