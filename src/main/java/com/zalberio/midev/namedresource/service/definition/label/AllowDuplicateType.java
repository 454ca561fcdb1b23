package com.zalberio.midev.namedresource.service.definition.label;

/**
 * Whether a label source may place the same text more than once.
 */
public enum AllowDuplicateType {
    ALLOW, DISALLOW;

    /** The XML and JSON form, the constant's name. */
    public String value() { return name(); }
    public static AllowDuplicateType fromValue(String value) { return valueOf(value); }
}
