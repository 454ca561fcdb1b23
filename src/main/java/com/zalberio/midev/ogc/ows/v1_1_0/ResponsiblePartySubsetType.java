/*
 * Describes the service contact person. All four fields start null, and the writer emits
 * IndividualName, PositionName, ContactInfo and Role in that order, each only when it is set.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

/**
 * The person to contact about a service, with their role.
 */
public class ResponsiblePartySubsetType {

    private String m_individualName;
    private String m_positionName;
    private ContactType m_contactInfo;
    /**
     * Role is a CodeType, so it carries a codeSpace as well as its value.
     */
    private CodeType m_role;

    public String getIndividualName() { return m_individualName; }
    public void setIndividualName(String individualName) { m_individualName = individualName; }
    public String getPositionName() { return m_positionName; }
    public void setPositionName(String positionName) { m_positionName = positionName; }
    public ContactType getContactInfo() { return m_contactInfo; }
    public void setContactInfo(ContactType contactInfo) { m_contactInfo = contactInfo; }
    public CodeType getRole() { return m_role; }
    public void setRole(CodeType role) { m_role = role; }
}
