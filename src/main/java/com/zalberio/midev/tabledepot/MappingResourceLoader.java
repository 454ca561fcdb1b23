package com.zalberio.midev.tabledepot;

import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * Loads named layers, maps, tiles, label sources, styles and WMTS layers.
 */
final class MappingResourceLoader
{
    private MappingResourceLoader()
    {
    }

    static Object load(String path, NamedResourceType type, String xml, TableDepot depot)
    {
        throw new UnsupportedOperationException(type + " " + path);
    }
}
