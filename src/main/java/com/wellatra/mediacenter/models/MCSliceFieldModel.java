/*
 * Public-field holder; uploadParts stays null until assigned.
 */
package com.wellatra.mediacenter.models;

import java.util.ArrayList;

/** The server's id of a sliced upload and the parts it holds so far. */
public class MCSliceFieldModel {
    public String fieldId;
    public ArrayList<MCUploadPart> uploadParts;
}
