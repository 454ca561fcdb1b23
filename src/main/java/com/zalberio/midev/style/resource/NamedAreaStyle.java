package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named area style resource.
 */
public final class NamedAreaStyle extends AbstractNamedStyle {
    public NamedAreaStyle(String path, IStyle style) {
        super(path, style);
    }
}
