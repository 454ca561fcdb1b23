/*
 * Groups the ways to reach a contact. Every field is an optional reference that starts null, and
 * WMTSConfigurationXml.addContactInfo writes only the parts that are set.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

/**
 * How to reach a contact: phone, address, web site, hours and instructions.
 */
public class ContactType {

    /**
     * Unlike the string lists in AddressType and TelephoneType, these nested parts are not created
     * up front: a caller must set a new TelephoneType or AddressType before filling it.
     */
    private TelephoneType m_phone;
    private AddressType m_address;
    private OnlineResourceType m_onlineResource;
    private String m_hoursOfService;
    private String m_contactInstructions;

    public TelephoneType getPhone() { return m_phone; }
    public void setPhone(TelephoneType phone) { m_phone = phone; }
    public AddressType getAddress() { return m_address; }
    public void setAddress(AddressType address) { m_address = address; }
    public OnlineResourceType getOnlineResource() { return m_onlineResource; }
    public void setOnlineResource(OnlineResourceType onlineResource) { m_onlineResource = onlineResource; }
    public String getHoursOfService() { return m_hoursOfService; }
    public void setHoursOfService(String hoursOfService) { m_hoursOfService = hoursOfService; }
    public String getContactInstructions() { return m_contactInstructions; }
    public void setContactInstructions(String contactInstructions) { m_contactInstructions = contactInstructions; }
}
