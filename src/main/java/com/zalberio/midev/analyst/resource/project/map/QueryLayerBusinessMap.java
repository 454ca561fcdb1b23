package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A business map of the features of the layer its resourceID references that a QueryDetails element selects.
 */
public class QueryLayerBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final QueryDetails m_queryDetails;

    QueryLayerBusinessMap(IXmlReader reader) {
        super(reader);
        readContentStart(reader);
        m_queryDetails = new QueryDetails(reader);
        reader.readEndElement();
    }

    public QueryDetails getQueryDetails() { return m_queryDetails; }
}
