/*
 * Declares an empty presenter and a view with a single loadDate hook, nested in a class rather
 * than an interface.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.framework.contract.MultistateContract;

public class AllAssignmentGroupContract {

    public interface View extends MultistateContract.View {
        void loadDate();
    }

    public interface Presenter extends MultistateContract.Presenter<View> {

    }
}
