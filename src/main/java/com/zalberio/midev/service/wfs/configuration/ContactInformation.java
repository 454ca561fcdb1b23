/*
 * Groups the contact details of the WFS: the person and organization, a position, a postal address
 * and three channels as text. Each field is a plain mutable slot that starts null; the person and
 * address objects are held by reference, so editing one after setting it changes what this object
 * returns.
 */
package com.zalberio.midev.service.wfs.configuration;

/**
 * How to reach the people behind the WFS service.
 */
public class ContactInformation {

    /**
     * Null until set; callers reading nested values must check it first.
     */
    private ContactPersonPrimary m_contactPersonPrimary;
    private String m_contactPosition;
    private ContactAddress m_contactAddress;
    /**
     * Telephone numbers and the mail address are kept as plain strings, with no format check on
     * set.
     */
    private String m_contactVoiceTelephone;
    private String m_contactFacsimileTelephone;
    private String m_contactElectronicMailAddress;

    public ContactPersonPrimary getContactPersonPrimary() { return m_contactPersonPrimary; }
    public void setContactPersonPrimary(ContactPersonPrimary contactPersonPrimary) { m_contactPersonPrimary = contactPersonPrimary; }
    public String getContactPosition() { return m_contactPosition; }
    public void setContactPosition(String contactPosition) { m_contactPosition = contactPosition; }
    public ContactAddress getContactAddress() { return m_contactAddress; }
    public void setContactAddress(ContactAddress contactAddress) { m_contactAddress = contactAddress; }
    public String getContactVoiceTelephone() { return m_contactVoiceTelephone; }
    public void setContactVoiceTelephone(String contactVoiceTelephone) { m_contactVoiceTelephone = contactVoiceTelephone; }
    public String getContactFacsimileTelephone() { return m_contactFacsimileTelephone; }
    public void setContactFacsimileTelephone(String contactFacsimileTelephone) { m_contactFacsimileTelephone = contactFacsimileTelephone; }
    public String getContactElectronicMailAddress() { return m_contactElectronicMailAddress; }
    public void setContactElectronicMailAddress(String contactElectronicMailAddress) { m_contactElectronicMailAddress = contactElectronicMailAddress; }
}
