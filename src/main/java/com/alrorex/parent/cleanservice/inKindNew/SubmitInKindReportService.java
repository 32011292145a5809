/*
 * Sends an in-kind report submission through the repository and passes the outcome on to the
 * service callback. executeUseCase builds an Rx stream from Repository.submitInKindsReport and
 * applies the scheduler helper and the activity lifecycle binding. It then maps each observer
 * outcome (success, timeout, generic error, error message) onto the matching callback method.
 * RequestValues carries the submission data: signature, share and enrollment ids, flags, one
 * report and a list of reports. RequestValues and its nested ReportsBean entry type can both be
 * written to and rebuilt from an Android Parcel. ResponseValue wraps the bean returned on success.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitInKindReportService extends Service<SubmitInKindReportService.RequestValues, SubmitInKindReportService.ResponseValue> {

    /**
     * Built once per service from the constructor's Activity and reused by every executeUseCase
     * call.
     */
    private final Repository repository;

    /**
     * The same Activity goes to the base Service, whose inherited context field the error toast
     * uses, and to the Repository.
     */
    public SubmitInKindReportService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The request sent is whatever getRequestValues() returns from the base Service; the
        // scheduler transform is composed first, then the stream is bound to the Activity's
        // lifecycle provider so delivery is tied to that lifecycle.
        repository.submitInKindsReport(getRequestValues()).compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<AddInKindSuccessBean>() {
                    @Override
                    public void success(AddInKindSuccessBean bean) {
                        // Wraps the server bean in ResponseValue so the callback receives this
                        // service's own response type.
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }

                    @Override
                    public void timeOut() {

                        // Timeouts get their own callback instead of going through onError, so
                        // callers can tell a slow network apart from a failure.
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        // A generic failure carries no details, so only onError is signalled and
                        // no toast is shown on this path.
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        // The base observer's handling runs first, then the callback is told, and
                        // only after that is the server's error_message shown as a toast through
                        // the service's Activity context.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                        ToastUtils.showToast(SubmitInKindReportService.this.context,errorBean.getError_message());
                    }
                });
    }

    /**
     * Mutable holder filled through setters before the service runs; being Parcelable, it can be
     * passed through Android Parcels, which requires writeToParcel and the Parcel constructor to
     * agree on field order.
     */
    public static final class RequestValues implements Service.RequestValues,Parcelable {

        private String parentSignatureId;
        private String shareId;
        private String enrollmentId;
        private boolean remember;
        private ReportsBean report;
        /**
         * reports and report are separate values: a list of entries and a single entry, each
         * written to its own slot in the parcel.
         */
        private List<ReportsBean> reports;
        private List<String> enrollmentIds;

        public RequestValues() {
        }

        public List<String> getEnrollmentIds() {
            // A null list comes back as a new empty ArrayList that is not stored, so items added
            // to the returned list are lost; call setEnrollmentIds to attach a list.
            return enrollmentIds == null ? new ArrayList<>() : enrollmentIds;
        }

        public void setEnrollmentIds(List<String> enrollmentIds) {
            this.enrollmentIds = enrollmentIds;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public ReportsBean getReport() {
            return report;
        }

        public void setReport(ReportsBean report) {
            this.report = report;
        }

        /**
         * Defaults to false; although declared after the accessors, it is written seventh in the
         * parcel, between report and enrollmentIds.
         */
        private boolean isModify = false;

        public boolean isModify() {
            return isModify;
        }

        public void setModify(boolean modify) {
            isModify = modify;
        }

        public boolean isRemember() {
            return remember;
        }

        public void setRemember(boolean remember) {
            this.remember = remember;
        }

        public String getParentSignatureId() {
            return parentSignatureId;
        }

        public void setParentSignatureId(String parentSignatureId) {
            this.parentSignatureId = parentSignatureId;
        }

        public String getEnrollmentId() {
            return enrollmentId;
        }

        public void setEnrollmentId(String enrollmentId) {
            this.enrollmentId = enrollmentId;
        }

        public List<ReportsBean> getReports() {
            return reports;
        }

        public void setReports(List<ReportsBean> reports) {
            this.reports = reports;
        }

        @Override
        public int describeContents() {
            // 0 tells Android the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is the contract: parentSignatureId, shareId, enrollmentId, remember, reports,
            // report, isModify, enrollmentIds. The Parcel constructor reads in this exact
            // sequence, so reordering or adding a field here without the same change there shifts
            // every later read.
            dest.writeString(this.parentSignatureId);
            dest.writeString(this.shareId);
            dest.writeString(this.enrollmentId);
            // Booleans are written as one byte, 1 or 0, and read back as true for any nonzero
            // byte.
            dest.writeByte(this.remember ? (byte) 1 : (byte) 0);
            // writeTypedList writes a -1 length for a null list, so a null reports list is read
            // back as null by createTypedArrayList.
            dest.writeTypedList(this.reports);
            // writeParcelable stores the class name before the contents, which is why the read
            // side passes ReportsBean's class loader; a null report is read back as null.
            dest.writeParcelable(this.report, flags);
            dest.writeByte(this.isModify ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.enrollmentIds);
        }

        /**
         * Reads each field in the same order writeToParcel wrote it; being protected, outside code
         * gets instances from a Parcel through CREATOR.
         */
        protected RequestValues(Parcel in) {
            this.parentSignatureId = in.readString();
            this.shareId = in.readString();
            this.enrollmentId = in.readString();
            this.remember = in.readByte() != 0;
            // Rebuilds each list entry with ReportsBean.CREATOR, matching the writeTypedList call
            // on the write side.
            this.reports = in.createTypedArrayList(ReportsBean.CREATOR);
            this.report = in.readParcelable(ReportsBean.class.getClassLoader());
            this.isModify = in.readByte() != 0;
            // A null list written earlier is read back as null here, which getEnrollmentIds still
            // hides by returning an empty list.
            this.enrollmentIds = in.createStringArrayList();
        }

        /**
         * Android finds this static CREATOR field by name when unparceling RequestValues, so it
         * has to stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<RequestValues> CREATOR = new Parcelable.Creator<RequestValues>() {
            @Override
            public RequestValues createFromParcel(Parcel source) {
                return new RequestValues(source);
            }

            @Override
            public RequestValues[] newArray(int size) {
                return new RequestValues[size];
            }
        };

        /**
         * One report entry holding ids, display flags, domain and source labels, numeric values
         * and a parent comment; it is Parcelable by itself so lists of it can go through
         * writeTypedList.
         */
        public static class ReportsBean  implements Parcelable{
            /**
             * Declared first but written to the parcel after activityDate; only the order in
             * writeToParcel and the Parcel constructor matters.
             */
            private String tv_parents_feedback_title;

            private String id;
            private String activityTypeId;
            private String activityTypeName;
            private boolean custom;
            private boolean isSelect;
            private boolean showDomain;
            private boolean showSource;
            private String activityNumber;
            private String activityDescription;
            private String domainName;
            private String domainAbbreviation;
            private String sourceName;
            /**
             * value, activityValue and rateValue survive a parcel round trip exactly, because they
             * use writeDouble and readDouble.
             */
            private double value;
            private double activityValue;
            private String unit;
            private String parentComment;
            private String activityDate;
            private String sourceId;
            private String domainId;
            private String activityGroupId;
            private String themeName;
            private double rateValue;
            private String rateUnit;
            private List<String> domains;
            /**
             * The two _traslate fields are not written by writeToParcel, so after a parcel round
             * trip they are null and have to be set again.
             */
            private String activityDescription_traslate;
            private String domainAbbreviationAndName_traslate;

            public ReportsBean() {
            }

            public List<String> getDomains() {
                return domains;
            }

            public void setDomains(List<String> domains) {
                this.domains = domains;
            }

            public String getActivityGroupId() {
                return activityGroupId;
            }

            public void setActivityGroupId(String activityGroupId) {
                this.activityGroupId = activityGroupId;
            }

            public String getThemeName() {
                return themeName;
            }

            public void setThemeName(String themeName) {
                this.themeName = themeName;
            }

            public double getRateValue() {
                return rateValue;
            }

            public void setRateValue(double rateValue) {
                this.rateValue = rateValue;
            }

            public String getRateUnit() {
                return rateUnit;
            }

            public void setRateUnit(String rateUnit) {
                this.rateUnit = rateUnit;
            }
            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getDomainId() {
                return domainId;
            }

            public void setDomainId(String domainId) {
                this.domainId = domainId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getActivityTypeId() {
                return activityTypeId;
            }

            public void setActivityTypeId(String activityTypeId) {
                this.activityTypeId = activityTypeId;
            }

            public String getActivityTypeName() {
                return activityTypeName;
            }

            public void setActivityTypeName(String activityTypeName) {
                this.activityTypeName = activityTypeName;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isShowDomain() {
                return showDomain;
            }

            public void setShowDomain(boolean showDomain) {
                this.showDomain = showDomain;
            }

            public boolean isShowSource() {
                return showSource;
            }

            public void setShowSource(boolean showSource) {
                this.showSource = showSource;
            }

            public boolean isCustom() {
                return custom;
            }

            public void setCustom(boolean custom) {
                this.custom = custom;
            }

            public String getActivityNumber() {
                return activityNumber;
            }

            public void setActivityNumber(String activityNumber) {
                this.activityNumber = activityNumber;
            }

            public String getActivityDescription() {
                return activityDescription;
            }

            public void setActivityDescription(String activityDescription) {
                this.activityDescription = activityDescription;
            }

            public String getDomainAndAbbreviationName() {
                // Builds a label from the two domain strings, with TextUtils.isEmpty treating null
                // and "" alike. For example, abbreviation "M" with name "Math" gives "M:Math". An
                // empty abbreviation returns domainName as it is, even if that is null.
                // Abbreviation "M" with an empty name gives "M".
                return TextUtils.isEmpty(domainAbbreviation) ?domainName
                        : TextUtils.isEmpty(domainName) ?domainAbbreviation
                        :   domainAbbreviation+":"+domainName;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public String getDomainAbbreviation() {
                return domainAbbreviation;
            }

            public void setDomainAbbreviation(String domainAbbreviation) {
                this.domainAbbreviation = domainAbbreviation;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public double getActivityValue() {
                return activityValue;
            }

            public void setActivityValue(double activityValue) {
                this.activityValue = activityValue;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getParentComment() {
                return parentComment;
            }

            public void setParentComment(String parentComment) {
                this.parentComment = parentComment;
            }

            public String getTv_parents_feedback_title() {
                return tv_parents_feedback_title;
            }

            public void setTv_parents_feedback_title(String tv_parents_feedback_title) {
                this.tv_parents_feedback_title = tv_parents_feedback_title;
            }

            public String getActivityDate() {
                return activityDate;
            }

            public void setActivityDate(String activityDate) {
                this.activityDate = activityDate;
            }

            public String getActivityDescription_traslate() {
                return activityDescription_traslate;
            }

            public void setActivityDescription_traslate(String activityDescription_traslate) {
                this.activityDescription_traslate = activityDescription_traslate;
            }

            public String getDomainAbbreviationAndName_traslate() {
                return domainAbbreviationAndName_traslate;
            }

            public void setDomainAbbreviationAndName_traslate(String domainAbbreviationAndName_traslate) {
                this.domainAbbreviationAndName_traslate = domainAbbreviationAndName_traslate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes 25 of the 27 fields in a fixed order, leaving out the two _traslate
                // fields; the Parcel constructor below must read in the same sequence.
                dest.writeString(this.id);
                dest.writeString(this.activityTypeId);
                dest.writeString(this.activityTypeName);
                // The four flags go out as custom, showDomain, showSource, isSelect, which differs
                // from their declaration order; the constructor reads them back in this same
                // order.
                dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
                dest.writeByte(this.showDomain ? (byte) 1 : (byte) 0);
                dest.writeByte(this.showSource ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                dest.writeString(this.activityNumber);
                dest.writeString(this.activityDescription);
                dest.writeString(this.domainName);
                dest.writeString(this.domainAbbreviation);
                dest.writeString(this.sourceName);
                dest.writeDouble(this.value);
                dest.writeDouble(this.activityValue);
                dest.writeString(this.unit);
                dest.writeString(this.parentComment);
                dest.writeString(this.activityDate);
                dest.writeString(this.tv_parents_feedback_title);
                dest.writeString(this.sourceId);
                dest.writeString(this.domainId);
                dest.writeString(this.activityGroupId);
                dest.writeString(this.themeName);
                dest.writeDouble(this.rateValue);
                dest.writeString(this.rateUnit);
                // domains is written last; a null list is written as a -1 length and read back as
                // null by createStringArrayList.
                dest.writeStringList(this.domains);
            }

            /**
             * Mirrors writeToParcel step by step; reading a double where a string was written, or
             * swapping two reads, misassigns that field and every field after it.
             */
            protected ReportsBean(Parcel in) {
                this.id = in.readString();
                this.activityTypeId = in.readString();
                this.activityTypeName = in.readString();
                this.custom = in.readByte() != 0;
                this.showDomain = in.readByte() != 0;
                this.showSource = in.readByte() != 0;
                this.isSelect = in.readByte() != 0;
                this.activityNumber = in.readString();
                this.activityDescription = in.readString();
                this.domainName = in.readString();
                this.domainAbbreviation = in.readString();
                this.sourceName = in.readString();
                this.value = in.readDouble();
                this.activityValue = in.readDouble();
                this.unit = in.readString();
                this.parentComment = in.readString();
                this.activityDate = in.readString();
                this.tv_parents_feedback_title = in.readString();
                this.sourceId = in.readString();
                this.domainId = in.readString();
                this.activityGroupId = in.readString();
                this.themeName = in.readString();
                this.rateValue = in.readDouble();
                this.rateUnit = in.readString();
                this.domains = in.createStringArrayList();
            }

            /**
             * Used when Android unparcels a ReportsBean and by RequestValues when rebuilding its
             * reports list and its single report.
             */
            public static final Parcelable.Creator<ReportsBean> CREATOR = new Parcelable.Creator<ReportsBean>() {
                @Override
                public ReportsBean createFromParcel(Parcel source) {
                    return new ReportsBean(source);
                }

                @Override
                public ReportsBean[] newArray(int size) {
                    return new ReportsBean[size];
                }
            };
        }
    }

    /**
     * Holds the success bean given at construction; the field is only read back through the
     * getter.
     */
    public static final class ResponseValue implements Service.ResponseValue {

        private AddInKindSuccessBean mAddInKindSuccessBean;

        public ResponseValue(AddInKindSuccessBean addInKindSuccessBean) {
            mAddInKindSuccessBean = addInKindSuccessBean;
        }

        public AddInKindSuccessBean getAddInKindSuccessBean() {
            return mAddInKindSuccessBean;
        }
    }
}
