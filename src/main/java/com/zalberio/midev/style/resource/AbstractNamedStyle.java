package com.zalberio.midev.style.resource;

import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.style.IStyle;

/**
 * A style read from a named style resource: the resource's path and the style it holds.
 */
public abstract class AbstractNamedStyle implements IStyle, INamedResource {
    private final String m_path;
    private final IStyle m_style;

    protected AbstractNamedStyle(String path, IStyle style) {
        m_path = path;
        m_style = style;
    }

    @Override
    public String getPath() {
        return m_path;
    }

    public IStyle getStyle() {
        return m_style;
    }
}
