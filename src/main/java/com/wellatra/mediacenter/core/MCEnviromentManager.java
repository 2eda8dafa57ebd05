/*
 * Holds the media service base address and joins it with request paths; setEnvironment switches it
 * among DEV, QA, PL and Release, and the release address applies until then.
 */
package com.wellatra.mediacenter.core;

import com.wellatra.mediacenter.models.MCEnviromentType;

public class MCEnviromentManager {
    public static MCEnviromentManager instance = new MCEnviromentManager();
    public String baseUrl = "https://api.mediacenter.example";

    public static MCEnviromentManager getInstance() {
        return instance;
    }

    public String buildUrl(String suffix) {
        // A slash is added only when the path lacks one, so both "media/config" and
        // "/media/config" become the base plus "/media/config".
        if (suffix.startsWith("/")) {
            return baseUrl + suffix;
        } else {
            return baseUrl + "/" + suffix;
        }
    }

    public void setEnvironment(MCEnviromentType enviromentType) {
        // A type not matched by any case leaves baseUrl as it was.
        switch (enviromentType) {
            case DEV:
                baseUrl = "https://api-dev.mediacenter.example";
                break;
            case QA:
                baseUrl = "https://api-qa.mediacenter.example";
                break;
            case PL:
                baseUrl = "https://api-pl.mediacenter.example";
                break;
            case Release:
                baseUrl = "https://api.mediacenter.example";
                break;
        }
    }
}
