/*
 * Serializes a WFS configuration definition as a nested JSON object under the "definition" key of
 * a JSON stream that is already open. One write call walks the definition from the top down. It
 * emits the string fields, the nested contact information, the keyword and namespace arrays, the
 * maximum feature count and the named resource type, then flushes. Two helpers built on the same
 * JsonGenerator share that stream: the JacksonWriter for plain fields and the
 * NamedResourceTypeWriter for the resource type. Because both write to one stream, the output
 * order is exactly the call order.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.wfs.configuration.ContactAddress;
import com.zalberio.midev.service.wfs.configuration.ContactInformation;
import com.zalberio.midev.service.wfs.configuration.ContactPersonPrimary;
import com.zalberio.midev.service.wfs.configuration.Namespace;

import java.util.List;

/**
 * Keys come out in alphabetical order at every nesting level. The constants hold the exact JSON
 * key spellings, which can differ from the constant names, for example POSTAL_CODE is written as
 * "postCode".
 */
public final class NamedWFSConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<WFSConfigurationDefinition> {

  private static final String DEFINITION = "definition";
  private static final String ABSTRACT = "abstract";
  private static final String ACCESS_CONSTRAINTS = "accessConstraints";
  private static final String CONTACT_INFORMATION = "contactInformation";
  private static final String CONTACT_ADDRESS = "contactAddress";
  private static final String ADDRESS = "address";
  private static final String ADDRESS_TYPE = "addressType";
  private static final String CITY = "city";
  private static final String COUNTRY = "country";
  private static final String POSTAL_CODE = "postCode";
  private static final String STATE_PROVINCE = "stateOrProvince";
  private static final String EMAIL = "contactElectronicMailAddress";
  private static final String FAX = "contactFacsimileTelephone";
  private static final String CONTACT_PERSON_PRIMARY = "contactPersonPrimary";
  private static final String CONTACT_ORGANIZATION = "contactOrganization";
  private static final String CONTACT_PERSON = "contactPerson";
  private static final String CONTACT_POSITION = "contactPosition";
  private static final String CONTACT_VOICE_PHONE = "contactVoiceTelephone";
  private static final String KEYWORDS = "keywords";
  private static final String NAMESPACES = "namespaces";
  private static final String TITLE = "title";
  private static final String URI = "uri";
  private static final String PREFIX = "prefix";
  private static final String IDENTIFIER = "identifier";
  private static final String FEES = "fees";
  private static final String MAX_FEATURES = "maximumFeatures";
  private static final String NAMED_RESOURCE_TYPE = "namedResourceType";
  private static final String ONLINE_RESOURCE = "onlineResource";

  private final JacksonWriter m_jacksonWriter;
  private final NamedResourceTypeWriter m_namedResourceTypeWriter;

  /**
   * Both writers wrap the one generator passed in here, so whatever each of them writes lands in
   * the same output in the order of the calls.
   */
  NamedWFSConfigurationDefinitionWriter(JsonGenerator jsonGenerator) {
    this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
    this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
  }

  /**
   * A null definition is written as "definition": null instead of an object. In either case the
   * stream is flushed before the method returns.
   */
  @Override
  public void write(WFSConfigurationDefinition wfsConfigurationDefinition) {
    if (wfsConfigurationDefinition != null) {
      // Opens the "definition" object, and the last step of this branch closes it. Every nested
      // object or array opened in between is closed inside the same branch, so the nesting stays
      // balanced.
      m_jacksonWriter.writeObjectFieldStart(DEFINITION);

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ABSTRACT, wfsConfigurationDefinition.getAbstract());
      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ACCESS_CONSTRAINTS, wfsConfigurationDefinition.getAccessConstraints());

      final ContactInformation contactInformation = wfsConfigurationDefinition.getContactInformation();
      // Missing contact information is written as an explicit null rather than left out, so the
      // key is always present. The same rule holds for contactAddress and contactPersonPrimary
      // inside it.
      if (contactInformation != null) {
        m_jacksonWriter.writeObjectFieldStart(CONTACT_INFORMATION);
        final ContactAddress contactAddress = contactInformation.getContactAddress();
        if (contactAddress != null) {
          m_jacksonWriter.writeObjectFieldStart(CONTACT_ADDRESS);
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ADDRESS, contactAddress.getAddress());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ADDRESS_TYPE, contactAddress.getAddressType());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CITY, contactAddress.getCity());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(COUNTRY, contactAddress.getCountry());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(POSTAL_CODE, contactAddress.getPostCode());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(STATE_PROVINCE, contactAddress.getStateOrProvince());
          m_jacksonWriter.writeEndObject();
        } else {
          m_jacksonWriter.writeNullField(CONTACT_ADDRESS);
        }

        // Email and fax are written between contactAddress and contactPersonPrimary to keep the
        // keys in alphabetical order.
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(EMAIL, contactInformation.getContactElectronicMailAddress());
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FAX, contactInformation.getContactFacsimileTelephone());

        final ContactPersonPrimary contactPersonPrimary = contactInformation.getContactPersonPrimary();
        if (contactPersonPrimary != null) {
          m_jacksonWriter.writeObjectFieldStart(CONTACT_PERSON_PRIMARY);
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONTACT_ORGANIZATION, contactPersonPrimary.getContactOrganization());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONTACT_PERSON, contactPersonPrimary.getContactPerson());
          m_jacksonWriter.writeEndObject();
        } else {
          m_jacksonWriter.writeNullField(CONTACT_PERSON_PRIMARY);
        }
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONTACT_POSITION, contactInformation.getContactPosition());
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONTACT_VOICE_PHONE, contactInformation.getContactVoiceTelephone());

        m_jacksonWriter.writeEndObject();
      } else {
        m_jacksonWriter.writeNullField(CONTACT_INFORMATION);
      }

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FEES, wfsConfigurationDefinition.getFees());

      // keywords
      m_jacksonWriter.writeArrayFieldStart(KEYWORDS);
      // A null keyword list still produces the key, as an empty array "keywords": [].
      if (wfsConfigurationDefinition.getKeywords() != null) {
        for (String keyword : wfsConfigurationDefinition.getKeywords()) {
          m_jacksonWriter.writeString(keyword);
        }
      }
      m_jacksonWriter.writeEndArray();

      // A value such as 500 is written as "maximumFeatures": 500 and a null as "maximumFeatures":
      // null, so the key is never dropped.
      if (wfsConfigurationDefinition.getMaximumFeatures() != null) {
        m_jacksonWriter.writeNumberField(MAX_FEATURES, wfsConfigurationDefinition.getMaximumFeatures());
      } else {
        m_jacksonWriter.writeNullField(MAX_FEATURES);
      }

      // The resource type goes through the second writer on the same generator. It has to stay
      // between maximumFeatures and namespaces to keep the key order.
      m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, wfsConfigurationDefinition.getNamedResourceType());

      // namespaces
      List<Namespace> namespaces = wfsConfigurationDefinition.getNamespaces();
      m_jacksonWriter.writeArrayFieldStart(NAMESPACES);
      // A null namespace list becomes an empty array, and each namespace becomes an object with
      // prefix, uri and identifier.
      if (namespaces != null) {
        for (Namespace namespace : namespaces) {
          m_jacksonWriter.writeStartObject();
          // Unlike the other string fields in this method, these three use plain writeStringField
          // instead of the empty-string-for-null variant, so null handling here rests on that
          // method.
          m_jacksonWriter.writeStringField(PREFIX, namespace.getPrefix());
          m_jacksonWriter.writeStringField(URI, namespace.getUri());
          m_jacksonWriter.writeStringField(IDENTIFIER, namespace.getIdentifier());
          m_jacksonWriter.writeEndObject();
        }
      }
      m_jacksonWriter.writeEndArray();

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ONLINE_RESOURCE, wfsConfigurationDefinition.getOnlineResource());
      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TITLE, wfsConfigurationDefinition.getTitle());

      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(DEFINITION);
    }
    m_jacksonWriter.flush();
  }

}
