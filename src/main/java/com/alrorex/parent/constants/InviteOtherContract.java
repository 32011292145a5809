/*
 * Pairs a view and a presenter. The presenter's getContactChilds takes one string, and the view
 * receives a ContactChildBean list with a RelationShip through fillData, or a username string
 * through finishAct.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface InviteOtherContract {
    interface View extends MultistateContract.View {

        void fillData(List<ContactChildBean> childs, RelationShip relationShip);

        void finishAct(String username);
    }

    interface Presenter extends MultistateContract.Presenter<View> {

        void getContactChilds(String param);
    }
}
