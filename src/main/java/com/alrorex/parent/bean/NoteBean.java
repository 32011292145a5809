/*
 * Holds one note as the app receives it: its id, type, dates, text payload with optional
 * translations, title, status flags, and lists of props, media, children, replies, content models
 * and in-kind records. Several getters fill in defaults instead of returning null, such as an
 * empty string, the Other type or a new empty media list. Sort time and localized report time are
 * computed on first request and cached in transient fields. Props entries keyed songInfo,
 * welcomeVideo or bookInfo are decoded on demand into video and book lists. NoteBean and each
 * nested Parcelable class write and read their fields in the same fixed order, so the two sides
 * must change together.
 */
package com.alrorex.parent.bean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.services.books.model.Volume;
import com.google.api.services.books.model.Volumes;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.interfaces.Clone;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.GoogleConfig;
import com.alrorex.parent.support.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances move between Android components through the Parcelable methods at the end of the
 * class, and clone() builds a copy through setters.
 */
public class NoteBean implements Parcelable, Comparable<NoteBean>, Parseable, Clone<NoteBean> {

    /**
     * The position in this list is the rank that getPriority returns. Activity is 0, Meal is 6 and
     * Other is 12. A type added to NoteType but not to this list ranks -1.
     */
    private static final transient List<NoteType> typeList;

    static {
        typeList = new ArrayList<>();
        typeList.add(NoteType.Activity);
        typeList.add(NoteType.Nap);
        typeList.add(NoteType.Potty);
        typeList.add(NoteType.Diaper);
        typeList.add(NoteType.WetPants);
        typeList.add(NoteType.Bottle);
        typeList.add(NoteType.Meal);
        typeList.add(NoteType.Reading);
        typeList.add(NoteType.Song);
        typeList.add(NoteType.Mood);
        typeList.add(NoteType.Reminder);
        typeList.add(NoteType.Incident);
        typeList.add(NoteType.Other);
    }


    /**
     * Identity of the note for equals. Within this class it is set only by the Parcel constructor;
     * clone() does not carry it over.
     */
    private String id_str;

    public String getId_str() {
        return id_str;
    }


    private String reportUrl;//日报Url


    /**
     * Has no default list, unlike props and media, so it stays null until set or unparcelled.
     */
    protected ArrayList<NoteAnnexBean> annexMedias;
    /**
     * 语音时间 (秒) eg 8′
     */
    protected String voiceTime;

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }


    /**
     * Never returns null, so callers can test the URL with isEmpty without a null check.
     */
    public String getReportUrl() {
        return reportUrl == null ? "" : reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public ArrayList<NoteAnnexBean> getAnnexMedias() {
        return annexMedias;
    }

    public void setAnnexMedias(ArrayList<NoteAnnexBean> annexMedias) {
        this.annexMedias = annexMedias;
    }

    /**
     * May stay null after parcelling, because writeToParcel writes -1 for null and the Parcel
     * constructor maps -1 back to null.
     */
    private NoteType type;

    public NoteType getType() {
        // Replaces a null type with Other and stores it. After this call getPriority sees Other
        // and returns 12 rather than -1.
        if (type == null) {
            type = NoteType.Other;
        }
        return type;
    }

    /// 主要用于日历事件生成
    private String from_date;

    public String getFrom_date() {
        return from_date;
    }

    private String to_date;

    public String getTo_date() {
        return to_date;
    }

    private String payload;

    /**
     * Null becomes "", which getPayloadTranslated also falls back on.
     */
    public String getPayload() {
        return payload == null ? "" : payload;
    }

    /// 明细记录
    private String create_at;

    public String getCreate_at() {
        return create_at;
    }

    /**
     * Starts as an empty list, but setProps or the Parcel constructor can replace it with null.
     * getSongs and getBooks iterate it through getProps without a null check.
     */
    protected ArrayList<PropBean> props = new ArrayList<>();

    public ArrayList<PropBean> getProps() {
        return props;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }


    private String location;
    private String statue;

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    private boolean top;

    /**
     * 得到活动事件的标题
     */
    public String getEventTitle() {
        // Both null and "" give "", so callers always get a non-null string.
        if (TextUtils.isEmpty(title))
            return "";
        else
            return title;
    }

    /**
     * Cache for getReportTime. As a transient field, it is left out of Java serialization and of
     * serializers that skip transient fields. It is also not parcelled, so it is recomputed after
     * unparcelling.
     */
    private transient String reportTime;//设置正确的时间
    /**
     * -1 means not computed yet. If the parsed time itself is -1, the sentinel never clears and
     * every call parses again.
     */
    private transient long createTimeLong = -1;
    /**
     * Neither parcelled nor copied by clone(), so a parcelled or cloned note starts with false.
     */
    private boolean isTranslate = false;

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
    }


    /**
     * Uses the top-level DomainsBean class. The nested SystemInKindBean.DomainsBean would shadow
     * the short name here, which is why this field spells out the full package.
     */
    private List<com.alrorex.parent.bean.DomainsBean> domains;

    public List<com.alrorex.parent.bean.DomainsBean> getDomains() {
        return domains;
    }

    public void setDomains(List<com.alrorex.parent.bean.DomainsBean> domains) {
        this.domains = domains;
    }

    public void setProps(ArrayList<PropBean> props) {
        this.props = props;
    }

    protected ArrayList<NotePicBean> media = new ArrayList<>();


    public void setMedia(ArrayList<NotePicBean> media) {
        this.media = media;
    }


    public ArrayList<NotePicBean> getMedia() {
        // Lazily swaps a null list for a new empty list and keeps it, so later calls return the
        // same instance.
        if (media == null)
            media = new ArrayList<>();
        return media;
    }

    @Override
    public boolean equals(Object obj) {
        // Ids match case-insensitively, so "A1" equals "a1". The receiver's id must be non-null,
        // or the call throws NullPointerException. A null id on the argument makes
        // equalsIgnoreCase return false.
        return obj instanceof NoteBean && this.getId_str().equalsIgnoreCase(((NoteBean) obj).getId_str());
    }

    public int getMediaCount() {
        // Reads the field directly rather than going through getMedia, so it depends on media
        // being non-null at the time of the call.
        return media.size();
    }

    /**
     * 主要用于排序
     *
     * @return
     */
    public long getCreateTimeLong() {
        if (createTimeLong == -1) {
            // Parsed once from create_at and reused for later comparisons, so a change to
            // create_at after the first call is not reflected here.
            createTimeLong = DateAndTimeUtility.parseDateTimeToLong(create_at);
        }
        return createTimeLong;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    private boolean isVote = false;

    /**
     * vote选项时，显示的结果
     */
    private String voteValue;

    public String getVoteValue() {
        return voteValue;
    }

    public void setVoteValue(String voteValue) {
        this.voteValue = voteValue;
    }

    /**
     * Has no setter in this class. Its value comes only from a parcel and is written back out in
     * writeToParcel.
     */
    private boolean needTranslate;

    public boolean isNeedTranslate() {
        return needTranslate;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }


    //调用translate 表示已经进行过翻译请求，通过payloadTranslated中的length区分。TranslatedPayload后才有值
    private String payloadTranslated;

    public String getPayloadTranslated() {
        // Falls back to the original payload when no translation is stored. An empty translation
        // counts as missing, so the result is never null.
        return TextUtils.isEmpty(payloadTranslated) ? getPayload() : payloadTranslated;
    }

    public String getPayloadTranslatedReal() {
        // Returns "" rather than the original payload. Callers can use this to tell whether any
        // translated text exists.
        return TextUtils.isEmpty(payloadTranslated) ? "" : payloadTranslated;
    }

    public void setPayloadTranslated(String payloadTranslated) {
        this.payloadTranslated = payloadTranslated;
    }


    //翻译后的标题，为空时使用原标题
    private String titleTranslated;

    public String getTitleTranslated() {
        // Falls back to getTitle, which may itself return null.
        return TextUtils.isEmpty(titleTranslated) ? getTitle() : titleTranslated;
    }

    public void setTitleTranslated(String titleTranslated) {
        this.titleTranslated = titleTranslated;
    }

    /**
     * 获取基于当前设置的语言的时间文字
     *
     * @param activity
     * @return
     */
    public String getReportTime(Activity activity) {
        // The first call decides the text. Later calls return the cached string even if a
        // different Activity, with another locale, is passed in.
        if (reportTime == null) {
            reportTime = DateAndTimeUtility.getReportTime(create_at, activity);
        }
        return reportTime;
    }



    protected ArrayList<SimpleChildBean> children = new ArrayList<>();

    public ArrayList<SimpleChildBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SimpleChildBean> children) {
        this.children = children;
    }


    public int getPriority() {
        // Uses the raw field, not getType, so a null type gives -1 until getType has replaced it
        // with Other. For example, Bottle gives 5 and Incident gives 11.
        return typeList.indexOf(type);
    }


    /**
     * 得到歌曲信息
     *
     * @return
     */
    public List<VideoBean> getSongs() {
        // Only the first prop whose key matches and which parses successfully is used. When a
        // matching prop fails to parse, the exception is logged and the loop moves on to later
        // props.
        for (PropBean propBean : getProps()) {
            if ("songInfo".equals(propBean.getMeta_key()) || "welcomeVideo".equals(propBean.getMeta_key())) {
                try {
                    // Meta values may contain escaped unicode sequences, which are turned into
                    // plain characters before the JSON is parsed.
                    String unicod = Utility.unicodeToNative(propBean.getMeta_value());
                    Log.d("TAG", "转换后的youtube数据格式为：" + unicod);
                    return VideoBean.getVideoBeans(unicod);
                } catch (Exception e) {
                    Log.d("TAG", "出错的数据源为：" + propBean.getMeta_value());
                    Log.d("TAG", "音乐解析错误，错误信息为：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        // Returns null, not an empty list, when no prop matches or every match fails to parse.
        return null;
    }


    /**
     * 得到书的信息
     *
     * @return
     */
    public List<Volume> getBooks() {
        for (PropBean propBean : getProps()) {
            if ("bookInfo".equals(propBean.getMeta_key())) {
                // The meta value is used as the array of book items. For example, [{...},{...}]
                // becomes {"items":[{...},{...}]}, which the Volumes model can parse so that
                // getItems returns the array.
                String unicod = "{\"items\":" + propBean.getMeta_value() + "}";
                try {
                    // The unicode conversion runs on the wrapped string, so it covers the whole
                    // JSON text. Any exception falls through to the next prop.
                    return GoogleConfig.JSON_FACTORY.fromString(Utility.unicodeToNative(unicod), Volumes.class).getItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when no bookInfo prop parses.
        return null;
    }

    /**
     * 是否喜欢帖子
     */
    private boolean liked;

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * 是否已读帖子
     */
    private boolean read;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * 分享id 分享帖子的id
     */
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }


    /**
     * 对应 doorCheckInAndOut
     */
    private boolean submittedForm;

    public boolean isSubmittedForm() {
        return submittedForm;
    }

    public void setSubmittedForm(boolean submittedForm) {
        this.submittedForm = submittedForm;
    }


    /**
     * 用于表单打开入口
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * 用于表单签名
     */
    private boolean sign;

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    /**
     * 用于生成计划，时间过期后，进行该字段的快照保留。
     * 为空 表示 未生成快照，不为空，表示生成该快照。
     *
     */
    private String planId;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * 用于生成计划，时间过期后，获取/显示快照内容的实际id
     * 为空 标识该预告事件未生成或未保存过。
     *
     */
    private String snapshotId;

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    /**
     * Returns the stored list as is, which may be null when nothing was set or when null was
     * parcelled.
     */
    public ArrayList<contentModelBean> getContentModels() {
        return contentModels;
    }

    public void setContentModels(ArrayList<contentModelBean> contentModels) {
        this.contentModels = contentModels;
    }

    public ArrayList<replyModelBean> getReplyModels() {
        return replyModels;
    }

    public void setReplyModels(ArrayList<replyModelBean> replyModels) {
        this.replyModels = replyModels;
    }

    /**
     * Both lists are parcelled and copied by clone(). In the copy they are the same list
     * instances, not new ones.
     */
    private ArrayList<replyModelBean> replyModels;//评论
    private ArrayList<contentModelBean> contentModels;


    public void setShowInKind(boolean showInKind) {
        this.showInKind = showInKind;
    }

    /**
     * 是否归到inkind下显示
     *
     * @return
     */
    public boolean isShowInKind() {
        return showInKind;
    }

    public ArrayList<SystemInKindBean> getSystemInKind() {
        return systemInKind;
    }

    public void setSystemInKind(ArrayList<SystemInKindBean> systemInKind) {
        this.systemInKind = systemInKind;
    }

    /**
     * 是否归到inkind下显示
     */
    private boolean showInKind;
    private ArrayList<SystemInKindBean> systemInKind;
    /**
     * UI expand state. It is carried across parcels and clones so that a restored note keeps its
     * expanded or collapsed look.
     */
    private boolean isContentModelsExpand;//记录是否已经展开


    private boolean remindReply;
    private boolean canEditDate;
    /**
     * 可添加评论
     */
    private boolean canAddReply;

    public boolean isRemindReply() {
        return remindReply;
    }

    public void setRemindReply(boolean remindReply) {
        this.remindReply = remindReply;
    }

    public boolean isCanEditDate() {
        return canEditDate;
    }

    public void setCanEditDate(boolean canEditDate) {
        this.canEditDate = canEditDate;
    }

    public boolean isCanAddReply() {
        return canAddReply;
    }

    public void setCanAddReply(boolean canAddReply) {
        this.canAddReply = canAddReply;
    }


    public boolean isContentModelsExpand() {
        return isContentModelsExpand;
    }

    public void setContentModelsExpand(boolean contentModelsExpand) {
        isContentModelsExpand = contentModelsExpand;
    }

    /**
     * One language version of the note content. Its five strings travel through a parcel in the
     * order lang, lang_en, langCode, content, id.
     */
    public static class contentModelBean implements Parcelable {

        private String lang;
        private String lang_en;
        private String langCode;
        private String content;
        private String id;

        /**
         * The read order must match writeToParcel exactly, because Parcel fields are positional
         * and carry no names.
         */
        protected contentModelBean(Parcel in) {
            lang = in.readString();
            lang_en = in.readString();
            langCode = in.readString();
            content = in.readString();
            id = in.readString();
        }

        public static final Creator<contentModelBean> CREATOR = new Creator<contentModelBean>() {
            @Override
            public contentModelBean createFromParcel(Parcel in) {
                return new contentModelBean(in);
            }

            @Override
            public contentModelBean[] newArray(int size) {
                return new contentModelBean[size];
            }
        };

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getLang_en() {
            return lang_en;
        }

        public void setLang_en(String lang_en) {
            this.lang_en = lang_en;
        }

        public String getLangCode() {
            return langCode;
        }

        public void setLangCode(String langCode) {
            this.langCode = langCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lang);
            dest.writeString(lang_en);
            dest.writeString(langCode);
            dest.writeString(content);
            dest.writeString(id);
        }
    }

    /**
     * One reply on the note, together with its attached media and whether the current user may
     * edit it.
     */
    public static class replyModelBean implements Parcelable {

        private String replyId;
        private String name;
        private String relationship;
        private String avatarUrl;
        private String createTime;
        private String content;
        private List<replyMediaModelBean> replyMediaModels;
        private boolean canEdit;

        protected replyModelBean(Parcel in) {
            replyId = in.readString();
            name = in.readString();
            relationship = in.readString();
            avatarUrl = in.readString();
            createTime = in.readString();
            content = in.readString();
            // The media list is read with the nested class's CREATOR. A list written as null comes
            // back as null, which getReplyMediaModels then hides.
            replyMediaModels = in.createTypedArrayList(replyMediaModelBean.CREATOR);
            // The boolean crosses the parcel as a byte, 1 for true and 0 for false, matching
            // writeToParcel.
            canEdit = in.readByte() != 0;
        }

        public static final Creator<replyModelBean> CREATOR = new Creator<replyModelBean>() {
            @Override
            public replyModelBean createFromParcel(Parcel in) {
                return new replyModelBean(in);
            }

            @Override
            public replyModelBean[] newArray(int size) {
                return new replyModelBean[size];
            }
        };

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        /**
         * Reads the same replyId field as getReplyId, and setId writes it, so both pairs of
         * accessors stay in step.
         */
        public String getId() {
            return replyId;
        }

        public void setId(String id) {
            this.replyId = id;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<replyMediaModelBean> getReplyMediaModels() {
            // The empty list returned for null is not stored, so adding to it does not change this
            // reply.
            if (null == replyMediaModels)
                return new ArrayList<>();
            else
                return replyMediaModels;
        }

        public void setReplyMediaModels(List<replyMediaModelBean> replyMediaModels) {
            this.replyMediaModels = replyMediaModels;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(replyId);
            dest.writeString(name);
            dest.writeString(relationship);
            dest.writeString(avatarUrl);
            dest.writeString(createTime);
            dest.writeString(content);
            // Writes null when the list is unset, and the constructor then reads it back as null.
            dest.writeTypedList(replyMediaModels);
            dest.writeByte((byte) (canEdit ? 1 : 0));
        }

        /**
         * One media item attached to a reply. It carries a URL, a file type, a preview screenshot
         * and a voice duration.
         */
        public static class replyMediaModelBean implements Parcelable {

            private String mediaId;
            private String mediaUrl;
            private String fileType;
            private String fileName;
            private String screenshotUrl;
            private String voiceDuration;

            protected replyMediaModelBean(Parcel in) {
                mediaId = in.readString();
                mediaUrl = in.readString();
                fileType = in.readString();
                fileName = in.readString();
                screenshotUrl = in.readString();
                voiceDuration = in.readString();
            }

            public static final Creator<replyMediaModelBean> CREATOR = new Creator<replyMediaModelBean>() {
                @Override
                public replyMediaModelBean createFromParcel(Parcel in) {
                    return new replyMediaModelBean(in);
                }

                @Override
                public replyMediaModelBean[] newArray(int size) {
                    return new replyMediaModelBean[size];
                }
            };

            public String getVoiceDuration() {
                // Null and "" both become "0", so callers can show or parse a duration without a
                // null check.
                return TextUtils.isEmpty(voiceDuration) ? "0" : voiceDuration;
            }

            public void setVoiceDuration(String voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public String getFileType() {
                // Reduces the raw type to a category. wav and aac give audio, mp4 gives video, and
                // anything else, including null or an upper-case "MP4", gives picture.
                if ("wav".equals(fileType) ||"aac".equals(fileType)) {
                    return "audio";
                } else if ("mp4".equals(fileType)) {
                    return "video";
                } else {
                    return "picture";
                }
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getScreenshotUrl() {
                return screenshotUrl;
            }

            public void setScreenshotUrl(String screenshotUrl) {
                this.screenshotUrl = screenshotUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mediaId);
                dest.writeString(mediaUrl);
                // The raw fileType is parcelled, not the category from getFileType, so the
                // category is derived again after unparcelling.
                dest.writeString(fileType);
                dest.writeString(fileName);
                dest.writeString(screenshotUrl);
                dest.writeString(voiceDuration);
            }
        }
    }

    /**
     * One in-kind activity record, shown for notes whose showInKind flag is set.
     */
    public static class SystemInKindBean implements Parcelable {

        /**
         * activityGroupId :
         * sourceId : null
         * sourceName : Good Behavior
         * themeId : null
         * themeName : 3 Month Theme
         * activityId : 20180713s5381600
         * number :
         * description : test
         * rateValue : 1.0
         * unit : 次
         * submitUnit : 1
         * sourceCreateAtUtc : null
         * type : Good Behavior
         * activate : false
         * submitValue : 1000
         * title : Show Respect
         * activityTypeId : 1530J3474045258
         * domains : []
         */

        private String activityGroupId;
        /**
         * The Object-typed fields sourceId, themeId and sourceCreateAtUtc are not written to the
         * parcel, so they come back null after unparcelling.
         */
        private Object sourceId;
        private String sourceName;
        private Object themeId;
        /**
         * enrollmentId is also left out of the parcel sequence and is null after unparcelling.
         */
        private String enrollmentId;
        private String themeName;
        private String activityId;
        private String number;
        private String description;
        private double rateValue;
        private String unit;
        private String submitUnit;
        private Object sourceCreateAtUtc;
        private String type;
        private Boolean activate;
        /**
         * Boxed, so null survives a parcel round trip through the presence byte written before the
         * int.
         */
        private Integer submitValue;
        private String title;
        private String activityTypeId;
        private List<DomainsBean> domains;


        public String getEnrollmentId() {
            return enrollmentId;
        }

        public void setEnrollmentId(String enrollmentId) {
            this.enrollmentId = enrollmentId;
        }

        public String getActivityGroupId() {
            return activityGroupId;
        }

        public void setActivityGroupId(String activityGroupId) {
            this.activityGroupId = activityGroupId;
        }

        public Object getSourceId() {
            return sourceId;
        }

        public void setSourceId(Object sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public Object getThemeId() {
            return themeId;
        }

        public void setThemeId(Object themeId) {
            this.themeId = themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getRateValue() {
            return rateValue;
        }

        public void setRateValue(double rateValue) {
            this.rateValue = rateValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSubmitUnit() {
            return submitUnit;
        }

        public void setSubmitUnit(String submitUnit) {
            this.submitUnit = submitUnit;
        }

        public Object getSourceCreateAtUtc() {
            return sourceCreateAtUtc;
        }

        public void setSourceCreateAtUtc(Object sourceCreateAtUtc) {
            this.sourceCreateAtUtc = sourceCreateAtUtc;
        }

        public String getTypeX() {
            return type;
        }

        public void setTypeX(String type) {
            this.type = type;
        }

        public Boolean getActivate() {
            return activate;
        }

        public void setActivate(Boolean activate) {
            this.activate = activate;
        }

        public Integer getSubmitValue() {
            return submitValue;
        }

        public void setSubmitValue(Integer submitValue) {
            this.submitValue = submitValue;
        }

        public String getTitleX() {
            return title;
        }

        public void setTitleX(String title) {
            this.title = title;
        }

        public String getActivityTypeId() {
            return activityTypeId;
        }

        public void setActivityTypeId(String activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public List<DomainsBean> getDomainsX() {
            return domains;
        }

        public void setDomainsX(List<DomainsBean> domains) {
            this.domains = domains;
        }

        protected SystemInKindBean(Parcel in) {
            activityGroupId = in.readString();
            sourceName = in.readString();
            themeName = in.readString();
            activityId = in.readString();
            number = in.readString();
            description = in.readString();
            rateValue = in.readDouble();
            unit = in.readString();
            submitUnit = in.readString();
            type = in.readString();
            // Reads the three-state byte: 0 gives null, 1 gives true, and 2 gives false.
            byte tmpActivate = in.readByte();
            activate = tmpActivate == 0 ? null : tmpActivate == 1;
            // A presence byte precedes the int. When the byte is 0, no int follows, so reading one
            // would shift every later field.
            if (in.readByte() == 0) {
                submitValue = null;
            } else {
                submitValue = in.readInt();
            }
            title = in.readString();
            activityTypeId = in.readString();
            // Uses the nested DomainsBean CREATOR, which restores only the name of each domain.
            domains = in.createTypedArrayList(DomainsBean.CREATOR);
        }

        public static final Creator<SystemInKindBean> CREATOR = new Creator<SystemInKindBean>() {
            @Override
            public SystemInKindBean createFromParcel(Parcel in) {
                return new SystemInKindBean(in);
            }

            @Override
            public SystemInKindBean[] newArray(int size) {
                return new SystemInKindBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(activityGroupId);
            dest.writeString(sourceName);
            dest.writeString(themeName);
            dest.writeString(activityId);
            dest.writeString(number);
            dest.writeString(description);
            dest.writeDouble(rateValue);
            dest.writeString(unit);
            dest.writeString(submitUnit);
            dest.writeString(type);
            // Encodes the Boolean as a byte: null is written as 0, true as 1 and false as 2,
            // matching the constructor's decoding.
            dest.writeByte((byte) (activate == null ? 0 : activate ? 1 : 2));
            // Writes 0 alone for null, or 1 followed by the value, so the reader knows whether an
            // int follows.
            if (submitValue == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(submitValue);
            }
            dest.writeString(title);
            dest.writeString(activityTypeId);
            // A null list is written so that the reader gets null back.
            dest.writeTypedList(domains);
        }

        /**
         * A domain tag on an in-kind record. This class is separate from the top-level DomainsBean
         * used by NoteBean.domains.
         */
        public static class DomainsBean implements Parcelable {
            /**
             * id : null
             * activityId : null
             * name : Cognitive Development
             * createAtUtc : null
             * updateAtUtc : null
             * activityGroupId : null
             * agencyId : null
             * abbreviation : null
             * activitySourceId : null
             * deleted : null
             */


            private Object id;
            private Object activityId;
            private String name;
            private Object createAtUtc;
            private Object updateAtUtc;
            private Object activityGroupId;
            private Object agencyId;
            private Object abbreviation;
            private Object activitySourceId;
            private Object deleted;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public Object getActivityId() {
                return activityId;
            }

            public void setActivityId(Object activityId) {
                this.activityId = activityId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getCreateAtUtc() {
                return createAtUtc;
            }

            public void setCreateAtUtc(Object createAtUtc) {
                this.createAtUtc = createAtUtc;
            }

            public Object getUpdateAtUtc() {
                return updateAtUtc;
            }

            public void setUpdateAtUtc(Object updateAtUtc) {
                this.updateAtUtc = updateAtUtc;
            }

            public Object getActivityGroupId() {
                return activityGroupId;
            }

            public void setActivityGroupId(Object activityGroupId) {
                this.activityGroupId = activityGroupId;
            }

            public Object getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(Object agencyId) {
                this.agencyId = agencyId;
            }

            public Object getAbbreviation() {
                return abbreviation;
            }

            public void setAbbreviation(Object abbreviation) {
                this.abbreviation = abbreviation;
            }

            public Object getActivitySourceId() {
                return activitySourceId;
            }

            public void setActivitySourceId(Object activitySourceId) {
                this.activitySourceId = activitySourceId;
            }

            public Object getDeleted() {
                return deleted;
            }

            public void setDeleted(Object deleted) {
                this.deleted = deleted;
            }

            protected DomainsBean(Parcel in) {
                // Only the name crosses a parcel. Every Object-typed field is null after
                // unparcelling.
                name = in.readString();
            }

            public static final Creator<DomainsBean> CREATOR = new Creator<DomainsBean>() {
                @Override
                public DomainsBean createFromParcel(Parcel in) {
                    return new DomainsBean(in);
                }

                @Override
                public DomainsBean[] newArray(int size) {
                    return new DomainsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
            }

        }
    }

    @Override
    public NoteBean clone() {
        // Builds a new note from the fields passed through the setters below. The lists are the
        // same instances as this note's, so adding to or removing from one note's lists shows in
        // the other. Fields not set here keep their defaults, so the copy's getType returns Other.
        NoteBean noteBean = new NoteBean();
        noteBean.setAnnexMedias(annexMedias);
        noteBean.setChildren(children);
        noteBean.setDomains(domains);
        noteBean.setLocation(location);
        noteBean.setMedia(media);
        noteBean.setPayload(payload);
        noteBean.setPayloadTranslated(payloadTranslated);
        noteBean.setTitleTranslated(titleTranslated);
        noteBean.setProps(props);
        noteBean.setReportUrl(reportUrl);
        noteBean.setStatue(statue);
        noteBean.setTitle(title);
        noteBean.setTop(top);
        noteBean.setLiked(liked);
        noteBean.setRead(read);
        noteBean.setVoiceTime(voiceTime);
        noteBean.setVote(isVote);
        noteBean.setVoteValue(voteValue);
        noteBean.setShareId(shareId);
        //inkind显示
        noteBean.setShowInKind(showInKind);
        noteBean.setSystemInKind(systemInKind);
        //评论信息
        noteBean.setContentModels(contentModels);
        noteBean.setReplyModels(replyModels);
        noteBean.setContentModelsExpand(isContentModelsExpand);

        //评论设置
        noteBean.setCanAddReply(canAddReply);
        noteBean.setCanEditDate(canEditDate);
        noteBean.setRemindReply(remindReply);


        return noteBean;
    }


    /**
     * No-argument constructor, used by clone() to start from default field values.
     */
    public NoteBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding or moving a field on one
     * side without the other misreads every later value.
     */
    protected NoteBean(Parcel in) {
        id_str = in.readString();
        int tmpType = in.readInt();
        // Turns the ordinal back into the enum, and -1 back into null. Reordering NoteType
        // constants between the writing and reading sides would map to a different type.
        type = tmpType == -1 ? null : NoteType.values()[tmpType];
        create_at = in.readString();
        from_date = in.readString();
        to_date = in.readString();
        payload = in.readString();
        payloadTranslated = in.readString();
        titleTranslated = in.readString();
        reportUrl = in.readString();
        title = in.readString();
        location = in.readString();
        statue = in.readString();
        shareId = in.readString();
        // Each list uses its element type's CREATOR. A list written as null, including props and
        // media, comes back null instead of the empty defaults set on the fields.
        domains = in.createTypedArrayList(com.alrorex.parent.bean.DomainsBean.CREATOR);
        props = in.createTypedArrayList(PropBean.CREATOR);
        media = in.createTypedArrayList(NotePicBean.CREATOR);
        children = in.createTypedArrayList(SimpleChildBean.CREATOR);
        annexMedias = in.createTypedArrayList(NoteAnnexBean.CREATOR);
        // Booleans cross the parcel as single bytes, where any nonzero value reads as true.
        needTranslate = in.readByte() != 0;
        top = in.readByte() != 0;
        liked = in.readByte() != 0;
        read = in.readByte() != 0;
        submittedForm = in.readByte() != 0;
        sign = in.readByte() != 0;
        openUrl = in.readString();
        planId = in.readString();
        snapshotId = in.readString();
        status = in.readString();

        // These five flags follow the string block, in the same order as in writeToParcel.
        showInKind = in.readByte() != 0;
        isContentModelsExpand = in.readByte() != 0;
        canAddReply = in.readByte() != 0;
        canEditDate = in.readByte() != 0;
        remindReply = in.readByte() != 0;
        // The three nested-model lists come last, in the same order as they are written.
        systemInKind = in.createTypedArrayList(SystemInKindBean.CREATOR);
        contentModels = in.createTypedArrayList(contentModelBean.CREATOR);
        replyModels = in.createTypedArrayList(replyModelBean.CREATOR);

    }

    /**
     * Android uses this CREATOR to rebuild a NoteBean, or an array of them, from a parcel.
     */
    public static final Creator<NoteBean> CREATOR = new Creator<NoteBean>() {
        @Override
        public NoteBean createFromParcel(Parcel in) {
            return new NoteBean(in);
        }

        @Override
        public NoteBean[] newArray(int size) {
            return new NoteBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_str);
        // Writes the enum ordinal, using -1 for a null type so the reader can restore null.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(create_at);
        dest.writeString(from_date);
        dest.writeString(to_date);
        dest.writeString(payload);
        dest.writeString(payloadTranslated);
        dest.writeString(titleTranslated);
        dest.writeString(reportUrl);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeString(statue);
        dest.writeString(shareId);
        // Writes the lists in the same order the Parcel constructor reads them.
        dest.writeTypedList(domains);
        dest.writeTypedList(props);
        dest.writeTypedList(media);
        dest.writeTypedList(children);
        dest.writeTypedList(annexMedias);
        // needTranslate is written here, but fields not listed in this method, such as isVote,
        // voteValue, voiceTime and isTranslate, are not written. They come back at their defaults.
        dest.writeByte((byte) (needTranslate ? 1 : 0));
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeByte((byte) (submittedForm ? 1 : 0));
        dest.writeByte((byte) (sign ? 1 : 0));
        dest.writeString(openUrl);
        dest.writeString(planId);
        dest.writeString(snapshotId);
        dest.writeString(status);

        dest.writeByte((byte) (showInKind ? 1 : 0));
        dest.writeByte((byte) (isContentModelsExpand ? 1 : 0));
        dest.writeByte((byte) (canAddReply ? 1 : 0));
        dest.writeByte((byte) (canEditDate ? 1 : 0));
        dest.writeByte((byte) (remindReply ? 1 : 0));

        // The nested-model lists must stay last and in this order to match the constructor.
        dest.writeTypedList(systemInKind);
        dest.writeTypedList(contentModels);
        dest.writeTypedList(replyModels);
    }

    @Override
    public int compareTo(NoteBean o) {
        // Every pair of notes compares as equal, so a stable sort such as Collections.sort leaves
        // their order unchanged.
        return 0;//不需要实现
    }
}
