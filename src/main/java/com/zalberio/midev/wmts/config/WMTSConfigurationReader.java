/*
 * Builds a WMTS service Configuration from the XML of a configuration reader. It reads the service
 * URL, an optional cache setup with its properties, and optional OWS service identification and
 * provider metadata. read handles the top level and passes the OgcType subtree to small readers,
 * each of which returns null for an absent element, so a missing optional part leaves a field
 * null. Attributes go through attribute, which keeps an absent attribute null and apart from an
 * empty one, and XLink enumerations go through constant. The readers share no state.
 */
package com.zalberio.midev.wmts.config;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;
import com.zalberio.midev.ogc.ows.v1_1_0.AddressType;
import com.zalberio.midev.ogc.ows.v1_1_0.CodeType;
import com.zalberio.midev.ogc.ows.v1_1_0.ContactType;
import com.zalberio.midev.ogc.ows.v1_1_0.KeywordsType;
import com.zalberio.midev.ogc.ows.v1_1_0.LanguageStringType;
import com.zalberio.midev.ogc.ows.v1_1_0.OGCType;
import com.zalberio.midev.ogc.ows.v1_1_0.OnlineResourceType;
import com.zalberio.midev.ogc.ows.v1_1_0.ResponsiblePartySubsetType;
import com.zalberio.midev.ogc.ows.v1_1_0.ServiceIdentification;
import com.zalberio.midev.ogc.ows.v1_1_0.ServiceProvider;
import com.zalberio.midev.ogc.ows.v1_1_0.TelephoneType;
import com.zalberio.midev.service.wmts.configuration.CacheType;
import com.zalberio.midev.service.wmts.configuration.Configuration;
import com.zalberio.midev.service.wmts.configuration.Property;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Reads the XML of a WMTS configuration. Service is required; OgcType holds the OWS 1.1
 * ServiceIdentification and ServiceProvider under their OWS element names, without a namespace. A
 * language string carries a lang attribute, a code a codeSpace attribute, and an online resource
 * its XLink fields (href, arcrole, role, title, and actuate, show and type by constant name) as
 * attributes.
 * <pre>
 * &lt;NamedWMTSConfiguration&gt;
 *   &lt;Service&gt;&lt;ServiceURL/&gt;&lt;/Service&gt;
 *   &lt;Cache&gt;&lt;Enabled/&gt;&lt;CachingProvider/&gt;&lt;Property&gt;&lt;Name/&gt;&lt;Value/&gt;&lt;/Property&gt;*&lt;/Cache&gt;
 *   &lt;OgcType&gt;&lt;ServiceIdentification/&gt;&lt;ServiceProvider/&gt;&lt;/OgcType&gt;
 * &lt;/NamedWMTSConfiguration&gt;
 * </pre>
 */
public final class WMTSConfigurationReader {

    private WMTSConfigurationReader() { }

    public static Configuration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_WMTS_CONFIGURATION.getSimpleName(), reader.getInputStream());
        Element root = xml.getRootElement();
        Configuration configuration = new Configuration();
        Configuration.Service service = new Configuration.Service();
        // Only the Service element is fetched as required. Its ServiceURL child goes through
        // getChildText, like the optional fields.
        service.setServiceURL(xml.getChildText(xml.getRequiredChild(root, "Service"), "ServiceURL"));
        configuration.setService(service);
        Element cache = xml.getChild(root, "Cache");
        if (cache != null) {
            CacheType cacheType = new CacheType();
            // Boolean.parseBoolean gives true only for "true" in any case, so a missing Enabled,
            // yes or 1 all leave caching disabled.
            cacheType.setEnabled(Boolean.parseBoolean(xml.getChildText(cache, "Enabled")));
            cacheType.setCachingProvider(xml.getChildText(cache, "CachingProvider"));
            // Each Property element becomes its own entry in the cache's property list. Two
            // properties with the same name are kept as separate entries.
            for (Element element : xml.getChildren(cache, "Property")) {
                Property property = new Property();
                property.setName(xml.getChildText(element, "Name"));
                property.setValue(xml.getChildText(element, "Value"));
                cacheType.getProperty().add(property);
            }
            configuration.setCache(cacheType);
        }
        // OgcType is optional. Inside it, either ServiceIdentification or ServiceProvider may be
        // missing, and that half is then set to null.
        Element ogc = xml.getChild(root, "OgcType");
        if (ogc != null) {
            OGCType ogcType = new OGCType();
            ogcType.setServiceIdentification(readServiceIdentification(xml, xml.getChild(ogc, "ServiceIdentification")));
            ogcType.setServiceProvider(readServiceProvider(xml, xml.getChild(ogc, "ServiceProvider")));
            configuration.setOgcType(ogcType);
        }
        return configuration;
    }

    /**
     * Returns null for a missing element. Otherwise titles and abstracts become language strings,
     * keyword groups are read one by one, and the service type becomes a code with its codeSpace.
     */
    private static ServiceIdentification readServiceIdentification(ConfigurationXmlReader xml, Element element) {
        if (element == null) {
            return null;
        }
        ServiceIdentification identification = new ServiceIdentification();
        readLanguageStrings(xml, element, "Title", identification.getTitle());
        readLanguageStrings(xml, element, "Abstract", identification.getAbstract());
        // Each Keywords element becomes its own group, with its keywords and optional Type code,
        // so two groups stay separate rather than merging.
        for (Element keywordsElement : xml.getChildren(element, "Keywords")) {
            KeywordsType keywords = new KeywordsType();
            readLanguageStrings(xml, keywordsElement, "Keyword", keywords.getKeyword());
            keywords.setType(readCode(xml.getChild(keywordsElement, "Type")));
            identification.getKeywords().add(keywords);
        }
        identification.setServiceType(readCode(xml.getChild(element, "ServiceType")));
        // Repeated elements are appended to the lists the identification object returns from its
        // getters.
        identification.getServiceTypeVersion().addAll(xml.getTexts(element, "ServiceTypeVersion"));
        identification.getProfile().addAll(xml.getTexts(element, "Profile"));
        identification.setFees(xml.getChildText(element, "Fees"));
        identification.getAccessConstraints().addAll(xml.getTexts(element, "AccessConstraints"));
        return identification;
    }

    /**
     * Returns null for a missing element. ProviderSite is read as an XLink online resource, and
     * ServiceContact is filled only when present, so a provider with no contact keeps a null
     * contact.
     */
    private static ServiceProvider readServiceProvider(ConfigurationXmlReader xml, Element element) {
        if (element == null) {
            return null;
        }
        ServiceProvider provider = new ServiceProvider();
        provider.setProviderName(xml.getChildText(element, "ProviderName"));
        provider.setProviderSite(readOnlineResource(xml.getChild(element, "ProviderSite")));
        Element contactElement = xml.getChild(element, "ServiceContact");
        if (contactElement != null) {
            ResponsiblePartySubsetType contact = new ResponsiblePartySubsetType();
            contact.setIndividualName(xml.getChildText(contactElement, "IndividualName"));
            contact.setPositionName(xml.getChildText(contactElement, "PositionName"));
            contact.setContactInfo(readContactInfo(xml, xml.getChild(contactElement, "ContactInfo")));
            contact.setRole(readCode(xml.getChild(contactElement, "Role")));
            provider.setServiceContact(contact);
        }
        return provider;
    }

    /**
     * Returns null for a missing element. Phone and Address are each built only when present, so
     * an empty ContactInfo gives a ContactType with its fields unset.
     */
    private static ContactType readContactInfo(ConfigurationXmlReader xml, Element element) {
        if (element == null) {
            return null;
        }
        ContactType contactInfo = new ContactType();
        Element phoneElement = xml.getChild(element, "Phone");
        if (phoneElement != null) {
            TelephoneType phone = new TelephoneType();
            phone.getVoice().addAll(xml.getTexts(phoneElement, "Voice"));
            phone.getFacsimile().addAll(xml.getTexts(phoneElement, "Facsimile"));
            contactInfo.setPhone(phone);
        }
        Element addressElement = xml.getChild(element, "Address");
        if (addressElement != null) {
            AddressType address = new AddressType();
            address.getDeliveryPoint().addAll(xml.getTexts(addressElement, "DeliveryPoint"));
            address.setCity(xml.getChildText(addressElement, "City"));
            address.setAdministrativeArea(xml.getChildText(addressElement, "AdministrativeArea"));
            address.setPostalCode(xml.getChildText(addressElement, "PostalCode"));
            address.setCountry(xml.getChildText(addressElement, "Country"));
            // Email addresses repeat and are collected into a list, unlike the single city, area,
            // postal code and country.
            address.getElectronicMailAddress().addAll(xml.getTexts(addressElement, "ElectronicMailAddress"));
            contactInfo.setAddress(address);
        }
        contactInfo.setOnlineResource(readOnlineResource(xml.getChild(element, "OnlineResource")));
        contactInfo.setHoursOfService(xml.getChildText(element, "HoursOfService"));
        contactInfo.setContactInstructions(xml.getChildText(element, "ContactInstructions"));
        return contactInfo;
    }

    /**
     * Appends one language string to the given list for each child of that name. A parent with no
     * such children leaves the list unchanged.
     */
    private static void readLanguageStrings(ConfigurationXmlReader xml, Element parent, String name, List<LanguageStringType> strings) {
        for (Element element : xml.getChildren(parent, name)) {
            LanguageStringType string = new LanguageStringType();
            string.setLang(attribute(element, "lang"));
            // getTextContent joins the text of all descendants and trim drops the surrounding
            // whitespace, so "  Roads  " is stored as Roads.
            string.setValue(element.getTextContent().trim());
            strings.add(string);
        }
    }

    /**
     * Returns null for a missing element. Otherwise it returns a code holding the trimmed text,
     * with a codeSpace that is null when the attribute is absent.
     */
    private static CodeType readCode(Element element) {
        if (element == null) {
            return null;
        }
        CodeType code = new CodeType();
        code.setCodeSpace(attribute(element, "codeSpace"));
        code.setValue(element.getTextContent().trim());
        return code;
    }

    /**
     * Returns null for a missing element. Otherwise each of the seven XLink fields comes from its
     * attribute and is null when that attribute is absent.
     */
    private static OnlineResourceType readOnlineResource(Element element) {
        if (element == null) {
            return null;
        }
        OnlineResourceType resource = new OnlineResourceType();
        resource.setHref(attribute(element, "href"));
        resource.setArcrole(attribute(element, "arcrole"));
        resource.setRole(attribute(element, "role"));
        resource.setTitle(attribute(element, "title"));
        resource.setActuate(constant(OnlineResourceType.ActuateType.class, attribute(element, "actuate")));
        resource.setShow(constant(OnlineResourceType.ShowType.class, attribute(element, "show")));
        resource.setType(constant(OnlineResourceType.TypeType.class, attribute(element, "type")));
        return resource;
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is checked
     * first to keep absent values null and apart from empty ones.
     */
    private static String attribute(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * Maps an attribute value to the enum constant of exactly that name, and null stays null. A
     * name that is not a constant, or differs in case, makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    private static <E extends Enum<E>> E constant(Class<E> type, String name) {
        return name == null ? null : Enum.valueOf(type, name);
    }
}
