/*
 * Pairs a presenter that sends a mail change as ModifyMailService request values with a view told
 * of success through a StatusBean.
 */
package com.alrorex.parent.contract;

import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.cleanservice.ModifyMailService;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface ModifyMailContract {

    interface Presenter extends MultistateContract.Presenter<View>{
       void modifyMail(ModifyMailService.RequestValues requestValues);
    }

    interface View extends MultistateContract.View{
        void modifyMailSuccess(StatusBean statusBean);
    }
}
