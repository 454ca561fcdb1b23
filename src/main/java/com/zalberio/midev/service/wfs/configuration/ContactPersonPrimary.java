package com.zalberio.midev.service.wfs.configuration;

/**
 * The person to contact about the WFS service, and their organization.
 */
public class ContactPersonPrimary {

    private String m_contactPerson;
    private String m_contactOrganization;

    public String getContactPerson() { return m_contactPerson; }
    public void setContactPerson(String contactPerson) { m_contactPerson = contactPerson; }
    public String getContactOrganization() { return m_contactOrganization; }
    public void setContactOrganization(String contactOrganization) { m_contactOrganization = contactOrganization; }
}
