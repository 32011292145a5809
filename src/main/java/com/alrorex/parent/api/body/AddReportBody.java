/*
 * Carries a report's text fields and five boolean flags so they can pass between Android
 * components in a Parcel. Values are set and read through plain accessors. CREATOR rebuilds an
 * instance by calling the Parcel constructor, which reads the fields back in exactly the order
 * writeToParcel wrote them. Strings go through writeString and readString, and each boolean
 * travels as one byte: 1 for true, 0 for false.
 */
package com.alrorex.parent.api.body;

import android.os.Parcel;
import android.os.Parcelable;

public class AddReportBody implements Parcelable {

    /**
     * All 31 fields below are written and read by the Parcel code, so a new field must be added to
     * writeToParcel and to the Parcel constructor at the same position.
     */
    private String creatorType;
    private String isShareToEducator;
    /**
     * The capitalised name is kept as is; its accessors are getChildren and setChildren.
     */
    private String Children;
    private String annexMedias;
    private boolean clearAnnex;
    private String copyId;
    private boolean copyToActivity;
    private String createTime;
    private String currentTime;
    private String domains;
    private boolean favorite;
    private String from;
    private String fromCopyId;
    /**
     * Independent of copyToActivity above: isCopyToActivity() returns that flag and
     * isIsCopyToActivity() returns this one, and neither setter changes the other.
     */
    private boolean isCopyToActivity;
    /**
     * Likewise separate from favorite; it is read through isIs_favorite and set through
     * setIs_favorite.
     */
    private boolean is_favorite;
    private String lessonId;
    private String local_id;
    private String log;
    private String medias;
    private String oldNoteId;
    private String payload;
    private String privateMedias;
    private String props;
    private String tags;
    private String title;
    private String to;
    private String type;
    private String updateTime;
    private String user_id;
    private String videoLocalId;
    private String videoProps;

    /**
     * This is the class's only constructor. A Parcel holds no field names, so each read must match
     * the type and position of its write: swapping two readString calls silently swaps their
     * values, and reading a string where a byte was written misreads every later field.
     */
    protected AddReportBody(Parcel in) {
        // Nulls survive the round trip: readString returns null where writeString was given null.
        creatorType = in.readString();
        isShareToEducator = in.readString();
        Children = in.readString();
        annexMedias = in.readString();
        // Any non-zero byte reads as true, so a clearAnnex written as 1 comes back true and one
        // written as 0 comes back false.
        clearAnnex = in.readByte() != 0;
        copyId = in.readString();
        copyToActivity = in.readByte() != 0;
        createTime = in.readString();
        currentTime = in.readString();
        domains = in.readString();
        favorite = in.readByte() != 0;
        from = in.readString();
        fromCopyId = in.readString();
        isCopyToActivity = in.readByte() != 0;
        is_favorite = in.readByte() != 0;
        lessonId = in.readString();
        local_id = in.readString();
        log = in.readString();
        medias = in.readString();
        oldNoteId = in.readString();
        payload = in.readString();
        privateMedias = in.readString();
        props = in.readString();
        tags = in.readString();
        title = in.readString();
        to = in.readString();
        type = in.readString();
        updateTime = in.readString();
        user_id = in.readString();
        videoLocalId = in.readString();
        // videoProps is the last value written, so this read ends the data for this object.
        videoProps = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this field, which must be public, static
     * and named CREATOR.
     */
    public static final Creator<AddReportBody> CREATOR = new Creator<AddReportBody>() {
        @Override
        public AddReportBody createFromParcel(Parcel in) {
            return new AddReportBody(in);
        }

        @Override
        public AddReportBody[] newArray(int size) {
            // Returns an array of the requested size holding only nulls; size 3 gives three null
            // slots.
            return new AddReportBody[size];
        }
    };

    public String getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    public String getIsShareToEducator() {
        return isShareToEducator;
    }

    public void setIsShareToEducator(String isShareToEducator) {
        this.isShareToEducator = isShareToEducator;
    }

    /**
     * Returns the stored value with no copying or parsing, so a null from the setter or the parcel
     * comes back as null.
     */
    public String getChildren() {
        return Children;
    }

    public void setChildren(String children) {
        Children = children;
    }

    public String getAnnexMedias() {
        return annexMedias;
    }

    public void setAnnexMedias(String annexMedias) {
        this.annexMedias = annexMedias;
    }

    public boolean isClearAnnex() {
        return clearAnnex;
    }

    public void setClearAnnex(boolean clearAnnex) {
        this.clearAnnex = clearAnnex;
    }

    public String getCopyId() {
        return copyId;
    }

    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public boolean isCopyToActivity() {
        return copyToActivity;
    }

    public void setCopyToActivity(boolean copyToActivity) {
        this.copyToActivity = copyToActivity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDomains() {
        return domains;
    }

    public void setDomains(String domains) {
        this.domains = domains;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromCopyId() {
        return fromCopyId;
    }

    public void setFromCopyId(String fromCopyId) {
        this.fromCopyId = fromCopyId;
    }

    /**
     * Returns isCopyToActivity; isCopyToActivity() above returns the other flag, copyToActivity.
     */
    public boolean isIsCopyToActivity() {
        return isCopyToActivity;
    }

    public void setIsCopyToActivity(boolean isCopyToActivity) {
        this.isCopyToActivity = isCopyToActivity;
    }

    /**
     * Returns is_favorite, which is kept separately from the flag that isFavorite returns.
     */
    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getMedias() {
        return medias;
    }

    public void setMedias(String medias) {
        this.medias = medias;
    }

    public String getOldNoteId() {
        return oldNoteId;
    }

    public void setOldNoteId(String oldNoteId) {
        this.oldNoteId = oldNoteId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPrivateMedias() {
        return privateMedias;
    }

    public void setPrivateMedias(String privateMedias) {
        this.privateMedias = privateMedias;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVideoLocalId() {
        return videoLocalId;
    }

    public void setVideoLocalId(String videoLocalId) {
        this.videoLocalId = videoLocalId;
    }

    public String getVideoProps() {
        return videoProps;
    }

    public void setVideoProps(String videoProps) {
        this.videoProps = videoProps;
    }

    /**
     * Zero means the written data contains no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is never read, so the same sequence is written whatever its value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: creatorType first and
        // videoProps last, 31 values in all.
        dest.writeString(creatorType);
        dest.writeString(isShareToEducator);
        dest.writeString(Children);
        dest.writeString(annexMedias);
        // Each boolean becomes one byte, 1 for true and 0 for false, read back with readByte() !=
        // 0.
        dest.writeByte((byte) (clearAnnex ? 1 : 0));
        dest.writeString(copyId);
        dest.writeByte((byte) (copyToActivity ? 1 : 0));
        dest.writeString(createTime);
        dest.writeString(currentTime);
        dest.writeString(domains);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(from);
        dest.writeString(fromCopyId);
        dest.writeByte((byte) (isCopyToActivity ? 1 : 0));
        // is_favorite follows isCopyToActivity here, just as its read follows that one in the
        // constructor.
        dest.writeByte((byte) (is_favorite ? 1 : 0));
        dest.writeString(lessonId);
        dest.writeString(local_id);
        dest.writeString(log);
        dest.writeString(medias);
        dest.writeString(oldNoteId);
        dest.writeString(payload);
        dest.writeString(privateMedias);
        dest.writeString(props);
        dest.writeString(tags);
        dest.writeString(title);
        dest.writeString(to);
        dest.writeString(type);
        dest.writeString(updateTime);
        dest.writeString(user_id);
        dest.writeString(videoLocalId);
        // This write ends the sequence, so a new field appended here and at the end of the
        // constructor leaves every earlier position unchanged.
        dest.writeString(videoProps);
    }
}
