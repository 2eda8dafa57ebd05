package com.vivo.push.model;

/**
 * Stand-in for the vivo push SDK's UPSNotificationMessage (not on Maven Central): a clicked
 * notification's title, content and skip content.
 */
public class UPSNotificationMessage {

    private final String title;
    private final String content;
    private final String skipContent;

    public UPSNotificationMessage(String title, String content, String skipContent) {
        this.title = title;
        this.content = content;
        this.skipContent = skipContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
