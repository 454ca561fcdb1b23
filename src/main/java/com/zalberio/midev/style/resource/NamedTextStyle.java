package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named text style resource.
 */
public final class NamedTextStyle extends AbstractNamedStyle {
    public NamedTextStyle(String path, IStyle style) {
        super(path, style);
    }
}
