package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Reads the XML of a resource's metadata:
 * <pre>
 * &lt;NamedResourceMetadata&gt;
 *   &lt;Resource resourceID="/path/of/described/resource"/&gt;
 *   &lt;Description/&gt;
 *   &lt;Keywords&gt;&lt;Keyword/&gt;...&lt;/Keywords&gt;
 * &lt;/NamedResourceMetadata&gt;
 * </pre>
 */
public class NamedMetadataXmlReader extends NamedResourceXmlReader {

    public NamedMetadataXmlReader(String path, InputStream in) {
        super(path, in);
    }

    public String getResourceId() {
        return getResourceID(getChild(getRootElement(), "Resource"));
    }

    public String getDescription() {
        return getChildText(getRootElement(), "Description");
    }

    /**
     * The keywords in document order, or null when there is no Keywords element.
     */
    public List<String> getKeywords() {
        Element list = getChild(getRootElement(), "Keywords");
        if (list == null) {
            return null;
        }
        List<String> keywords = new ArrayList<>();
        for (Element keyword : getChildren(list, "Keyword")) {
            keywords.add(keyword.getTextContent().trim());
        }
        return keywords;
    }
}
