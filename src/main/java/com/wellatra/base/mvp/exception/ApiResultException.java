/*
 * Checked exception for a failed API result that carries an error code and optional prompt text
 * beside its message. Both extra fields are public and can also be replaced through setters after
 * construction.
 */
package com.wellatra.base.mvp.exception;

/**
 * 结果异常
 */
public class ApiResultException extends Exception {
    /**
     * 提示信息
     */
    public String promptInfo;

    public String errorCode;

    /**
     * With this constructor promptInfo stays null.
     */
    public ApiResultException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiResultException(String message, String promptInfo, String errorCode) {
        super(message);
        this.promptInfo = promptInfo;
        this.errorCode = errorCode;
    }

    /**
     * Keeps the underlying cause, so it appears in the stack trace.
     */
    public ApiResultException(String message, Throwable cause, String promptInfo, String errorCode) {
        super(message, cause);
        this.promptInfo = promptInfo;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    @Override
    public String toString() {
        // The two extra fields come first, followed by Throwable's own class-and-message text.
        return "ApiResultException{" +
                "promptInfo='" + promptInfo + '\'' +
                ", errorCode='" + errorCode + '\'' +
                "} " + super.toString();
    }
}
