/*
 * Immutable rectangle that stores its four bounds exactly as passed, without swapping or checking
 * their order; arguments go xmin, ymin, xmax, ymax, so (0, 0, 10, 5) is 10 wide and 5 high.
 */
package com.zalberio.midev.util;

import java.io.Serializable;

/**
 * A rectangle given by its minimum and maximum x and y.
 */
public final class DoubleRect implements Serializable
{
    private final double m_xmin;
    private final double m_ymin;
    private final double m_xmax;
    private final double m_ymax;

    public DoubleRect(double xmin, double ymin, double xmax, double ymax)
    {
        m_xmin = xmin;
        m_ymin = ymin;
        m_xmax = xmax;
        m_ymax = ymax;
    }

    public double getXmin()
    {
        return m_xmin;
    }

    public double getYmin()
    {
        return m_ymin;
    }

    public double getXmax()
    {
        return m_xmax;
    }

    public double getYmax()
    {
        return m_ymax;
    }
}
