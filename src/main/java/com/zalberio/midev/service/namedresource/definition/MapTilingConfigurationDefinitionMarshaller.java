/*
 * Parses a map tiling configuration from a stream and copies it into a
 * MapTilingConfigurationDefinition. Cache properties become name/value Property entries. Each SRS
 * envelope becomes a Bounds whose CRS carries the SRS name under the key "name". The cache enabled
 * flag and the property list form a CacheSettings, which is paired with the bounds list.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.coordsys.util.CoordSysUtilities;
import com.zalberio.midev.maptiling.configuration.IMapTilingConfiguration;
import com.zalberio.midev.maptiling.configuration.MapTilingConfigurationReader;
import com.zalberio.midev.namedresource.service.definition.MapTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.maptiling.Bounds;
import com.zalberio.midev.namedresource.service.definition.maptiling.CacheSettings;
import com.zalberio.midev.persistence.json.jackson.geometry.Crs;
import com.zalberio.midev.service.maptiling.configuration.Property;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapTilingConfigurationDefinitionMarshaller {
    private MapTilingConfigurationDefinitionMarshaller() {}

    public static MapTilingConfigurationDefinition toDefinition(InputStream in) {
        IConfigurationReader reader = new InputStreamConfigReader(in);
        IMapTilingConfiguration configuration = MapTilingConfigurationReader.read(reader);
        List<Property> properties = new ArrayList<>();
        // Each map entry becomes one Property in the map's iteration order; an empty map yields an
        // empty list.
        configuration.getCacheSettings().getCacheProperties().forEach((key,value) ->{
            Property property = new Property();
            property.setName(key);
            property.setValue(value);
            properties.add(property);
        } );

        List<Bounds> boundsList = new ArrayList<>();
        configuration.getSrsBounds().forEach(envelope -> {
            String projection = CoordSysUtilities.getSRSName(envelope.getSpatialInfo().getCoordSys());
            Crs crs = new Crs();
            // singletonMap gives a one-entry, unmodifiable properties map holding only the SRS
            // name.
            crs.setProperties(Collections.singletonMap("name", projection));
            // Corners are passed lower-left then upper-right: an envelope from (0, 0) to (10, 20)
            // becomes Bounds(crs, 0, 0, 10, 20).
            Bounds bound = new Bounds(crs, envelope.getLLX(),
                    envelope.getLLY(), envelope.getURX(), envelope.getURY());
            boundsList.add(bound);
        });

        CacheSettings settings = new CacheSettings
                (configuration.getCacheSettings().isEnabled(), properties);
        return new MapTilingConfigurationDefinition(settings, boundsList);

    }
}
