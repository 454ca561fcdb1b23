/*
 * Serializes an OGC OWS capabilities model into JSON. It nests a ServiceIdentification and a
 * ServiceProvider under one "ogcType" object field. write is the entry point. It calls
 * writeServiceIdentification and then writeServiceProvider, and these reuse writeCodeType and
 * writeOnlineResource for repeated shapes. Every method writes through the single JacksonWriter,
 * so each start call must be matched by its end call in the same order. Absent sub-objects become
 * JSON null fields, null string lists become empty arrays where they are checked, and scalar
 * strings go through writeStringFieldAndEmptyStringForNullValue.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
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
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

public final class OGCTypeWriter {

    /**
     * The single field name wrapping the whole output, so callers must have an object open when
     * calling write.
     */
    private static final String OGC_TYPE = "ogcType";

    // ServiceIdentification
    private static final String SERVICE_IDENTIFICATION = "serviceIdentification";
    /**
     * LANG and VALUE are shared by every language-string object, and VALUE is also the code value
     * key in writeCodeType.
     */
    private static final String ABSTRACT = "abstract";
    private static final String LANG = "lang";
    private static final String VALUE = "value";

    private static final String ACCESS_CONSTRAINTS = "accessConstraints";
    private static final String FEES = "fees";
    private static final String KEYWORDS = "keywords";
    private static final String KEYWORD = "keyword";
    /**
     * Key for a keyword group's CodeType; it sits beside the "keyword" array in the same object,
     * so it does not collide.
     */
    private static final String CODE_TYPE = "type";
    private static final String CODE_SPACE = "codeSpace";
    private static final String PROFILE = "profile";
    private static final String TITLE = "title";
    private static final String SERVICE_TYPE = "serviceType";
    private static final String SERVICE_TYPE_VERSION = "serviceTypeVersion";

    // serviceProvider
    private static final String SERVICE_PROVIDER = "serviceProvider";
    private static final String SERVICE_PROVIDER_NAME = "providerName";
    private static final String SERVICE_PROVIDER_SITE = "providerSite";
    private static final String SERVICE_PROVIDER_SITE_ACTUATE = "actuate";
    /**
     * The emitted JSON key is "arcrole"; the constant's name affects only Java code.
     */
    private static final String SERVICE_PROVIDER_SITE_ACROLE = "arcrole";
    private static final String SERVICE_PROVIDER_SITE_HREF = "href";
    private static final String SERVICE_PROVIDER_SITE_ROLE = "role";
    private static final String SERVICE_PROVIDER_SITE_SHOW = "show";
    /**
     * SERVICE_PROVIDER_SITE_TITLE and SERVICE_PROVIDER_SITE_TYPE repeat the strings of TITLE and
     * CODE_TYPE. They are only written inside online-resource objects, so each key appears once
     * per object.
     */
    private static final String SERVICE_PROVIDER_SITE_TITLE = "title";
    private static final String SERVICE_PROVIDER_SITE_TYPE = "type";

    private static final String SERVICE_PROVIDER_CONTACT = "serviceContact";
    private static final String SERVICE_PROVIDER_CONTACT_INFO = "contactInfo";

    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS = "address";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_ADMIN = "administrativeArea";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_CITY = "city";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_COUNTRY = "country";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_DELIVERY_POINT = "deliveryPoint";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_EMAIL = "electronicMailAddress";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_POSTAL_CODE = "postalCode";

    private static final String SERVICE_PROVIDER_CONTACT_INFO_INSTRUCTIONS = "contactInstructions";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_HOS = "hoursOfService";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_ONLINE_RESOURCE = "onlineResource";

    private static final String SERVICE_PROVIDER_CONTACT_INFO_PHONE = "phone";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_PHONE_FACSIMILE = "facsimile";
    private static final String SERVICE_PROVIDER_CONTACT_INFO_PHONE_VOICE = "voice";

    private static final String SERVICE_PROVIDER_CONTACT_INDIVIDUAL_NAME = "individualName";
    private static final String SERVICE_PROVIDER_CONTACT_POSITION_NAME = "positionName";
    /**
     * Same string as SERVICE_PROVIDER_SITE_ROLE, but this one names the contact's CodeType object
     * inside serviceContact, not a site attribute.
     */
    private static final String SERVICE_PROVIDER_CONTACT_ROLE = "role";

    /**
     * All nesting state lives in the wrapped generator, so a helper that opens an object or array
     * must close it before control returns to its caller.
     */
    private final JacksonWriter m_jacksonWriter;

    /**
     * @param jsonGenerator jsonGenerator
     */
    public OGCTypeWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * Write an OGC object.
     */
    public void write(OGCType ogcType) {
        // A null model still produces the key, as "ogcType": null, so readers can rely on the
        // field being present.
        if (ogcType != null) {
            m_jacksonWriter.writeObjectFieldStart(OGC_TYPE);
            // Call order fixes field order in the output: serviceIdentification comes before
            // serviceProvider inside ogcType.
            writeServiceIdentification(ogcType.getServiceIdentification());
            writeServiceProvider(ogcType.getServiceProvider());
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();
        } else {
            m_jacksonWriter.writeNullField(OGC_TYPE);
        }
        // This flush runs on both branches, so the null case is also pushed out.
        m_jacksonWriter.flush();
    }

    /**
     * Write the xml:ServiceIdentification object.
     */
    private void writeServiceIdentification(ServiceIdentification serviceIdentification) {
        if (serviceIdentification != null) {
            m_jacksonWriter.writeObjectFieldStart(SERVICE_IDENTIFICATION);

            // Each abstract entry becomes an object, for example {"lang":"en","value":"Roads"}; an
            // empty list gives "abstract": [].
            m_jacksonWriter.writeArrayFieldStart(ABSTRACT);
            for (LanguageStringType languageString : serviceIdentification.getAbstract()) {
                m_jacksonWriter.writeStartObject();
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LANG, languageString.getLang());
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(VALUE, languageString.getValue());
                m_jacksonWriter.writeEndObject();
            }
            m_jacksonWriter.writeEndArray();

            m_jacksonWriter.writeArrayFieldStart(ACCESS_CONSTRAINTS);
            // A null list still opens and closes the array, so the output is "accessConstraints":
            // [] rather than a missing or null field.
            if (serviceIdentification.getAccessConstraints() != null) {
                for (String accessConstraint : serviceIdentification.getAccessConstraints()) {
                    m_jacksonWriter.writeString(accessConstraint);
                }
            }
            m_jacksonWriter.writeEndArray();

            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FEES, serviceIdentification.getFees());

            // Each KeywordsType becomes one object holding a "keyword" array of lang/value objects
            // and a "type" CodeType field.
            m_jacksonWriter.writeArrayFieldStart(KEYWORDS);
            if (serviceIdentification.getKeywords() != null) {
                for (KeywordsType keywords : serviceIdentification.getKeywords()) {
                    m_jacksonWriter.writeStartObject();
                    m_jacksonWriter.writeArrayFieldStart(KEYWORD);
                    if (keywords.getKeyword() != null) {
                        for (LanguageStringType languageString : keywords.getKeyword()) {
                            m_jacksonWriter.writeStartObject();
                            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LANG, languageString.getLang());
                            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(VALUE, languageString.getValue());
                            m_jacksonWriter.writeEndObject();
                        }
                    }
                    m_jacksonWriter.writeEndArray();

                    // Written after the keyword array is closed but before the keyword object is
                    // closed, so "type" is a sibling of "keyword".
                    writeCodeType(keywords.getType(), CODE_TYPE);
                    m_jacksonWriter.writeEndObject();
                }
            }
            m_jacksonWriter.writeEndArray();

            m_jacksonWriter.writeArrayFieldStart(PROFILE);
            if (serviceIdentification.getProfile() != null) {
                for (String profile : serviceIdentification.getProfile()) {
                    m_jacksonWriter.writeString(profile);
                }
            }
            m_jacksonWriter.writeEndArray();

            // Produces "serviceType": {"codeSpace":...,"value":...}, or "serviceType": null when
            // absent.
            writeCodeType(serviceIdentification.getServiceType(), SERVICE_TYPE);

            m_jacksonWriter.writeArrayFieldStart(SERVICE_TYPE_VERSION);
            if (serviceIdentification.getServiceTypeVersion() != null) {
                for (String serviceTypeVersion : serviceIdentification.getServiceTypeVersion()) {
                    m_jacksonWriter.writeString(serviceTypeVersion);
                }
            }
            m_jacksonWriter.writeEndArray();

            // Same lang/value shape as abstract, so consumers can parse both with one reader.
            m_jacksonWriter.writeArrayFieldStart(TITLE);
            if (serviceIdentification.getTitle() != null) {
                for (LanguageStringType languageString : serviceIdentification.getTitle()) {
                    m_jacksonWriter.writeStartObject();
                    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LANG, languageString.getLang());
                    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(VALUE, languageString.getValue());

                    m_jacksonWriter.writeEndObject();
                }
            }
            m_jacksonWriter.writeEndArray();

            m_jacksonWriter.writeEndObject();
        } else {
            // A missing identification becomes a null field, keeping the ogcType key set the same
            // in both cases.
            m_jacksonWriter.writeNullField(SERVICE_IDENTIFICATION);
        }
    }

    /**
     * Write the xml:ServiceProvider object.
     */
    private void writeServiceProvider(ServiceProvider serviceProvider) {
        if (serviceProvider != null) {
            m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER);

            // The provider name goes through writeStringField directly rather than the
            // empty-string-for-null variant that the other scalar strings use.
            m_jacksonWriter.writeStringField(SERVICE_PROVIDER_NAME, serviceProvider.getProviderName());

            OnlineResourceType onlineResource = serviceProvider.getProviderSite();
            if (onlineResource != null) {
                // writeOnlineResource writes only fields, so the enclosing "providerSite" object
                // is opened here and closed right after it returns.
                m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER_SITE);
                writeOnlineResource(onlineResource);
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(SERVICE_PROVIDER_SITE);
            }

            ResponsiblePartySubsetType serviceContact = serviceProvider.getServiceContact();
            if (serviceContact != null) {
                m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER_CONTACT);

                // serviceContact nests contactInfo, which nests address, onlineResource and phone.
                // Each level writes its own null field when absent, so a partial contact still
                // yields every key.
                ContactType contactInfo = serviceContact.getContactInfo();

                if (contactInfo != null) {
                    m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER_CONTACT_INFO);

                    AddressType address = contactInfo.getAddress();
                    if (address != null) {
                        m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS);
                        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_ADMIN,
                                address.getAdministrativeArea());
                        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_CITY,
                                address.getCity());
                        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_COUNTRY,
                                address.getCountry());

                        // A null delivery point list yields an empty array.
                        m_jacksonWriter.writeArrayFieldStart(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_DELIVERY_POINT);
                        if (address.getDeliveryPoint() != null) {
                            for (String deliveryPoint : address.getDeliveryPoint()) {
                                m_jacksonWriter.writeString(deliveryPoint);
                            }
                        }
                        m_jacksonWriter.writeEndArray();

                        // Emails are written as a flat string array, the same shape as
                        // deliveryPoint.
                        m_jacksonWriter.writeArrayFieldStart(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_EMAIL);
                        for (String email : address.getElectronicMailAddress()) {
                            m_jacksonWriter.writeString(email);
                        }
                        m_jacksonWriter.writeEndArray();

                        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS_POSTAL_CODE,
                                address.getPostalCode());
                        m_jacksonWriter.writeEndObject();
                    } else {
                        m_jacksonWriter.writeNullField(SERVICE_PROVIDER_CONTACT_INFO_ADDRESS);
                    }
                    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INFO_INSTRUCTIONS,
                            contactInfo.getContactInstructions());
                    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INFO_HOS,
                            contactInfo.getHoursOfService());

                    // This reuses writeOnlineResource, so the contact's online resource has
                    // exactly the same keys as providerSite.
                    if (contactInfo.getOnlineResource() != null) {
                        m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER_CONTACT_INFO_ONLINE_RESOURCE);
                        writeOnlineResource(contactInfo.getOnlineResource());
                        m_jacksonWriter.writeEndObject();
                    } else {
                        m_jacksonWriter.writeNullField(SERVICE_PROVIDER_CONTACT_INFO_ONLINE_RESOURCE);
                    }

                    TelephoneType phone = contactInfo.getPhone();
                    if (phone != null) {
                        // Phone is an object with two string arrays, for example
                        // {"facsimile":[],"voice":["+1 555 0100"]}.
                        m_jacksonWriter.writeObjectFieldStart(SERVICE_PROVIDER_CONTACT_INFO_PHONE);

                        m_jacksonWriter.writeArrayFieldStart(SERVICE_PROVIDER_CONTACT_INFO_PHONE_FACSIMILE);
                        for (String facsimile : phone.getFacsimile()) {
                            m_jacksonWriter.writeString(facsimile);
                        }
                        m_jacksonWriter.writeEndArray();

                        m_jacksonWriter.writeArrayFieldStart(SERVICE_PROVIDER_CONTACT_INFO_PHONE_VOICE);
                        for (String voice : phone.getVoice()) {
                            m_jacksonWriter.writeString(voice);
                        }
                        m_jacksonWriter.writeEndArray();

                        m_jacksonWriter.writeEndObject();
                    } else {
                        m_jacksonWriter.writeNullField(SERVICE_PROVIDER_CONTACT_INFO_PHONE);
                    }

                    // This closes contactInfo. The name, position and role below belong to
                    // serviceContact itself, one level up.
                    m_jacksonWriter.writeEndObject();
                } else {
                    m_jacksonWriter.writeNullField(SERVICE_PROVIDER_CONTACT_INFO);
                }

                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_INDIVIDUAL_NAME,
                        serviceContact.getIndividualName());
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_CONTACT_POSITION_NAME,
                        serviceContact.getPositionName());
                // Writes "role" as a CodeType object or null, with the same shape as serviceType.
                writeCodeType(serviceContact.getRole(), SERVICE_PROVIDER_CONTACT_ROLE);

                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(SERVICE_PROVIDER_CONTACT);
            }

            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(SERVICE_PROVIDER);
        }
    }

    /**
     * The caller supplies the key, so one helper serves keyword type, serviceType and contact
     * role. For example, a type with codeSpace "ISO" and value "pointOfContact" under key "role"
     * gives "role": {"codeSpace":"ISO","value":"pointOfContact"}.
     */
    private void writeCodeType(CodeType type, String objectField) {
        if (type != null) {
            m_jacksonWriter.writeObjectFieldStart(objectField);
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CODE_SPACE, type.getCodeSpace());
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(VALUE, type.getValue());
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(objectField);
        }
    }

    /**
     * The caller must already have an object open and must close it afterwards, since only fields
     * are written here. Actuate, show and type are null-checked before being dereferenced and
     * become JSON null when absent. Actuate and show are written via value(), and type via name().
     */
    private void writeOnlineResource(OnlineResourceType onlineResource) {
        // xsi:simpleType="ActuateType"
        if (onlineResource.getActuate() != null) {
            m_jacksonWriter.writeStringField(SERVICE_PROVIDER_SITE_ACTUATE, onlineResource.getActuate().value());
        } else {
            m_jacksonWriter.writeNullField(SERVICE_PROVIDER_SITE_ACTUATE);
        }
        // xsi:type="xsi:string"
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_SITE_ACROLE,
                onlineResource.getArcrole());
        // xsi:type="xsi:string"
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_SITE_HREF,
                onlineResource.getHref());
        // xsi:type="xsi:string"
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_SITE_ROLE,
                onlineResource.getRole());
        // xsi:simpleType="ShowType"
        if (onlineResource.getShow() != null) {
            m_jacksonWriter.writeStringField(SERVICE_PROVIDER_SITE_SHOW, onlineResource.getShow().value());
        } else {
            m_jacksonWriter.writeNullField(SERVICE_PROVIDER_SITE_SHOW);
        }
        // xsi:type="xsi:string"
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SERVICE_PROVIDER_SITE_TITLE,
                onlineResource.getTitle());
        // xsi:simpleType="TypeType"
        if (onlineResource.getType() != null) {
            // Unlike actuate and show, type is converted with name() rather than value(), so its
            // text comes from a different accessor.
            m_jacksonWriter.writeStringField(SERVICE_PROVIDER_SITE_TYPE, onlineResource.getType().name());
        } else {
            m_jacksonWriter.writeNullField(SERVICE_PROVIDER_SITE_TYPE);
        }
    }
}
