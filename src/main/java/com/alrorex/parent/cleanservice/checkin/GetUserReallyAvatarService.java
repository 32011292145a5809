/*
 * Fetches the attendance avatar for a parent, identified by id and type, and passes it to the
 * service callback. executeUseCase sends both strings to the Repository, then applies the
 * scheduler helper and the activity lifecycle binding. It subscribes with an RxBaseObserver typed
 * on this class's own ResponseValue, so the repository yields ResponseValue directly and no
 * wrapping step is needed. Time-out, error and error message are forwarded to the matching
 * callback methods.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

/**
 * 获取自己的真实头像
 */
public class GetUserReallyAvatarService extends Service<GetUserReallyAvatarService.RequestValues,
        GetUserReallyAvatarService.ResponseValue> {

    private final Repository mRepository;

    public GetUserReallyAvatarService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // Id comes before type in the repository call; both are strings, so the compiler does not
        // enforce the order.
        mRepository.getAttendanceAvatar(values.getParentId(), values.getParentType())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<ResponseValue>() {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(ResponseValue bean) {
                        // The emitted instance is handed to the callback as is, not rebuilt.
                        getServiceCallback().onSuccess(bean);
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        /**
         * Filled only through the setter, since this type declares no constructor with arguments;
         * the getter returns null until a value is stored.
         */
        private String attendanceAvatar;

        public String getAttendanceAvatar() {
            return attendanceAvatar;
        }

        public void setAttendanceAvatar(String attendanceAvatar) {
            this.attendanceAvatar = attendanceAvatar;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        private String parentId;
        private String parentType;

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getParentType() {
            return parentType;
        }

        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public RequestValues(String parentId, String parentType) {
            this.parentId = parentId;
            this.parentType = parentType;
        }
    }
}
