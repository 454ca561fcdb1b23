package com.zalberio.midev.service.mapping.v1;

import java.io.Serializable;

/**
 * A point in the coordinate system its SRS name gives, such as the centre of a view.
 */
public final class Point implements Serializable {
    private final double m_x;
    private final double m_y;
    private final String m_srsName;

    public Point(double x, double y, String srsName) {
        m_x = x;
        m_y = y;
        m_srsName = srsName;
    }

    public double getX() { return m_x; }
    public double getY() { return m_y; }
    public String getSrsName() { return m_srsName; }
}
