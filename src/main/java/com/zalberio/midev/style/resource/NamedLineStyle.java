package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named line style resource.
 */
public final class NamedLineStyle extends AbstractNamedStyle {
    public NamedLineStyle(String path, IStyle style) {
        super(path, style);
    }
}
