/*
 * Turns an external routing configuration definition into a "definition" JSON object, written
 * through a JacksonWriter that wraps the caller's JsonGenerator. write emits the url,
 * authentication, deployment and historic-traffic flag first, then the optional default database
 * and databases array, the two travel boundary objects, the optional options array and last the
 * named resource type, and then closes the object. The private helpers write only the members
 * inside an object or array that write has already opened, so write must make the matching start
 * and end calls around them. A null definition produces "definition": null instead of an object.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalRoutingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.Option;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.Database;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.AuthenticationWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class NamedExternalRoutingConfigDefinitionWriter
        extends NamedResourceDefinitionWriter<ExternalRoutingConfigurationDefinition> {
    /**
     * These keys are public, unlike the others; DEFINITION is the single field under which the
     * whole routing object, or null, is written.
     */
    public static final String VALUE = "value";
    public static final String DEFINITION = "definition";
    private static final String SERVICE_URL = "url";
    private static final String SERVICE_DEPLOYMENT = "deployment";
    private static final String OPTIONS = "options";
    private static final String HISTORIC_TRAFFIC_TIME_BUCKET = "historicTrafficTimeBucket";
    private static final String DEFAULT_DATABASE = "defaultDatabase";
    private static final String DATABASES = "databases";
    private static final String ENABLE = "enable";
    private static final String DEFAULT_TRAVEL_DISTANCE_BOUNDARY =
            "defaultTravelDistanceBoundary";
    private static final String DEFAULT_TRAVEL_TIME_BOUNDARY = "defaultTravelTimeBoundary";
    private static final String UNIT = "unit";
    private static final String COST = "cost";

    /**
     * Both writers wrap the same JsonGenerator, so their output goes into one stream in exactly
     * the order of the calls made in write.
     */
    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;


    /**
     * Only builds the two writers around the shared generator and writes nothing. The generator
     * must later sit where a field name is legal, because write starts with a named field.
     */
    NamedExternalRoutingConfigDefinitionWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    /**
     * Both branches begin by writing the field name DEFINITION, so the generator must be inside an
     * open object when this is called.
     */
    @Override
    public void write(final ExternalRoutingConfigurationDefinition routingDefinition) {
        if (null != routingDefinition) {
            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            m_jacksonWriter.writeStringField(SERVICE_URL, routingDefinition.getUrl());
            AuthenticationWriter.write(m_jacksonWriter, routingDefinition.getAuth());
            m_jacksonWriter.writeStringField(SERVICE_DEPLOYMENT,
                                             routingDefinition.getDeployment());
            m_jacksonWriter.writeBooleanField(HISTORIC_TRAFFIC_TIME_BUCKET,
                                              routingDefinition.isHistoricTrafficTimeBucket());


            // The default database key is left out entirely when the value is null or "", rather
            // than being written as an empty string.
            if (StringUtils.isNotEmpty(routingDefinition.getDefaultDatabase())) {
                m_jacksonWriter.writeStringField(DEFAULT_DATABASE,
                                                 routingDefinition.getDefaultDatabase());
            }
            // The databases array is written only for a non-null, non-empty list. An empty list
            // yields no "databases" key at all, not [].
            final List<Database> databases = routingDefinition.getDatabases();
            if (CollectionUtils.isNotEmpty(databases)) {
                m_jacksonWriter.writeArrayFieldStart(DATABASES);
                writeDatabases(routingDefinition.getDatabases());
                m_jacksonWriter.writeEndArray();
            }
            // Always written. Both boundaries and their units are dereferenced with no null check,
            // so the definition must carry non-null values for all four.
            writeDefaultTravelBoundaryCostSettings(routingDefinition);
            final List<Option> options = routingDefinition.getOptions();
            if (CollectionUtils.isNotEmpty(options)) {
                m_jacksonWriter.writeArrayFieldStart(OPTIONS);
                writeOptions(routingDefinition);
                m_jacksonWriter.writeEndArray();
            }
            // The resource type goes in last, while the definition object is still open, so it
            // becomes a member of that object.
            m_namedResourceTypeWriter.writeResourceDefinition(
                    routingDefinition.getNamedResourceType());
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();
        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
        // This flush runs on both branches, so the null field written in the else branch also
        // reaches the output.
        m_jacksonWriter.flush();
    }

    /**
     * Writes two sibling objects, each holding "cost" and "unit". The unit is the enum constant's
     * name in lower case; a constant named KM would appear as "km".
     */
    private void writeDefaultTravelBoundaryCostSettings(final ExternalRoutingConfigurationDefinition routingDefinition) {
        m_jacksonWriter.writeObjectFieldStart(DEFAULT_TRAVEL_DISTANCE_BOUNDARY);
        m_jacksonWriter.writeStringField(COST,
                                         routingDefinition.getDefaultTravelDistanceBoundary().getCost());
        m_jacksonWriter.writeStringField(UNIT,
                                         routingDefinition.getDefaultTravelDistanceBoundary().getUnit().name().toLowerCase());
        m_jacksonWriter.writeEndObject();
        m_jacksonWriter.writeObjectFieldStart(DEFAULT_TRAVEL_TIME_BOUNDARY);
        m_jacksonWriter.writeStringField(COST,
                                         routingDefinition.getDefaultTravelTimeBoundary().getCost());
        m_jacksonWriter.writeStringField(UNIT,
                                         routingDefinition.getDefaultTravelTimeBoundary().getUnit().name().toLowerCase());
        m_jacksonWriter.writeEndObject();
    }

    /**
     * The caller has already opened the "databases" array. Each entry becomes one {"name": ...,
     * "enable": ...} element, and the boolean is stored under "enable".
     */
    private void writeDatabases(final List<Database> databases) {
        for (Database db : databases) {
            m_jacksonWriter.writeStartObject();
            m_jacksonWriter.writeStringField("name", db.getName());
            m_jacksonWriter.writeBooleanField(ENABLE, db.isEnabled());
            m_jacksonWriter.writeEndObject();

        }
    }

    /**
     * Reads the options from the definition again rather than taking a list, and writes one
     * {"name": ..., "value": ...} object per option into the array that write opened.
     */
    private void writeOptions(final ExternalRoutingConfigurationDefinition routingDefinition) {
        for (Option param : routingDefinition.getOptions()) {
            m_jacksonWriter.writeStartObject();
            m_jacksonWriter.writeStringField("name", param.getName());
            m_jacksonWriter.writeStringField(VALUE, param.getValue());
            m_jacksonWriter.writeEndObject();
        }
    }
}
