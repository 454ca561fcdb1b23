package com.zalberio.midev.tabledepot;

import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * Loads named tables and connections.
 */
final class DataResourceLoader
{
    private DataResourceLoader()
    {
    }

    static Object load(String path, NamedResourceType type, String xml, TableDepot depot)
    {
        throw new UnsupportedOperationException(type + " " + path);
    }
}
