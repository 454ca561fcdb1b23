package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;
import com.zalberio.midev.wfs.featuretype.WFSFeatureType;
import com.zalberio.midev.wfs.resource.WFSFeatureTypeReader;

import java.io.InputStream;

/**
 * Marshaller for WFS feature type definitions.
 */
public final class WFSFeatureTypeDefinitionMarshaller {

    private WFSFeatureTypeDefinitionMarshaller() { }

    /**
     * Converts a raw named resource into a WFSFeatureTypeDefinition.
     * @param path the path string.
     * @param in the input stream.
     * @return a new WFSFeatureTypeDefinition object.
     */
    public static WFSFeatureTypeDefinition toDefinition(final String path,
                                                        final InputStream in) {
        // The stream is read only as a named resource feature type and wrapped without further
        // changes.
        final WFSFeatureType featureType;
        featureType = WFSFeatureTypeReader.readNamedResource(in);
        // The definition wraps the parsed feature type; nothing from the path is added to it.
        return new WFSFeatureTypeDefinition(featureType);
    }

}
