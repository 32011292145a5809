/*
 * Holds a tree of in-kind activity data that Android can pass between components through Parcel.
 * The root wraps a list of activity types, and each type owns its activities, domains and sources.
 * Each activity also owns its own domain records, which have different fields from the type-level
 * domains. Every class writes its fields to the Parcel in a fixed order, and its Parcel
 * constructor must read them back in exactly that order. Activities, both domain classes and
 * sources also build field-by-field copies through clone.
 */
package com.alrorex.parent.bean.inKindNew;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alrorex.parent.support.interfaces.Clone;

import java.util.ArrayList;
import java.util.List;

/**
 * Root Parcelable; its only constructor takes a Parcel, so this class gives no other way to build
 * one.
 */
public class InKindsActivitiesBean implements Parcelable {

    /**
     * Can be null when the parcel it came from carried a null list.
     */
    private List<ActivityTypesBean> activityTypes;

    /**
     * Reads back the list that writeToParcel wrote, using the nested type's CREATOR for each
     * element.
     */
    protected InKindsActivitiesBean(Parcel in) {
        activityTypes = in.createTypedArrayList(ActivityTypesBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length and then each element's own writeToParcel output; a null
        // list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(activityTypes);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object, so its name
     * and type must stay as they are.
     */
    public static final Creator<InKindsActivitiesBean> CREATOR = new Creator<InKindsActivitiesBean>() {
        @Override
        public InKindsActivitiesBean createFromParcel(Parcel in) {
            return new InKindsActivitiesBean(in);
        }

        @Override
        public InKindsActivitiesBean[] newArray(int size) {
            return new InKindsActivitiesBean[size];
        }
    };


    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean and in
     * its next parcel.
     */
    public List<ActivityTypesBean> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(List<ActivityTypesBean> activityTypes) {
        this.activityTypes = activityTypes;
    }

    /**
     * One activity type, holding display flags, a custom value and unit, and three child lists.
     * Like the root, it can only be built from a Parcel.
     */
    public static class ActivityTypesBean implements Parcelable {

        private boolean allowCustomize;
        private String id;
        private String name;
        private boolean showSource;
        private boolean showTag;
        private String value;
        private String activityGroupId;
        private String sourceName;
        private String themeName;
        private String domainNames;
        /**
         * Primitive double, so it is 0.0 when never set and can never be null, unlike the String
         * fields.
         */
        private double customValue;
        private String customUnit;
        private String submitUnit;
        private List<ActivitiesBean> activities;
        /**
         * Inside this class, DomainsBean resolves to ActivityTypesBean.DomainsBean, not to the
         * class of the same name nested in ActivitiesBean.
         */
        private List<DomainsBean> domains;
        private List<SourcesBean> sources;

        /**
         * The read order here must match writeToParcel field for field; it follows that method,
         * not the order of the field declarations.
         */
        protected ActivityTypesBean(Parcel in) {
            // Booleans travel as one byte each; any nonzero byte reads as true.
            allowCustomize = in.readByte() != 0;
            id = in.readString();
            name = in.readString();
            showSource = in.readByte() != 0;
            showTag = in.readByte() != 0;
            value = in.readString();
            activityGroupId = in.readString();
            sourceName = in.readString();
            themeName = in.readString();
            domainNames = in.readString();
            customUnit = in.readString();
            submitUnit = in.readString();
            // customValue comes after submitUnit here and in writeToParcel, even though it is
            // declared before customUnit; moving only one side would shift every later read.
            customValue = in.readDouble();
            // Each child list comes back as null when it was written as null, so callers of the
            // getters below must allow for null.
            activities = in.createTypedArrayList(ActivitiesBean.CREATOR);
            domains = in.createTypedArrayList(DomainsBean.CREATOR);
            sources = in.createTypedArrayList(SourcesBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for true and 0 for false, matching the != 0 test in the constructor.
            dest.writeByte((byte) (allowCustomize ? 1 : 0));
            dest.writeString(id);
            dest.writeString(name);
            dest.writeByte((byte) (showSource ? 1 : 0));
            dest.writeByte((byte) (showTag ? 1 : 0));
            dest.writeString(value);
            dest.writeString(activityGroupId);
            dest.writeString(sourceName);
            dest.writeString(themeName);
            dest.writeString(domainNames);
            dest.writeString(customUnit);
            dest.writeString(submitUnit);
            // Must stay between submitUnit and the typed lists so the constructor's readDouble
            // lines up.
            dest.writeDouble(customValue);
            dest.writeTypedList(activities);
            dest.writeTypedList(domains);
            dest.writeTypedList(sources);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static CREATOR required by Parcelable. The constructor above and nested typed lists use
         * it to rebuild instances.
         */
        public static final Creator<ActivityTypesBean> CREATOR = new Creator<ActivityTypesBean>() {
            @Override
            public ActivityTypesBean createFromParcel(Parcel in) {
                return new ActivityTypesBean(in);
            }

            @Override
            public ActivityTypesBean[] newArray(int size) {
                return new ActivityTypesBean[size];
            }
        };


        public String getActivityGroupId() {
            return activityGroupId;
        }

        public void setActivityGroupId(String activityGroupId) {
            this.activityGroupId = activityGroupId;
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

        public String getDomainNames() {
            return domainNames;
        }

        public void setDomainNames(String domainNames) {
            this.domainNames = domainNames;
        }

        public double getCustomValue() {
            return customValue;
        }

        public void setCustomValue(double customValue) {
            this.customValue = customValue;
        }

        public String getCustomUnit() {
            return customUnit;
        }

        public void setCustomUnit(String customUnit) {
            this.customUnit = customUnit;
        }

        public String getSubmitUnit() {
            return submitUnit;
        }

        public void setSubmitUnit(String submitUnit) {
            this.submitUnit = submitUnit;
        }

        public boolean isAllowCustomize() {
            return allowCustomize;
        }

        public void setAllowCustomize(boolean allowCustomize) {
            this.allowCustomize = allowCustomize;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShowSource() {
            return showSource;
        }

        public void setShowSource(boolean showSource) {
            this.showSource = showSource;
        }

        public boolean isShowTag() {
            return showTag;
        }

        public void setShowTag(boolean showTag) {
            this.showTag = showTag;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Unlike ActivitiesBean.getDomains, this returns the raw field, which may be null.
         */
        public List<ActivitiesBean> getActivities() {
            return activities;
        }

        public void setActivities(List<ActivitiesBean> activities) {
            this.activities = activities;
        }

        public List<DomainsBean> getDomains() {
            return domains;
        }

        public void setDomains(List<DomainsBean> domains) {
            this.domains = domains;
        }

        public List<SourcesBean> getSources() {
            return sources;
        }

        public void setSources(List<SourcesBean> sources) {
            this.sources = sources;
        }

        /**
         * One activity, with its domain, source and theme fields, a rate value and units, a
         * selection flag and translated text. It can be rebuilt from a Parcel or built empty and
         * then filled through setters or clone.
         */
        public static class ActivitiesBean implements Parcelable, Clone<ActivitiesBean> {

            private String description;
            private String domainAbbreviation;
            private String domainId;
            private String domainName;
            private String activityId;
            private String activityGroupId;
            private String name;
            private String number;
            /**
             * Starts as true for every instance built in Java; the Parcel constructor overwrites
             * it with the value that was sent.
             */
            private boolean showDomain = true;
            private String sourceId;
            private String sourceName;
            private double rateValue;
            private String themeId;
            private String themeName;
            private String unit;
            private String submitUnit;
            /**
             * Selection state. It is written to the parcel and copied by clone, so it survives
             * both.
             */
            private boolean isSelect = false;
            //如是自定义活动,默认是false
            private boolean isCustomDescription = false;
            //自定义活动的活动类型的标题
            private String activityTypeName;
            /**
             * Written second in the parcel, straight after description, even though it is declared
             * later.
             */
            private String descriptionTranslate; //翻译

            /**
             * Here DomainsBean resolves to the class nested in ActivitiesBean, which has agency
             * and timestamp fields rather than abbreviation and source fields.
             */
            private List<DomainsBean> domains;

            /**
             * Reads in the same order that writeToParcel writes: twenty scalar fields, then the
             * domain list.
             */
            protected ActivitiesBean(Parcel in) {
                description = in.readString();
                descriptionTranslate = in.readString();
                domainAbbreviation = in.readString();
                domainId = in.readString();
                domainName = in.readString();
                activityId = in.readString();
                activityGroupId = in.readString();
                name = in.readString();
                number = in.readString();
                showDomain = in.readByte() != 0;
                sourceId = in.readString();
                sourceName = in.readString();
                // isSelect and isCustomDescription each take one byte, in that order, between
                // sourceName and activityTypeName.
                isSelect = in.readByte() != 0;
                isCustomDescription = in.readByte() != 0;
                activityTypeName = in.readString();
                rateValue = in.readDouble();
                themeId = in.readString();
                themeName = in.readString();
                unit = in.readString();
                submitUnit = in.readString();
                // Returns null when a null list was written; getDomains hides that case from
                // callers.
                domains = in.createTypedArrayList(DomainsBean.CREATOR);
            }

            public String getDescriptionTranslate() {
                return descriptionTranslate;
            }

            public void setDescriptionTranslate(String descriptionTranslate) {
                this.descriptionTranslate = descriptionTranslate;
            }

            public String getSubmitUnit() {
                return submitUnit;
            }

            public void setSubmitUnit(String submitUnit) {
                this.submitUnit = submitUnit;
            }

            public List<DomainsBean> getDomains() {
                // When the field is null, it hands out a fresh empty list that is not stored, so
                // items added to that list are lost; use setDomains to attach a list.
                return domains == null ? new ArrayList<>() : domains;
            }

            public void setDomains(List<DomainsBean> domains) {
                this.domains = domains;
            }

            public static final Creator<ActivitiesBean> CREATOR = new Creator<ActivitiesBean>() {
                @Override
                public ActivitiesBean createFromParcel(Parcel in) {
                    return new ActivitiesBean(in);
                }

                @Override
                public ActivitiesBean[] newArray(int size) {
                    return new ActivitiesBean[size];
                }
            };

            public double getRateValue() {
                return rateValue;
            }

            public void setRateValue(double rateValue) {
                this.rateValue = rateValue;
            }

            public String getThemeId() {
                return themeId;
            }

            public void setThemeId(String themeId) {
                this.themeId = themeId;
            }

            public String getThemeName() {
                return themeName;
            }

            public void setThemeName(String themeName) {
                this.themeName = themeName;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public boolean isCustomDescription() {
                return isCustomDescription;
            }

            public void setCustomDescription(boolean customDescription) {
                isCustomDescription = customDescription;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDomainAbbreviation() {
                return domainAbbreviation;
            }

            public void setDomainAbbreviation(String domainAbbreviation) {
                this.domainAbbreviation = domainAbbreviation;
            }

            public String getDomainId() {
                return domainId;
            }

            public void setDomainId(String domainId) {
                this.domainId = domainId;
            }

            /**
             * Delegates to getThemeName, so the result is whatever themeName holds, and the domain
             * fields play no part.
             */
            public String getDomainAbbreviationAndName() {
                return getThemeName();
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getActivityGroupId() {
                return activityGroupId;
            }

            public void setActivityGroupId(String activityGroupId) {
                this.activityGroupId = activityGroupId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public boolean isShowDomain() {
                return showDomain;
            }

            public void setShowDomain(boolean showDomain) {
                this.showDomain = showDomain;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            /**
             * Sets the same defaults as the field initializers: showDomain true and both other
             * flags false.
             */
            public ActivitiesBean() {
                showDomain = true;
                isSelect = false;
                isCustomDescription = false;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getActivityTypeName() {
                return activityTypeName;
            }

            public void setActivityTypeName(String activityTypeName) {
                this.activityTypeName = activityTypeName;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is the contract with the Parcel constructor; adding a field
                // means adding it at the same place in both methods.
                dest.writeString(description);
                dest.writeString(descriptionTranslate);
                dest.writeString(domainAbbreviation);
                dest.writeString(domainId);
                dest.writeString(domainName);
                dest.writeString(activityId);
                dest.writeString(activityGroupId);
                dest.writeString(name);
                dest.writeString(number);
                dest.writeByte((byte) (showDomain ? 1 : 0));
                dest.writeString(sourceId);
                dest.writeString(sourceName);
                dest.writeByte((byte) (isSelect ? 1 : 0));
                dest.writeByte((byte) (isCustomDescription ? 1 : 0));
                dest.writeString(activityTypeName);
                dest.writeDouble(rateValue);
                dest.writeString(themeId);
                dest.writeString(themeName);
                dest.writeString(unit);
                dest.writeString(submitUnit);
                // Written last; for the nested DomainsBean class, a null list is written as the
                // null marker.
                dest.writeTypedList(domains);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public ActivitiesBean clone() {
                ActivitiesBean activitiesBean = new ActivitiesBean();
                activitiesBean.setCustomDescription(isCustomDescription());
                activitiesBean.setSelect(isSelect());
                activitiesBean.setActivityTypeName(getActivityTypeName());
                activitiesBean.setActivityGroupId(getActivityGroupId());
                activitiesBean.setActivityId(getActivityId());
                activitiesBean.setDescription(getDescription());
                activitiesBean.setDescriptionTranslate(getDescriptionTranslate());
                activitiesBean.setDomainAbbreviation(getDomainAbbreviation());
                activitiesBean.setDomainId(getDomainId());
                activitiesBean.setDomainName(getDomainName());
                activitiesBean.setName(getName());
                activitiesBean.setNumber(getNumber());
                activitiesBean.setShowDomain(isShowDomain());
                activitiesBean.setSourceId(getSourceId());
                activitiesBean.setSourceName(getSourceName());
                activitiesBean.setRateValue(getRateValue());
                activitiesBean.setThemeId(getThemeId());
                activitiesBean.setThemeName(getThemeName());
                activitiesBean.setUnit(getUnit());
                activitiesBean.setSubmitUnit(getSubmitUnit());
                // Passes the field, not getDomains, so a null list stays null in the copy. A
                // non-null list is the same object in both beans, so adding or removing a domain
                // in one shows up in the other.
                activitiesBean.setDomains(domains);
                return activitiesBean;
            }

            /**
             * Domain record for a single activity, with nullable boxed timestamps and a deleted
             * flag that can also be null.
             */
            public static class DomainsBean implements Parcelable, Clone<DomainsBean> {

                private String activityGroupId;
                private String activityId;
                private String agencyId;
                /**
                 * Boxed Long, so null means the value is absent, and the parcel code writes a
                 * presence byte before it.
                 */
                private Long createAtUtc;
                private Boolean deleted;
                private String id;
                private String name;
                private Long updateAtUtc;

                protected DomainsBean(Parcel in) {
                    activityGroupId = in.readString();
                    activityId = in.readString();
                    agencyId = in.readString();
                    // A presence byte comes first: 0 means null and the long is skipped, anything
                    // else means a long follows.
                    if (in.readByte() == 0) {
                        createAtUtc = null;
                    } else {
                        createAtUtc = in.readLong();
                    }
                    byte tmpDeleted = in.readByte();
                    // Reads the three-way byte written below: 0 gives null, 1 gives true, and 2
                    // (or any other value) gives false. For example, a deleted value of false is
                    // written as 2 and read back as false.
                    deleted = tmpDeleted == 0 ? null : tmpDeleted == 1;
                    id = in.readString();
                    name = in.readString();
                    if (in.readByte() == 0) {
                        updateAtUtc = null;
                    } else {
                        updateAtUtc = in.readLong();
                    }
                }

                /**
                 * Public no-arg constructor used by clone and by callers that fill fields through
                 * setters.
                 */
                public DomainsBean() {
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(activityGroupId);
                    dest.writeString(activityId);
                    dest.writeString(agencyId);
                    // For a timestamp of 1000, this writes byte 1 and then the long 1000; for null
                    // it writes only byte 0.
                    if (createAtUtc == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeLong(createAtUtc);
                    }
                    // Encodes null as 0, true as 1 and false as 2 so the constructor can tell all
                    // three apart.
                    dest.writeByte((byte) (deleted == null ? 0 : deleted ? 1 : 2));
                    dest.writeString(id);
                    dest.writeString(name);
                    if (updateAtUtc == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeLong(updateAtUtc);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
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

                public String getActivityGroupId() {
                    return activityGroupId;
                }

                public void setActivityGroupId(String activityGroupId) {
                    this.activityGroupId = activityGroupId;
                }

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public String getAgencyId() {
                    return agencyId;
                }

                public void setAgencyId(String agencyId) {
                    this.agencyId = agencyId;
                }

                public Long getCreateAtUtc() {
                    return createAtUtc;
                }

                public void setCreateAtUtc(Long createAtUtc) {
                    this.createAtUtc = createAtUtc;
                }

                public Boolean getDeleted() {
                    return deleted;
                }

                public void setDeleted(Boolean deleted) {
                    this.deleted = deleted;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public Long getUpdateAtUtc() {
                    return updateAtUtc;
                }

                public void setUpdateAtUtc(Long updateAtUtc) {
                    this.updateAtUtc = updateAtUtc;
                }

                @Override
                public DomainsBean clone() {
                    DomainsBean domainsBean = new DomainsBean();
                    domainsBean.setDeleted(getDeleted());
                    domainsBean.setCreateAtUtc(getCreateAtUtc());
                    domainsBean.setAgencyId(getAgencyId());
                    domainsBean.setActivityId(getActivityId());
                    domainsBean.setActivityGroupId(getActivityGroupId());
                    domainsBean.setId(getId());
                    domainsBean.setName(getName());
                    domainsBean.setUpdateAtUtc(getUpdateAtUtc());
                    return domainsBean;
                }
            }
        }

        /**
         * Type-level domain with an abbreviation, a source, a name, a translated name and a
         * selection flag. SourcesBean and ActivityTypesBean both refer to this class by its short
         * name.
         */
        public static class DomainsBean implements Parcelable, Clone<DomainsBean> {

            private String abbreviation;
            private String id;
            private String sourceId;
            private String sourceName;
            private String name;
            private String name_translate;
            /**
             * Selection flag carried through the parcel and copied by clone.
             */
            private boolean isSelect = false;

            /**
             * Six strings, then the selection byte; this matches writeToParcel.
             */
            protected DomainsBean(Parcel in) {
                abbreviation = in.readString();
                id = in.readString();
                sourceId = in.readString();
                sourceName = in.readString();
                name = in.readString();
                name_translate = in.readString();
                isSelect = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(abbreviation);
                dest.writeString(id);
                dest.writeString(sourceId);
                dest.writeString(sourceName);
                dest.writeString(name);
                dest.writeString(name_translate);
                dest.writeByte((byte) (isSelect ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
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

            public String getName_translate() {
                return name_translate;
            }

            public void setName_translate(String name_translate) {
                this.name_translate = name_translate;
            }

            public String getAbbreviation() {
                return abbreviation;
            }

            public void setAbbreviation(String abbreviation) {
                this.abbreviation = abbreviation;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public DomainsBean() {
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Joins abbreviation and name with a colon. For example, abbreviation "A" and name
             * "Art" give "A:Art". With an empty or null abbreviation it returns name, which may
             * itself be null. With only the name empty it returns the abbreviation.
             */
            public String getAbbreviationAndName() {
                if (TextUtils.isEmpty(this.abbreviation)) {
                    return this.name;
                } else if (TextUtils.isEmpty(this.name)) {
                    return this.abbreviation;
                } else {
                    return this.abbreviation + ":" + this.name;
                }
            }

            @Override
            public DomainsBean clone() {
                DomainsBean domainsBean = new DomainsBean();
                domainsBean.setSourceId(getSourceId());
                domainsBean.setSourceName(getSourceName());
                domainsBean.setName_translate(getName_translate());
                domainsBean.setSelect(isSelect());
                domainsBean.setName(getName());
                domainsBean.setId(getId());
                domainsBean.setAbbreviation(getAbbreviation());
                return domainsBean;
            }
        }


        /**
         * A source with an id, a name, an optional translated name, a selection flag and its own
         * list of type-level domains.
         */
        public static class SourcesBean implements Parcelable, Clone<SourcesBean> {

            private String id;
            private String name;
            private boolean isSelect;
            /**
             * Holds ActivityTypesBean.DomainsBean elements, because that is the class the short
             * name resolves to in this scope.
             */
            private List<DomainsBean> mDomainsBean;
            private String name_translate;

            public String getName_translate() {
                // Falls back to name when the translation is null or empty. For example, name
                // "Books" with no translation returns "Books".
                if (TextUtils.isEmpty(this.name_translate)) {
                    return name;
                } else {
                    return name_translate;
                }
            }

            public void setName_translate(String name_translate) {
                this.name_translate = name_translate;

            }

            public List<DomainsBean> getDomainsBean() {
                return mDomainsBean;
            }

            public void setDomainsBean(List<DomainsBean> domainsBean) {
                mDomainsBean = domainsBean;
            }

            public SourcesBean() {
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * name_translate is read last, after the domain list, matching writeToParcel.
             */
            protected SourcesBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                isSelect = in.readByte() != 0;
                mDomainsBean = in.createTypedArrayList(DomainsBean.CREATOR);
                name_translate = in.readString();
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeByte((byte) (isSelect ? 1 : 0));
                // The domain list sits between the selection byte and name_translate; changing its
                // position on only one side would break the reads that follow.
                dest.writeTypedList(mDomainsBean);
                dest.writeString(name_translate);
            }

            @Override
            public SourcesBean clone() {
                SourcesBean sourcesBean = new SourcesBean();
                sourcesBean.setSelect(isSelect());
                sourcesBean.setId(getId());
                sourcesBean.setName(getName());
                sourcesBean.setDomainsBean(getDomainsBean());
                // Reads the field directly rather than getName_translate, so an empty translation
                // stays empty in the copy instead of being filled with name.
                sourcesBean.setName_translate(name_translate);
                return sourcesBean;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<SourcesBean> CREATOR = new Creator<SourcesBean>() {
                @Override
                public SourcesBean createFromParcel(Parcel in) {
                    return new SourcesBean(in);
                }

                @Override
                public SourcesBean[] newArray(int size) {
                    return new SourcesBean[size];
                }
            };

        }
    }


}
