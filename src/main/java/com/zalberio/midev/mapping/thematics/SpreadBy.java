package com.zalberio.midev.mapping.thematics;

/**
 * What a range theme spreads between its start and end styles.
 */
public enum SpreadBy {
    NONE, COLOR, SIZE, ALL
}
