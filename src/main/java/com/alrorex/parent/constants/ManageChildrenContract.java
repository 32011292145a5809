/*
 * Pairs a view and a presenter. The presenter takes a ManageChildrenService.RequestValues object
 * directly in updateRelationShip, and the view receives a StatusBean in updateRelationShipSuccess.
 */
package com.alrorex.parent.constants;

import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.cleanservice.ManageChildrenService;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface ManageChildrenContract {
    interface View extends MultistateContract.View {

        void updateRelationShipSuccess(StatusBean status);

    }

    interface Presenter extends MultistateContract.Presenter<View> {


        void updateRelationShip(ManageChildrenService.RequestValues requestValues);
    }
}
