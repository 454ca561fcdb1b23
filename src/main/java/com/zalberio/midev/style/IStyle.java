package com.zalberio.midev.style;

/**
 * A style that features, labels or chart parts are drawn with.
 */
public interface IStyle {
}
