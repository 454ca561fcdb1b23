package com.zalberio.midev.coordsys;

import com.zalberio.midev.util.DoubleRect;

import java.io.Serializable;

/**
 * A coordinate system: the codes it is known by, the bounds of the area it covers (in its own
 * units) and whether it is projected.
 */
public final class CoordSys implements Serializable {
    private final CodeSet m_codes;
    private final DoubleRect m_mbr;
    private final boolean m_projected;

    public CoordSys(CodeSet codes, DoubleRect mbr, boolean projected) {
        m_codes = codes;
        m_mbr = mbr;
        m_projected = projected;
    }

    public CodeSet getCodes() {
        return m_codes;
    }

    public DoubleRect getMBR() {
        return m_mbr;
    }

    public boolean isProjected() {
        return m_projected;
    }
}
