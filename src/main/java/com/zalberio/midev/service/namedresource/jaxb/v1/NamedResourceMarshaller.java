/*
 * Converts the service-layer named resource and its type enum into the v1 JAXB classes;
 * NamedResourceUnmarshaller does the reverse for the type. The resource overload copies the path
 * and hands the type to the enum overload. That overload maps constants by name, turns
 * NAMED_RESOURCE_ALL into ALL, returns null for service types it drops, and throws for any other
 * unhandled value. Both overloads return null for null input instead of throwing, so callers such
 * as NamedResourceReferenceMarshaller get null fields rather than exceptions.
 */
package com.zalberio.midev.service.namedresource.jaxb.v1;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.service.namedresource.v1.NamedResource;
import com.zalberio.midev.service.namedresource.v1.ResourceType;
import com.zalberio.midev.util.MapInfoRuntimeException;

public final class NamedResourceMarshaller {

    /**
     * Builds a new v1 NamedResource holding only path and type. A null result means the input was
     * null, but a non-null result can still carry a null type, for example when the source type is
     * NAMED_PROJECT.
     */
    public static NamedResource marshal(com.zalberio.midev.namedresource.service.NamedResource resource) {

        if (resource == null) {
            return null;
        }

        NamedResource namedResource = new NamedResource();
        namedResource.setPath(resource.getPath());
        namedResource.setResourceType(marshal(resource.getResourceType()));

        return namedResource;
    }

    
    /**
     * Maps constants by name, so a v1 constant must exist for every case here. A service constant
     * added without a case reaches the default branch and throws.
     */
    public static ResourceType marshal(NamedResourceType resourceType){

        if (resourceType == null) {
            return null;
        }

        switch (resourceType) {
            case NAMED_TABLE:
                return ResourceType.NAMED_TABLE;
            case NAMED_AREA_STYLE:
                return ResourceType.NAMED_AREA_STYLE;
            case NAMED_BAR_LAYER:
                return ResourceType.NAMED_BAR_LAYER;
            case NAMED_COMPOSITE_STYLE:
                return ResourceType.NAMED_COMPOSITE_STYLE;
            case NAMED_FEATURE_CONFIGURATION:
                return ResourceType.NAMED_FEATURE_CONFIGURATION;
            case NAMED_CONNECTION:
                return ResourceType.NAMED_CONNECTION;
            case NAMED_FEATURE_LAYER:
                return ResourceType.NAMED_FEATURE_LAYER;
            case NAMED_GRADUATED_SYMBOL_LAYER:
                return ResourceType.NAMED_GRADUATED_SYMBOL_LAYER;
            case NAMED_GRID_STYLE:
                return ResourceType.NAMED_GRID_STYLE;
            case NAMED_FEATURE_LABEL_SOURCE:
                return ResourceType.NAMED_FEATURE_LABEL_SOURCE;
            case NAMED_LABEL_LAYER:
                return ResourceType.NAMED_LABEL_LAYER;
            case NAMED_LINE_CHART_LAYER:
                return ResourceType.NAMED_LINE_CHART_LAYER;
            case NAMED_LINE_LINKAGE_LAYER:
                return ResourceType.NAMED_LINE_LINKAGE_LAYER;
            case NAMED_GROUP_LAYER:
                return ResourceType.NAMED_GROUP_LAYER;
            case NAMED_LINE_STYLE:
                return ResourceType.NAMED_LINE_STYLE;
            case NAMED_MAP_AND_VIEW:
                return ResourceType.NAMED_MAP_AND_VIEW;
            case NAMED_MAP_TILING_CONFIGURATION:
                return ResourceType.NAMED_MAP_TILING_CONFIGURATION;
            case NAMED_MAPPING_CONFIGURATION:
                return ResourceType.NAMED_MAPPING_CONFIGURATION;
            case NAMED_PIE_LAYER:
                return ResourceType.NAMED_PIE_LAYER;
            case NAMED_POINT_STYLE:
                return ResourceType.NAMED_POINT_STYLE;
            case NAMED_RASTER_STYLE:
                return ResourceType.NAMED_RASTER_STYLE;
            case NAMED_TEXT_STYLE:
                return ResourceType.NAMED_TEXT_STYLE;
            case NAMED_WFS_CONFIGURATION:
                return ResourceType.NAMED_WFS_CONFIGURATION;
            case NAMED_WMS_CONFIGURATION:
                return ResourceType.NAMED_WMS_CONFIGURATION;
            case NAMED_WMTS_CONFIGURATION:
                return ResourceType.NAMED_WMTS_CONFIGURATION;
            case NAMED_WMTS_LAYER:
                return ResourceType.NAMED_WMTS_LAYER;
            case NAMED_TILE:
                return ResourceType.NAMED_TILE;
            case NAMED_RESOURCE_METADATA:
                return ResourceType.NAMED_RESOURCE_METADATA;
            // This is the only pair whose names differ: NAMED_RESOURCE_ALL on the service side is
            // ALL in v1, and NamedResourceUnmarshaller maps it back.
            case NAMED_RESOURCE_ALL:
                return ResourceType.ALL;


            // These ten service types map to null rather than failing, so a resource of one of
            // these types is still marshalled, just without a type.
            case NAMED_WFS_FEATURE_TYPE:
            case NAMED_ANALYST_CONFIGURATION:
            case NAMED_DATA_BIND:
            case NAMED_EXTERNAL_GEOCODING_CONFIGURATION:
            case NAMED_EXTERNAL_ROUTING_CONFIGURATION:
            case NAMED_EXTERNAL_TILING_CONFIGURATION:
            case NAMED_EXTERNAL_WMS_CONFIGURATION:
            case NAMED_FUNCTIONALITY_PROFILE:
            case NAMED_PRINT_TEMPLATE:
            case NAMED_PROJECT:
                return null;
            // Reached only by service constants with no case above; the offending constant is
            // passed as the single argument for the message key.
            default:
                throw new MapInfoRuntimeException("ComEx_InvalidEnumValue", new Object[]{resourceType});
        }

    }
}
