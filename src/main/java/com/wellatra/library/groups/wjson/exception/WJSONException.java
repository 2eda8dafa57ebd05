/*
 * Unchecked, so parse failures propagate without throws clauses in callers.
 */
package com.wellatra.library.groups.wjson.exception;

/** A JSON text that could not be read, with fastjson's failure as its cause. */
public class WJSONException extends RuntimeException {

    public WJSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
