/*
 * Declares presenter and view interfaces adding nothing beyond the multistate base contract.
 */
package com.alrorex.parent.contract.checkin;

import com.alrorex.parent.framework.contract.MultistateContract;

public interface HealthCodeContract {
    interface Presenter extends MultistateContract.Presenter<View>{

    }
    interface View extends MultistateContract.View{

    }
}
