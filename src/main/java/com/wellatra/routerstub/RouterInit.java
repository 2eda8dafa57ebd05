/*
 * Registers cashier routes, then message routes; ActivityRouters.initRouters calls init through
 * reflection.
 */
package com.wellatra.routerstub;

public final class RouterInit {

    public static final void init() {
        RouterMapping_cashier.registerRoutes();
        RouterMapping_msg.registerRoutes();
    }
}
