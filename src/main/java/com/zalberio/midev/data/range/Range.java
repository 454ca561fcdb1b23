package com.zalberio.midev.data.range;

import com.zalberio.midev.feature.IAttributeValue;

import java.util.Objects;

/**
 * A range of values from a lower to an upper bound, shown or not. Ranges with the same bounds and
 * visibility are equal, so a range can look up what is kept for it.
 */
public class Range {
    private final IAttributeValue m_lowerBound;
    private final IAttributeValue m_upperBound;
    private final boolean m_visible;

    public Range(IAttributeValue lowerBound, IAttributeValue upperBound, boolean visible) {
        m_lowerBound = lowerBound;
        m_upperBound = upperBound;
        m_visible = visible;
    }

    public IAttributeValue getLowerBound() {
        return m_lowerBound;
    }

    public IAttributeValue getUpperBound() {
        return m_upperBound;
    }

    public boolean isVisible() {
        return m_visible;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Range && Objects.equals(m_lowerBound, ((Range) other).m_lowerBound)
                && Objects.equals(m_upperBound, ((Range) other).m_upperBound) && m_visible == ((Range) other).m_visible;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_lowerBound, m_upperBound, m_visible);
    }
}
