package com.alrorex.parent.support.utility;

import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;

/**
 * Supplies a fixed subject for every feedback request sent through Zendesk.
 */
public class SampleFeedbackConfiguration extends BaseZendeskFeedbackConfiguration {
    @Override
    public String getRequestSubject() {
        // Provide a custom subject for Zendesk requests.
        return "Feedback from my app";
    }
}
