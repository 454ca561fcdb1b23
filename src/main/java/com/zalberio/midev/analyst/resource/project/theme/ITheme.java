package com.zalberio.midev.analyst.resource.project.theme;

import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

/**
 * How a thematic business map styles features by a column's values.
 */
public interface ITheme {

    /**
     * Reads the RangeTheme, IndividualValueTheme or GraduatedTheme element the reader stands on.
     */
    static ITheme read(IXmlReader reader) {
        switch (String.valueOf(reader.getLocalName())) {
            case "RangeTheme":
                return new RangeTheme(reader);
            case "IndividualValueTheme":
                return new IndividualValueTheme(reader);
            case "GraduatedTheme":
                return new GraduatedTheme(reader);
            default:
                throw new XmlReaderException("Unknown theme " + reader.getLocalName());
        }
    }
}
