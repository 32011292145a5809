/*
 * Carries the result of a vote or sign-in and moves it between screens through a Parcel. The outer
 * bean and its two nested beans each write their fields in a fixed order and read them back in the
 * same order, with booleans packed as bytes. The nested beans are written inside the outer parcel,
 * so the three CREATOR fields work together to rebuild the whole tree.
 */
package com.alrorex.parent.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of events/statistics (a vote or a sign-in): whether it worked, the result texts and image
 * for the result page, whether the event still wants a signature, and a remind when the event has
 * changed since the parent loaded it. Passed to the result page as a Parcelable.
 */
public class RsvpResultBean implements Parcelable {
    private boolean success;
    private boolean haveSignatures;
    private String message;
    private String check;
    private String imgUrl;
    private EventUserEntityBean eventUserEntity;
    private RemindBean remind;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both methods in step, or later values come from the wrong slots.
     */
    protected RsvpResultBean(Parcel in) {
        // Each boolean takes one byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        success = in.readByte() != 0;
        haveSignatures = in.readByte() != 0;
        message = in.readString();
        check = in.readString();
        imgUrl = in.readString();
        // Each nested bean is read with its own class's loader so its CREATOR can be found; a null
        // written by writeParcelable reads back as null.
        eventUserEntity = in.readParcelable(EventUserEntityBean.class.getClassLoader());
        remind = in.readParcelable(RemindBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (haveSignatures ? 1 : 0));
        dest.writeString(message);
        dest.writeString(check);
        dest.writeString(imgUrl);
        // flags are passed on unchanged, so the nested beans are written under the same conditions
        // as this one.
        dest.writeParcelable(eventUserEntity, flags);
        dest.writeParcelable(remind, flags);
    }

    /**
     * Android looks up this static field by name to rebuild the bean on the receiving side;
     * without it the bean cannot be read from a Parcel.
     */
    public static final Creator<RsvpResultBean> CREATOR = new Creator<RsvpResultBean>() {
        @Override
        public RsvpResultBean createFromParcel(Parcel in) {
            return new RsvpResultBean(in);
        }

        @Override
        public RsvpResultBean[] newArray(int size) {
            return new RsvpResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isHaveSignatures() {
        return haveSignatures;
    }

    public String getMessage() {
        return message;
    }

    public String getCheck() {
        return check;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public EventUserEntityBean getEventUserEntity() {
        return eventUserEntity;
    }

    /**
     * May be null when the result has no remind; the parcel round trip keeps that null.
     */
    public RemindBean getRemind() {
        return remind;
    }

    /**
     * The parent's statistics record for the event.
     */
    public static class EventUserEntityBean implements Parcelable {
        private String eventId;

        /**
         * The parcel holds only eventId, so this is the only field to read.
         */
        protected EventUserEntityBean(Parcel in) {
            eventId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eventId);
        }

        public static final Creator<EventUserEntityBean> CREATOR = new Creator<EventUserEntityBean>() {
            @Override
            public EventUserEntityBean createFromParcel(Parcel in) {
                return new EventUserEntityBean(in);
            }

            @Override
            public EventUserEntityBean[] newArray(int size) {
                return new EventUserEntityBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getEventId() {
            return eventId;
        }
    }

    /**
     * index > 0 means the event changed (or was canceled) after the parent opened it; state is the
     * event's state label, click the button text.
     */
    public static class RemindBean implements Parcelable {
        /**
         * Primitive, so it is 0 unless set; by the rule above, 0 means no change is to be shown.
         */
        private int index;
        private String state;
        private String coverUrl;
        private String title;
        private String click;
        private String text;

        /**
         * Same order rule as the outer class: index first as an int, then the five strings in
         * field order.
         */
        protected RemindBean(Parcel in) {
            index = in.readInt();
            state = in.readString();
            coverUrl = in.readString();
            title = in.readString();
            click = in.readString();
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeString(state);
            dest.writeString(coverUrl);
            dest.writeString(title);
            dest.writeString(click);
            dest.writeString(text);
        }

        public static final Creator<RemindBean> CREATOR = new Creator<RemindBean>() {
            @Override
            public RemindBean createFromParcel(Parcel in) {
                return new RemindBean(in);
            }

            @Override
            public RemindBean[] newArray(int size) {
                return new RemindBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public String getState() {
            return state;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getClick() {
            return click;
        }

        public String getText() {
            return text;
        }
    }
}
