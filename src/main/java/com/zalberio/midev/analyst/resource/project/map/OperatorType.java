package com.zalberio.midev.analyst.resource.project.map;

/**
 * How a query condition compares a column with its values.
 */
public enum OperatorType {
    EQUALS, NOT_EQUALS, LIKE, LESS_THAN, GREATER_THAN, LESS_THAN_EQUALS, GREATER_THAN_EQUALS
}
