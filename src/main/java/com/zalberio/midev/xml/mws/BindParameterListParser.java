/*
 * Reads a list element and builds one BoundParameter per BindParameter child, in document order,
 * leaving the reader just past the list's end tag.
 */
package com.zalberio.midev.xml.mws;

import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a bound parameter list:
 * &lt;BindParameterList&gt;&lt;BindParameter name="p" type="String" value="v"/&gt;...&lt;/BindParameterList&gt;.
 * An absent attribute gives null.
 */
public final class BindParameterListParser {

    private BindParameterListParser() {
    }

    public static List<BoundParameter> parse(IXmlReader reader) {
        List<BoundParameter> parameters = new ArrayList<>();
        reader.readStartElement("BindParameterList");
        // Stops at the first child with another name. readEndElement then throws
        // XmlReaderException unless that is the list's own end, and an empty list gives an empty
        // result.
        while (reader.isStartElement("BindParameter")) {
            parameters.add(new BoundParameter(reader.getAttribute("name"), reader.getAttribute("type"), reader.getAttribute("value")));
            // Passes over any content of the parameter as well, since its data is all in
            // attributes.
            reader.skipElement();
        }
        reader.readEndElement();
        return parameters;
    }
}
