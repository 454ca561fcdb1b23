/*
 * Holds an image URI and an integer size, both set by the constructor and stored as given; FMNInfo
 * uses one as its symbol.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

/**
 * A symbol drawn from an image at a URI.
 */
public class BitmapSymbol {
    private String m_uri;
    private int m_size;

    private BitmapSymbol() {
    }

    public BitmapSymbol(String uri, int size) {
        m_uri = uri;
        m_size = size;
    }

    public String getUri() { return m_uri; }
    public void setUri(String uri) { m_uri = uri; }
    public int getSize() { return m_size; }
    public void setSize(int size) { m_size = size; }
}
