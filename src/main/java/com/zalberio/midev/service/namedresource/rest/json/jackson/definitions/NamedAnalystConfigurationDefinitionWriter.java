/*
 * Writes an analyst configuration definition as a "definition" object field, or as a null field
 * when none is given. Plain fields go through a JacksonWriter, while the resource type goes
 * through a NamedResourceTypeWriter. Both wrap the same generator, so their output interleaves
 * into one object in call order. Optional strings such as the custom help link and the Google map
 * keys are left out when null or empty instead of being written as empty values.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.analyst.configuration.GoogleMapAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import org.apache.commons.lang3.StringUtils;

public final class NamedAnalystConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<AnalystConfigurationDefinition> {
    private static final String DEFINITION = "definition";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    /**
     * Both writers wrap the same generator, which is what lets their fields end up inside the same
     * open object.
     */
    NamedAnalystConfigurationDefinitionWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    @Override
    public void write(AnalystConfigurationDefinition configDefinition) {
        if (configDefinition != null) {
            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            // The resource type is written first inside the definition object, before the URL
            // fields.
            m_namedResourceTypeWriter.writeResourceDefinition(configDefinition.getNamedResourceType());
            m_jacksonWriter.writeStringField("url", configDefinition.getUrl());
            m_jacksonWriter.writeStringField("locatorServiceUrl", configDefinition.getLocatorServiceUrl());
            m_jacksonWriter.writeStringField("apiKey", configDefinition.getAPIKey());
            // isNotEmpty is false for both null and "", so in either case the key is omitted
            // entirely.
            if (StringUtils.isNotEmpty(configDefinition.getCustomHelpLink())) {
                m_jacksonWriter.writeStringField("customHelpLink", configDefinition.getCustomHelpLink());
            }
            m_jacksonWriter.writeBooleanField("retainViewOnProjectSwitch", configDefinition.isRetainViewOnProjectSwitch());
            m_jacksonWriter.writeNumberField("sessionTimeout", configDefinition.getSessionTimeout());
            m_jacksonWriter.writeStringField("defaultBrand", configDefinition.getDefaultBrand());
            GoogleMapAuth googleMapAuth = configDefinition.getGoogleMapAuth();
            // The googleMapAuth object is written only when the auth is present, and it comes out
            // as {} if both the API key and the client id are empty.
            if (googleMapAuth != null) {
                m_jacksonWriter.writeObjectFieldStart("googleMapAuth");
                if (StringUtils.isNotEmpty(googleMapAuth.getApiKey())) {
                    m_jacksonWriter.writeStringField("apiKey", googleMapAuth.getApiKey());
                }
                if (StringUtils.isNotEmpty(googleMapAuth.getClientId())) {
                    m_jacksonWriter.writeStringField("clientId", googleMapAuth.getClientId());
                }
                m_jacksonWriter.writeEndObject();
            }
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();
        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }

        m_jacksonWriter.flush();
    }
}
