/*
 * Pairs an empty view and presenter for the events screen on top of the base contract.
 */
package com.alrorex.parent.contract.events;

import com.alrorex.parent.framework.contract.BaseContract;

public interface EventActivityContract {

    interface View extends BaseContract.View {

    }

    interface Presenter extends BaseContract.Presenter<View> {

    }
}
