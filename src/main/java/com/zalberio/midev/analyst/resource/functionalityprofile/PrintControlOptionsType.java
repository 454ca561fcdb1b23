package com.zalberio.midev.analyst.resource.functionalityprofile;

/**
 * Whether users may print, and whether they may scale the print.
 */
public enum PrintControlOptionsType {
    DISABLE, ENABLE, ENABLE_PRINT_SCALING
}
