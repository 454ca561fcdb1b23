/*
 * Describes the printed page: a height and width measured in a free-text unit, a paper size and
 * orientation, four margins and two display flags. The height and width are stored separately from
 * the size and orientation, and nothing keeps them consistent, so an A4 landscape page may carry
 * any dimensions. The numbers default to 0, the flags to false, and the unit and enums to null.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate;

import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.OrientationType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.PageSizeType;

/**
 * The page of a print template: its size in a unit, orientation, margins and what else is printed.
 */
public class PageProperties {
    private double m_height;
    private double m_width;
    /**
     * Free text, not an enum, with no check; the numeric fields carry no unit of their own.
     */
    private String m_unit;
    private boolean m_showFMNResults;
    private boolean m_showCalloutInfo;
    /**
     * PORTRAIT or LANDSCAPE, or null; setting it does not swap the height and width.
     */
    private OrientationType m_orientation;
    private PageSizeType m_size;
    /**
     * The margins are not checked against the page dimensions, so together they may exceed the
     * width or height.
     */
    private double m_marginRight;
    private double m_marginLeft;
    private double m_marginTop;
    private double m_marginBottom;

    public double getHeight() { return m_height; }
    public void setHeight(double height) { m_height = height; }
    public double getWidth() { return m_width; }
    public void setWidth(double width) { m_width = width; }
    public String getUnit() { return m_unit; }
    public void setUnit(String unit) { m_unit = unit; }
    public boolean isShowFMNResults() { return m_showFMNResults; }
    public void setShowFMNResults(boolean showFMNResults) { m_showFMNResults = showFMNResults; }
    public boolean isShowCalloutInfo() { return m_showCalloutInfo; }
    public void setShowCalloutInfo(boolean showCalloutInfo) { m_showCalloutInfo = showCalloutInfo; }
    public OrientationType getOrientation() { return m_orientation; }
    public void setOrientation(OrientationType orientation) { m_orientation = orientation; }
    public PageSizeType getSize() { return m_size; }
    public void setSize(PageSizeType size) { m_size = size; }
    public double getMarginRight() { return m_marginRight; }
    public void setMarginRight(double marginRight) { m_marginRight = marginRight; }
    public double getMarginLeft() { return m_marginLeft; }
    public void setMarginLeft(double marginLeft) { m_marginLeft = marginLeft; }
    public double getMarginTop() { return m_marginTop; }
    public void setMarginTop(double marginTop) { m_marginTop = marginTop; }
    public double getMarginBottom() { return m_marginBottom; }
    public void setMarginBottom(double marginBottom) { m_marginBottom = marginBottom; }
}
