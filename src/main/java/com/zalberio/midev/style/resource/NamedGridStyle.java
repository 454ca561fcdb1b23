package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named grid style resource.
 */
public final class NamedGridStyle extends AbstractNamedStyle {
    public NamedGridStyle(String path, IStyle style) {
        super(path, style);
    }
}
