package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * Whether users may edit tables: not at all, fully or their attributes only.
 */
public enum TableEditingOptionsType {
    ENABLE, DISABLE, ATTRIBUTE_ONLY
}
