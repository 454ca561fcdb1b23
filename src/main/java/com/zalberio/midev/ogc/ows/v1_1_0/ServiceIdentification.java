/*
 * Holds the OWS ServiceIdentification content. Repeatable items are final lists, created empty and
 * returned directly by the getters, while ServiceType and Fees are single nullable values with
 * setters.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

import java.util.ArrayList;
import java.util.List;

/**
 * The OWS 1.1 ServiceIdentification: what the service is. The lists are live, as Jackson and the
 * readers fill them.
 */
public class ServiceIdentification {

    /**
     * Title, Abstract and Keywords can each hold several entries; addServiceIdentification writes
     * each entry as its own element, and an empty list writes none.
     */
    private final List<LanguageStringType> m_title = new ArrayList<>();
    private final List<LanguageStringType> m_abstract = new ArrayList<>();
    private final List<KeywordsType> m_keywords = new ArrayList<>();
    private CodeType m_serviceType;
    private final List<String> m_serviceTypeVersion = new ArrayList<>();
    private final List<String> m_profile = new ArrayList<>();
    private String m_fees;
    private final List<String> m_accessConstraints = new ArrayList<>();

    public List<LanguageStringType> getTitle() { return m_title; }
    public List<LanguageStringType> getAbstract() { return m_abstract; }
    public List<KeywordsType> getKeywords() { return m_keywords; }
    public CodeType getServiceType() { return m_serviceType; }
    public void setServiceType(CodeType serviceType) { m_serviceType = serviceType; }
    public List<String> getServiceTypeVersion() { return m_serviceTypeVersion; }
    public List<String> getProfile() { return m_profile; }
    public String getFees() { return m_fees; }
    public void setFees(String fees) { m_fees = fees; }
    public List<String> getAccessConstraints() { return m_accessConstraints; }
}
