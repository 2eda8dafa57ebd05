package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's transmission message (com.igexin.sdk, not on Maven Central):
 * task id, message id and the payload bytes sent by the server.
 */
public class GTTransmitMessage {

    /**
     * Only task id, message id and payload are held; the SDK's message carries more fields.
     */
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
