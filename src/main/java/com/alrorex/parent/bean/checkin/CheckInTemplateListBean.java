/*
 * getTemplateList never returns null: a missing list becomes a new empty list, but that list is
 * not stored, so anything added to it is lost by the next call. The server fields have getters
 * only. The transient fields are skipped by Java serialization and by parsers that honour
 * transient, so after parsing they start as false or null and are never sent back.
 */
package com.alrorex.parent.bean.checkin;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of template/list: the parent's quick-note templates. A FILL_IN template's text and
 * placeholder hold "@" where the sleep and fed inputs go; the input fields and flags are local
 * state of the quick-note dialog.
 */
public class CheckInTemplateListBean {
    private List<TemplateListBean> templateList;

    public List<TemplateListBean> getTemplateList() {
        return templateList == null ? new ArrayList<TemplateListBean>() : templateList;
    }

    /**
     * One template as parsed, with the dialog's own state kept in the transient fields so that
     * each list item remembers its selection and what the parent typed.
     */
    public static class TemplateListBean {
        private String id;
        private boolean canDelete;
        private String contentType;
        private String tempContent;
        private String placeholder;
        /**
         * Which template is picked in the dialog; it starts false whenever the list is parsed
         * again.
         */
        private transient boolean selected;
        private transient String inputSleepText;
        private transient String inputFedText;
        /**
         * Flag kept next to inputFedText; like the other transient fields, it starts false after
         * parsing.
         */
        private transient boolean inputFedTextSelect;

        public String getId() {
            return id;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        public String getContentType() {
            return contentType;
        }

        public String getTempContent() {
            return tempContent;
        }

        public String getPlaceholder() {
            // Returns "" instead of null, so callers can search for or split on the @ mark without
            // a null check; a template with no placeholder gives "".
            return placeholder == null ? "" : placeholder;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getInputSleepText() {
            return inputSleepText;
        }

        public void setInputSleepText(String inputSleepText) {
            this.inputSleepText = inputSleepText;
        }

        public String getInputFedText() {
            return inputFedText;
        }

        public void setInputFedText(String inputFedText) {
            this.inputFedText = inputFedText;
        }

        public boolean isInputFedTextSelect() {
            return inputFedTextSelect;
        }

        public void setInputFedTextSelect(boolean inputFedTextSelect) {
            this.inputFedTextSelect = inputFedTextSelect;
        }
    }
}
