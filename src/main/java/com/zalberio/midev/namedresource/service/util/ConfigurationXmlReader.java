package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The parsed XML of a resource with its values read as numbers, flags and lists: what the readers
 * of the service configurations, tiles and WMTS layers share. Absent optional values are null.
 */
public class ConfigurationXmlReader extends NamedResourceXmlReader {

    public ConfigurationXmlReader(String path, InputStream in) {
        super(path, in);
    }

    /**
     * The trimmed text of a child element that must be there.
     */
    public String getRequiredText(Node parent, String localName) {
        return getRequiredChild(parent, localName).getTextContent().trim();
    }

    /**
     * The trimmed texts of every child element of that name, in document order.
     */
    public List<String> getTexts(Node parent, String localName) {
        List<String> texts = new ArrayList<>();
        for (Element child : getChildren(parent, localName)) {
            texts.add(child.getTextContent().trim());
        }
        return texts;
    }

    public Integer getInteger(Node parent, String localName) {
        String text = getChildText(parent, localName);
        return text == null ? null : Integer.valueOf(text);
    }

    public Double getDouble(Node parent, String localName) {
        String text = getChildText(parent, localName);
        return text == null ? null : Double.valueOf(text);
    }

    public Boolean getBoolean(Node parent, String localName) {
        String text = getChildText(parent, localName);
        return text == null ? null : Boolean.valueOf(text);
    }
}
