package com.zalberio.midev.analyst.resource.project.theme;

/**
 * The kinds of geometry a theme styles.
 */
public enum GeometryType {
    POINT, LINE, POLYGON
}
