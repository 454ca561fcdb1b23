/*
 * Holds six free-text address parts as a mutable bean; each starts null and is stored exactly as
 * set, with no checks or formatting.
 */
package com.zalberio.midev.service.wms.configuration;

/**
 * The postal address of the contact for the WMS service.
 */
public class ContactAddress {

    /**
     * Kept as free text; the code gives it no fixed set of values.
     */
    private String m_addressType;
    private String m_address;
    private String m_city;
    private String m_stateOrProvince;
    private String m_postCode;
    /**
     * A separate type from the WFS address, so moving values between the two configurations means
     * copying them field by field.
     */
    private String m_country;

    public String getAddressType() { return m_addressType; }
    public void setAddressType(String addressType) { m_addressType = addressType; }
    public String getAddress() { return m_address; }
    public void setAddress(String address) { m_address = address; }
    public String getCity() { return m_city; }
    public void setCity(String city) { m_city = city; }
    public String getStateOrProvince() { return m_stateOrProvince; }
    public void setStateOrProvince(String stateOrProvince) { m_stateOrProvince = stateOrProvince; }
    public String getPostCode() { return m_postCode; }
    public void setPostCode(String postCode) { m_postCode = postCode; }
    public String getCountry() { return m_country; }
    public void setCountry(String country) { m_country = country; }
}
