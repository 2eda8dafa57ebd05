/*
 * Creates, by reflection, the presenter class named on a screen, using its no-argument
 * constructor.
 */
package com.wellatra.base.mvp;

/**
 * Builds the presenter an MVP screen names with {@link PresenterInject}.
 */
public class MvpUtils {

    /**
     * Returns a new instance of the presenter class named by the @PresenterInject on the owner's
     * class (or the nearest superclass that carries one), or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <P> P createPresenter(Object viewOwner) {
        // Because PresenterInject is @Inherited, getAnnotation also finds it on a superclass.
        PresenterInject inject = viewOwner.getClass().getAnnotation(PresenterInject.class);
        if (inject == null) {
            return null;
        }
        try {
            // The presenter needs a no-argument constructor, and any reflection failure becomes an
            // IllegalStateException.
            return (P) inject.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create presenter " + inject.value().getName(), e);
        }
    }
}
