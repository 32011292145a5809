package com.alrorex.parent.constants;

import com.alrorex.parent.bean.inviteparent.VerificationLoginResponse;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface SetPasswordContract {
    interface View extends MultistateContract.View{
        void finishAct(VerificationLoginResponse response);
    }

    interface Presenter extends MultistateContract.Presenter<View>{
        /**
         * Sets the password while linking the given child ids, with the parent's phone, display
         * name, relationship and unionId.
         */
        void setPassword(String phoneNum, List<String> childIds, String displayName, String relationship, String password, String unionId);
    }
}
