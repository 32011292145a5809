/*
 * Pairs a view and a presenter. The presenter loads data through getContactChilds, binds a phone
 * in two forms and updates a relationship by id. The view receives a ContactChildBean list with a
 * RelationShip, a finish string, or one of two argument-free callbacks.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface SureChildContract {
    interface View extends MultistateContract.View{

        void fillData(List<ContactChildBean> childs, RelationShip relationShip);

        void finishAct(String s);

        void bindPhoneSuccess();

        void finishSureAct();

    }

    interface Presenter extends MultistateContract.Presenter<View>{

        /**
         * Binds a phone number with the given relationship.
         */
        void bindPhone(String phone, String codeNum, String type,String relationship);

        void getContactChilds(String param);

        /**
         * Takes a list of child ids along with the relationship, phone and verification code,
         * where bindPhone takes a type string instead.
         */
        void bindPhone2(List<String> childIds, String relationship, String phoneNum,String verificationCode);

        /**
         * Takes an id and a type string; the view method that follows this update is not fixed by
         * this interface.
         */
        void updateRelationship(String id,String type);
    }
}
