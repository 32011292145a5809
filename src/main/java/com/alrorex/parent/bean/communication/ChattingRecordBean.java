/*
 * Read-only tree parsed from the chat history: a record holds one payload, the payload holds
 * extension attributes and a list of bodies, and each body may hold a size. Only getSize guards
 * against a missing value, by returning a fresh zero-sized SizeBean. Every other getter returns
 * null or 0 when the field is absent, including getPayload, getExt and getBodies, so callers walk
 * the tree with null checks.
 */
package com.alrorex.parent.bean.communication;

import java.util.List;

/**
 * One message of a chat group's history as the server keeps it: sender, group, id, time and the
 * chat payload (its bodies and extension attributes).
 */
public class ChattingRecordBean {

    /**
     * Spelled msg_id, unlike the camelCase fields, so that it matches that key when fields are
     * mapped by name.
     */
    private String msg_id;
    private String from;
    private String to;
    /**
     * 0 when the record has no timestamp.
     */
    private long timestamp;
    private PayloadBean payload;

    public String getMsg_id() {
        return msg_id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean {
        private ExtBean ext;
        /**
         * null when the payload has no bodies; callers must check before iterating.
         */
        private List<BodiesBean> bodies;

        public ExtBean getExt() {
            return ext;
        }

        public List<BodiesBean> getBodies() {
            return bodies;
        }

        /**
         * The message attributes. Field names are the attribute keys, so a key is present exactly
         * when its field is not null.
         */
        public static class ExtBean {
            /**
             * Capitalised unlike the other fields because the field name itself is the attribute
             * key; renaming it to observationText would stop it from being filled.
             */
            private String ObservationText;
            private String ObservationType;
            /**
             * The four picture attributes each need a field of their own, since keys map to fields
             * one to one; a fifth picture would need a fifth field.
             */
            private String picture1;
            private String picture2;
            private String picture3;
            private String picture4;
            private String senderAvatar;
            private String senderName;
            private String roleName;
            private String language;

            public String getObservationText() {
                return ObservationText;
            }

            public String getObservationType() {
                return ObservationType;
            }

            public String getPicture1() {
                return picture1;
            }

            public String getPicture2() {
                return picture2;
            }

            public String getPicture3() {
                return picture3;
            }

            public String getPicture4() {
                return picture4;
            }

            public String getSenderAvatar() {
                return senderAvatar;
            }

            public String getSenderName() {
                return senderName;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getLanguage() {
                return language;
            }
        }

        /**
         * A message body: type txt, img, audio or video, with its text or file.
         */
        public static class BodiesBean {
            private String type;
            private String msg;
            private String url;
            private String secret;
            /**
             * length is an int and file_length a long, and both read 0 when the body lacks them.
             */
            private int length;
            private long file_length;
            private SizeBean size;

            public String getType() {
                return type;
            }

            public String getMsg() {
                return msg;
            }

            public String getUrl() {
                return url;
            }

            public String getSecret() {
                return secret;
            }

            public int getLength() {
                return length;
            }

            public long getFile_length() {
                return file_length;
            }

            public SizeBean getSize() {
                // When size is missing, returns a new SizeBean with width and height 0, so callers
                // can read both without a null check. The new bean is not stored, so each call
                // makes another one.
                return size == null ? new SizeBean() : size;
            }

            /**
             * 0 means the dimension was missing.
             */
            public static class SizeBean {
                private int width;
                private int height;

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }
            }
        }
    }
}
