package com.zalberio.midev.namedresource.service.util;

import org.w3c.dom.Node;

/**
 * Reads a LabelSource element. Its table is a data source definition, found by id through
 * NamedTableXmlReader, that references the table resource:
 * <pre>
 * &lt;LabelSource&gt;
 *   &lt;Name&gt;Cities&lt;/Name&gt;
 *   &lt;DataSourceRef&gt;ds1&lt;/DataSourceRef&gt;
 *   &lt;DataSourceDefinitionSet&gt;
 *     &lt;NamedDataSourceDefinitionRef id="ds1" resourceID="/path/of/table"/&gt;
 *   &lt;/DataSourceDefinitionSet&gt;
 * &lt;/LabelSource&gt;
 * </pre>
 */
public class LabelSourceXmlReader {
    private final NamedResourceXmlReader m_reader;

    public LabelSourceXmlReader(NamedResourceXmlReader reader) {
        m_reader = reader;
    }

    public String getName(Node labelSource) {
        return m_reader.getChildText(labelSource, "Name");
    }

    /**
     * The id of the data source definition of the label source's table, or null.
     */
    public String getDataSourceRefId(Node labelSource) {
        return m_reader.getChildText(labelSource, "DataSourceRef");
    }

    /**
     * The path a node references, or null.
     */
    public String getResourceId(Node node) {
        return m_reader.getResourceID(node);
    }
}
