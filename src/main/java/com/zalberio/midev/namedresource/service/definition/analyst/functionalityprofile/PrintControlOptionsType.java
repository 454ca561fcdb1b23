package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * Whether users may print, and whether they may scale the print.
 */
public enum PrintControlOptionsType {
    DISABLE, ENABLE, ENABLE_PRINT_SCALING
}
