package com.zalberio.midev.service.wfs.configuration;

/**
 * An XML namespace the WFS publishes feature types in: its prefix, its URI and the identifier that
 * feature types use to name it.
 */
public class Namespace {

    private String m_identifier;
    private String m_prefix;
    private String m_uri;

    public String getIdentifier() { return m_identifier; }
    public void setIdentifier(String identifier) { m_identifier = identifier; }
    public String getPrefix() { return m_prefix; }
    public void setPrefix(String prefix) { m_prefix = prefix; }
    public String getUri() { return m_uri; }
    public void setUri(String uri) { m_uri = uri; }
}
