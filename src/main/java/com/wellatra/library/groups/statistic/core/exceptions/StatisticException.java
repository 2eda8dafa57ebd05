/*
 * Checked exception wrapping the original failure; getCause returns that failure, and keyCode
 * identifies which record failed.
 */
package com.wellatra.library.groups.statistic.core.exceptions;

/** A failure while reporting one record, carrying that record's keyCode. */
public class StatisticException extends Exception {

    private final String keyCode;

    public StatisticException(Throwable cause, String keyCode) {
        super(cause);
        this.keyCode = keyCode;
    }

    public String getKeyCode() {
        return keyCode;
    }
}
