package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named point style resource.
 */
public final class NamedPointStyle extends AbstractNamedStyle {
    public NamedPointStyle(String path, IStyle style) {
        super(path, style);
    }
}
