package com.zalberio.midev.analyst.resource.functionalityprofile;

/**
 * Whether users may edit tables: not at all, fully or their attributes only.
 */
public enum TableEditingOptionsType {
    ENABLE, DISABLE, ATTRIBUTE_ONLY
}
