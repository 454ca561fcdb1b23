package com.zalberio.midev.mapping.thematics;

/**
 * Which part of a feature's style a theme changes.
 */
public enum ApplyStylePart {
    ALL, COLOR, SIZE
}
