/*
 * Parcelable list of entries with a nullable show flag. The outer class writes the flag byte and
 * then the typed list, and each nested entry writes nine strings followed by its own nullable
 * flag. Both Boolean fields use the byte code 0 for null, 1 for true and 2 for false, so all three
 * states survive a round trip. Each class's only constructor reads a Parcel, and its field order
 * must match that class's writeToParcel exactly.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SurveyBean implements Parcelable {

    private Boolean show;
    private List<SurveyNotifyListBean> surveyNotifyList;

    protected SurveyBean(Parcel in) {
        byte tmpShow = in.readByte();
        // Decodes the byte written by writeToParcel: 0 gives null, 1 gives true and 2 gives false.
        show = tmpShow == 0 ? null : tmpShow == 1;
        // Reads the entries with the nested class's CREATOR; a list written as null comes back as
        // null.
        surveyNotifyList = in.createTypedArrayList(SurveyNotifyListBean.CREATOR);
    }

    public static final Creator<SurveyBean> CREATOR = new Creator<SurveyBean>() {
        @Override
        public SurveyBean createFromParcel(Parcel in) {
            return new SurveyBean(in);
        }

        @Override
        public SurveyBean[] newArray(int size) {
            return new SurveyBean[size];
        }
    };

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public List<SurveyNotifyListBean> getSurveyNotifyList() {
        return surveyNotifyList;
    }

    public void setSurveyNotifyList(List<SurveyNotifyListBean> surveyNotifyList) {
        this.surveyNotifyList = surveyNotifyList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null show is written as 0 instead of collapsing to false, so getShow can return null
        // after unparcelling and callers must check for that before unboxing.
        dest.writeByte((byte) (show == null ? 0 : show ? 1 : 2));
        dest.writeTypedList(surveyNotifyList);
    }

    /**
     * One entry: a form id, two links, a title, the creator's name and role, a payload, a status,
     * a child name and a nullable submitted flag.
     */
    public static class SurveyNotifyListBean implements Parcelable {

        private String formId;
        private String openUrl;
        private String title;
        private String createUserName;
        private String createUserRole;
        private String payload;
        private String status;
        private String coverUrl;
        private String childName;
        private Boolean submittedForm;

        protected SurveyNotifyListBean(Parcel in) {
            formId = in.readString();
            // The read order is formId, title, createUserName, createUserRole, payload, status,
            // openUrl, coverUrl, childName, then the flag; this differs from the declaration
            // order, since openUrl is declared second but travels seventh.
            title = in.readString();
            createUserName = in.readString();
            createUserRole = in.readString();
            payload = in.readString();
            status = in.readString();
            openUrl = in.readString();
            coverUrl = in.readString();
            childName = in.readString();
            byte tmpSubmittedForm = in.readByte();
            // Uses the same three-value decoding as show: 0 is null, 1 is true and 2 is false.
            submittedForm = tmpSubmittedForm == 0 ? null : tmpSubmittedForm == 1;
        }

        public static final Creator<SurveyNotifyListBean> CREATOR = new Creator<SurveyNotifyListBean>() {
            @Override
            public SurveyNotifyListBean createFromParcel(Parcel in) {
                return new SurveyNotifyListBean(in);
            }

            @Override
            public SurveyNotifyListBean[] newArray(int size) {
                return new SurveyNotifyListBean[size];
            }
        };

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateUserRole() {
            return createUserRole;
        }

        public void setCreateUserRole(String createUserRole) {
            this.createUserRole = createUserRole;
        }

        public String getPayload() {
            return payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getChildName() {
            return childName;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public Boolean getSubmittedForm() {
            return submittedForm;
        }

        public void setSubmittedForm(Boolean submittedForm) {
            this.submittedForm = submittedForm;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors the constructor's order string for string; moving openUrl here without
            // moving it there too would hand its value to a different field on the receiving side.
            dest.writeString(formId);
            dest.writeString(title);
            dest.writeString(createUserName);
            dest.writeString(createUserRole);
            dest.writeString(payload);
            dest.writeString(status);
            dest.writeString(openUrl);
            dest.writeString(coverUrl);
            dest.writeString(childName);
            // Boolean.TRUE becomes 1 and Boolean.FALSE becomes 2, so reading 0 can only mean the
            // flag was null when written.
            dest.writeByte((byte) (submittedForm == null ? 0 : submittedForm ? 1 : 2));
        }
    }


}
