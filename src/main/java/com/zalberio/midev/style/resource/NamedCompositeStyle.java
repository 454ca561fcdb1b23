package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named composite style resource.
 */
public final class NamedCompositeStyle extends AbstractNamedStyle {
    public NamedCompositeStyle(String path, IStyle style) {
        super(path, style);
    }
}
