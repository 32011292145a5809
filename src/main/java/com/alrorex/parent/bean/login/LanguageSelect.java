/*
 * Read-only result wrapper: the outer class exposes only the language list, each LanguageListBean
 * is read through getters, and select is the one value the screen may change.
 */
package com.alrorex.parent.bean.login;

import java.util.List;

/**
 * Result of app/languages: the languages a text can be translated into, and the list's version
 * stamp.
 */
public class LanguageSelect {
    /**
     * Has no getter, so nothing outside this class reads it back.
     */
    private long timeStamp;
    private List<LanguageListBean> languageList;

    public List<LanguageListBean> getLanguageList() {
        return languageList;
    }

    /**
     * A language: its code, its name in the user's language and in its own (originalName), and
     * the device language's name for it; select marks the row chosen on screen.
     */
    public static class LanguageListBean {
        private String code;
        private String name;
        private String originalName;
        private String deviceLanguageName;
        /**
         * transient keeps select out of Java serialization and out of any JSON mapping that
         * honours the modifier, so a row read from data starts unselected until setSelect is
         * called.
         */
        private transient boolean select;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getDeviceLanguageName() {
            return deviceLanguageName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
