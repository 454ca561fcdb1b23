package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

/**
 * The kinds of geometry a theme styles.
 */
public enum GeometryType {
    POINT, LINE, POLYGON
}
