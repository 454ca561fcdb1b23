/*
 * Writes an external geocoding configuration as a "definition" object, or as a null field when
 * none is given. URL, API, deployment and service type are always written, while the geocode URL
 * and the options array appear only when non-empty. Authentication is delegated to
 * AuthenticationWriter and the resource type to NamedResourceTypeWriter, and both write into the
 * same generator in call order. Each option becomes an object {"name": ..., "value": ...} inside
 * the "options" array.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalGeocodingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.Option;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.AuthenticationWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class NamedExternalGeocodingConfigDefinitionWriter extends NamedResourceDefinitionWriter<ExternalGeocodingConfigurationDefinition> {
    private static final String VALUE = "value";
    private static final String DEFINITION = "definition";
    private static final String SERVICE_URL = "url";
    private static final String SERVICE_URL_API = "api";
    private static final String GEOCODING_SERVICE_URL = "geocodeUrl";
    private static final String SERVICE_DEPLOYMENT = "deployment";
    private static final String OPTIONS = "options";
    private static final String SERVICE_TYPE = "serviceType";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    NamedExternalGeocodingConfigDefinitionWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    @Override
    public void write(ExternalGeocodingConfigurationDefinition geocodingDefinition) {
        if (geocodingDefinition != null) {
            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            m_jacksonWriter.writeStringField(SERVICE_URL, geocodingDefinition.getUrl());
            m_jacksonWriter.writeStringField(SERVICE_URL_API, geocodingDefinition.getApi());
            // isNotEmpty from commons-lang treats null and "" alike, and in either case the key is
            // omitted.
            if (StringUtils.isNotEmpty(geocodingDefinition.getGeocodeUrl())) {
                m_jacksonWriter.writeStringField(GEOCODING_SERVICE_URL, geocodingDefinition.getGeocodeUrl());
            }
            // The static helper receives the shared JacksonWriter, so its fields land inside the
            // open definition object.
            AuthenticationWriter.write(m_jacksonWriter, geocodingDefinition.getAuth());
            m_jacksonWriter.writeStringField(SERVICE_DEPLOYMENT, geocodingDefinition.getDeployment());
            // The service type is written as its enum constant name, and a null service type
            // throws a NullPointerException here.
            m_jacksonWriter.writeStringField(SERVICE_TYPE, geocodingDefinition.getServiceType().name());
            List<Option> options = geocodingDefinition.getOptions();
            // A null or empty options list omits the "options" key entirely rather than writing
            // [].
            if (CollectionUtils.isNotEmpty(options)) {
                m_jacksonWriter.writeArrayFieldStart(OPTIONS);
                // writeOptions writes only the elements, so the array must be opened before this
                // call and closed after it.
                writeOptions(geocodingDefinition);
                m_jacksonWriter.writeEndArray();
            }
            // The resource type is written last here, just before the definition object closes.
            m_namedResourceTypeWriter.writeResourceDefinition(geocodingDefinition.getNamedResourceType());
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();
        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }

        m_jacksonWriter.flush();
    }

    /**
     * Requires an open array on the generator. It reads getOptions again rather than taking the
     * list the caller already checked, and writes one object per option in list order.
     */
    private void writeOptions(ExternalGeocodingConfigurationDefinition geocodingDefinition) {
        for (Option param : geocodingDefinition.getOptions()) {
            m_jacksonWriter.writeStartObject();
            m_jacksonWriter.writeStringField("name", param.getName());
            m_jacksonWriter.writeStringField(VALUE, param.getValue());
            m_jacksonWriter.writeEndObject();
        }
    }
}
