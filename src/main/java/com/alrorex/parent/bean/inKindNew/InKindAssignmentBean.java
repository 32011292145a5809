/*
 * Holds assignment data as plain fields with getters and setters: an outer holder with two untyped
 * counters and a list of AssignmentBean, where each assignment owns lists of TemplateBean,
 * PictureBean and DocumentBean. Only AssignmentBean and its three nested types implement
 * Parcelable, so an assignment can be flattened into an Android Parcel and rebuilt, while the
 * outer holder cannot. Writing an assignment calls writeTypedList on each child list, which runs
 * each child's own writeToParcel. Reading goes back through the matching CREATOR objects. Every
 * constructor that reads a Parcel must consume values in exactly the order its writeToParcel
 * produced them, because the Parcel stores no field names.
 */
package com.alrorex.parent.bean.inKindNew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level holder without Parcelable support; of its contents, only the AssignmentBean entries
 * can be written to a Parcel.
 */
public class InKindAssignmentBean {

    /**
     * Typed as Object, so the stored value keeps whatever runtime type was set. Callers must check
     * or cast it before treating it as a number or a string; the same holds for finishAssignment.
     */
    private Object totalActivity;
    private Object finishAssignment;
    /**
     * Null until set. getAssignment returns this same list reference, so changes made through it
     * also change this holder.
     */
    private List<AssignmentBean> assignment;

    public Object getTotalActivity() {
        return totalActivity;
    }

    public void setTotalActivity(Object totalActivity) {
        this.totalActivity = totalActivity;
    }

    public Object getFinishAssignment() {
        return finishAssignment;
    }

    public void setFinishAssignment(Object finishAssignment) {
        this.finishAssignment = finishAssignment;
    }

    public List<AssignmentBean> getAssignment() {
        return assignment;
    }

    public void setAssignment(List<AssignmentBean> assignment) {
        this.assignment = assignment;
    }

    /**
     * One assignment. writeToParcel never writes id, beAssigned, state or schoolList, so an
     * instance rebuilt from a Parcel has all four null. Its only constructor takes a Parcel, which
     * means there is no no-argument constructor for callers to use.
     */
    public static class AssignmentBean implements Parcelable {

        /**
         * Untyped, like beAssigned and state; all three are left out of the Parcel.
         */
        private Object id;
        private String creatAssignmentTime;
        private String endAssignmentTime;
        private String type;
        private Object beAssigned;
        private String creator;
        private String createTime;
        /**
         * Held and parceled as a 32-bit float, so a higher-precision value stored here is rounded
         * to float precision.
         */
        private float percent;
        private Object state;
        /**
         * Exposed through getNow and setNow rather than an is-prefixed getter. It is parceled as a
         * single byte.
         */
        private boolean now;
        /**
         * Each of the three child lists may be null. writeTypedList records a null list as a
         * length of -1, and createTypedArrayList then returns null, so a null list stays null
         * after a round trip.
         */
        private List<TemplateBean> template;
        private List<PictureBean> picture;
        private List<DocumentBean> document;
        private List<?> schoolList;
        /**
         * comment and commentTranslate are the last two values written, after the three lists.
         * They must also stay the last two reads in the constructor.
         */
        private String comment;
        private String commentTranslate;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCommentTranslate() {
            return commentTranslate;
        }

        public void setCommentTranslate(String commentTranslate) {
            this.commentTranslate = commentTranslate;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getCreatAssignmentTime() {
            return creatAssignmentTime;
        }

        public void setCreatAssignmentTime(String creatAssignmentTime) {
            this.creatAssignmentTime = creatAssignmentTime;
        }

        public String getEndAssignmentTime() {
            return endAssignmentTime;
        }

        public void setEndAssignmentTime(String endAssignmentTime) {
            this.endAssignmentTime = endAssignmentTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getBeAssigned() {
            return beAssigned;
        }

        public void setBeAssigned(Object beAssigned) {
            this.beAssigned = beAssigned;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public boolean getNow() {
            return now;
        }

        public void setNow(boolean now) {
            this.now = now;
        }

        public List<TemplateBean> getTemplate() {
            return template;
        }

        public void setTemplate(List<TemplateBean> template) {
            this.template = template;
        }

        public List<PictureBean> getPicture() {
            return picture;
        }

        public void setPicture(List<PictureBean> picture) {
            this.picture = picture;
        }

        public List<DocumentBean> getDocument() {
            return document;
        }

        public void setDocument(List<DocumentBean> document) {
            this.document = document;
        }

        /**
         * The wildcard element type means callers can only take elements out as Object. The list
         * is not parceled.
         */
        public List<?> getSchoolList() {
            return schoolList;
        }

        public void setSchoolList(List<?> schoolList) {
            this.schoolList = schoolList;
        }

        /**
         * Returns 0 because no field holds a file descriptor; Parcelable uses this bitmask to flag
         * that kind of content.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings, the percent float, the now byte, the template, picture and document
         * lists, and then the two comment strings, in that order. The constructor below matches
         * values purely by position: if the type and creator writes were swapped without swapping
         * the reads, the creator's string would land in type. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.creatAssignmentTime);
            dest.writeString(this.endAssignmentTime);
            dest.writeString(this.type);
            dest.writeString(this.creator);
            dest.writeString(this.createTime);
            dest.writeFloat(this.percent);
            // A boolean is stored as one byte, 1 for true and 0 for false. The constructor reads
            // it back as true for any nonzero byte.
            dest.writeByte(this.now ? (byte) 1 : (byte) 0);
            // Each typed list is written as its length, followed by each element's own
            // writeToParcel output, so the element types' layouts become part of this layout.
            dest.writeTypedList(this.template);
            dest.writeTypedList(this.picture);
            dest.writeTypedList(this.document);
            dest.writeString(this.comment);
            dest.writeString(this.commentTranslate);
        }

        /**
         * Consumes exactly what writeToParcel produced. Reading one value too many or too few
         * shifts every later read, including the reads of any object that encloses this one in the
         * same Parcel.
         */
        protected AssignmentBean(Parcel in) {
            this.creatAssignmentTime = in.readString();
            this.endAssignmentTime = in.readString();
            this.type = in.readString();
            this.creator = in.readString();
            this.createTime = in.readString();
            this.percent = in.readFloat();
            this.now = in.readByte() != 0;
            // Each list is rebuilt with its element type's CREATOR. The CREATOR used at each
            // position must match the list that writeToParcel wrote at that position.
            this.template = in.createTypedArrayList(TemplateBean.CREATOR);
            this.picture = in.createTypedArrayList(PictureBean.CREATOR);
            this.document = in.createTypedArrayList(DocumentBean.CREATOR);
            this.comment = in.readString();
            this.commentTranslate = in.readString();
        }

        /**
         * Android uses this public static CREATOR field to rebuild instances, for example when a
         * list of assignments is read with createTypedArrayList. createFromParcel passes the work
         * to the protected constructor.
         */
        public static final Creator<AssignmentBean> CREATOR = new Creator<AssignmentBean>() {
            @Override
            public AssignmentBean createFromParcel(Parcel source) {
                return new AssignmentBean(source);
            }

            // Returns an array of the requested size with every slot null; the caller fills it.
            @Override
            public AssignmentBean[] newArray(int size) {
                return new AssignmentBean[size];
            }
        };

        /**
         * One template entry of an assignment. Every field is parceled, but in an order that
         * differs from the declaration order, and the only constructor reads from a Parcel.
         */
        public static class TemplateBean implements Parcelable {

            private String activityTypeId;
            private String agencyId;
            private double rateValue;
            private String rateUnit;
            private String id;
            private String createAtUtc;
            private String updateAtUtc;
            private String assignId;
            private String domainName;
            /**
             * Set to false explicitly, which is the same as a boolean's default. isSelected has no
             * initializer and also starts false.
             */
            private boolean isCompleted = false;
            private boolean isSelected;

            private String activityDescription;
            private String sourceName;
            private String themeName;
            private String activityGroupId;
            private String activityNumber;
            private String activityNumberTranslate;
            /**
             * finish, delete and custom each have two getters, isX and getX, that return the same
             * field, plus a single setX setter.
             */
            private boolean finish;
            private boolean delete;
            private boolean custom;
            private String submitUnit;
            private String activityDescriptionTranslate;
            private String themeNameTranslate;

            public String getActivityDescriptionTranslate() {
                return activityDescriptionTranslate;
            }

            public void setActivityDescriptionTranslate(String activityDescriptionTranslate) {
                this.activityDescriptionTranslate = activityDescriptionTranslate;
            }

            public String getThemeNameTranslate() {
                return themeNameTranslate;
            }

            public void setThemeNameTranslate(String themeNameTranslate) {
                this.themeNameTranslate = themeNameTranslate;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public boolean isFinish() {
                return finish;
            }

            public boolean isDelete() {
                return delete;
            }

            public boolean isCustom() {
                return custom;
            }

            public String getSubmitUnit() {
                return submitUnit;
            }

            public void setSubmitUnit(String submitUnit) {
                this.submitUnit = submitUnit;
            }

            public boolean isCompleted() {
                return isCompleted;
            }

            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }

            public String getActivityTypeId() {
                return activityTypeId;
            }

            public void setActivityTypeId(String activityTypeId) {
                this.activityTypeId = activityTypeId;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateAtUtc() {
                return createAtUtc;
            }

            public void setCreateAtUtc(String createAtUtc) {
                this.createAtUtc = createAtUtc;
            }

            public String getUpdateAtUtc() {
                return updateAtUtc;
            }

            public void setUpdateAtUtc(String updateAtUtc) {
                this.updateAtUtc = updateAtUtc;
            }

            public String getAssignId() {
                return assignId;
            }

            public void setAssignId(String assignId) {
                this.assignId = assignId;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public String getActivityDescription() {
                return activityDescription;
            }

            public void setActivityDescription(String activityDescription) {
                this.activityDescription = activityDescription;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public String getThemeName() {
                return themeName;
            }

            public void setThemeName(String themeName) {
                this.themeName = themeName;
            }

            public String getActivityGroupId() {
                return activityGroupId;
            }

            public void setActivityGroupId(String activityGroupId) {
                this.activityGroupId = activityGroupId;
            }


            public String getActivityNumber() {
                return activityNumber;
            }

            public void setActivityNumber(String activityNumber) {
                this.activityNumber = activityNumber;
            }

            public String getActivityNumberTranslate() {
                return activityNumberTranslate;
            }

            public void setActivityNumberTranslate(String activityNumberTranslate) {
                this.activityNumberTranslate = activityNumberTranslate;
            }


            public boolean getFinish() {
                return finish;
            }
            public void setFinish(boolean finish) {
                this.finish = finish;
            }

            public boolean getDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public boolean getCustom() {
                return custom;
            }

            public void setCustom(boolean custom) {
                this.custom = custom;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes id and assignId first, then the other strings with rateValue in fifth place,
             * then five flag bytes, then submitUnit and the two translation strings. A new field
             * must be added at the same position in both this method and the constructor, or every
             * value after it is read into the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.assignId);
                dest.writeString(this.activityTypeId);
                dest.writeString(this.agencyId);
                // rateValue is a double, written as eight bytes, so it must be read back with
                // readDouble; readFloat would misread it and shift every later value.
                dest.writeDouble(this.rateValue);
                dest.writeString(this.rateUnit);
                dest.writeString(this.activityNumber);
                dest.writeString(this.activityNumberTranslate);
                dest.writeString(this.activityDescription);
                dest.writeString(this.sourceName);
                dest.writeString(this.themeName);
                dest.writeString(this.activityGroupId);
                dest.writeString(this.domainName);
                dest.writeString(this.createAtUtc);
                dest.writeString(this.updateAtUtc);
                // The flag bytes are written in the order finish, delete, custom, isCompleted,
                // isSelected, and the constructor decodes them in that same order.
                dest.writeByte(this.finish ? (byte) 1 : (byte) 0);
                dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
                dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
                dest.writeString(this.submitUnit);
                dest.writeString(this.activityDescriptionTranslate);
                dest.writeString(this.themeNameTranslate);
            }

            /**
             * Mirrors writeToParcel position by position. readString gives back null wherever a
             * null string was written.
             */
            protected TemplateBean(Parcel in) {
                this.id = in.readString();
                this.assignId = in.readString();
                this.activityTypeId = in.readString();
                this.agencyId = in.readString();
                this.rateValue = in.readDouble();
                this.rateUnit = in.readString();
                this.activityNumber = in.readString();
                this.activityNumberTranslate = in.readString();
                this.activityDescription = in.readString();
                this.sourceName = in.readString();
                this.themeName = in.readString();
                this.activityGroupId = in.readString();
                this.domainName = in.readString();
                this.createAtUtc = in.readString();
                this.updateAtUtc = in.readString();
                this.finish = in.readByte() != 0;
                this.delete = in.readByte() != 0;
                this.custom = in.readByte() != 0;
                this.isCompleted = in.readByte() != 0;
                this.isSelected = in.readByte() != 0;
                this.submitUnit = in.readString();
                this.activityDescriptionTranslate = in.readString();
                this.themeNameTranslate = in.readString();
            }

            /**
             * The AssignmentBean constructor uses this CREATOR to rebuild the template list
             * element by element.
             */
            public static final Creator<TemplateBean> CREATOR = new Creator<TemplateBean>() {
                @Override
                public TemplateBean createFromParcel(Parcel source) {
                    return new TemplateBean(source);
                }

                @Override
                public TemplateBean[] newArray(int size) {
                    return new TemplateBean[size];
                }
            };
        }

        /**
         * A picture record attached to an assignment. It has the same ten strings and delete flag
         * as DocumentBean, parceled in the same order, but the two are separate types and each
         * list must be read with its own CREATOR.
         */
        public static class PictureBean implements Parcelable {

            private String id;
            private String assignId;
            private String mediaId;
            private String type;
            private String agencyId;
            private String mediaUrl;
            private String creatAtUtc;
            private String updateAtUtc;
            private String fileType;
            private String fileName;
            /**
             * Parceled as the final value, as one byte.
             */
            private boolean delete;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAssignId() {
                return assignId;
            }

            public void setAssignId(String assignId) {
                this.assignId = assignId;
            }

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public String getCreatAtUtc() {
                return creatAtUtc;
            }

            public void setCreatAtUtc(String creatAtUtc) {
                this.creatAtUtc = creatAtUtc;
            }

            public String getUpdateAtUtc() {
                return updateAtUtc;
            }

            public void setUpdateAtUtc(String updateAtUtc) {
                this.updateAtUtc = updateAtUtc;
            }

            public String getFileType() {
                return fileType;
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


            public boolean getDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten strings in declaration order, then the delete byte; the constructor
             * reads them back in that same sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.assignId);
                dest.writeString(this.mediaId);
                dest.writeString(this.type);
                dest.writeString(this.agencyId);
                dest.writeString(this.mediaUrl);
                dest.writeString(this.creatAtUtc);
                dest.writeString(this.updateAtUtc);
                dest.writeString(this.fileType);
                dest.writeString(this.fileName);
                dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads the ten strings and then the delete byte, matching writeToParcel. Any nonzero
             * byte becomes true.
             */
            protected PictureBean(Parcel in) {
                this.id = in.readString();
                this.assignId = in.readString();
                this.mediaId = in.readString();
                this.type = in.readString();
                this.agencyId = in.readString();
                this.mediaUrl = in.readString();
                this.creatAtUtc = in.readString();
                this.updateAtUtc = in.readString();
                this.fileType = in.readString();
                this.fileName = in.readString();
                this.delete = in.readByte() != 0;
            }

            /**
             * The AssignmentBean constructor uses this CREATOR to rebuild its picture list.
             */
            public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
                @Override
                public PictureBean createFromParcel(Parcel source) {
                    return new PictureBean(source);
                }

                @Override
                public PictureBean[] newArray(int size) {
                    return new PictureBean[size];
                }
            };
        }

        /**
         * A document record attached to an assignment. Its fields and Parcel layout are the same
         * as PictureBean's, but the AssignmentBean constructor reads it through
         * DocumentBean.CREATOR.
         */
        public static class DocumentBean implements Parcelable {

            private String id;
            private String assignId;
            private String mediaId;
            private String type;
            private String agencyId;
            private String mediaUrl;
            private String creatAtUtc;
            private String updateAtUtc;
            private String fileType;
            private String fileName;
            private boolean delete;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAssignId() {
                return assignId;
            }

            public void setAssignId(String assignId) {
                this.assignId = assignId;
            }

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public String getCreatAtUtc() {
                return creatAtUtc;
            }

            public void setCreatAtUtc(String creatAtUtc) {
                this.creatAtUtc = creatAtUtc;
            }

            public String getUpdateAtUtc() {
                return updateAtUtc;
            }

            public void setUpdateAtUtc(String updateAtUtc) {
                this.updateAtUtc = updateAtUtc;
            }

            public String getFileType() {
                return fileType;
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

            public boolean getDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten strings in declaration order followed by the delete byte. A change
             * here must be mirrored in the constructor below.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.assignId);
                dest.writeString(this.mediaId);
                dest.writeString(this.type);
                dest.writeString(this.agencyId);
                dest.writeString(this.mediaUrl);
                dest.writeString(this.creatAtUtc);
                dest.writeString(this.updateAtUtc);
                dest.writeString(this.fileType);
                dest.writeString(this.fileName);
                dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads back in the order written. A null string written by writeToParcel comes back
             * as null.
             */
            protected DocumentBean(Parcel in) {
                this.id = in.readString();
                this.assignId = in.readString();
                this.mediaId = in.readString();
                this.type = in.readString();
                this.agencyId = in.readString();
                this.mediaUrl = in.readString();
                this.creatAtUtc = in.readString();
                this.updateAtUtc = in.readString();
                this.fileType = in.readString();
                this.fileName = in.readString();
                this.delete = in.readByte() != 0;
            }

            /**
             * The AssignmentBean constructor uses this CREATOR to rebuild its document list.
             */
            public static final Creator<DocumentBean> CREATOR = new Creator<DocumentBean>() {
                @Override
                public DocumentBean createFromParcel(Parcel source) {
                    return new DocumentBean(source);
                }

                @Override
                public DocumentBean[] newArray(int size) {
                    return new DocumentBean[size];
                }
            };
        }
    }
}
