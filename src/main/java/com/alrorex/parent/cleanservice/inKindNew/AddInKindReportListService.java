/*
 * Submits a parent's in-kind entries through the Repository and reports the outcome to the service
 * callback. The caller fills a RequestValues with an enrollment id, a signature id, two flags and
 * a list of InkindsBean, then runs the service. executeUseCase hands that object to
 * repository.submitInKinds, applies the scheduler and lifecycle transformers, and forwards
 * timeout, error or success to getServiceCallback(), with the response bean wrapped in
 * ResponseValue. RequestValues is Parcelable so it can be carried in an Intent or Bundle, which
 * requires writeToParcel and the Parcel constructor to stay in step field by field.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.alrorex.parent.bean.inKindNew.AddInKindResponseBean;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class AddInKindReportListService extends Service<AddInKindReportListService.RequestValues, AddInKindReportListService.ResponseValue> {
    private static final String TAG = AddInKindReportListService.class.getSimpleName();
    /**
     * Built once from the same Activity in the constructor; every execution of this service goes
     * through this instance.
     */
    private final Repository repository;

    /**
     * Operation name exposed as a public static string; it is not final, so any code can read or
     * reassign it.
     */
    public static String Add_IN_KIND_SERVICE = "submitInKinds";

    public AddInKindReportListService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The whole RequestValues from getRequestValues() is sent, not the requestValues argument,
        // so whatever is held there at execution time is what submitInKinds receives;
        // bindToLifecycle ties the stream to the activity's lifecycle provider.
        repository.submitInKinds(getRequestValues())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<AddInKindResponseBean>() {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(AddInKindResponseBean addInKindResponseBean) {
                        getServiceCallback().onSuccess(new AddInKindReportListService.ResponseValue(addInKindResponseBean));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues, Parcelable {
        private String enrollmentId;

        private String parentSignatureId;

        private boolean rememberSignature;

        /**
         * Defaults to false, so a request that never calls setUpdate carries false in the parcel
         * and in the submission.
         */
        private boolean isUpdate = false;

        private List<InkindsBean> inkinds;

        public RequestValues() {
        }

        public String getEnrollmentId() {
            return enrollmentId;
        }

        public void setEnrollmentId(String enrollmentId) {
            this.enrollmentId = enrollmentId;
        }

        public String getParentSignatureId() {
            return parentSignatureId;
        }

        public void setParentSignatureId(String parentSignatureId) {
            this.parentSignatureId = parentSignatureId;
        }

        public boolean isRememberSignature() {
            return rememberSignature;
        }

        public void setRememberSignature(boolean rememberSignature) {
            this.rememberSignature = rememberSignature;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            isUpdate = update;
        }

        public List<InkindsBean> getInkinds() {
            return inkinds;
        }

        public void setInkinds(List<InkindsBean> inkinds) {
            this.inkinds = inkinds;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: two strings, two bytes,
         * then the typed list. Reordering one method without the other would put values into the
         * wrong fields.
         */
        protected RequestValues(Parcel in) {
            enrollmentId = in.readString();
            parentSignatureId = in.readString();
            // Booleans travel as single bytes: 1 reads back as true, 0 as false, and any other
            // non-zero byte also as true.
            rememberSignature = in.readByte() != 0;
            isUpdate = in.readByte() != 0;
            // Pairs with writeTypedList: each element is rebuilt with InkindsBean.CREATOR, and a
            // list written as null comes back as null rather than empty.
            inkinds = in.createTypedArrayList(InkindsBean.CREATOR);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(enrollmentId);
            dest.writeString(parentSignatureId);
            // Each flag is written as one byte, true as 1 and false as 0, matching the != 0 test
            // in the Parcel constructor.
            dest.writeByte((byte) (rememberSignature ? 1 : 0));
            dest.writeByte((byte) (isUpdate ? 1 : 0));
            dest.writeTypedList(inkinds);
        }

        /**
         * The framework looks this static field up by name to rebuild RequestValues from a Parcel;
         * newArray only allocates an array of nulls of the given size.
         */
        public static final Parcelable.Creator<RequestValues> CREATOR = new Parcelable.Creator<RequestValues>() {
            @Override
            public RequestValues createFromParcel(Parcel in) {
                return new RequestValues(in);
            }

            @Override
            public RequestValues[] newArray(int size) {
                return new RequestValues[size];
            }
        };
    }

    public static final class ResponseValue implements Service.ResponseValue {
        /**
         * Holds the response bean as delivered to success; getAddInKindResponse returns that same
         * reference.
         */
        private AddInKindResponseBean mAddInKindResponseBean;

        public ResponseValue(AddInKindResponseBean addInKindResponseBean) {
            mAddInKindResponseBean = addInKindResponseBean;
        }

        public AddInKindResponseBean getAddInKindResponse() {
            return mAddInKindResponseBean;
        }
    }
}
