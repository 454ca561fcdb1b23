/*
 * Writes a mapping configuration as a root holding MapResolution. When an image cache is
 * configured, it adds an ImageCache element whose children give the directory, access base URL,
 * file expiry and scan interval.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.mapping.configuration.ImageCacheConfig;
import com.zalberio.midev.namedresource.service.definition.MappingConfigurationDefinition;

import org.w3c.dom.Element;

/**
 * Writes a mapping configuration definition as the XML MappingConfigurationReader reads.
 */
public final class MappingConfigurationXml {

    private MappingConfigurationXml() { }

    public static String toXml(MappingConfigurationDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        // MapResolution is added without any null check and always comes before ImageCache.
        builder.add(builder.root(), "MapResolution", definition.getMapResolution());
        ImageCacheConfig imageCache = definition.getImageCache();
        // With no image cache, the ImageCache element is left out entirely rather than written
        // empty.
        if (imageCache != null) {
            Element cache = builder.add(builder.root(), "ImageCache");
            builder.add(cache, "Directory", imageCache.getDirectory());
            builder.add(cache, "AccessBaseUrl", imageCache.getAccessBaseUrl());
            builder.add(cache, "FileExpire", imageCache.getFileExpire());
            builder.add(cache, "ScanInterval", imageCache.getScanInterval());
        }
        return builder.toString();
    }
}
