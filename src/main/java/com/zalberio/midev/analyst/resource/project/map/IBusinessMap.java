package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

/**
 * A map that a project overlays on its base map.
 */
public interface IBusinessMap {
    MapProperties getMapProperties();

    String getCopyright();

    /**
     * Reads the business map element the reader stands on; its name is the kind's simple class name.
     */
    static IBusinessMap read(IXmlReader reader) {
        switch (reader.getLocalName()) {
            case "MappingBusinessMap":
                return new MappingBusinessMap(reader);
            case "MapTilingBusinessMap":
                return new MapTilingBusinessMap(reader);
            case "FeatureLayerBusinessMap":
                return new FeatureLayerBusinessMap(reader);
            case "WMSBusinessMap":
                return new WMSBusinessMap(reader);
            case "ThirdPartyTileServiceBusinessMap":
                return new ThirdPartyTileServiceBusinessMap(reader);
            case "QueryLayerBusinessMap":
                return new QueryLayerBusinessMap(reader);
            case "ThematicLayerBusinessMap":
                return new ThematicLayerBusinessMap(reader);
            default:
                throw new XmlReaderException("Unknown business map " + reader.getLocalName());
        }
    }
}
