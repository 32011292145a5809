/*
 * Getter only; returns the parsed list itself, which is null when the reply has no translations.
 */
package com.alrorex.parent.bean;

import java.util.List;

/**
 * Result of a translation: one translation per text sent, in the same order.
 */
public class TranslateInfo {
    private List<String> translations;

    public List<String> getTranslations() {
        return translations;
    }
}
