/*
 * Retained at runtime so reflection can read it, and inherited by subclasses of an annotated
 * screen.
 */
package com.wellatra.base.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class an MVP screen uses; {@link MvpUtils#createPresenter(Object)} reads it
 * and builds the presenter.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PresenterInject {
    Class<?> value();
}
