/*
 * Holds one address: the single-valued parts are nullable strings with setters, and the delivery
 * points and mail addresses are lists that callers fill through the getters.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

import java.util.ArrayList;
import java.util.List;

/**
 * A postal and electronic mail address.
 */
public class AddressType {

    /**
     * Final and created empty with the object, so getDeliveryPoint never returns null; there is no
     * setter, so entries go into the returned list itself, and the same holds for the mail address
     * list.
     */
    private final List<String> m_deliveryPoint = new ArrayList<>();
    private String m_city;
    private String m_administrativeArea;
    private String m_postalCode;
    private String m_country;
    private final List<String> m_electronicMailAddress = new ArrayList<>();

    public List<String> getDeliveryPoint() { return m_deliveryPoint; }
    public String getCity() { return m_city; }
    public void setCity(String city) { m_city = city; }
    public String getAdministrativeArea() { return m_administrativeArea; }
    public void setAdministrativeArea(String administrativeArea) { m_administrativeArea = administrativeArea; }
    public String getPostalCode() { return m_postalCode; }
    public void setPostalCode(String postalCode) { m_postalCode = postalCode; }
    public String getCountry() { return m_country; }
    public void setCountry(String country) { m_country = country; }
    public List<String> getElectronicMailAddress() { return m_electronicMailAddress; }
}
