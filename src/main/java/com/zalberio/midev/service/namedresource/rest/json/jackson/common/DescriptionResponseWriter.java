/*
 * Serializes description responses as JSON, either as one response wrapped in an object or as a
 * list of per-resource outcomes. writeDescriptionResponse emits the fields of one response and
 * hands dates, messages, type, definitions and details to helper writers. Those helpers share the
 * same generator, so their output goes into whichever object is currently open. The definition and
 * detail writers are picked on each call from factories according to the resource type. Referenced
 * responses are written as nested objects by the same code, so how deep the nesting goes depends
 * on the reference data.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.DescriptionResponse;
import com.zalberio.midev.service.namedresource.FolderDescriptionExtension;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.IDescriptionExtension;
import com.zalberio.midev.service.namedresource.Permission;
import com.zalberio.midev.service.namedresource.ProxyResultWrapper;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedResourceDefinitionWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedResourceDefinitionWriterFactory;
import com.zalberio.midev.service.namedresource.rest.json.jackson.details.DescribeDetailsWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.details.DescribeDetailsWriterFactory;
import com.zalberio.midev.service.namedresource.rest.json.jackson.messages.ExceptionsWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.messages.MessageWriter;

import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * Given a Jackson JsonGenerator, serializes an DescriptionResponse model object.
 */
public final class DescriptionResponseWriter extends ProxyResultWrapperWriter<DescriptionResponse> {
    /**
     * Kept so that the factory-made definition and detail writers can be created on the same
     * generator for each call.
     */
    private final JsonGenerator m_jsonGenerator;
    private final JacksonWriter m_jacksonWriter;
    private final DateWriter m_dateWriter;
    private final MessageWriter m_messageWriter;
    private final ExceptionsWriter m_exceptionsWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    private static final String CREATED_DATE = "createdDate";
    private static final String DEFINITION = "definitions";
    private static final String MODIFIED_DATE = "modifiedDate";
    private static final String NAME = "name";
    private static final String DETAILS = "details";
    private static final String PERMISSIONS = "permissions";
    private static final String NAMED_RESOURCE_TYPE = "type";
    private static final String EXT = "ext";
    private static final String IS_LEAF = "leaf";
    private static final String METADATA_NAME = "metadataName";
    private static final String REFERENCES = "references";
    private static final String REFERENCED_IN = "referencedIn";
    /**
     * Public status keys; a successful list entry carries 200 and OK under them.
     */
    public static final String STATUS_CODE_PROPERTY = "statusCode";
    public static final String STATUS_REASON_PROPERTY = "statusReason";
    
    public DescriptionResponseWriter(JsonGenerator jsonGenerator) {
        // Every helper wraps the same generator, so the order of calls in writeDescriptionResponse
        // is the order of fields in the output.
        m_jsonGenerator = jsonGenerator;
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_dateWriter = new DateWriter(jsonGenerator);
        m_messageWriter = new MessageWriter(jsonGenerator);
        m_exceptionsWriter = new ExceptionsWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }
    
    private void writeDate(String key, Date date) {
        m_dateWriter.write(key, date);
    }

    /**
     * The writer is chosen by the definition's own type; a null definition writes definitions as
     * null instead.
     */
    private void writeDefinition(IResourceDefinition resourceDefinition) {
        if(resourceDefinition != null) {
            NamedResourceDefinitionWriter resourceDefinitionWriter =
                  NamedResourceDefinitionWriterFactory.createWriter(resourceDefinition.getNamedResourceType(), m_jsonGenerator);
            resourceDefinitionWriter.write(resourceDefinition);
        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
    }

    /**
     * The detail writer is chosen by the response's type, not by the details object, so the
     * details must match that type.
     */
    private void writeDetails(IDescribeDetails resourceDetails, NamedResourceType namedResourceType) {
        if(resourceDetails != null) {
            DescribeDetailsWriter describeDetailsWriter =
                  DescribeDetailsWriterFactory.createWriter(namedResourceType, m_jsonGenerator);
            describeDetailsWriter.write(resourceDetails);
        } else {
            m_jacksonWriter.writeNullField(DETAILS);
        }
    }

    private void writeMessages(List<Message> messages) {
        m_messageWriter.write(messages);
    }

    private void writeName(String name) {
        m_jacksonWriter.writeStringField(NAME, name);
    }

    /**
     * A null list leaves out the permissions field entirely, unlike dates and definitions, which
     * write null. Each permission is written by its enum constant name.
     */
    private void writePermissions(List<Permission> permissions) {
        if(permissions != null) {
            m_jacksonWriter.writeArrayFieldStart(PERMISSIONS);

            for(Permission permission : permissions) {
                m_jacksonWriter.writeString(permission.name());
            }

            m_jacksonWriter.writeEndArray();
        }
    }

    private void writeType(NamedResourceType namedResourceType) {
        m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, namedResourceType);
    }

    /**
     * Any non-null extension must be a FolderDescriptionExtension, or the cast throws
     * ClassCastException; it is written as an ext object holding the leaf flag.
     */
    private void writeDescriptionExtension(IDescriptionExtension descriptionExtension) {
        if(descriptionExtension != null) {
            FolderDescriptionExtension folderDescriptionExtension = (FolderDescriptionExtension) descriptionExtension;
            m_jacksonWriter.writeObjectFieldStart(EXT);
            m_jacksonWriter.writeBooleanField(IS_LEAF, folderDescriptionExtension.isLeaf());
            m_jacksonWriter.writeEndObject();
        }
    }

    /**
     * Null references leave out the field. Each entry is a full nested object written by
     * writeAsResponseObject, including its own referencedIn and references lists.
     */
    private void writeReferences(String key, List<DescriptionResponse> references) {
        if(references != null) {
            m_jacksonWriter.writeArrayFieldStart(key);

            for (DescriptionResponse descriptionResponse : references) {
                writeAsResponseObject(descriptionResponse);
            }

            m_jacksonWriter.writeEndArray();
        }
    }

    /**
     * Public entry point for a single response; opens and closes the object that
     * writeDescriptionResponse fills.
     */
    public void writeAsResponseObject(DescriptionResponse descriptionResponse) {
        m_jacksonWriter.writeStartObject();
        writeDescriptionResponse(descriptionResponse);
        m_jacksonWriter.writeEndObject();

        m_jacksonWriter.flush();
    }

    /**
     * Writes fields only, into an object that is already open. The response's type is read twice,
     * once to pick the details writer and once for the type field at the end.
     */
    private void writeDescriptionResponse(DescriptionResponse descriptionResponse) {
        writeDate(CREATED_DATE, descriptionResponse.getCreatedDate());
        writeDefinition(descriptionResponse.getDefinition());
        writeDescriptionExtension(descriptionResponse.getDescriptionExtension());
        writeDetails(descriptionResponse.getDetails(), descriptionResponse.getType());
        writeMessages(descriptionResponse.getMessages());

        // metadataName is left out when null rather than written as null.
        if(descriptionResponse.getMetadataName() != null) {
            m_jacksonWriter.writeStringField(METADATA_NAME, descriptionResponse.getMetadataName());
        }
        writeDate(MODIFIED_DATE, descriptionResponse.getModifiedDate());
        writeName(descriptionResponse.getName());
        writePermissions(descriptionResponse.getPermissions());
        writeReferences(REFERENCED_IN, descriptionResponse.getReferencedIn());
        writeReferences(REFERENCES, descriptionResponse.getReferences());
        writeType(descriptionResponse.getType());
        
        m_jacksonWriter.flush();
    }

    @Override
    public void write(List<ProxyResultWrapper<DescriptionResponse>> proxyResultWrapperList) {
        // A null list writes nothing and is not flushed.
        if(proxyResultWrapperList != null) {
            m_jacksonWriter.writeStartArray();
            for (ProxyResultWrapper<DescriptionResponse> proxyResultWrapper : proxyResultWrapperList) {
                // need to start an object
                m_jacksonWriter.writeStartObject();

                // A failed entry carries only the name and the exception output. A successful
                // entry gets status 200 and OK followed by the full response, whose own name field
                // supplies the name.
                if(proxyResultWrapper.getException() != null) {
                    m_jacksonWriter.writeStringField(NAME, proxyResultWrapper.getName());
                    m_exceptionsWriter.write(proxyResultWrapper.getException());
                } else {
                    Response.Status status = Response.Status.OK;

                    m_jacksonWriter.writeNumberField(STATUS_CODE_PROPERTY, status.getStatusCode());
                    m_jacksonWriter.writeStringField(STATUS_REASON_PROPERTY, status.getReasonPhrase());
                    writeDescriptionResponse(proxyResultWrapper.getResult());
                }
                
                m_jacksonWriter.writeEndObject();
            }

            m_jacksonWriter.writeEndArray();
            m_jacksonWriter.flush();
        }
    }
}
