package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.WMTSLayerDefinition;
import com.zalberio.midev.namedresource.service.util.NamedWMTSLayerXmlReader;

import java.io.InputStream;

/**
 * Marshaller for WMTS layer definitions.
 */
public final class WMTSLayerDefinitionMarshaller {

    private WMTSLayerDefinitionMarshaller() { }

    /**
     * Converts a raw named resource into a WMTSLayerDefinition.
     * @param path the path string.
     * @param in the input stream.
     * @return a new WMTSLayerDefinition object.
     */
    public static WMTSLayerDefinition toDefinition(final String path, final InputStream in) {

        // Only the named tile path, title and identifier are carried over; any other content in
        // the resource is not copied into the definition.
        final NamedWMTSLayerXmlReader reader = new NamedWMTSLayerXmlReader(path, in);
        final WMTSLayerDefinition def = new WMTSLayerDefinition();

        def.setNamedTilePath(reader.getNamedTilePath());
        def.setTitle(reader.getTitle());
        def.setIdentifier(reader.getIdentifier());

        return def;
    }

}
