/*
 * Holds one event's detail as read-only data: the class never writes its own fields and offers
 * only getters. Two getters stand in for missing parts: getUpdateParameter and getMedias hand back
 * fresh empty objects, while getVote and getAnnexMedias return the field as it is and may be null.
 * Each medium decides for itself, through getItemType, whether a multi-item list shows it as a
 * picture or as a file.
 */
package com.alrorex.parent.bean.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One event as events/{eventId} returns it: texts, local times, switches (signature, own QR code,
 * poll), the parent's vote and feedback, which fields changed since the parent last saw it, and
 * its images and attachments.
 */
public class EventDetailBean {
    private String id;
    private String name;
    private String location;
    private String payload;
    private String link;
    /**
     * "Ended" once the event is over.
     */
    private String statue;
    private String feedBack;
    private String updateTime;
    private String fromAtLocal;
    private String toAtLocal;
    private String fromAtCheck;
    /**
     * The three switches are primitives, so an event that leaves one out reads as false.
     */
    private boolean collectSignatures;
    private boolean pushQRCode;
    private boolean poll;
    private List<VoteBean> vote;
    private UpdateParameterBean updateParameter;
    private List<MediasBean> medias;
    private List<AnnexMediasBean> annexMedias;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getPayload() {
        return payload;
    }

    public String getLink() {
        return link;
    }

    public String getStatue() {
        return statue;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFromAtLocal() {
        return fromAtLocal;
    }

    public String getToAtLocal() {
        return toAtLocal;
    }

    public String getFromAtCheck() {
        return fromAtCheck;
    }

    public boolean isCollectSignatures() {
        return collectSignatures;
    }

    public boolean isPushQRCode() {
        return pushQRCode;
    }

    public boolean isPoll() {
        return poll;
    }

    /**
     * May be null when no vote data came with the event; only getMedias and getUpdateParameter
     * substitute empty values.
     */
    public List<VoteBean> getVote() {
        return vote;
    }

    /**
     * Never null: a reply without it reads as nothing changed.
     */
    public UpdateParameterBean getUpdateParameter() {
        // The fallback is a new all-false object made on each call and not stored, so two calls
        // give different instances and changes to either are lost.
        return updateParameter == null ? new UpdateParameterBean() : updateParameter;
    }

    public List<MediasBean> getMedias() {
        // Same pattern: an empty list built per call and not stored, so adding to the returned
        // list does not change the bean when medias is null.
        return medias == null ? new ArrayList<MediasBean>() : medias;
    }

    public List<AnnexMediasBean> getAnnexMedias() {
        // May be null; unlike getMedias there is no empty fallback, so callers check before
        // iterating.
        return annexMedias;
    }

    /**
     * One poll option; value 1 marks the option the parent chose.
     */
    public static class VoteBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which fields were changed by the teacher since the parent last read the event.
     */
    public static class UpdateParameterBean {
        /**
         * All flags default to false, which is exactly what the fallback instance in
         * getUpdateParameter reports.
         */
        private boolean name;
        private boolean from;
        private boolean to;
        private boolean location;
        private boolean payload;

        public boolean isName() {
            return name;
        }

        public boolean isFrom() {
            return from;
        }

        public boolean isTo() {
            return to;
        }

        public boolean isLocation() {
            return location;
        }

        public boolean isPayload() {
            return payload;
        }
    }

    /**
     * An event medium; image types are shown as pictures (EventsDetailImageAdapter.IMG = 2), other
     * types as files (FILE = 1).
     */
    public static class MediasBean implements MultiItemEntity {
        private String id;
        private String public_url;
        private String fileType;

        public String getId() {
            return id;
        }

        public String getPublic_url() {
            return public_url;
        }

        public String getFileType() {
            return fileType;
        }

        /**
         * The multi-item adapter calls this to choose a layout for each medium, so the number
         * returned must match the adapter's picture and file types.
         */
        @Override
        public int getItemType() {
            // matches needs the whole lowercased type to fit: "JPG" gives 2, "image/png" gives 2
            // through image.*, but "photo.png", "pdf" or a null type give 1.
            return fileType != null && fileType.toLowerCase().matches("jpe?g|png|gif|bmp|webp|image.*") ? 2 : 1;
        }
    }

    /**
     * An attached file, opened from the attachment popup.
     */
    public static class AnnexMediasBean {
        private String fileName;
        private String fileType;
        private String size;
        private String public_url;
        private String snapshot_url;

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public String getSize() {
            return size;
        }

        public String getPublic_url() {
            return public_url;
        }

        public String getSnapshot_url() {
            return snapshot_url;
        }
    }
}
