package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.MetadataDefinition;
import com.zalberio.midev.namedresource.service.util.NamedMetadataXmlReader;

import java.io.InputStream;

/**
 * Utility methods for converting NamedMetadata XML into the MetadataDefinition objects which represent
 * NamedMetadata in Spatial Server.
 */
public final class NamedMetadataMarshaller {

    private NamedMetadataMarshaller() {
    }

    /**
     * Returns a MetadataDefinition object from the NamedMetadata XML.
     * @param path the path to the XML file
     * @param in the InputStream of the XML
     * @return the MetadataDefinition object
     */
    public static MetadataDefinition toDefinition(String path, InputStream in) {
        // The definition carries only the resource id, description and keywords read from the XML.
        // A new instance is built on every call.
        NamedMetadataXmlReader xmlReader = new NamedMetadataXmlReader(path, in);
        MetadataDefinition result = new MetadataDefinition();

        result.setResourceId(xmlReader.getResourceId());
        result.setDescription(xmlReader.getDescription());
        result.setKeywords(xmlReader.getKeywords());
        return result;
    }
}
