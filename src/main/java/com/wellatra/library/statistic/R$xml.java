/*
 * Holds the Android resource id of the network_security_config XML resource.
 */
package com.wellatra.library.statistic;

public final class R$xml {

    public static final int network_security_config = 2131886084;
}
