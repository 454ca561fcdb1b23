/*
 * Holds the settings of one published WFS feature type as plain mutable fields: name, title,
 * abstract, keywords, namespace identifier and table path. WFSFeatureTypeReader fills one through
 * the setters. Subclasses can start from an existing instance through the protected copy
 * constructor.
 */
package com.zalberio.midev.wfs.featuretype;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature type the WFS publishes: the named table at its table path, under a name in the WFS
 * namespace of the given identifier.
 */
public class WFSFeatureType {

    private String m_name;
    private String m_title;
    private String m_abstract;
    /**
     * Starts as an empty list, so keywords can be added without calling the setter first.
     * setKeywords replaces the list, and can set it to null.
     */
    private List<String> m_keywords = new ArrayList<>();
    private String m_namespaceIdentifier;
    private String m_tablePath;

    public WFSFeatureType() { }

    protected WFSFeatureType(WFSFeatureType other) {
        m_name = other.m_name;
        m_title = other.m_title;
        m_abstract = other.m_abstract;
        // The keyword list itself is shared, not copied, so a keyword added through either
        // instance shows in both.
        m_keywords = other.m_keywords;
        m_namespaceIdentifier = other.m_namespaceIdentifier;
        m_tablePath = other.m_tablePath;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public String getAbstract() { return m_abstract; }
    public void setAbstract(String abstractText) { m_abstract = abstractText; }
    public List<String> getKeywords() { return m_keywords; }
    public void setKeywords(List<String> keywords) { m_keywords = keywords; }
    public String getNamespaceIdentifier() { return m_namespaceIdentifier; }
    public void setNamespaceIdentifier(String namespaceIdentifier) { m_namespaceIdentifier = namespaceIdentifier; }
    public String getTablePath() { return m_tablePath; }
    public void setTablePath(String tablePath) { m_tablePath = tablePath; }
}
