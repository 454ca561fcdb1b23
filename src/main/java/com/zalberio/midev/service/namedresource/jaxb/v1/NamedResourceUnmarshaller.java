/*
 * Converts a v1 JAXB ResourceType back to the service NamedResourceType, reversing the enum
 * overload in NamedResourceMarshaller. Names map one to one except ALL, which becomes
 * NAMED_RESOURCE_ALL. A type that is marshalled and then unmarshalled therefore comes back as
 * itself for every type handled on both sides. Unlike the marshaller, it never returns null: null
 * input and any unhandled constant both throw MapInfoRuntimeException.
 */
package com.zalberio.midev.service.namedresource.jaxb.v1;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.service.namedresource.v1.ResourceType;
import com.zalberio.midev.util.MapInfoRuntimeException;

public final class NamedResourceUnmarshaller {

    public static NamedResourceType unmarshal(ResourceType resourceType) {
        // Null is rejected here, whereas the marshaller passes null through. The message argument
        // is the text null because there is no constant to report.
        if (resourceType == null) {
            throw new MapInfoRuntimeException("ComEx_InvalidEnumValue", new Object[]{"null"});
        }

        // Each case returns the service constant of the same name. The case order differs slightly
        // from the marshaller's, so match by name when adding a type.
        switch (resourceType) {
            case NAMED_TABLE:
                return NamedResourceType.NAMED_TABLE;
            case NAMED_AREA_STYLE:
                return NamedResourceType.NAMED_AREA_STYLE;
            case NAMED_BAR_LAYER:
                return NamedResourceType.NAMED_BAR_LAYER;
            case NAMED_COMPOSITE_STYLE:
                return NamedResourceType.NAMED_COMPOSITE_STYLE;
            case NAMED_FEATURE_CONFIGURATION:
                return NamedResourceType.NAMED_FEATURE_CONFIGURATION;
            case NAMED_CONNECTION:
                return NamedResourceType.NAMED_CONNECTION;
            case NAMED_FEATURE_LAYER:
                return NamedResourceType.NAMED_FEATURE_LAYER;
            case NAMED_FEATURE_LABEL_SOURCE:
                return NamedResourceType.NAMED_FEATURE_LABEL_SOURCE;
            case NAMED_GRADUATED_SYMBOL_LAYER:
                return NamedResourceType.NAMED_GRADUATED_SYMBOL_LAYER;
            case NAMED_GRID_STYLE:
                return NamedResourceType.NAMED_GRID_STYLE;
            case NAMED_LABEL_LAYER:
                return NamedResourceType.NAMED_LABEL_LAYER;
            case NAMED_LINE_CHART_LAYER:
                return NamedResourceType.NAMED_LINE_CHART_LAYER;
            case NAMED_LINE_LINKAGE_LAYER:
                return NamedResourceType.NAMED_LINE_LINKAGE_LAYER;
            case NAMED_GROUP_LAYER:
                return NamedResourceType.NAMED_GROUP_LAYER;
            case NAMED_LINE_STYLE:
                return NamedResourceType.NAMED_LINE_STYLE;
            case NAMED_MAP_AND_VIEW:
                return NamedResourceType.NAMED_MAP_AND_VIEW;
            case NAMED_MAP_TILING_CONFIGURATION:
                return NamedResourceType.NAMED_MAP_TILING_CONFIGURATION;
            case NAMED_MAPPING_CONFIGURATION:
                return NamedResourceType.NAMED_MAPPING_CONFIGURATION;
            case NAMED_PIE_LAYER:
                return NamedResourceType.NAMED_PIE_LAYER;
            case NAMED_POINT_STYLE:
                return NamedResourceType.NAMED_POINT_STYLE;
            case NAMED_RASTER_STYLE:
                return NamedResourceType.NAMED_RASTER_STYLE;
            case NAMED_TEXT_STYLE:
                return NamedResourceType.NAMED_TEXT_STYLE;
            case NAMED_WFS_CONFIGURATION:
                return NamedResourceType.NAMED_WFS_CONFIGURATION;
            case NAMED_WMS_CONFIGURATION:
                return NamedResourceType.NAMED_WMS_CONFIGURATION;
            case NAMED_WMTS_CONFIGURATION:
                return NamedResourceType.NAMED_WMTS_CONFIGURATION;
            case NAMED_WMTS_LAYER:
                return NamedResourceType.NAMED_WMTS_LAYER;
            case NAMED_TILE:
                return NamedResourceType.NAMED_TILE;
            case NAMED_RESOURCE_METADATA:
                return NamedResourceType.NAMED_RESOURCE_METADATA;
            // ALL is the only v1 name that differs from its service counterpart; this case
            // reverses the NAMED_RESOURCE_ALL mapping in NamedResourceMarshaller.
            case ALL:
                return NamedResourceType.NAMED_RESOURCE_ALL;
            // Any v1 constant without a case lands here and throws with that constant as the
            // argument, so a new type needs a case both here and in the marshaller.
            default:
                throw new MapInfoRuntimeException("ComEx_InvalidEnumValue", new Object[]{resourceType});
        }
    }
}
