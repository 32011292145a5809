// Stand-in for the Zendesk SDK (not served here): only the members this app calls. The support
// service is not rebuilt.
package com.zendesk.sdk.feedback;

/** What a feedback request sends besides its text. */
public abstract class BaseZendeskFeedbackConfiguration {
    public abstract String getRequestSubject();
}
