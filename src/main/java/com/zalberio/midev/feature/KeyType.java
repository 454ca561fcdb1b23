package com.zalberio.midev.feature;

/**
 * How the features of a table are keyed: not at all, by a key the data source makes, or by
 * attributes of the table.
 */
public enum KeyType {
    NONE, IMPLICIT, EXPLICIT
}
