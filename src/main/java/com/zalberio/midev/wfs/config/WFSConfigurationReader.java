package com.zalberio.midev.wfs.config;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;
import com.zalberio.midev.service.wfs.configuration.Configuration;
import com.zalberio.midev.service.wfs.configuration.ContactAddress;
import com.zalberio.midev.service.wfs.configuration.ContactInformation;
import com.zalberio.midev.service.wfs.configuration.ContactPersonPrimary;
import com.zalberio.midev.service.wfs.configuration.Namespace;

import org.w3c.dom.Element;

/**
 * Reads the XML of a WFS configuration:
 * <pre>
 * &lt;NamedWFSConfiguration&gt;
 *   &lt;Title/&gt; &lt;Abstract/&gt; &lt;Keyword/&gt;* &lt;OnlineResource/&gt; &lt;ContactInformation/&gt; &lt;Fees/&gt;
 *   &lt;AccessConstraints/&gt; &lt;MaximumFeatures/&gt;
 *   &lt;Namespace&gt;&lt;Identifier/&gt;&lt;Prefix/&gt;&lt;Uri/&gt;&lt;/Namespace&gt;*
 * &lt;/NamedWFSConfiguration&gt;
 * </pre>
 * ContactInformation has the elements of the WMS one.
 */
public final class WFSConfigurationReader {

    private WFSConfigurationReader() { }

    public static Configuration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_WFS_CONFIGURATION.getSimpleName(), reader.getInputStream());
        Element root = xml.getRootElement();
        Configuration configuration = new Configuration();
        configuration.setTitle(xml.getChildText(root, "Title"));
        configuration.setAbstract(xml.getChildText(root, "Abstract"));
        configuration.setKeywords(xml.getTexts(root, "Keyword"));
        configuration.setOnlineResource(xml.getChildText(root, "OnlineResource"));
        configuration.setContactInformation(readContactInformation(xml, xml.getChild(root, "ContactInformation")));
        configuration.setFees(xml.getChildText(root, "Fees"));
        configuration.setAccessConstraints(xml.getChildText(root, "AccessConstraints"));
        configuration.setMaximumFeatures(xml.getInteger(root, "MaximumFeatures"));
        for (Element element : xml.getChildren(root, "Namespace")) {
            Namespace namespace = new Namespace();
            namespace.setIdentifier(xml.getChildText(element, "Identifier"));
            namespace.setPrefix(xml.getChildText(element, "Prefix"));
            namespace.setUri(xml.getChildText(element, "Uri"));
            configuration.getNamespaces().add(namespace);
        }
        return configuration;
    }

    private static ContactInformation readContactInformation(ConfigurationXmlReader xml, Element element) {
        if (element == null) {
            return null;
        }
        ContactInformation contact = new ContactInformation();
        Element person = xml.getChild(element, "ContactPersonPrimary");
        if (person != null) {
            ContactPersonPrimary primary = new ContactPersonPrimary();
            primary.setContactPerson(xml.getChildText(person, "ContactPerson"));
            primary.setContactOrganization(xml.getChildText(person, "ContactOrganization"));
            contact.setContactPersonPrimary(primary);
        }
        contact.setContactPosition(xml.getChildText(element, "ContactPosition"));
        Element address = xml.getChild(element, "ContactAddress");
        if (address != null) {
            ContactAddress contactAddress = new ContactAddress();
            contactAddress.setAddressType(xml.getChildText(address, "AddressType"));
            contactAddress.setAddress(xml.getChildText(address, "Address"));
            contactAddress.setCity(xml.getChildText(address, "City"));
            contactAddress.setStateOrProvince(xml.getChildText(address, "StateOrProvince"));
            contactAddress.setPostCode(xml.getChildText(address, "PostCode"));
            contactAddress.setCountry(xml.getChildText(address, "Country"));
            contact.setContactAddress(contactAddress);
        }
        contact.setContactVoiceTelephone(xml.getChildText(element, "ContactVoiceTelephone"));
        contact.setContactFacsimileTelephone(xml.getChildText(element, "ContactFacsimileTelephone"));
        contact.setContactElectronicMailAddress(xml.getChildText(element, "ContactElectronicMailAddress"));
        return contact;
    }
}
