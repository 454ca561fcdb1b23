/*
 * Parses a named mapping configuration from the reader's input stream into an
 * IMappingConfiguration whose two getters return values fixed at read time. The map resolution is
 * required. The image cache block is optional; when it is present, its expiry and scan interval
 * must be present and numeric, while the directory and base URL are read with getChildText rather
 * than getRequiredText.
 */
package com.zalberio.midev.mapping.configuration;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;

import org.w3c.dom.Element;

/**
 * Reads the XML of a mapping configuration; the map resolution is required, and so are the expiry
 * and scan interval of an image cache:
 * <pre>
 * &lt;NamedMappingConfiguration&gt;
 *   &lt;MapResolution/&gt;
 *   &lt;ImageCache&gt;&lt;Directory/&gt;&lt;AccessBaseUrl/&gt;&lt;FileExpire/&gt;&lt;ScanInterval/&gt;&lt;/ImageCache&gt;
 * &lt;/NamedMappingConfiguration&gt;
 * </pre>
 */
public final class MappingConfigurationReader {

    /**
     * Only the static read method is used, so instances are never made.
     */
    private MappingConfigurationReader() { }

    public static IMappingConfiguration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_MAPPING_CONFIGURATION.getSimpleName(), reader.getInputStream());
        Element root = xml.getRootElement();
        // Integer.valueOf throws NumberFormatException for text that is not a decimal integer, so
        // a value like "96.0" fails the whole read.
        Integer mapResolution = Integer.valueOf(xml.getRequiredText(root, "MapResolution"));
        Element cache = xml.getChild(root, "ImageCache");
        // Stays null when there is no ImageCache element, and getImageCache then returns null.
        ImageCacheConfig imageCache = null;
        if (cache != null) {
            imageCache = new ImageCacheConfig();
            imageCache.setDirectory(xml.getChildText(cache, "Directory"));
            imageCache.setAccessBaseUrl(xml.getChildText(cache, "AccessBaseUrl"));
            imageCache.setFileExpire(Integer.valueOf(xml.getRequiredText(cache, "FileExpire")));
            imageCache.setScanInterval(Integer.valueOf(xml.getRequiredText(cache, "ScanInterval")));
        }
        // imageCache is assigned twice, so it is not effectively final and the anonymous class
        // cannot capture it; this single-assignment copy can be captured.
        ImageCacheConfig configuredCache = imageCache;
        return new IMappingConfiguration() {
            @Override
            public ImageCacheConfig getImageCache() {
                return configuredCache;
            }

            @Override
            public Integer getMapResolution() {
                return mapResolution;
            }
        };
    }
}
