/*
 * Holds the WFS service description as a mutable bean: text fields, a keyword list, contact
 * details, an optional feature cap and the namespace list. The public constructor starts both
 * lists empty, and the protected copy constructor gives a subclass the same values. Getters return
 * the stored objects themselves, so callers may edit lists in place.
 */
package com.zalberio.midev.service.wfs.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of the WFS: the description of the service, the most features a request
 * returns, and the namespaces its feature types live in.
 */
public class Configuration {

    private String m_title;
    private String m_abstract;
    /**
     * Starts empty rather than null; a setter call with null replaces it, after which the getter
     * returns null.
     */
    private List<String> m_keywords = new ArrayList<>();
    private String m_onlineResource;
    private ContactInformation m_contactInformation;
    private String m_fees;
    private String m_accessConstraints;
    /**
     * Boxed, so null means no cap has been set, distinct from any number.
     */
    private Integer m_maximumFeatures;
    private List<Namespace> m_namespaces = new ArrayList<>();

    public Configuration() { }

    /**
     * Copies references only: the keyword and namespace lists and the contact object end up
     * shared, so adding to a list through either object shows in both.
     */
    protected Configuration(Configuration other) {
        m_title = other.m_title;
        m_abstract = other.m_abstract;
        m_keywords = other.m_keywords;
        m_onlineResource = other.m_onlineResource;
        m_contactInformation = other.m_contactInformation;
        m_fees = other.m_fees;
        m_accessConstraints = other.m_accessConstraints;
        m_maximumFeatures = other.m_maximumFeatures;
        m_namespaces = other.m_namespaces;
    }

    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public String getAbstract() { return m_abstract; }
    public void setAbstract(String abstractText) { m_abstract = abstractText; }
    public List<String> getKeywords() { return m_keywords; }
    public void setKeywords(List<String> keywords) { m_keywords = keywords; }
    public String getOnlineResource() { return m_onlineResource; }
    public void setOnlineResource(String onlineResource) { m_onlineResource = onlineResource; }
    public ContactInformation getContactInformation() { return m_contactInformation; }
    public void setContactInformation(ContactInformation contactInformation) { m_contactInformation = contactInformation; }
    public String getFees() { return m_fees; }
    public void setFees(String fees) { m_fees = fees; }
    public String getAccessConstraints() { return m_accessConstraints; }
    public void setAccessConstraints(String accessConstraints) { m_accessConstraints = accessConstraints; }
    public Integer getMaximumFeatures() { return m_maximumFeatures; }
    public void setMaximumFeatures(Integer maximumFeatures) { m_maximumFeatures = maximumFeatures; }
    public List<Namespace> getNamespaces() { return m_namespaces; }
    public void setNamespaces(List<Namespace> namespaces) { m_namespaces = namespaces; }
}
