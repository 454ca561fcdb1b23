/*
 * Parses a named map tiling configuration into an IMapTilingConfiguration whose getters return
 * what was read. It reads the required cache settings and their name-value properties in document
 * order, then one bounds entry per SrsBounds element, each resolved to a coordinate system through
 * the default factory. A missing required element or an unparsable number fails the whole read.
 */
package com.zalberio.midev.maptiling.configuration;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Reads the XML of a map tiling configuration; CacheSettings is required, and each SrsBounds names
 * its coordinate system ("EPSG:3857") and its corners:
 * <pre>
 * &lt;NamedMapTilingConfiguration&gt;
 *   &lt;CacheSettings&gt;&lt;Enabled/&gt;&lt;Property&gt;&lt;Name/&gt;&lt;Value/&gt;&lt;/Property&gt;*&lt;/CacheSettings&gt;
 *   &lt;SrsBounds&gt;&lt;SrsName/&gt;&lt;LLX/&gt;&lt;LLY/&gt;&lt;URX/&gt;&lt;URY/&gt;&lt;/SrsBounds&gt;*
 * &lt;/NamedMapTilingConfiguration&gt;
 * </pre>
 */
public final class MapTilingConfigurationReader {

    private MapTilingConfigurationReader() { }

    public static IMapTilingConfiguration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_MAP_TILING_CONFIGURATION.getSimpleName(), reader.getInputStream());
        Element root = xml.getRootElement();
        Element cache = xml.getRequiredChild(root, "CacheSettings");
        // LinkedHashMap keeps properties in document order; a repeated Name replaces the earlier
        // value but keeps its first position.
        Map<String, String> properties = new LinkedHashMap<>();
        for (Element property : xml.getChildren(cache, "Property")) {
            properties.put(xml.getChildText(property, "Name"), xml.getChildText(property, "Value"));
        }
        IMapTilingConfiguration.CacheSettings cacheSettings =
                new IMapTilingConfiguration.CacheSettings(Boolean.parseBoolean(xml.getChildText(cache, "Enabled")), properties);
        List<IMapTilingConfiguration.SrsBounds> srsBounds = new ArrayList<>();
        // With no SrsBounds elements the loop never runs and the list stays empty, not null.
        for (Element bounds : xml.getChildren(root, "SrsBounds")) {
            SpatialInfo spatialInfo = new SpatialInfo(
                    CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(xml.getRequiredText(bounds, "SrsName")));
            // Double.parseDouble accepts forms like "1e7" or "-180.5". The corners are stored as
            // parsed, without checking that the lower-left corner lies below and to the left of
            // the upper-right one.
            srsBounds.add(new IMapTilingConfiguration.SrsBounds(spatialInfo,
                    Double.parseDouble(xml.getRequiredText(bounds, "LLX")), Double.parseDouble(xml.getRequiredText(bounds, "LLY")),
                    Double.parseDouble(xml.getRequiredText(bounds, "URX")), Double.parseDouble(xml.getRequiredText(bounds, "URY"))));
        }
        return new IMapTilingConfiguration() {
            @Override
            public CacheSettings getCacheSettings() {
                return cacheSettings;
            }

            @Override
            public List<SrsBounds> getSrsBounds() {
                return srsBounds;
            }
        };
    }
}
