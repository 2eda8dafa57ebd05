/*
 * Creates each application class named in the shared constants through the object router, passing
 * it the host application. It calls onCreate on each created object that is an Application; null
 * or non-Application results are skipped.
 */
package com.wellatra.saas.utils;

import android.app.Application;

import com.wellatra.common.constants.ConstantActivity;
import com.wellatra.router.ObjectRouters;

public class ApplicationHandleUtils {

    public static void initApplications(Application application) {
        String[] applicationNames = ConstantActivity.ConstantApplication.getApplicationNames();
        for (String applicationName : applicationNames) {
            Object applicationObject = ObjectRouters.createObject(applicationName, application);
            if (applicationObject != null && applicationObject instanceof Application) {
                Application app = (Application) applicationObject;
                app.onCreate();
            }
        }
    }

}
