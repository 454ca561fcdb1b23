/*
 * Serializes a WMTS configuration definition as a "definition" object, or writes "definition":null
 * when none is given. Inside the object it writes the cache settings with their name/value
 * property list, then the resource type and OGC type through their own writers, then a nested
 * service object holding the URL. All three helpers write to the same generator, so the caller
 * must already be inside an open JSON object, and the call order fixes the field order in the
 * output.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.WMTSConfigurationDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.OGCTypeWriter;
import com.zalberio.midev.service.wmts.configuration.CacheType;
import com.zalberio.midev.service.wmts.configuration.Property;

import java.util.List;

public final class NamedWMTSConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<WMTSConfigurationDefinition> {

    private final static String DEFINITION = "definition";
    private final static String CACHE = "cache";
    private final static String SERVICE = "service";
    private final static String SERVICE_URL = "serviceURL";
    private final static String ENABLED = "enabled";
    private final static String CACHING_PROVIDER = "cachingProvider";
    private final static String PROPERTY = "property";
    private final static String NAME = "name";
    private final static String VALUE = "value";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;
    private final OGCTypeWriter m_ogcTypeWriter;

    /**
     * Each helper wraps the one generator passed in here, so their writes interleave into a single
     * output stream.
     */
    NamedWMTSConfigurationDefinitionWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
        m_ogcTypeWriter = new OGCTypeWriter(jsonGenerator);
    }

    @Override
    public void write(WMTSConfigurationDefinition wmtsConfigurationDefinition) {
        if(wmtsConfigurationDefinition!=null)
        {
            // Opens the definition object, which is closed only after the service node, so every
            // branch below must leave the nesting balanced.
            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            //Write the Cache Node
            CacheType cacheType = wmtsConfigurationDefinition.getCache();
            if(cacheType!=null)
            {
                m_jacksonWriter.writeObjectFieldStart(CACHE);
                // A missing caching provider is written as an empty string, so the key is never
                // absent or null.
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CACHING_PROVIDER,cacheType.getCachingProvider());
                m_jacksonWriter.writeBooleanField(ENABLED,cacheType.isEnabled());
                //Write the Property list
                List<Property> cacheTypeProperty = cacheType.getProperty() ;
                // A null property list leaves out the property key entirely, while an empty list
                // gives "property":[].
                if(cacheTypeProperty!=null)
                {
                    m_jacksonWriter.writeArrayFieldStart(PROPERTY);
                    for(Property property: cacheTypeProperty)
                    {
                        m_jacksonWriter.writeStartObject();
                        // Each property becomes one object such as {"name":"a","value":"b"},
                        // written with the plain string writer rather than the empty-string
                        // fallback used for the provider.
                        m_jacksonWriter.writeStringField(NAME,property.getName());
                        m_jacksonWriter.writeStringField(VALUE,property.getValue());
                        m_jacksonWriter.writeEndObject();
                    }
                    m_jacksonWriter.writeEndArray();
                }
                m_jacksonWriter.writeEndObject();
            }
            else
            {
                //By default writing a null under cache
                m_jacksonWriter.writeNullField(CACHE);
            }

            m_namedResourceTypeWriter.writeResourceDefinition(wmtsConfigurationDefinition.getNamedResourceType());
            m_ogcTypeWriter.write(wmtsConfigurationDefinition.getOgcType());
            //Write out the Service Node
            m_jacksonWriter.writeObjectFieldStart(SERVICE);
            // getService() is dereferenced directly, so any non-null definition is expected to
            // carry a service.
            m_jacksonWriter.writeStringField(SERVICE_URL,wmtsConfigurationDefinition.getService().getServiceURL());
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.writeEndObject();
        }
        else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
        // Runs on both branches, so either the definition or its null placeholder is pushed to the
        // output before returning.
        m_jacksonWriter.flush();
    }
}
