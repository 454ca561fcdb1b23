/*
 * Holds the font symbol with which points are drawn, set by the constructor or the setter; the
 * private constructor leaves it null.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

/**
 * Points drawn with a font symbol.
 */
public class PointStyle implements IStyle {
    private FontSymbol m_pointSymbol;

    private PointStyle() {
    }

    public PointStyle(FontSymbol pointSymbol) {
        m_pointSymbol = pointSymbol;
    }

    public FontSymbol getPointSymbol() { return m_pointSymbol; }
    public void setPointSymbol(FontSymbol pointSymbol) { m_pointSymbol = pointSymbol; }
}
