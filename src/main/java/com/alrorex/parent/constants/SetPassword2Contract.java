/*
 * Pairs a view with a presenter whose only action, sendCode, takes a phone string; the view's only
 * method is countDown.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.framework.contract.MultistateContract;

public interface SetPassword2Contract {
    interface View extends MultistateContract.View{

        void countDown();
    }

    interface Presenter extends MultistateContract.Presenter<View>{
        void sendCode(String phone);
    }
}
