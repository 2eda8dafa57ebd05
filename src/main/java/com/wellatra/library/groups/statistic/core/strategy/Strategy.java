/*
 * Names the three sending modes and maps each to its IStrategy. getStrategy builds a new object on
 * every call, and INSTANT is served by the default branch.
 */
package com.wellatra.library.groups.statistic.core.strategy;

public enum Strategy {
    //每次落点都发送
    INSTANT,
    //wifi网络发送
    ONLY_WIFI,
    //落点累计到一定数量发送
    BATCH;

    public IStrategy getStrategy() {
        switch (this) {
            case ONLY_WIFI:
                return new OnlyWifiStrategy();
            case BATCH:
                return new BatchStrategy();
            default:
                return new InstantStrategy();
        }
    }
}
