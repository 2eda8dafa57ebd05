/*
 * Registers the cashier module's routes with the shared routers. Two Activity classes are
 * registered under plain names, and CashierApplication is registered with ObjectRouters. Because
 * neither name contains "/:", ActivityRouters adds each one to the front of its list.
 */
package com.wellatra.routerstub;

import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.common.CashierLoginFailureDialog;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.router.ActivityRouters;
import com.wellatra.router.ObjectRouters;
import com.wellatra.router.ParamTypes;

public final class RouterMapping_cashier {

    public static void registerRoutes() {
        ParamTypes loginTypes = new ParamTypes();
        // Every typed list here is split from an empty string, so no parameter name is declared
        // for any type. The second route below is built the same way.
        loginTypes.setIntegerParams("".split(","));
        loginTypes.setLongParams("".split(","));
        loginTypes.setBooleanParams("".split(","));
        loginTypes.setShortParams("".split(","));
        loginTypes.setFloatParams("".split(","));
        loginTypes.setDoubleParams("".split(","));
        loginTypes.setByteParams("".split(","));
        loginTypes.setCharParams("".split(","));
        ActivityRouters.register("LoginActivity", LoginActivity.class, loginTypes);

        ParamTypes dialogTypes = new ParamTypes();
        dialogTypes.setIntegerParams("".split(","));
        dialogTypes.setLongParams("".split(","));
        dialogTypes.setBooleanParams("".split(","));
        dialogTypes.setShortParams("".split(","));
        dialogTypes.setFloatParams("".split(","));
        dialogTypes.setDoubleParams("".split(","));
        dialogTypes.setByteParams("".split(","));
        dialogTypes.setCharParams("".split(","));
        // Registered after LoginActivity, so this entry sits ahead of it in the match order.
        ActivityRouters.register("LoginFailureDialog", CashierLoginFailureDialog.class, dialogTypes);

        ObjectRouters.register("CashierApplication", CashierApplication.class);

    }
}
