/*
 * Built with setters and then serialized as the request. The order of the message infos is the
 * order the texts are sent in. lang and feature apply to the whole batch.
 */
package com.alrorex.parent.bean;

import java.util.List;

/**
 * Body of a translation request: the texts, the language to translate into, and the feature
 * asking (e.g. "CHAT").
 */
public class TranslateBody {
    private String lang;
    private String feature;
    private List<TranslateMessageInfoBean> translateMessageInfo;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * Stored by reference; each element's position is the position of its text in the request.
     */
    public void setTranslateMessageInfo(List<TranslateMessageInfoBean> translateMessageInfo) {
        this.translateMessageInfo = translateMessageInfo;
    }

    /**
     * One text to translate; a chat message also names its child, group and message id.
     */
    public static class TranslateMessageInfoBean {
        private String message;
        private String enrollmentId;
        private String messageGroupId;
        private String messageId;

        /**
         * Leaves every field null so that the item can be built with setters.
         */
        public TranslateMessageInfoBean() {
        }

        /**
         * For a plain text with no chat context; the three id fields stay null.
         */
        public TranslateMessageInfoBean(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        /**
         * message is the only field with a getter, so it is the only one callers read back.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public void setEnrollmentId(String enrollmentId) {
            this.enrollmentId = enrollmentId;
        }

        public void setMessageGroupId(String messageGroupId) {
            this.messageGroupId = messageGroupId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
    }
}
