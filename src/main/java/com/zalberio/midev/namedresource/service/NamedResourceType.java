package com.zalberio.midev.namedresource.service;

/**
 * The kinds of thing the repository keeps. Each is a JCR node type, named "nr:" and its simple name;
 * the simple name is also the root element of the resource's XML. NAMED_RESOURCE_ALL is the abstract
 * type every resource kind extends; folders are not resources.
 */
public enum NamedResourceType
{
    FOLDER("Folder"),
    NAMED_RESOURCE_ALL("NamedResourceAll"),
    NAMED_TABLE("NamedTable"),
    NAMED_CONNECTION("NamedConnection"),
    NAMED_MAP_AND_VIEW("NamedMapAndView"),
    NAMED_FEATURE_LAYER("NamedFeatureLayer"),
    NAMED_LABEL_LAYER("NamedLabelLayer"),
    NAMED_BAR_LAYER("NamedBarLayer"),
    NAMED_PIE_LAYER("NamedPieLayer"),
    NAMED_GRADUATED_SYMBOL_LAYER("NamedGraduatedSymbolLayer"),
    NAMED_LINE_CHART_LAYER("NamedLineChartLayer"),
    NAMED_LINE_LINKAGE_LAYER("NamedLineLinkageLayer"),
    NAMED_GROUP_LAYER("NamedGroupLayer"),
    NAMED_AREA_STYLE("NamedAreaStyle"),
    NAMED_LINE_STYLE("NamedLineStyle"),
    NAMED_POINT_STYLE("NamedPointStyle"),
    NAMED_TEXT_STYLE("NamedTextStyle"),
    NAMED_COMPOSITE_STYLE("NamedCompositeStyle"),
    NAMED_GRID_STYLE("NamedGridStyle"),
    NAMED_RASTER_STYLE("NamedRasterStyle"),
    NAMED_TILE("NamedTile"),
    NAMED_RESOURCE_METADATA("NamedResourceMetadata"),
    NAMED_FEATURE_LABEL_SOURCE("NamedFeatureLabelSource"),
    NAMED_WMS_CONFIGURATION("NamedWMSConfiguration"),
    NAMED_WFS_CONFIGURATION("NamedWFSConfiguration"),
    NAMED_WMTS_CONFIGURATION("NamedWMTSConfiguration"),
    NAMED_WMTS_LAYER("NamedWMTSLayer"),
    NAMED_WFS_FEATURE_TYPE("NamedWFSFeatureType"),
    NAMED_FEATURE_CONFIGURATION("NamedFeatureConfiguration"),
    NAMED_MAPPING_CONFIGURATION("NamedMappingConfiguration"),
    NAMED_MAP_TILING_CONFIGURATION("NamedMapTilingConfiguration"),
    NAMED_ANALYST_CONFIGURATION("NamedAnalystConfiguration"),
    NAMED_DATA_BIND("NamedDataBind"),
    NAMED_EXTERNAL_GEOCODING_CONFIGURATION("NamedExternalGeocodingConfiguration"),
    NAMED_EXTERNAL_ROUTING_CONFIGURATION("NamedExternalRoutingConfiguration"),
    NAMED_EXTERNAL_TILING_CONFIGURATION("NamedExternalTilingConfiguration"),
    NAMED_EXTERNAL_WMS_CONFIGURATION("NamedExternalWMSConfiguration"),
    NAMED_FUNCTIONALITY_PROFILE("NamedFunctionalityProfile"),
    NAMED_PRINT_TEMPLATE("NamedPrintTemplate"),
    NAMED_PROJECT("NamedProject");

    private static final String PREFIX = "nr:";

    private final String m_simpleName;

    NamedResourceType(String simpleName)
    {
        m_simpleName = simpleName;
    }

    /**
     * The JCR node type name, for example "nr:NamedTable".
     */
    public String value()
    {
        return PREFIX + m_simpleName;
    }

    /**
     * The name without the prefix, for example "NamedTable".
     */
    public String getSimpleName()
    {
        return m_simpleName;
    }

    /**
     * The type of a JCR node type name; an unknown name is refused.
     */
    public static NamedResourceType fromValue(String value)
    {
        for (NamedResourceType type : values())
        {
            if (type.value().equals(value))
            {
                return type;
            }
        }
        throw new IllegalArgumentException(value);
    }

    /**
     * The type whose simple name is the given one, as the root element of resource XML names it, or
     * null.
     */
    public static NamedResourceType fromSimpleName(String simpleName)
    {
        for (NamedResourceType type : values())
        {
            if (type.m_simpleName.equals(simpleName))
            {
                return type;
            }
        }
        return null;
    }
}
