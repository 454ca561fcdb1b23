package com.zalberio.midev.namedresource.service.definition.mappingcommon;

/**
 * Where a label sits across from its anchor.
 */
public enum HorizontalAlignmentType {
    LEFT, CENTER, RIGHT;

    /** The XML and JSON form, the constant's name. */
    public String value() { return name(); }
    public static HorizontalAlignmentType fromValue(String value) { return valueOf(value); }
}
