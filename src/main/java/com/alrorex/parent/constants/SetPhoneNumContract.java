/*
 * Pairs a view and a presenter. The presenter sends a code for a phone and binds a phone in two
 * forms, and the view is told through countDown, bindPhoneSuccess or sureRelationship.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface SetPhoneNumContract {
    interface View extends MultistateContract.View{
        void countDown();

        void bindPhoneSuccess();

        void sureRelationship();
    }

    interface Presenter extends MultistateContract.Presenter<View> {
        void sendCode(String phone);

        void bindPhone(String phone, String codeNum, String type);

        /**
         * Unlike bindPhone, this takes a list of child ids and a relationship in place of the type
         * string.
         */
        void bindPhone2(List<String> childIds, String relationship, String phoneNum, String verificationCode);
    }
}
