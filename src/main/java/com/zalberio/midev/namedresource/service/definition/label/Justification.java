package com.zalberio.midev.namedresource.service.definition.label;

/**
 * How the lines of a label are justified.
 */
public enum Justification {
    LEFT, CENTER, RIGHT;

    /** The XML and JSON form, the constant's name. */
    public String value() { return name(); }
    public static Justification fromValue(String value) { return valueOf(value); }
}
