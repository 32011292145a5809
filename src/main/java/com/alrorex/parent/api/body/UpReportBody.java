/*
 * Plain request body that ReportApi.submitPortfolio sends as its @Body. It holds the same 31
 * fields as AddReportBody plus an id, with getters and setters but no Parcelable support.
 * Retrofit's converter turns the instance into the request body. Fields that are never set stay
 * null, and the five booleans stay false.
 */
package com.alrorex.parent.api.body;

public class UpReportBody {

    /**
     * id is the one field AddReportBody lacks; it is stored and returned through getId and setId
     * further down.
     */
    private String id;
    private String creatorType;
    private String isShareToEducator;
    private String title;
    /**
     * The capital C is kept as is, so the field and its accessor names differ in case.
     */
    private String Children;
    private String user_id;
    private String domains;
    private String lessonId;
    private String type;
    private String tags;
    private String payload;
    private String from;
    private String fromCopyId;
    private String currentTime;
    private String videoLocalId;
    private String videoProps;
    private String createTime;
    private String updateTime;
    private String log;
    private String medias;
    private String local_id;
    private String oldNoteId;
    private String privateMedias;
    private String copyId;
    /**
     * These are two independent flags: isIsCopyToActivity returns this one and isCopyToActivity
     * returns the next, and neither setter touches the other.
     */
    private boolean isCopyToActivity;
    private boolean copyToActivity;
    private String annexMedias;
    private boolean clearAnnex;
    /**
     * Likewise, is_favorite and favorite are stored and set separately.
     */
    private boolean is_favorite;
    private boolean favorite;

    /**
     * Every accessor stores or returns its field as is, with no validation, copying or parsing.
     */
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

    public String getChildren() {
        return Children;
    }

    /**
     * Assigns to the capitalised field directly, since the parameter name differs from it only in
     * case.
     */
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

    /**
     * Returns favorite, which is separate from the is_favorite flag returned by isIs_favorite.
     */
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
     * getId and setId only store the value; nothing here generates or checks it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns isCopyToActivity, not copyToActivity.
     */
    public boolean isIsCopyToActivity() {
        return isCopyToActivity;
    }

    public void setIsCopyToActivity(boolean isCopyToActivity) {
        this.isCopyToActivity = isCopyToActivity;
    }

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

    /**
     * Reads props, which is declared at the bottom of the class rather than with the other fields;
     * where a field is declared does not change how it behaves.
     */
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

    /**
     * Like props, to is declared at the bottom, and its getter and setter work the same way as the
     * others.
     */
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
     * props and to complete the 31 fields shared with AddReportBody, and both stay null until
     * their setters are called.
     */
    private String props;
    private String to;


}
