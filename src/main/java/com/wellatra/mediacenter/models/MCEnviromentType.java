/*
 * Four environment constants; name() returns each exactly as written, for example PL.
 */
package com.wellatra.mediacenter.models;

public enum MCEnviromentType {
    DEV,
    QA,
    PL,
    Release
}
