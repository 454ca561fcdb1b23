package com.zalberio.midev.data.range;

import com.zalberio.midev.feature.IAttributeValue;

/**
 * A range of a theme and what its values get, such as a style or label properties.
 */
public final class RangeBin<T> extends Range {
    private final T m_style;

    public RangeBin(IAttributeValue lowerBound, IAttributeValue upperBound, boolean visible, T style) {
        super(lowerBound, upperBound, visible);
        m_style = style;
    }

    public T getStyle() {
        return m_style;
    }
}
