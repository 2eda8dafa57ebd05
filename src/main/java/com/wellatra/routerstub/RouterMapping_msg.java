/*
 * Registers the message module's routes. Two Activity classes use plain names, WellatraMsgService
 * goes to ClassRouters, and MessageApplication goes to ObjectRouters. The Activity names contain
 * no "/:", so each is put at the front of ActivityRouters' list.
 */
package com.wellatra.routerstub;

import com.wellatra.message.activity.MessageListActivity;
import com.wellatra.message.activity.MsgSettingsActivity;
import com.wellatra.message.common.MessageApplication;
import com.wellatra.message.service.WellatraMsgService;
import com.wellatra.router.ActivityRouters;
import com.wellatra.router.ClassRouters;
import com.wellatra.router.ObjectRouters;
import com.wellatra.router.ParamTypes;

public final class RouterMapping_msg {

    public static void registerRoutes() {
        ParamTypes listTypes = new ParamTypes();
        // Every typed list is split from an empty string, so this route, like the settings one,
        // declares no parameter names for any type.
        listTypes.setIntegerParams("".split(","));
        listTypes.setLongParams("".split(","));
        listTypes.setBooleanParams("".split(","));
        listTypes.setShortParams("".split(","));
        listTypes.setFloatParams("".split(","));
        listTypes.setDoubleParams("".split(","));
        listTypes.setByteParams("".split(","));
        listTypes.setCharParams("".split(","));
        ActivityRouters.register("MsgMessageListActivity", MessageListActivity.class, listTypes);

        ParamTypes settingsTypes = new ParamTypes();
        settingsTypes.setIntegerParams("".split(","));
        settingsTypes.setLongParams("".split(","));
        settingsTypes.setBooleanParams("".split(","));
        settingsTypes.setShortParams("".split(","));
        settingsTypes.setFloatParams("".split(","));
        settingsTypes.setDoubleParams("".split(","));
        settingsTypes.setByteParams("".split(","));
        settingsTypes.setCharParams("".split(","));
        // Added after the list route, so it is matched before MsgMessageListActivity.
        ActivityRouters.register("MsgSettingsActivity", MsgSettingsActivity.class, settingsTypes);

        ClassRouters.register("WellatraMsgService", WellatraMsgService.class);

        ObjectRouters.register("MessageApplication", MessageApplication.class);

    }
}
