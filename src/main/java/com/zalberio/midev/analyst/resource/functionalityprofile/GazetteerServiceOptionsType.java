package com.zalberio.midev.analyst.resource.functionalityprofile;

/**
 * The services a place search may use.
 */
public enum GazetteerServiceOptionsType {
    BING, LOCATE, EGM, GGM, LIAPI
}
