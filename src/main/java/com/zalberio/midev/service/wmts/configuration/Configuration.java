package com.zalberio.midev.service.wmts.configuration;

import com.zalberio.midev.ogc.ows.v1_1_0.OGCType;

/**
 * The configuration of the WMTS: the address it is served at, its tile cache and its OWS service
 * description.
 */
public class Configuration {

    private Service m_service;
    private CacheType m_cache;
    private OGCType m_ogcType;

    public Configuration() { }

    protected Configuration(Configuration other) {
        m_service = other.m_service;
        m_cache = other.m_cache;
        m_ogcType = other.m_ogcType;
    }

    public Service getService() { return m_service; }
    public void setService(Service service) { m_service = service; }
    public CacheType getCache() { return m_cache; }
    public void setCache(CacheType cache) { m_cache = cache; }
    public OGCType getOgcType() { return m_ogcType; }
    public void setOgcType(OGCType ogcType) { m_ogcType = ogcType; }

    /**
     * Where the WMTS is served.
     */
    public static class Service {

        private String m_serviceURL;

        public String getServiceURL() { return m_serviceURL; }
        public void setServiceURL(String serviceURL) { m_serviceURL = serviceURL; }
    }
}
