/*
 * Declares the hooks an application supplies to follow a url being handled; each takes the context
 * and the url, and only intercept returns a result.
 */
package com.wellatra.router;

import android.content.Context;
import android.net.Uri;

/**
 * Implemented by the Application to watch or stop the router's openings.
 */
public interface RouterCallback {

    /**
     * @return true to stop the opening of a matched url
     */
    boolean intercept(Context context, Uri uri);

    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void notFound(Context context, Uri uri);
}
