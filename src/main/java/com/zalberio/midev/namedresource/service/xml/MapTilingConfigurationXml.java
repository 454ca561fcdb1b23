/*
 * Builds the map tiling configuration XML. A CacheSettings element comes first, holding the
 * enabled flag and a Property element with Name and Value children for each cache property. One
 * SrsBounds element per bounds follows, with its coordinate system name and corner coordinates.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.MapTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.maptiling.Bounds;
import com.zalberio.midev.service.maptiling.configuration.Property;

import org.w3c.dom.Element;

/**
 * Writes a map tiling configuration definition as the XML MapTilingConfigurationReader reads; each
 * bounds' coordinate system is the "name" property of its crs.
 */
public final class MapTilingConfigurationXml {

    private MapTilingConfigurationXml() { }

    public static String toXml(MapTilingConfigurationDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        // CacheSettings is added even when the definition has no cache settings, in which case it
        // stays empty.
        Element cache = builder.add(builder.root(), "CacheSettings");
        if (definition.getCacheSettings() != null) {
            builder.add(cache, "Enabled", definition.getCacheSettings().isEnabled());
            // When cache settings exist, their property list is iterated without a null check, so
            // getProperties must return a list here.
            for (Property property : definition.getCacheSettings().getProperties()) {
                Element propertyElement = builder.add(cache, "Property");
                builder.add(propertyElement, "Name", property.getName());
                builder.add(propertyElement, "Value", property.getValue());
            }
        }
        if (definition.getBounds() != null) {
            for (Bounds bounds : definition.getBounds()) {
                Element element = builder.add(builder.root(), "SrsBounds");
                // SrsName is left out when the bounds has no crs or the crs has no properties map.
                if (bounds.getCrs() != null && bounds.getCrs().getProperties() != null) {
                    builder.add(element, "SrsName", bounds.getCrs().getProperties().get("name"));
                }
                // Minimum values become the lower-left corner and maximum values the upper-right.
                // For example, minX -10, minY 40, maxX 5, maxY 60 give LLX -10, LLY 40, URX 5, URY
                // 60.
                builder.add(element, "LLX", bounds.getMinX());
                builder.add(element, "LLY", bounds.getMinY());
                builder.add(element, "URX", bounds.getMaxX());
                builder.add(element, "URY", bounds.getMaxY());
            }
        }
        return builder.toString();
    }
}
