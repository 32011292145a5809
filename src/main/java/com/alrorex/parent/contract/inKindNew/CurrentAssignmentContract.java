/*
 * Ties the current assignment screen to a presenter that fetches assignments for a child between
 * two dates and translates text back to the view.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public class CurrentAssignmentContract {

    public interface View extends MultistateContract.View {
        /**
         * Unlike the no-argument showLoading in sibling contracts, this one takes an isLoadMore
         * flag.
         */
        void showLoading(boolean isLoadMore);
        void fillData(InKindAssignmentBean inKindAssignmentBean);
        void translateTextSuccess(TranslateInfo translateInfo);

    }

    public interface Presenter extends MultistateContract.Presenter<View> {
        /**
         * The order is startDate, endDate, then childId.
         */
        void GetAllAssignment(String startDate, String endDate,String childId);

        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
