/*
 * Public fields with matching getters; the getters only read the fields.
 */
package com.wellatra.mediacenter.models;

/** One part (numbered from 1) of a sliced upload and whether the server has it. */
public class MCUploadPart {
    public int part;
    public boolean isUpload;

    public int getPart() {
        return part;
    }

    public boolean isUpload() {
        return isUpload;
    }
}
