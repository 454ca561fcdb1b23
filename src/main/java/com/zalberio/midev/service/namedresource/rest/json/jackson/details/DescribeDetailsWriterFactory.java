/*
 * Picks the details writer for a named resource type, returning a new writer bound to the given
 * generator.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 *The Factory class to create the writer responsible to serialize NamedResource Describe details
 */
public final class DescribeDetailsWriterFactory {

    private DescribeDetailsWriterFactory(){}

    /**
     * All eight layer types share NamedLayersDetailsWriter, and any type not listed returns null,
     * so callers must check the result before calling write. Because the switch is on an enum, a
     * null namedResourceType throws NullPointerException.
     */
    public static DescribeDetailsWriter createWriter(NamedResourceType namedResourceType, JsonGenerator jsonGenerator){
        switch(namedResourceType){
            case FOLDER :
                return new FolderDetailsWriter(jsonGenerator);
            case NAMED_FEATURE_LAYER:
            case NAMED_LABEL_LAYER:
            case NAMED_LINE_LINKAGE_LAYER:
            case NAMED_GRADUATED_SYMBOL_LAYER:
            case NAMED_LINE_CHART_LAYER:
            case NAMED_PIE_LAYER:
            case NAMED_BAR_LAYER:
            case NAMED_GROUP_LAYER:
                return new NamedLayersDetailsWriter(jsonGenerator);
            case NAMED_TILE :
                return new NamedTileDetailsWriter(jsonGenerator);
            case NAMED_TABLE:
                return new NamedTableDetailsWriter(jsonGenerator);
            case NAMED_MAP_AND_VIEW:
                return new MapDetailsWriter(jsonGenerator);
            default:
                return null;
        }
    }
}
