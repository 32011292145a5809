/*
 * Carries an event notification between Android components as a Parcelable: a list of event items,
 * a list of invitations, an attendance type and an avatar link. getAttendanceText turns the
 * attendance type into localized text, taken from the given activity or, when none is passed, from
 * the application context. Each nested ListBean item is itself Parcelable and is written inside
 * the outer parcel as a typed list. The field order in writeToParcel and in the Parcel constructor
 * must stay the same for both classes, since a parcel is read back strictly in sequence.
 */
package com.alrorex.parent.bean.event;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public class EventNotifyBean implements Parcelable {

    /**
     * Attendance type values, matched ignoring case by getAttendanceText.
     */
    public static final String CHECK_IN = "CHECK_IN";
    public static final String CHECK_OUT = "CHECK_OUT";
    public static final String VACATION = "VACATION";
    public static final String QUARANTINE = "QUARANTINE";
    public static final String OTHER = "OTHER";
    public static final String DISTANCE_LEANING = "DISTANCE_LEANING";
    /**
     * Event items. This may be null, and getList returns it as is, unlike getInvitations.
     */
    private List<ListBean> list;
    private List<ListBean> invitations;
    /**
     * Compared ignoring case against the six type constants in getAttendanceText.
     */
    private String attendanceType;
    private String parentAttendanceAvatar;

    public static final String CHECK_IN_UPLOAD_REALLY_AVATAR_BROADCAST = "checkInUploadReallyAvatarBroadcast";


    public String getParentAttendanceAvatar() {
        return parentAttendanceAvatar;
    }

    public void setParentAttendanceAvatar(String parentAttendanceAvatar) {
        this.parentAttendanceAvatar = parentAttendanceAvatar;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public String getAttendanceText(Activity activity){
        // Stays empty when the type matches none of the six constants, so an unknown type shows as
        // blank text.
        String text = "";

        // Without an activity the application context supplies the resources; both branches map
        // the same six types to the same string resources.
        if(activity == null){
            Context context = GlobalApplication.getInstance().getApplicationContext();

            if(attendanceType.equalsIgnoreCase(CHECK_IN)){
                text = context.getResources().getString(R.string.check_in);
            }else if(attendanceType.equalsIgnoreCase(CHECK_OUT)){
                text = context.getResources().getString(R.string.check_out);
            }else if(attendanceType.equalsIgnoreCase(VACATION)){
                text = context.getResources().getString(R.string.vacation);
            }else if(attendanceType.equalsIgnoreCase(QUARANTINE)){
                text = context.getResources().getString(R.string.quarantine);
            }else if(attendanceType.equalsIgnoreCase(OTHER)){
                // OTHER maps to the check_in_other string.
                text = context.getResources().getString(R.string.check_in_other);
            }else if(attendanceType.equalsIgnoreCase(DISTANCE_LEANING)){
                text = context.getResources().getString(R.string.distance_leaning);
            }

        }else{

            if(attendanceType.equalsIgnoreCase(CHECK_IN)){
                text = activity.getResources().getString(R.string.check_in);
            }else if(attendanceType.equalsIgnoreCase(CHECK_OUT)){
                text = activity.getResources().getString(R.string.check_out);
            }else if(attendanceType.equalsIgnoreCase(VACATION)){
                text = activity.getResources().getString(R.string.vacation);
            }else if(attendanceType.equalsIgnoreCase(QUARANTINE)){
                text = activity.getResources().getString(R.string.quarantine);
            }else if(attendanceType.equalsIgnoreCase(OTHER)){
                text = activity.getResources().getString(R.string.check_in_other);
            }else if(attendanceType.equalsIgnoreCase(DISTANCE_LEANING)){
                text = activity.getResources().getString(R.string.distance_leaning);
            }

        }

        return text;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getInvitations() {
        // A missing list yields a new empty list that is not stored, so items added to the
        // returned list are lost; use setInvitations to keep changes.
        if(invitations == null){
            return new ArrayList<>();
        }
        return invitations;
    }

    public void setInvitations(List<ListBean> invitations) {
        this.invitations = invitations;
    }

    /**
     * One event or invitation entry: cover image, name, teacher name, state, two text values, a
     * link and whether signatures are collected. It is parcelled field by field in a fixed order.
     */
    public static class ListBean implements Parcelable {

        private String id;
        private String coverUrl;
        private String name;
        private String teacherName;
        private String state;
        private String text;
        private String iosText;
        private String link;
        private boolean collectSignatures;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isCollectSignatures() {
            return collectSignatures;
        }

        public void setCollectSignatures(boolean collectSignatures) {
            this.collectSignatures = collectSignatures;
        }

        public String getIosText() {
            return iosText;
        }

        public void setIosText(String iosText) {
            this.iosText = iosText;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are parcelled.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eight strings are written in this order and read back in the same order by the
            // Parcel constructor; a new field has to be added at the same position in both.
            dest.writeString(this.id);
            dest.writeString(this.coverUrl);
            dest.writeString(this.name);
            dest.writeString(this.teacherName);
            dest.writeString(this.state);
            dest.writeString(this.text);
            dest.writeString(this.iosText);
            dest.writeString(this.link);
            // The flag goes in as 1 or 0.
            dest.writeInt(this.collectSignatures ? (byte) 1 : (byte) 0);
        }


        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.coverUrl = in.readString();
            this.name = in.readString();
            this.teacherName = in.readString();
            this.state = in.readString();
            this.text = in.readString();
            this.iosText = in.readString();
            this.link = in.readString();
            // Any nonzero value is read as true.
            this.collectSignatures = in.readByte() != 0;
        }

        /**
         * Lets Parcel rebuild ListBean items; the outer class passes it to createTypedArrayList.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    /**
     * Lets Parcel rebuild the whole notification through the protected constructor below.
     */
    public static final Creator<EventNotifyBean> CREATOR = new Creator<EventNotifyBean>() {
        @Override
        public EventNotifyBean createFromParcel(Parcel source) {
            return new EventNotifyBean(source);
        }

        @Override
        public EventNotifyBean[] newArray(int size) {
            return new EventNotifyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList also records a null list, so a null list comes back null from
        // createTypedArrayList rather than empty.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.invitations);
        dest.writeString(this.attendanceType);
        dest.writeString(this.parentAttendanceAvatar);
    }

    protected EventNotifyBean(Parcel in) {
        // The read order must match writeToParcel: list, invitations, attendance type, then
        // avatar.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
        this.invitations = in.createTypedArrayList(ListBean.CREATOR);
        this.attendanceType = in.readString();
        this.parentAttendanceAvatar = in.readString();
    }

    public enum STATE {
        Canceled,
        Invites,
        Update
    }

}
