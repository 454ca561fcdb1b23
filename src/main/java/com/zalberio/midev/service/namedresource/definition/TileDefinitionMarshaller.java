/*
 * Reads a named tile resource through NamedTileXmlReader and copies each of its settings onto a
 * new TileDefinition. No validation or defaulting is done here, so each field holds whatever the
 * reader's matching getter returns.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.namedresource.service.util.NamedTileXmlReader;

import java.io.InputStream;

/**
 * Marshaller of tile definitions
 */
public final class TileDefinitionMarshaller {
    /**
     * Private so the class is used only through its static method.
     */
    private TileDefinitionMarshaller() { }

    /**
     * Converts a raw named resource into a TileDefinition
     * @param path the path of the named resource being converted
     * @param in the input stream holding the raw named resource
     * @return TileDefinition
     */
    public static TileDefinition toDefinition(final String path, final InputStream in) {
        // The path and stream both go to the reader; this method does not use them again after
        // this line.
        final NamedTileXmlReader tileXmlReader = new NamedTileXmlReader(path, in);
        // A fresh definition is created on each call, so results from separate resources never
        // share state.
        final TileDefinition tileDef = new TileDefinition();

        tileDef.setDisplayName(tileXmlReader.getDisplayName());
        tileDef.setResourceLocation(tileXmlReader.getResourceLocation());
        tileDef.setBackgroundOpacity(tileXmlReader.getBackgroundOpacity());
        tileDef.setBounds(tileXmlReader.getBounds());
        tileDef.setExpirationDate(tileXmlReader.getExpirationDate());
        tileDef.setMaxAge(tileXmlReader.getMaxAge());
        tileDef.setRasterRendering(tileXmlReader.getRasterRendering());
        tileDef.setMapRendering(tileXmlReader.getMapRendering());
        tileDef.setMapResolution(tileXmlReader.getMapResolution());
        tileDef.setMaximumLevel(tileXmlReader.getMaximumLevel());
        tileDef.setMimeTypes(tileXmlReader.getMimeTypes());
        tileDef.setMinimumLevel(tileXmlReader.getMinimumLevel());
        tileDef.setPadFactor(tileXmlReader.getPadFactor());
        tileDef.setProjection(tileXmlReader.getProjection());
        tileDef.setRenderLabels(tileXmlReader.getRenderLabels());
        tileDef.setTileWidth(tileXmlReader.getTileWidth());
        tileDef.setLayerList(tileXmlReader.getLayerList());

        // Fields the reader cannot supply keep whatever value its getter returned, so callers see
        // the resource's values as read.
        return tileDef;
    }
}
