package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.WMTSLayerDefinition;

/**
 * Writes a WMTS layer definition as the XML NamedWMTSLayerXmlReader reads; the named tile is a
 * reference.
 */
public final class WMTSLayerXml {

    private WMTSLayerXml() { }

    public static String toXml(WMTSLayerDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        builder.add(builder.root(), "Identifier", definition.getIdentifier());
        builder.add(builder.root(), "Title", definition.getTitle());
        builder.addReference(builder.root(), "NamedTile", definition.getNamedTilePath());
        return builder.toString();
    }
}
