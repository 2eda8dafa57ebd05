/*
 * Plain mutable holder with public fields and no checks of its own; supportDomains is null until
 * set.
 */
package com.wellatra.mediacenter.models;

import java.util.List;

/** The media centre's config: where files are stored and which domains image urls may use. */
public class MCConfigModel {
    /** "oss" or "cos". */
    public String storeType;
    public String cdnDomain;
    public String processDomain;
    public List<String> supportDomains;
}
