/*
 * Holds who runs the service: a name, a site link and a contact person, each null until set.
 * addServiceProvider writes a ServiceContact element only when the contact is non-null.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

/**
 * The OWS 1.1 ServiceProvider: who runs the service and how to reach them.
 */
public class ServiceProvider {

    private String m_providerName;
    private OnlineResourceType m_providerSite;
    private ResponsiblePartySubsetType m_serviceContact;

    public String getProviderName() { return m_providerName; }
    public void setProviderName(String providerName) { m_providerName = providerName; }
    public OnlineResourceType getProviderSite() { return m_providerSite; }
    public void setProviderSite(OnlineResourceType providerSite) { m_providerSite = providerSite; }
    public ResponsiblePartySubsetType getServiceContact() { return m_serviceContact; }
    public void setServiceContact(ResponsiblePartySubsetType serviceContact) { m_serviceContact = serviceContact; }
}
