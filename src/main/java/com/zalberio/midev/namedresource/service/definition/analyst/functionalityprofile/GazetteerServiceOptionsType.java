package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * The services a place search may use.
 */
public enum GazetteerServiceOptionsType {
    BING, LOCATE, EGM, GGM, LIAPI
}
