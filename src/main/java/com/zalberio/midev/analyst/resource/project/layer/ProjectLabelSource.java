/*
 * Turns a LabelSource element into an IFeatureLabelSource for the labeling code. Attributes fill a
 * single TextLabelProperties, with offsets converted to paper lengths in points. The reader then
 * enters the element and wraps the Table reference in a NamedTable. If a MapBasicFontStyle child
 * follows, it builds a MapBasic text style from it. The static read method returns null when the
 * reader is not on a LabelSource, so callers can treat the element as optional, and the label info
 * builder reads the expression from the same properties object.
 */
package com.zalberio.midev.analyst.resource.project.layer;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.labeling.ILabelInfoBuilder;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.namedresource.service.definition.label.AllowDuplicateType;
import com.zalberio.midev.namedresource.service.definition.label.Justification;
import com.zalberio.midev.namedresource.service.definition.label.RecalculationType;
import com.zalberio.midev.service.style.v1.MapBasicFontStyle;
import com.zalberio.midev.service.style.v1.MapBasicTextStyle;
import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.VerticalAlignment;
import com.zalberio.midev.table.resource.NamedTable;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperLength;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.function.Function;

/**
 * The label source of a project layer, from a LabelSource element: its name, renderable flag, label expression
 * and placement (offsets in points), then the Table it labels (a reference) and an optional MapBasicFontStyle
 * its text is drawn with.
 */
public final class ProjectLabelSource implements IFeatureLabelSource {
    private final String m_name;
    private final boolean m_renderable;
    /**
     * One properties object is built here and returned as is by getBaseProperties, so changes made
     * by a caller affect this source.
     */
    private final TextLabelProperties m_properties = new TextLabelProperties();
    private final NamedTable m_table;

    private ProjectLabelSource(IXmlReader reader) {
        // Parses an offset as a number of points, so xOffset="2.5" becomes a PaperLength of 2.5
        // points; non-numeric text makes Double.parseDouble throw NumberFormatException.
        final Function<String, PaperLength> points = value -> new PaperLength(Double.parseDouble(value), LinearUnit.POINT);
        m_name = reader.getAttribute("name");
        m_renderable = XmlValues.flag(reader, "renderable");
        m_properties.setExpression(reader.getAttribute("expression"));
        m_properties.setAllowDuplicate(XmlValues.constant(reader, "allowDuplicate", AllowDuplicateType.class));
        m_properties.setHorizontalAlignment(XmlValues.constant(reader, "horizontalAlignment", HorizontalAlignment.class));
        m_properties.setVerticalAlignment(XmlValues.constant(reader, "verticalAlignment", VerticalAlignment.class));
        m_properties.setXOffset(XmlValues.value(reader, "xOffset", points, false));
        m_properties.setYOffset(XmlValues.value(reader, "yOffset", points, false));
        m_properties.setRecalculationType(XmlValues.constant(reader, "recalculationType", RecalculationType.class));
        m_properties.setJustification(XmlValues.constant(reader, "justification", Justification.class));
        reader.readStartElement("LabelSource");
        m_table = new NamedTable(XmlValues.reference(reader, "Table"));
        // The font attributes are read while the reader stands on the MapBasicFontStyle start tag,
        // then skipElement moves past it. Colours stay as text, and size and style stay as
        // integers.
        if (reader.isStartElement("MapBasicFontStyle")) {
            final MapBasicFontStyle font = new MapBasicFontStyle();
            font.setFontName(reader.getAttribute("fontName"));
            font.setSize(XmlValues.integer(reader, "size"));
            font.setStyle(XmlValues.integer(reader, "style"));
            font.setForegroundColor(reader.getAttribute("foregroundColor"));
            font.setBackgroundColor(reader.getAttribute("backgroundColor"));
            final MapBasicTextStyle style = new MapBasicTextStyle();
            style.setMapBasicFontStyle(font);
            m_properties.setStyle(style);
            reader.skipElement();
        }
        reader.readEndElement();
    }

    /**
     * The LabelSource element at the reader, or null when it stands elsewhere.
     */
    public static IFeatureLabelSource read(IXmlReader reader) {
        return reader.isStartElement("LabelSource") ? new ProjectLabelSource(reader) : null;
    }

    @Override public String getName() { return m_name; }
    @Override public boolean isRenderable() { return m_renderable; }
    @Override public NamedTable getTable() { return m_table; }
    @Override public TextLabelProperties getBaseProperties() { return m_properties; }
    /**
     * A bound method reference: the expression is fetched from m_properties on each call, so a
     * later setExpression changes what the builder yields.
     */
    @Override public ILabelInfoBuilder getLabelInfoBuilder() { return m_properties::getExpression; }
}
