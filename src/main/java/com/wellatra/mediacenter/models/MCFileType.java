/*
 * Four upload categories, compared by identity like any enum constant.
 */
package com.wellatra.mediacenter.models;

/** What is uploaded: images are compressed first, audio and video have endpoints of their own. */
public enum MCFileType {
    Common,
    Image,
    Video,
    Audio
}
