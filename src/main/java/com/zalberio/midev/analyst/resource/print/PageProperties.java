/*
 * Builds the page settings of a print template from one empty PageProperties element, whose
 * attributes give height, width, unit, orientation, paper size, the four margins and two display
 * flags. The constructor reads every attribute while the reader still stands on the start tag. It
 * then consumes the start and end tags, so the caller, the template reader, finds the next
 * sibling. Values are fixed once read and exposed through plain getters.
 */
package com.zalberio.midev.analyst.resource.print;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.print.elements.OrientationType;
import com.zalberio.midev.analyst.resource.print.elements.PageSizeType;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The page of a print template, from the attributes of the PageProperties element.
 */
public class PageProperties {
    private final double m_height;
    private final double m_width;
    private final String m_unit;
    private final boolean m_showFMNResults;
    private final boolean m_showCalloutInfo;
    private final OrientationType m_orientation;
    private final PageSizeType m_size;
    private final double m_marginRight;
    private final double m_marginLeft;
    private final double m_marginTop;
    private final double m_marginBottom;

    /**
     * All attributes are taken before readStartElement because that call moves the reader into the
     * element; the unit stays as raw text and is not checked against the numeric sizes.
     */
    PageProperties(IXmlReader reader) {
        m_height = XmlValues.number(reader, "height");
        m_width = XmlValues.number(reader, "width");
        m_unit = reader.getAttribute("unit");
        m_showFMNResults = XmlValues.flag(reader, "showFMNResults");
        m_showCalloutInfo = XmlValues.flag(reader, "showCalloutInfo");
        m_orientation = XmlValues.constant(reader, "orientation", OrientationType.class);
        m_size = XmlValues.constant(reader, "size", PageSizeType.class);
        m_marginRight = XmlValues.number(reader, "marginRight");
        m_marginLeft = XmlValues.number(reader, "marginLeft");
        m_marginTop = XmlValues.number(reader, "marginTop");
        m_marginBottom = XmlValues.number(reader, "marginBottom");
        // A start tag followed directly by an end tag: the element is expected to hold no
        // children.
        reader.readStartElement("PageProperties");
        reader.readEndElement();
    }

    public double getHeight() { return m_height; }
    public double getWidth() { return m_width; }
    public String getUnit() { return m_unit; }
    public boolean isShowFMNResults() { return m_showFMNResults; }
    public boolean isShowCalloutInfo() { return m_showCalloutInfo; }
    public OrientationType getOrientation() { return m_orientation; }
    public PageSizeType getSize() { return m_size; }
    public double getMarginRight() { return m_marginRight; }
    public double getMarginLeft() { return m_marginLeft; }
    public double getMarginTop() { return m_marginTop; }
    public double getMarginBottom() { return m_marginBottom; }
}
