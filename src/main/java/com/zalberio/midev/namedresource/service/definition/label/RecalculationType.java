package com.zalberio.midev.namedresource.service.definition.label;

/**
 * When label positions are worked out again.
 */
public enum RecalculationType {
    NONE, ON_ZOOM, ALWAYS;

    /** The XML and JSON form, the constant's name. */
    public String value() { return name(); }
    public static RecalculationType fromValue(String value) { return valueOf(value); }
}
