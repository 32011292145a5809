/*
 * Getters only, with no defaults, so any of the three fields missing from the reply reads as null.
 */
package com.alrorex.parent.bean;

/**
 * A child report as HTML (reports/child/report/html): the page itself, or the address it is
 * served at.
 */
public class HtmlBean {
    private String reportName;
    private String html;
    private String url;

    public String getReportName() {
        return reportName;
    }

    public String getHtml() {
        return html;
    }

    public String getUrl() {
        return url;
    }
}
