package com.zalberio.midev.style.resource;

import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named raster style resource.
 */
public final class NamedRasterStyle extends AbstractNamedStyle {
    public NamedRasterStyle(String path, IStyle style) {
        super(path, style);
    }
}
