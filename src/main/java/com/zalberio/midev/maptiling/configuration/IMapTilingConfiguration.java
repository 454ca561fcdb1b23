package com.zalberio.midev.maptiling.configuration;

import com.zalberio.midev.geometry.SpatialInfo;

import java.util.List;
import java.util.Map;

/**
 * The configuration of map tiling: the tile cache, and the bounds tiles are cut within for each
 * coordinate system.
 */
public interface IMapTilingConfiguration {

    CacheSettings getCacheSettings();

    List<SrsBounds> getSrsBounds();

    /**
     * Whether tiles are cached, and the cache's properties by name.
     */
    final class CacheSettings {

        private final boolean m_enabled;
        private final Map<String, String> m_cacheProperties;

        public CacheSettings(boolean enabled, Map<String, String> cacheProperties) {
            m_enabled = enabled;
            m_cacheProperties = cacheProperties;
        }

        public boolean isEnabled() { return m_enabled; }
        public Map<String, String> getCacheProperties() { return m_cacheProperties; }
    }

    /**
     * The bounds of the tiles in one coordinate system, by lower-left and upper-right corner.
     */
    final class SrsBounds {

        private final SpatialInfo m_spatialInfo;
        private final double m_llx;
        private final double m_lly;
        private final double m_urx;
        private final double m_ury;

        public SrsBounds(SpatialInfo spatialInfo, double llx, double lly, double urx, double ury) {
            m_spatialInfo = spatialInfo;
            m_llx = llx;
            m_lly = lly;
            m_urx = urx;
            m_ury = ury;
        }

        public SpatialInfo getSpatialInfo() { return m_spatialInfo; }
        public double getLLX() { return m_llx; }
        public double getLLY() { return m_lly; }
        public double getURX() { return m_urx; }
        public double getURY() { return m_ury; }
    }
}
