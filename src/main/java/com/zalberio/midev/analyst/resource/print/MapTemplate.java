/*
 * Reads a print template's MapTemplate element into seven optional pieces of map furniture. The
 * constructor enters the element, then loops over its child start elements and dispatches each one
 * by local name to the matching element class, whose constructor reads that child. The loop ends
 * at the first node that is not a start element, and readEndElement then closes MapTemplate.
 */
package com.zalberio.midev.analyst.resource.print;

import com.zalberio.midev.analyst.resource.print.elements.DateElement;
import com.zalberio.midev.analyst.resource.print.elements.LegendElement;
import com.zalberio.midev.analyst.resource.print.elements.MapElement;
import com.zalberio.midev.analyst.resource.print.elements.NorthArrowElement;
import com.zalberio.midev.analyst.resource.print.elements.ScaleBarElement;
import com.zalberio.midev.analyst.resource.print.elements.ScaleTextElement;
import com.zalberio.midev.analyst.resource.print.elements.TitleElement;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

/**
 * The map of a print template and the furniture that goes with it, from the MapTemplate element whose
 * children come in any order, each at most once.
 */
public class MapTemplate {
    /**
     * These fields are not final because the switch assigns them; each stays null when its element
     * is absent.
     */
    private MapElement m_mapElement;
    private TitleElement m_titleElement;
    private LegendElement m_legendElement;
    private ScaleBarElement m_scaleBarElement;
    private ScaleTextElement m_scaleTextElement;
    private NorthArrowElement m_northArrowElement;
    private DateElement m_dateElement;

    MapTemplate(IXmlReader reader) {
        // The reader must stand on the MapTemplate start element.
        reader.readStartElement("MapTemplate");
        // Each element constructor must leave the reader past its child; otherwise this loop would
        // see the same child again.
        while (reader.isStartElement()) {
            switch (reader.getLocalName()) {
                // A repeated child overwrites the earlier one: with two TitleElement children, the
                // second is kept.
                case "MapElement":
                    m_mapElement = new MapElement(reader);
                    break;
                case "TitleElement":
                    m_titleElement = new TitleElement(reader);
                    break;
                case "LegendElement":
                    m_legendElement = new LegendElement(reader);
                    break;
                case "ScaleBarElement":
                    m_scaleBarElement = new ScaleBarElement(reader);
                    break;
                case "ScaleTextElement":
                    m_scaleTextElement = new ScaleTextElement(reader);
                    break;
                case "NorthArrowElement":
                    m_northArrowElement = new NorthArrowElement(reader);
                    break;
                case "DateElement":
                    m_dateElement = new DateElement(reader);
                    break;
                default:
                    // Any other child, e.g. a stray Legend element, aborts the whole template
                    // read.
                    throw new XmlReaderException("Unexpected map template element " + reader.getLocalName());
            }
        }
        reader.readEndElement();
    }

    /**
     * Each getter returns null for furniture the template leaves out.
     */
    public MapElement getMapElement() { return m_mapElement; }
    public TitleElement getTitleElement() { return m_titleElement; }
    public LegendElement getLegendElement() { return m_legendElement; }
    public ScaleBarElement getScaleBarElement() { return m_scaleBarElement; }
    public ScaleTextElement getScaleTextElement() { return m_scaleTextElement; }
    public NorthArrowElement getNorthArrowElement() { return m_northArrowElement; }
    public DateElement getDateElement() { return m_dateElement; }
}
