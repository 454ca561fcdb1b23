package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the XML of a named label layer; each inline label source is read by LabelSourceXmlReader:
 * <pre>
 * &lt;NamedLabelLayer&gt;
 *   &lt;LabelSources&gt;
 *     &lt;NamedLabelSourceRef resourceID="/path/of/label/source"/&gt;
 *     &lt;LabelSource&gt;...&lt;/LabelSource&gt;
 *   &lt;/LabelSources&gt;
 * &lt;/NamedLabelLayer&gt;
 * </pre>
 */
public class NamedLabelLayerXmlReader {
    private final NamedResourceXmlReader m_reader;

    public NamedLabelLayerXmlReader(String path, InputStream in) {
        m_reader = new NamedResourceXmlReader(path, in);
    }

    public NamedResourceXmlReader getResourceXmlReader() {
        return m_reader;
    }

    /**
     * The nodes in LabelSources, in document order; a missing LabelSources is a
     * MissingElementException.
     */
    public NodeList getLabelSources() {
        return m_reader.getRequiredChild(m_reader.getRootElement(), "LabelSources").getChildNodes();
    }

    public String getNamedLabelSourceRefResourceId(Node namedLabelSourceRef) {
        return m_reader.getResourceID(namedLabelSourceRef);
    }
}
