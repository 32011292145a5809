/*
 * Pairs a view and a presenter for a list of parent entries. The presenter loads data, which the
 * view receives as a ParentInfoResponse with a RelationShip, and it updates or removes entries
 * identified by a parent id.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.bean.inviteparent.ParentInfoResponse;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface ParentInfoContract {
    interface View extends MultistateContract.View{

        void fillData(ParentInfoResponse response, RelationShip relationShip);

        void uptateSelfRelationship(String type);

        /**
         * Receives the same position index that was given to the presenter's removeBindParent, so
         * the view knows which entry the result applies to.
         */
        void removeBindSuccess(int position);

        /**
         * Gets the position from the presenter's updateOtherRelationship along with the
         * relationship value, which is renamed type here.
         */
        void updateOtherRelationship(String type, int position);

    }

    interface Presenter extends MultistateContract.Presenter<View>{
        void getParentList();

        void updateSelfRelationship(String parentId, String relationship);

        void removeBindParent(String parentId, int position);

        void updateOtherRelationship(String paretId, String relationship, int position);
    }
}
