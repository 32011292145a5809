/*
 * Declares an empty view and presenter pair for the description search screen over the multistate
 * base.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.framework.contract.MultistateContract;

public interface SearchDescriptionContract {

    interface View extends MultistateContract.View {

    }

    interface Presenter extends MultistateContract.Presenter<View> {

    }
}
