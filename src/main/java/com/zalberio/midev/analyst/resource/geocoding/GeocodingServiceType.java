package com.zalberio.midev.analyst.resource.geocoding;

/**
 * The kinds of external geocoding service.
 */
public enum GeocodingServiceType {
    EGM, GGM, LIAPI
}
