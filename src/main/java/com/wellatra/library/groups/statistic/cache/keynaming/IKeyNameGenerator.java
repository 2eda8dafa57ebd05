/*
 * Implementations map a parameter object to the string key its record is cached under.
 */
package com.wellatra.library.groups.statistic.cache.keynaming;

/** Names the record a parameter object is stored under. */
public interface IKeyNameGenerator {
    String generateKeyName(Object param);
}
