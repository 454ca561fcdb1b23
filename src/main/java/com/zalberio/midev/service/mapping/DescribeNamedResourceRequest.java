package com.zalberio.midev.service.mapping;

/**
 * A request to describe the named resource at a path.
 */
public class DescribeNamedResourceRequest {
    private String m_namedResource;

    public String getNamedResource() { return m_namedResource; }
    public void setNamedResource(String namedResource) { m_namedResource = namedResource; }
}
