/*
 * Turns a WMTS configuration definition into an XML string by walking its parts in a fixed order
 * and adding elements through one XmlBuilder. toXml creates the root and the Service, Cache and
 * OgcType sections, then passes the ServiceIdentification and ServiceProvider parts to private
 * helpers that descend through contact, address, code and link values. Every helper takes the same
 * builder and a parent element, so the order of the calls fixes the order of children in the
 * output. Apart from Service, which is always written, null parts and null scalar values are left
 * out rather than written empty.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.WMTSConfigurationDefinition;
import com.zalberio.midev.ogc.ows.v1_1_0.AddressType;
import com.zalberio.midev.ogc.ows.v1_1_0.CodeType;
import com.zalberio.midev.ogc.ows.v1_1_0.ContactType;
import com.zalberio.midev.ogc.ows.v1_1_0.KeywordsType;
import com.zalberio.midev.ogc.ows.v1_1_0.LanguageStringType;
import com.zalberio.midev.ogc.ows.v1_1_0.OnlineResourceType;
import com.zalberio.midev.ogc.ows.v1_1_0.ResponsiblePartySubsetType;
import com.zalberio.midev.ogc.ows.v1_1_0.ServiceIdentification;
import com.zalberio.midev.ogc.ows.v1_1_0.ServiceProvider;
import com.zalberio.midev.service.wmts.configuration.CacheType;
import com.zalberio.midev.service.wmts.configuration.Property;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Writes a WMTS configuration definition as the XML WMTSConfigurationReader reads.
 */
public final class WMTSConfigurationXml {

    /**
     * Only static methods are offered; no instances are made.
     */
    private WMTSConfigurationXml() { }

    public static String toXml(WMTSConfigurationDefinition definition) {
        // The root is named after the simple class name from getNamedResourceType(), so its name
        // follows the definition's resource type rather than a fixed literal.
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        Element root = builder.root();
        // Service is added even when getService() is null, which gives an empty Service element;
        // Cache and OgcType below appear only when present.
        Element service = builder.add(root, "Service");
        if (definition.getService() != null) {
            builder.add(service, "ServiceURL", definition.getService().getServiceURL());
        }
        CacheType cache = definition.getCache();
        if (cache != null) {
            Element cacheElement = builder.add(root, "Cache");
            // builder.add writes the flag with String.valueOf, so it appears as the text true or
            // false.
            builder.add(cacheElement, "Enabled", cache.isEnabled());
            builder.add(cacheElement, "CachingProvider", cache.getCachingProvider());
            // Each property becomes its own Property element with Name and Value children; a null
            // name or value drops only that child, and an empty list adds no Property element.
            for (Property property : cache.getProperty()) {
                Element propertyElement = builder.add(cacheElement, "Property");
                builder.add(propertyElement, "Name", property.getName());
                builder.add(propertyElement, "Value", property.getValue());
            }
        }
        if (definition.getOgcType() != null) {
            Element ogc = builder.add(root, "OgcType");
            addServiceIdentification(builder, ogc, definition.getOgcType().getServiceIdentification());
            addServiceProvider(builder, ogc, definition.getOgcType().getServiceProvider());
        }
        return builder.toString();
    }

    /**
     * Returns at once on null, so callers need no check; otherwise the children follow the order
     * Title, Abstract, Keywords, ServiceType, ServiceTypeVersion, Profile, Fees,
     * AccessConstraints.
     */
    private static void addServiceIdentification(XmlBuilder builder, Element parent, ServiceIdentification identification) {
        if (identification == null) {
            return;
        }
        Element element = builder.add(parent, "ServiceIdentification");
        addLanguageStrings(builder, element, "Title", identification.getTitle());
        addLanguageStrings(builder, element, "Abstract", identification.getAbstract());
        // Writes one Keywords element per KeywordsType, holding its Keyword strings first and then
        // its optional Type code.
        for (KeywordsType keywords : identification.getKeywords()) {
            Element keywordsElement = builder.add(element, "Keywords");
            addLanguageStrings(builder, keywordsElement, "Keyword", keywords.getKeyword());
            addCode(builder, keywordsElement, "Type", keywords.getType());
        }
        addCode(builder, element, "ServiceType", identification.getServiceType());
        WMSConfigurationXml.addAll(builder, element, "ServiceTypeVersion", identification.getServiceTypeVersion());
        WMSConfigurationXml.addAll(builder, element, "Profile", identification.getProfile());
        builder.add(element, "Fees", identification.getFees());
        WMSConfigurationXml.addAll(builder, element, "AccessConstraints", identification.getAccessConstraints());
    }

    private static void addServiceProvider(XmlBuilder builder, Element parent, ServiceProvider provider) {
        if (provider == null) {
            return;
        }
        Element element = builder.add(parent, "ServiceProvider");
        builder.add(element, "ProviderName", provider.getProviderName());
        addOnlineResource(builder, element, "ProviderSite", provider.getProviderSite());
        // The contact is handled inline rather than by a helper that returns on null, so it needs
        // its own null check here.
        ResponsiblePartySubsetType contact = provider.getServiceContact();
        if (contact != null) {
            Element contactElement = builder.add(element, "ServiceContact");
            builder.add(contactElement, "IndividualName", contact.getIndividualName());
            builder.add(contactElement, "PositionName", contact.getPositionName());
            addContactInfo(builder, contactElement, contact.getContactInfo());
            addCode(builder, contactElement, "Role", contact.getRole());
        }
    }

    private static void addContactInfo(XmlBuilder builder, Element parent, ContactType contactInfo) {
        if (contactInfo == null) {
            return;
        }
        Element element = builder.add(parent, "ContactInfo");
        // Phone and Address are containers, added whenever the object exists; if all their lists
        // and strings are empty, an empty element is still written.
        if (contactInfo.getPhone() != null) {
            Element phone = builder.add(element, "Phone");
            WMSConfigurationXml.addAll(builder, phone, "Voice", contactInfo.getPhone().getVoice());
            WMSConfigurationXml.addAll(builder, phone, "Facsimile", contactInfo.getPhone().getFacsimile());
        }
        AddressType address = contactInfo.getAddress();
        if (address != null) {
            Element addressElement = builder.add(element, "Address");
            WMSConfigurationXml.addAll(builder, addressElement, "DeliveryPoint", address.getDeliveryPoint());
            builder.add(addressElement, "City", address.getCity());
            builder.add(addressElement, "AdministrativeArea", address.getAdministrativeArea());
            builder.add(addressElement, "PostalCode", address.getPostalCode());
            builder.add(addressElement, "Country", address.getCountry());
            WMSConfigurationXml.addAll(builder, addressElement, "ElectronicMailAddress", address.getElectronicMailAddress());
        }
        addOnlineResource(builder, element, "OnlineResource", contactInfo.getOnlineResource());
        builder.add(element, "HoursOfService", contactInfo.getHoursOfService());
        builder.add(element, "ContactInstructions", contactInfo.getContactInstructions());
    }

    /**
     * Writes one element per entry: two titles with lang en and fr give two Title elements. An
     * empty list writes nothing, and a null lang skips the attribute.
     */
    private static void addLanguageStrings(XmlBuilder builder, Element parent, String name, List<LanguageStringType> strings) {
        for (LanguageStringType string : strings) {
            Element element = builder.add(parent, name);
            builder.attribute(element, "lang", string.getLang());
            // The text is set on the element directly because builder.add with a value would skip
            // a null text; here the element must exist to carry its lang, and a null value leaves
            // it empty.
            element.setTextContent(string.getValue());
        }
    }

    /**
     * Writes nothing for a null code; otherwise the value becomes text and codeSpace becomes an
     * attribute when set.
     */
    private static void addCode(XmlBuilder builder, Element parent, String name, CodeType code) {
        if (code != null) {
            Element element = builder.add(parent, name);
            builder.attribute(element, "codeSpace", code.getCodeSpace());
            element.setTextContent(code.getValue());
        }
    }

    private static void addOnlineResource(XmlBuilder builder, Element parent, String name, OnlineResourceType resource) {
        if (resource != null) {
            Element element = builder.add(parent, name);
            builder.attribute(element, "href", resource.getHref());
            builder.attribute(element, "arcrole", resource.getArcrole());
            builder.attribute(element, "role", resource.getRole());
            builder.attribute(element, "title", resource.getTitle());
            // Each enum is checked for null before name() is called, which would otherwise throw;
            // a null enum leaves its attribute off.
            builder.attribute(element, "actuate", resource.getActuate() == null ? null : resource.getActuate().name());
            builder.attribute(element, "show", resource.getShow() == null ? null : resource.getShow().name());
            builder.attribute(element, "type", resource.getType() == null ? null : resource.getType().name());
        }
    }
}
