/*
 * Pairs a presenter that lists, deletes and adds quick-note templates with a view receiving each
 * result.
 */
package com.alrorex.parent.contract.checkin;

import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import okhttp3.RequestBody;

public interface QuickNoteSettingContract {
    interface Presenter extends MultistateContract.Presenter<View>{
        /**
         * Templates are listed per parent device ID, and deletion goes by template ID.
         */
        void getQuickNoteTemplate(String parentDeviceId);

        void deleteQuickNoteTemplate(String id);

        void addQuickNoteTemplate(RequestBody requestBody);
    }

    interface View extends MultistateContract.View {

        void getQuickNoteTemplateSuccess(CheckInTemplateListBean templateListBean);

        /**
         * Delete and add both answer with a CalendarDateBean, not a refreshed template list.
         */
        void deleteQuickNoteTemplateSuccess(CalendarDateBean calendarDateBean);

        void addQuickNoteTemplateSuccess(CalendarDateBean calendarDateBean);
    }
}
