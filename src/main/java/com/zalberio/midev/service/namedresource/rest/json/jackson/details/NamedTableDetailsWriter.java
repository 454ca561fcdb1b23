/*
 * Serializes named table details as one object, keyed "details" unless a non-blank key is
 * supplied. The object holds a metadata section, a view description, and the readonly and volatile
 * flags. Metadata lists one attribute definition per column, with its type converted through
 * AttributeDataTypeUtil, followed by the supportsInsert flag and the primary key metadata written
 * by PrimaryKeyMetadataWriter. All helper writers share one generator, so the output order follows
 * the call order exactly.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.json.AttributeDataTypeUtil;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.common.json.mapping.v1.ViewDescription;
import com.zalberio.midev.service.mapping.json.jackson.ViewDescriptionWriter;
import com.zalberio.midev.service.namedresource.ColumnAttributes;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.NamedTableDetails;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.PrimaryKeyMetadataWriter;

import org.apache.commons.lang3.StringUtils;

/**
 * Serializes the Named Table Details into the proper json model
 */
public final class NamedTableDetailsWriter extends DescribeDetailsWriter {

    private final static String METADATA = "metadata";
    private final static String ATTRIBUTE_DEFINITIONS = "attributeDefinitions";
    private final static String TYPE = "type";
    private final static String NAME = "name";
    private final static String ATTRIBUTE_READ_ONLY = "readOnly";
    private final static String READ_ONLY = "readonly";
    private final static String NULLABLE = "nullable";
    private final static String INDEXED = "indexed";
    private final static String SUPPORTS_INSERT = "supportsInsert";
    private final static String VIEW_DESCRIPTION = "viewDescription";
    private final static String VOLATILE = "volatile";
    private final static String PROJECTED = "projected";

    private final JacksonWriter m_jacksonWriter;
    private final ViewDescriptionWriter m_viewDescriptionWriter;
    private final PrimaryKeyMetadataWriter m_primaryKeyMetadataWriter;
    //By default the key used for writing the table is details; a non-blank key passed in replaces it
    private String m_tableKey = "details";

    NamedTableDetailsWriter(JsonGenerator jsonGenerator) {
        // Passes a null key, which fails the isNotBlank test and keeps the default "details" key.
        this(null, jsonGenerator);
    }

    NamedTableDetailsWriter(String key, JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_viewDescriptionWriter = new ViewDescriptionWriter(jsonGenerator);
        m_primaryKeyMetadataWriter = new PrimaryKeyMetadataWriter(jsonGenerator);
        //If you are depending on an external key to write as the tableKey
        if (StringUtils.isNotBlank(key)) {
            m_tableKey = key;
        }
    }

    @Override
    public void write(IDescribeDetails describeDetails) {
        NamedTableDetails namedTableDetails = (NamedTableDetails) describeDetails;
        if (namedTableDetails != null) {
            m_jacksonWriter.writeObjectFieldStart(m_tableKey);
            //Write out the metadata object
            m_jacksonWriter.writeObjectFieldStart(METADATA);
            m_jacksonWriter.writeArrayFieldStart(ATTRIBUTE_DEFINITIONS);
            // A null column list still produces an empty attributeDefinitions array.
            if (namedTableDetails.getColumnAttributesList() != null) {
                for (ColumnAttributes columnAttribute : namedTableDetails.getColumnAttributesList()) {
                    m_jacksonWriter.writeStartObject();
                    // The column type is converted to an attribute data type and written as that
                    // type's string value.
                    m_jacksonWriter.writeStringField(TYPE, AttributeDataTypeUtil.convertToAttributeDataType(columnAttribute.getType()).value());
                    m_jacksonWriter.writeStringField(NAME, columnAttribute.getName());
                    // The per-column readOnly, nullable and indexed flags are written only when
                    // true and omitted otherwise. For example, a nullable, unindexed, writable
                    // column gives only type, name and "nullable":true. Note that the column key
                    // is "readOnly", while the table-level flag uses "readonly".
                    if (columnAttribute.isReadOnly()) {
                        m_jacksonWriter.writeBooleanField(ATTRIBUTE_READ_ONLY, true);
                    }
                    if (columnAttribute.isNullable()) {
                        m_jacksonWriter.writeBooleanField(NULLABLE, true);
                    }
                    if (columnAttribute.isIndexed()) {
                        m_jacksonWriter.writeBooleanField(INDEXED, true);
                    }
                    m_jacksonWriter.writeEndObject();
                }
            }
            m_jacksonWriter.writeEndArray();


            //Write the supports insert field
            m_jacksonWriter.writeBooleanField(SUPPORTS_INSERT, namedTableDetails.isSupportsAdd());
            // Primary key metadata goes inside metadata after supportsInsert, so it must be
            // written before metadata is closed.
            m_primaryKeyMetadataWriter.write(namedTableDetails.getPrimaryKeyMetadata());
            m_jacksonWriter.writeEndObject();

            //Write the view description
            ViewDescription viewDescription = namedTableDetails.getViewDescription();
            // A missing view description is written as "viewDescription":null, so the key stays
            // present.
            if (viewDescription != null) {
                m_jacksonWriter.writeObjectFieldStart(VIEW_DESCRIPTION);
                m_viewDescriptionWriter.writeZoom(viewDescription.getZoom());
                m_viewDescriptionWriter.writeCenter(viewDescription.getCenter());
                m_viewDescriptionWriter.writeBounds(viewDescription.getBounds());
                m_jacksonWriter.writeBooleanField(PROJECTED, viewDescription.isProjected());
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(VIEW_DESCRIPTION);
            }
            //Write read only tag
            m_jacksonWriter.writeBooleanField(READ_ONLY, namedTableDetails.isReadOnly());
            //Write the volatile flag
            m_jacksonWriter.writeBooleanField(VOLATILE, namedTableDetails.isVolatile());

            m_jacksonWriter.writeEndObject();
        } else {
            // The null placeholder uses the same key as the object, so a custom key such as
            // "table" yields "table":null.
            m_jacksonWriter.writeNullField(m_tableKey);
        }
        m_jacksonWriter.flush();
    }
}
