/*
 * Holds the shared API base URL that Host fills in at startup.
 */
package com.wellatra.message.common;

public final class Constant {

    public static final class ApiConst {
        /**
         * baseURL经 {@link Host#initHost()}初始化
         */
        public static String baseUrl;
    }

}
