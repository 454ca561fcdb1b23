/*
 * Reads a NamedPrintTemplate element in one pass during construction and keeps the result as an
 * IPrintTemplate. The static read method creates the instance. Its constructor first requires
 * PageProperties and then MapTemplate, each consuming its own element, and then sorts the
 * remaining child elements into one list per kind. Within a list, elements keep document order,
 * but the interleaving between kinds is not kept. The getters hand back the lists themselves, so
 * changes made by a caller show in the template.
 */
package com.zalberio.midev.analyst.resource.print;

import com.zalberio.midev.analyst.resource.print.elements.GraphicElement;
import com.zalberio.midev.analyst.resource.print.elements.HorizontalLineElement;
import com.zalberio.midev.analyst.resource.print.elements.RectangleElement;
import com.zalberio.midev.analyst.resource.print.elements.StaticTextElement;
import com.zalberio.midev.analyst.resource.print.elements.VerticalLineElement;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a print template, and holds what it read: the PageProperties and MapTemplate elements, then the
 * StaticTextElement, VerticalLineElement, HorizontalLineElement, GraphicElement and RectangleElement
 * elements in any order.
 */
public final class PrintTemplateReader implements IPrintTemplate {
    private final PageProperties m_pageProperties;
    private final MapTemplate m_mapTemplate;
    private final List<StaticTextElement> m_staticTexts = new ArrayList<>();
    private final List<VerticalLineElement> m_verticalLines = new ArrayList<>();
    private final List<HorizontalLineElement> m_horizontalLines = new ArrayList<>();
    private final List<GraphicElement> m_graphics = new ArrayList<>();
    private final List<RectangleElement> m_rectangles = new ArrayList<>();

    /**
     * All parsing happens here; any exception propagates out of read, so no partly filled template
     * is handed out.
     */
    private PrintTemplateReader(IXmlReader reader) {
        reader.readStartElement("NamedPrintTemplate");
        m_pageProperties = new PageProperties(reader);
        m_mapTemplate = new MapTemplate(reader);
        // The loop relies on each element constructor consuming its whole element, and it ends at
        // the first position that is not a start tag, normally the closing NamedPrintTemplate tag.
        // For example, StaticText, Rectangle, StaticText gives two entries in the text list and
        // one in the rectangle list.
        while (reader.isStartElement()) {
            switch (reader.getLocalName()) {
                case "StaticTextElement":
                    m_staticTexts.add(new StaticTextElement(reader));
                    break;
                case "VerticalLineElement":
                    m_verticalLines.add(new VerticalLineElement(reader));
                    break;
                case "HorizontalLineElement":
                    m_horizontalLines.add(new HorizontalLineElement(reader));
                    break;
                case "GraphicElement":
                    m_graphics.add(new GraphicElement(reader));
                    break;
                case "RectangleElement":
                    m_rectangles.add(new RectangleElement(reader));
                    break;
                default:
                    // Any other child name, including the other PrintElement kinds, stops the read
                    // with this exception.
                    throw new XmlReaderException("Unexpected print element " + reader.getLocalName());
            }
        }
        reader.readEndElement();
    }

    public static IPrintTemplate read(IXmlReader reader) {
        return new PrintTemplateReader(reader);
    }

    @Override public PageProperties getPageProperties() { return m_pageProperties; }
    @Override public MapTemplate getMapTemplate() { return m_mapTemplate; }
    @Override public List<StaticTextElement> getStaticTextElements() { return m_staticTexts; }
    @Override public List<VerticalLineElement> getVerticalLineElements() { return m_verticalLines; }
    @Override public List<HorizontalLineElement> getHorizontalLineElements() { return m_horizontalLines; }
    @Override public List<GraphicElement> getGraphicElements() { return m_graphics; }
    @Override public List<RectangleElement> getRectangleElements() { return m_rectangles; }
}
