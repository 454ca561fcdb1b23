/*
 * Serializes a WMS configuration definition as a nested JSON object under the "definition" key of
 * an open JSON stream. write emits the service-level fields, contact information, flags, keywords,
 * resource type and MIME types, and writes the layer tree starting at the root layer. Three
 * private helpers split each layer's keys so they come out alphabetically: writeBoundingBox first,
 * then writeWmsLayers recursing into children, then writeWMSLayer for the remaining attributes.
 * All output goes through two writers wrapping the same generator, so call order is output order.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.WMSConfigurationDefinition;
import com.zalberio.midev.ogc.BoundingBox;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.wms.configuration.ContactAddress;
import com.zalberio.midev.service.wms.configuration.ContactInformation;
import com.zalberio.midev.service.wms.configuration.ContactPersonPrimary;

import java.util.List;

/**
 * Keys appear in alphabetical order inside every object, each layer included. A new key has to be
 * written at the matching point in the call sequence to keep that order.
 */
public final class NamedWMSConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<WMSConfigurationDefinition> {

  private static final String DEFINITION = "definition";
  private static final String ABSTRACT = "abstract";
  private static final String ACCESS_CONSTRAINTS = "accessConstraints";
  private static final String DISABLE_GET_FEATURE_INFO = "disableGetFeatureInfo";
  private static final String LOGO_URL_PATH = "logoURLPath";
  private static final String RETURN_GEOMETRY = "returnGeometry";
  private static final String ROOT_LAYER = "rootLayer";
  private static final String CHILDREN = "children";
  private static final String NAMED_RESOURCES = "namedResources";
  private static final String PATH = "path";
  private static final String TYPE = "type";
  private static final String STYLE = "style";
  private static final String NAMED_STYLES = "namedStyles";
  private static final String SRS_LIST = "srsList";
  private static final String SUPPORTED_MIME_TYPES = "supportedMIMETypes";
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
  private static final String NAME = "name";
  private static final String KEYWORDS = "keywords";
  private static final String BOUNDING_BOX = "boundingBox";
  private static final String LLX = "llx";
  private static final String LLY = "lly";
  private static final String URX = "urx";
  private static final String URY = "ury";
  private static final String RESOURCE_PATH = "resourcePath";
  private static final String TITLE = "title";
  private static final String FEES = "fees";
  private static final String NAMED_RESOURCE_TYPE = "namedResourceType";
  private static final String ONLINE_RESOURCE = "onlineResource";
  private static final String DEFAULT_PIXEL_SEARCH_RADIUS = "defaultPixelSearchRadius";
  private static final String QUERYABLE = "queryable";

  private final JacksonWriter m_jacksonWriter;
  private final NamedResourceTypeWriter m_namedResourceTypeWriter;

  /**
   * Both writers wrap the same generator, so their output interleaves in the order of the calls
   * made in write.
   */
  NamedWMSConfigurationDefinitionWriter(JsonGenerator jsonGenerator) {
    this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
    this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
  }

  /**
   * A null definition is written as "definition": null. The stream is flushed before returning in
   * both cases.
   */
  @Override
  public void write(WMSConfigurationDefinition wmsConfigurationDefinition) {
    if (wmsConfigurationDefinition != null) {
      // Every object or array opened in this branch is closed before the final writeEndObject,
      // which closes this object.
      m_jacksonWriter.writeObjectFieldStart(DEFINITION);

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ABSTRACT, wmsConfigurationDefinition.getAbstract());
      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ACCESS_CONSTRAINTS, wmsConfigurationDefinition.getAccessConstraints());

      final ContactInformation contactInformation = wmsConfigurationDefinition.getContactInformation();
      // Contact information, its address and its primary person are each written as an explicit
      // null when missing, never left out.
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

      // The radius key is left out when null rather than written as null, so unlike most keys here
      // it may be absent.
      if(wmsConfigurationDefinition.getDefaultPixelSearchRadius() != null) {
        m_jacksonWriter.writeNumberField(DEFAULT_PIXEL_SEARCH_RADIUS, wmsConfigurationDefinition.getDefaultPixelSearchRadius());
      }
      // A missing disableGetFeatureInfo defaults to false, so the output always has a boolean
      // here. returnGeometry below follows the same rule.
      if(wmsConfigurationDefinition.getDisableGetFeatureInfo() != null) {
        m_jacksonWriter.writeBooleanField(DISABLE_GET_FEATURE_INFO, wmsConfigurationDefinition.getDisableGetFeatureInfo());
      } else {
        m_jacksonWriter.writeBooleanField(DISABLE_GET_FEATURE_INFO, false);
      }
      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FEES, wmsConfigurationDefinition.getFees());

      // keywords
      m_jacksonWriter.writeArrayFieldStart(KEYWORDS);
      // A null keyword list yields an empty array, not a missing key or null. supportedMIMETypes
      // below works the same way.
      if (wmsConfigurationDefinition.getKeywords() != null) {
        for (String keyword : wmsConfigurationDefinition.getKeywords()) {
          m_jacksonWriter.writeString(keyword);
        }
      }
      m_jacksonWriter.writeEndArray();

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LOGO_URL_PATH, wmsConfigurationDefinition.getLogoURLPath());
      m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, wmsConfigurationDefinition.getNamedResourceType());

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ONLINE_RESOURCE, wmsConfigurationDefinition.getOnlineResource());

      if (wmsConfigurationDefinition.getReturnGeometry() != null) {
        m_jacksonWriter.writeBooleanField(RETURN_GEOMETRY, wmsConfigurationDefinition.getReturnGeometry());
      } else {
        m_jacksonWriter.writeBooleanField(RETURN_GEOMETRY, false);
      }

      // root layer
      WMSConfigurationDefinition.Layer wmsRootLayer = wmsConfigurationDefinition.getRootLayer();
      // The root layer is written inline as the rootLayer object, not as an array element. Its
      // nested layers go into its children array.
      if (wmsRootLayer != null) {
        m_jacksonWriter.writeObjectFieldStart(ROOT_LAYER);

        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ABSTRACT, wmsRootLayer.getAbstract());
        // Bounding box and children are written before the other layer attributes because their
        // keys sort between abstract and defaultPixelSearchRadius.
        writeBoundingBox(wmsRootLayer);

        // children
        if (wmsRootLayer.getChildren() != null) {
          // For the root, children are written whenever the list is non-null, so an empty list
          // gives "children": []. Nested layers leave the key out entirely in that case.
          writeWmsLayers(wmsRootLayer.getChildren());
        }

        // layer attributes
        writeWMSLayer(wmsRootLayer);

        m_jacksonWriter.writeEndObject();
      } else {
        // A missing root layer becomes "rootLayer": null.
        m_jacksonWriter.writeNullField(ROOT_LAYER);
      }

      // MIME types
      m_jacksonWriter.writeArrayFieldStart(SUPPORTED_MIME_TYPES);
      if (wmsConfigurationDefinition.getSupportedMIMETypes() != null) {
        for (String mimeType : wmsConfigurationDefinition.getSupportedMIMETypes()) {
          m_jacksonWriter.writeString(mimeType);
        }
      }
      m_jacksonWriter.writeEndArray();

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TITLE, wmsConfigurationDefinition.getTitle());

      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(DEFINITION);
    }
    m_jacksonWriter.flush();
  }

  /**
   * Writes a "children" array with one object per layer, recursing for each layer that has
   * children, so the call depth follows the depth of the tree. For example, root → A → B takes two
   * calls: one for the array holding A and one for the array holding B. Both callers check the
   * list for null first and have already opened the enclosing layer object.
   */
  private void writeWmsLayers(List<WMSConfigurationDefinition.Layer> wmsLayers) {
    m_jacksonWriter.writeArrayFieldStart(CHILDREN);
    for (WMSConfigurationDefinition.Layer wmsLayer : wmsLayers) {
      m_jacksonWriter.writeStartObject();
      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ABSTRACT, wmsLayer.getAbstract());
      writeBoundingBox(wmsLayer);

      // children
      List<WMSConfigurationDefinition.Layer> childrenLayers = wmsLayer.getChildren();
      // Null and empty child lists are both skipped here, so a leaf layer has no children key at
      // all, unlike the root.
      if (childrenLayers != null && childrenLayers.size() > 0) {
        writeWmsLayers(childrenLayers);
      }

      // layer attributes
      writeWMSLayer(wmsLayer);

      m_jacksonWriter.writeEndObject();
    }
    m_jacksonWriter.writeEndArray();
  }

  /**
   * Writes the layer keys that sort after children into the object the caller already opened. It
   * neither opens nor closes that object, so it serves the root and nested layers alike.
   */
  private void writeWMSLayer(WMSConfigurationDefinition.Layer wmsLayer) {
    // Radius and queryable are left out when null, rather than written as null or given a default.
    if(wmsLayer.getDefaultPixelSearchRadius() != null) {
      m_jacksonWriter.writeNumberField(DEFAULT_PIXEL_SEARCH_RADIUS, wmsLayer.getDefaultPixelSearchRadius());
    }
    if(wmsLayer.getQueryable() != null) {
      m_jacksonWriter.writeBooleanField(QUERYABLE, wmsLayer.getQueryable());
    }

    // keywords
    m_jacksonWriter.writeArrayFieldStart(KEYWORDS);
    // Each list in this method (keywords, namedResources, namedStyles and srsList) is written as
    // an empty array when it is null.
    if (wmsLayer.getKeywords() != null) {
      for (String keyword : wmsLayer.getKeywords()) {
        m_jacksonWriter.writeString(keyword);
      }
    }
    m_jacksonWriter.writeEndArray();

    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(NAME, wmsLayer.getName());

    // Resources
    m_jacksonWriter.writeArrayFieldStart(NAMED_RESOURCES);
    if (wmsLayer.getNamedResources() != null) {
      for (WMSConfigurationDefinition.ResourceReference resourceReference : wmsLayer.getNamedResources()) {
        m_jacksonWriter.writeStartObject();
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(PATH, resourceReference.getPath());
        // Only table references carry a style, so other reference objects have just path and type.
        // The style is written between them to keep the key order.
        if (resourceReference instanceof WMSConfigurationDefinition.NamedTableReference) {
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(STYLE,
              ((WMSConfigurationDefinition.NamedTableReference) resourceReference).getStyle());
        }
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TYPE, resourceReference.getType());
        m_jacksonWriter.writeEndObject();
      }
    }
    m_jacksonWriter.writeEndArray();

    // Styles
    m_jacksonWriter.writeArrayFieldStart(NAMED_STYLES);
    if (wmsLayer.getNamedStyles() != null) {
      for (WMSConfigurationDefinition.Style style : wmsLayer.getNamedStyles()) {
        m_jacksonWriter.writeStartObject();

        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ABSTRACT, style.getAbstract());
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(NAME, style.getName());
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(RESOURCE_PATH, style.getResourcePath());
        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TITLE, style.getTitle());

        m_jacksonWriter.writeEndObject();
      }
    }
    m_jacksonWriter.writeEndArray();

    // SRS List
    m_jacksonWriter.writeArrayFieldStart(SRS_LIST);
    if (wmsLayer.getSrsList() != null) {
      for (String srs : wmsLayer.getSrsList()) {
        m_jacksonWriter.writeString(srs);
      }
    }
    m_jacksonWriter.writeEndArray();

    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TITLE, wmsLayer.getTitle());
  }

  /**
   * Writes the layer's bounding box as an object holding the numbers from getLLX, getLLY, getURX
   * and getURY under llx, lly, urx and ury. A layer with no box gets "boundingBox": null, so the
   * key is always present.
   */
  private void writeBoundingBox(WMSConfigurationDefinition.Layer wmsLayer) {
    BoundingBox boundingBox = wmsLayer.getBoundingBox();
    if (boundingBox != null) {
      m_jacksonWriter.writeObjectFieldStart(BOUNDING_BOX);
      m_jacksonWriter.writeNumberField(LLX, boundingBox.getLLX());
      m_jacksonWriter.writeNumberField(LLY, boundingBox.getLLY());
      m_jacksonWriter.writeNumberField(URX, boundingBox.getURX());
      m_jacksonWriter.writeNumberField(URY, boundingBox.getURY());
      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(BOUNDING_BOX);
    }
  }
}
