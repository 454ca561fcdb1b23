package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

/**
 * A style a theme draws with.
 */
public interface IStyle {

    /**
     * Reads the PointStyle, LineStyle, AreaStyle or CompositeStyle element the reader stands on.
     */
    static IStyle read(IXmlReader reader) {
        switch (String.valueOf(reader.getLocalName())) {
            case "PointStyle":
                return new PointStyle(reader);
            case "LineStyle":
                return new LineStyle(reader);
            case "AreaStyle":
                return new AreaStyle(reader);
            case "CompositeStyle":
                return new CompositeStyle(reader);
            default:
                throw new XmlReaderException("Unknown style " + reader.getLocalName());
        }
    }
}
