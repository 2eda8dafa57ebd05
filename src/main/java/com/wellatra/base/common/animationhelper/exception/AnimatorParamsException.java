/*
 * Unchecked exception that carries only a message about animator parameters.
 */
package com.wellatra.base.common.animationhelper.exception;

public class AnimatorParamsException extends RuntimeException {

    public AnimatorParamsException(String msg) {
        super(msg);
    }
}
