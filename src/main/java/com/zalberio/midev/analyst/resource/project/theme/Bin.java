package com.zalberio.midev.analyst.resource.project.theme;

import com.zalberio.midev.analyst.resource.project.style.IStyle;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A Bin element: the expression value it matches and the style element of its features.
 */
public class Bin {
    private final String m_expressionValue;
    private final IStyle m_style;

    Bin(IXmlReader reader) {
        m_expressionValue = reader.getAttribute("expressionValue");
        reader.readStartElement("Bin");
        m_style = IStyle.read(reader);
        reader.readEndElement();
    }

    public String getExpressionValue() { return m_expressionValue; }
    public IStyle getStyle() { return m_style; }
}
