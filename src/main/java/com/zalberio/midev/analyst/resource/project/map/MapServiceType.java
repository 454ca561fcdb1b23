package com.zalberio.midev.analyst.resource.project.map;

/**
 * The services a base map comes from.
 */
public enum MapServiceType {
    MAPPING, MAP_TILING, BING_MAP, THIRD_PARTY_TILING, WMS, OPEN_STREET_MAP, GOOGLE_MAP
}
