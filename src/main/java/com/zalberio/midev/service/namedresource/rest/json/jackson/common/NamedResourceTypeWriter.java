/*
 * Maps each NamedResourceType to a fixed JSON name and back, and writes that name as a string
 * field through a JacksonWriter. One table built in buildTypeToStringMap is the only source of
 * names. The static block inverts it into the string-to-type map, so the two directions always
 * agree. The static toString and fromString need no instance, but both throw
 * IllegalArgumentException on anything the table lacks. An instance wraps one JsonGenerator, and
 * each writeResourceDefinition call writes one field and then flushes.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A NamedResourceType writer using JacksonWriter.
 */
public final class NamedResourceTypeWriter {

    /**
     * Key used when writeResourceDefinition is called without one.
     */
    private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

    /**
     * This must stay declared above the static block: static initializers run in textual order,
     * and the block reads this map, so moving it below would make the block see null.
     */
    private static final Map<NamedResourceType, String> m_typeToStringMap = Collections
            .unmodifiableMap(buildTypeToStringMap());

    /**
     * Left unassigned here and set exactly once in the static block, after the forward map exists.
     */
    private static final Map<String, NamedResourceType> m_stringToTypeMap;

    static {
        Map<String, NamedResourceType> tmpStringToTypeMap = new HashMap<String, NamedResourceType>();
        // Every string in the table is distinct, so the reverse map has one entry per type; if two
        // types ever shared a string, only one would survive, and which one would depend on
        // HashMap iteration order.
        for (Map.Entry<NamedResourceType, String> entry : m_typeToStringMap.entrySet()) {
            tmpStringToTypeMap.put(entry.getValue(), entry.getKey());
        }
        m_stringToTypeMap = Collections.unmodifiableMap(tmpStringToTypeMap);
    }

    private final JacksonWriter m_jacksonWriter;

    /**
     * @param jsonGenerator jsonGenerator
     */
    public NamedResourceTypeWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * @param namedResourceType The NamedResourceType object.
     * @return A NamedResourceType string.
     */
    public static String toString(NamedResourceType namedResourceType) {
        // A null argument also lands here, since HashMap.get(null) returns null. For example,
        // NAMED_TABLE yields "NamedTable", and any type missing from the table throws.
        String namedResourceTypeString = m_typeToStringMap.get(namedResourceType);
        if (namedResourceTypeString == null) {
            throw new IllegalArgumentException("Invalid type: " + namedResourceType);
        }
        return namedResourceTypeString;
    }

    /**
     * @param namedResourceTypeString The NamedResourceType string putative.
     * @return A NamedResourceType object.
     */
    public static NamedResourceType fromString(String namedResourceTypeString) {
        // The match is exact and case-sensitive: "NamedTable" gives NAMED_TABLE, while
        // "namedTable" or null throws IllegalArgumentException.
        NamedResourceType namedResourceType = m_stringToTypeMap.get(namedResourceTypeString);
        if (namedResourceType == null) {
            throw new IllegalArgumentException("Invalid type: " + namedResourceTypeString);
        }
        return namedResourceType;
    }

    /**
     * A type added here gets both its JSON name and its reverse lookup, because the reverse map is
     * derived from this one.
     */
    private static Map<NamedResourceType, String> buildTypeToStringMap() {
        Map<NamedResourceType, String> map = new HashMap<NamedResourceType, String>();

        map.put(NamedResourceType.NAMED_WFS_CONFIGURATION, "NamedWFSConfiguration");
        map.put(NamedResourceType.NAMED_WMS_CONFIGURATION, "NamedWMSConfiguration");
        map.put(NamedResourceType.NAMED_WMTS_CONFIGURATION, "NamedWMTSConfiguration");
        map.put(NamedResourceType.NAMED_FEATURE_CONFIGURATION, "NamedFeatureConfiguration");
        map.put(NamedResourceType.NAMED_MAPPING_CONFIGURATION, "NamedMappingConfiguration");
        map.put(NamedResourceType.NAMED_ANALYST_CONFIGURATION, "NamedAnalystConfiguration");
        map.put(NamedResourceType.NAMED_MAP_TILING_CONFIGURATION, "NamedMapTilingConfiguration");

        map.put(NamedResourceType.NAMED_MAP_AND_VIEW, "NamedMapAndView");
        map.put(NamedResourceType.NAMED_LABEL_LAYER, "NamedLabelLayer");
        map.put(NamedResourceType.NAMED_BAR_LAYER, "NamedBarLayer");
        map.put(NamedResourceType.NAMED_PIE_LAYER, "NamedPieLayer");
        map.put(NamedResourceType.NAMED_GRADUATED_SYMBOL_LAYER, "NamedGraduatedSymbolLayer");
        map.put(NamedResourceType.NAMED_FEATURE_LAYER, "NamedFeatureLayer");
        map.put(NamedResourceType.NAMED_LINE_CHART_LAYER, "NamedLineChartLayer");
        map.put(NamedResourceType.NAMED_LINE_LINKAGE_LAYER, "NamedLineLinkageLayer");
        map.put(NamedResourceType.NAMED_GROUP_LAYER, "NamedGroupLayer");
        map.put(NamedResourceType.NAMED_TABLE, "NamedTable");
        map.put(NamedResourceType.NAMED_CONNECTION, "NamedConnection");

        map.put(NamedResourceType.NAMED_GRID_STYLE, "NamedGridStyle");
        map.put(NamedResourceType.NAMED_RASTER_STYLE, "NamedRasterStyle");
        map.put(NamedResourceType.NAMED_COMPOSITE_STYLE, "NamedCompositeStyle");
        map.put(NamedResourceType.NAMED_TEXT_STYLE, "NamedTextStyle");
        map.put(NamedResourceType.NAMED_AREA_STYLE, "NamedAreaStyle");
        map.put(NamedResourceType.NAMED_LINE_STYLE, "NamedLineStyle");
        map.put(NamedResourceType.NAMED_POINT_STYLE, "NamedPointStyle");

        map.put(NamedResourceType.NAMED_TILE, "NamedTile");

        // Misc resources
        map.put(NamedResourceType.NAMED_RESOURCE_METADATA, "NamedResourceMetadata");
        map.put(NamedResourceType.NAMED_RESOURCE_ALL, "NamedResourceAll");
        map.put(NamedResourceType.FOLDER, "Folder");

        map.put(NamedResourceType.NAMED_WMTS_LAYER, "NamedWMTSLayer");
        map.put(NamedResourceType.NAMED_FEATURE_LABEL_SOURCE, "NamedFeatureLabelSource");
        map.put(NamedResourceType.NAMED_DATA_BIND, "NamedDataBind");

        // Services resources
        map.put(NamedResourceType.NAMED_EXTERNAL_ROUTING_CONFIGURATION, "NamedExternalRoutingConfiguration");
        map.put(NamedResourceType.NAMED_EXTERNAL_GEOCODING_CONFIGURATION, "NamedExternalGeocodingConfiguration");
        map.put(NamedResourceType.NAMED_EXTERNAL_TILING_CONFIGURATION, "NamedExternalTilingConfiguration");
        map.put(NamedResourceType.NAMED_PRINT_TEMPLATE, "NamedPrintTemplate");
        map.put(NamedResourceType.NAMED_EXTERNAL_WMS_CONFIGURATION, "NamedExternalWMSConfiguration");
        map.put(NamedResourceType.NAMED_FUNCTIONALITY_PROFILE, "NamedFunctionalityProfile");

        map.put(NamedResourceType.NAMED_PROJECT, "NamedProject");
        map.put(NamedResourceType.NAMED_WFS_FEATURE_TYPE, "NamedWFSFeatureType");

        return map;
    }

    /**
     * For example, NAMED_FOLDER-free input such as FOLDER writes "namedResourceType": "Folder"
     * into the object the caller has open.
     */
    public void writeResourceDefinition(NamedResourceType namedResourceType) {
        writeResourceDefinition(NAMED_RESOURCE_TYPE, namedResourceType);
    }

    public void writeResourceDefinition(String key, NamedResourceType namedResourceType) {
        // This repeats the toString check, so an unmapped type throws before any field is written
        // and the output is left untouched.
        String namedResourceTypeString = m_typeToStringMap.get(namedResourceType);
        if (namedResourceTypeString == null) {
            throw new IllegalArgumentException("Invalid type: " + namedResourceType);
        }
        m_jacksonWriter.writeStringField(key, namedResourceTypeString);
        // Flushing after each field pushes the value out right away, rather than waiting for the
        // caller to flush.
        m_jacksonWriter.flush();
    }
}
