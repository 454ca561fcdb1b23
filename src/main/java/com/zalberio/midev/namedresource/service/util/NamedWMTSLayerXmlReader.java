package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;

/**
 * Reads the XML of a WMTS layer; the identifier and the named tile are required:
 * {@code <NamedWMTSLayer><Identifier/><Title/><NamedTile resourceID="/tile"/></NamedWMTSLayer>}.
 */
public class NamedWMTSLayerXmlReader extends ConfigurationXmlReader {

    public NamedWMTSLayerXmlReader(String path, InputStream in) {
        super(path, in);
    }

    public String getIdentifier() {
        return getRequiredText(getRootElement(), "Identifier");
    }

    public String getTitle() {
        return getChildText(getRootElement(), "Title");
    }

    public String getNamedTilePath() {
        return getResourceID(getRequiredChild(getRootElement(), "NamedTile"));
    }
}
