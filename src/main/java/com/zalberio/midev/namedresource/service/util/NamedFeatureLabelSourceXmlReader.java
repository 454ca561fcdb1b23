package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;

import org.w3c.dom.Node;

/**
 * Reads the XML of a named feature label source, whose LabelSource element LabelSourceXmlReader
 * reads: &lt;NamedFeatureLabelSource&gt;&lt;LabelSource&gt;...&lt;/LabelSource&gt;&lt;/NamedFeatureLabelSource&gt;.
 */
public class NamedFeatureLabelSourceXmlReader {
    private final NamedResourceXmlReader m_reader;

    public NamedFeatureLabelSourceXmlReader(String path, InputStream in) {
        m_reader = new NamedResourceXmlReader(path, in);
    }

    public NamedResourceXmlReader getResourceXmlReader() {
        return m_reader;
    }

    /**
     * The LabelSource element; its absence is a MissingElementException.
     */
    public Node getLabelSourceNode() {
        return m_reader.getRequiredChild(m_reader.getRootElement(), "LabelSource");
    }
}
