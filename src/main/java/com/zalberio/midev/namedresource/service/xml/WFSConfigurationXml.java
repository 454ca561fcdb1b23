package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.service.wfs.configuration.ContactAddress;
import com.zalberio.midev.service.wfs.configuration.ContactInformation;
import com.zalberio.midev.service.wfs.configuration.ContactPersonPrimary;
import com.zalberio.midev.service.wfs.configuration.Namespace;

import org.w3c.dom.Element;

/**
 * Writes a WFS configuration definition as the XML WFSConfigurationReader reads.
 */
public final class WFSConfigurationXml {

    private WFSConfigurationXml() { }

    public static String toXml(WFSConfigurationDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        Element root = builder.root();
        builder.add(root, "Title", definition.getTitle());
        builder.add(root, "Abstract", definition.getAbstract());
        WMSConfigurationXml.addAll(builder, root, "Keyword", definition.getKeywords());
        builder.add(root, "OnlineResource", definition.getOnlineResource());
        addContactInformation(builder, root, definition.getContactInformation());
        builder.add(root, "Fees", definition.getFees());
        builder.add(root, "AccessConstraints", definition.getAccessConstraints());
        builder.add(root, "MaximumFeatures", definition.getMaximumFeatures());
        if (definition.getNamespaces() != null) {
            for (Namespace namespace : definition.getNamespaces()) {
                Element element = builder.add(root, "Namespace");
                builder.add(element, "Identifier", namespace.getIdentifier());
                builder.add(element, "Prefix", namespace.getPrefix());
                builder.add(element, "Uri", namespace.getUri());
            }
        }
        return builder.toString();
    }

    private static void addContactInformation(XmlBuilder builder, Element parent, ContactInformation contact) {
        if (contact == null) {
            return;
        }
        Element element = builder.add(parent, "ContactInformation");
        ContactPersonPrimary person = contact.getContactPersonPrimary();
        if (person != null) {
            Element personElement = builder.add(element, "ContactPersonPrimary");
            builder.add(personElement, "ContactPerson", person.getContactPerson());
            builder.add(personElement, "ContactOrganization", person.getContactOrganization());
        }
        builder.add(element, "ContactPosition", contact.getContactPosition());
        ContactAddress address = contact.getContactAddress();
        if (address != null) {
            Element addressElement = builder.add(element, "ContactAddress");
            builder.add(addressElement, "AddressType", address.getAddressType());
            builder.add(addressElement, "Address", address.getAddress());
            builder.add(addressElement, "City", address.getCity());
            builder.add(addressElement, "StateOrProvince", address.getStateOrProvince());
            builder.add(addressElement, "PostCode", address.getPostCode());
            builder.add(addressElement, "Country", address.getCountry());
        }
        builder.add(element, "ContactVoiceTelephone", contact.getContactVoiceTelephone());
        builder.add(element, "ContactFacsimileTelephone", contact.getContactFacsimileTelephone());
        builder.add(element, "ContactElectronicMailAddress", contact.getContactElectronicMailAddress());
    }
}
