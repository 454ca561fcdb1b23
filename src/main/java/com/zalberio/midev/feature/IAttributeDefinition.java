package com.zalberio.midev.feature;

/**
 * The definition of one attribute (column) of a table's features.
 */
public interface IAttributeDefinition {
    String getName();

    AttributeType getDataType();

    boolean isNullable();

    boolean isReadOnly();
}
