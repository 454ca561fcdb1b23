package com.zalberio.midev.namedresource.service.definition.mappingcommon;

/**
 * Where a label sits above or below its anchor.
 */
public enum VerticalAlignmentType {
    TOP, CENTER, BOTTOM;

    /** The XML and JSON form, the constant's name. */
    public String value() { return name(); }
    public static VerticalAlignmentType fromValue(String value) { return valueOf(value); }
}
