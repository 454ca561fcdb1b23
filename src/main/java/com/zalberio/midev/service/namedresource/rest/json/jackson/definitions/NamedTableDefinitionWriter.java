/*
 * Turns a TableDefinition into a JSON object field named "definition" on a JsonGenerator. The data
 * source type string decides which subclass the definition is cast to and which keys are written.
 * A null definition, or a definition with a null type, becomes a "definition": null field and
 * nothing else. Each recognised type writes the nested connection, the identifying strings, its
 * own extra keys, the named resource type and the readOnly and volatile flags. All helper writers
 * are built on the one generator, so the JSON they produce appears in exactly the order their
 * calls are made here.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.json.BoundParameterWriter;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

/**
 * Fills in the table branch of the generic definition writer. Its one public method, write, opens
 * the "definition" object, fills it and closes it.
 */
public final class NamedTableDefinitionWriter extends NamedResourceDefinitionWriter<TableDefinition> {

    private static final String DEFINITION = "definition";
    private static final String CHAR_SET = "charSet";
    private static final String CONNECTION_NAME = "connectionName";
    private static final String CONNECTION = "connection";
    private static final String CONNECTION_REFERENCE = "connectionReference";
    private static final String DATA_SOURCE_ID = "dataSourceId";
    private static final String DATA_SOURCE_NAME = "dataSourceName";
    private static final String DATA_SOURCE_TYPE = "dataSourceType";
    private static final String FILE_NAME = "fileName";
    private static final String NAMED_RESOURCE_TYPE = "namedResourceType";
    private static final String READ_ONLY = "readOnly";
    private static final String VOLATILE = "volatile";
    private static final String SRS_NAME = "srsName";
    private static final String DB_TABLE = "dbTable";
    private static final String DATASET = "dataset";
    private static final String QUERY = "query";
    private static final String GEOHASH_INDEX_ATTRIBUTE = "geohashIndexAttribute";
    private static final String READ_ONLY_ATTRIBUTES = "readOnlyAttributes";
    private static final String SCHEMA_NAME = "schemaName";
    private static final String SPATIAL_INDEX_PRECISION = "spatialIndexPrecision";
    private static final String STYLE_ATTRIBUTE = "styleAttribute";
    private static final String STYLE_REFERENCE = "styleReference";
    private static final String TABLE_NAME = "tableName";
    private static final String X_ATTRIBUTE = "xAttribute";
    private static final String Y_ATTRIBUTE = "yAttribute";
    private static final String GENERATE_SPATIAL_INDEX = "generateSpatialIndex";
    private static final String DB_QUERY_ATTRIBUTE = "dbQuery";
    /**
     * Holds the same text as SRS_NAME. The jdbc branch therefore emits the key "srsName", just as
     * the shape and geodatabase branches do.
     */
    private static final String SRS_NAME_ATTRIBUTE = "srsName";
    private static final String FEATURE_GEOMETRY_ATTRIBUTE = "featureGeometryAttribute";
    private static final String FEATURE_KEY_ATTRIBUTE = "keyAttribute";
    private static final String SRID_ATTRIBUTE = "srid";

    /**
     * These helpers hold no per-call state of their own. Every write goes straight to the shared
     * generator, so calling them in a different order changes the key order of the output.
     */
    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;
    private final NamedConnectionDefinitionWriter m_connectionDefinitionWriter;
    private final BoundParameterWriter m_boundParameterWriter;

    /**
     * Creates each helper from the same generator. The connection writer is given the CONNECTION
     * key, so the nested connection appears under "connection" inside the definition object.
     */
    NamedTableDefinitionWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
        this.m_connectionDefinitionWriter = new NamedConnectionDefinitionWriter(CONNECTION, jsonGenerator);
        this.m_boundParameterWriter = new BoundParameterWriter(jsonGenerator);
    }

    /**
     * Writes the definition as one object and flushes the generator on every return path. That
     * includes the two early null exits, so the output is pushed even when no object was opened.
     */
    @Override
    public void write(TableDefinition tableDefinition) {
                        
        // The method returns before writeObjectFieldStart, so no writeEndObject is needed here.
        // The caller simply sees "definition": null.
        if (tableDefinition == null) {
                this.m_jacksonWriter.writeNullField(DEFINITION);
                this.m_jacksonWriter.flush();
                return;
                }
        
        String dataSourceType = tableDefinition.getDataSourceType();
        
            // A null type is checked before the switch. A Java switch on a null String would throw
            // NullPointerException.
            if (dataSourceType == null) {
                this.m_jacksonWriter.writeNullField(DEFINITION);
                this.m_jacksonWriter.flush();
                return;
                }            
        
        // The object opened here must be closed by the writeEndObject after the switch. Every case
        // must therefore leave the generator at this same nesting depth.
        this.m_jacksonWriter.writeObjectFieldStart(DEFINITION);

        // String cases are matched with equals, so they are case-sensitive. For example, "Shape"
        // does not match "shape" and falls to default. Each matched case casts to its subclass
        // without a check, which sets a precondition: the type string must agree with the runtime
        // class. If "shape" arrives on a FileTableDefinition, the cast throws ClassCastException
        // after the object has been opened.
        switch (dataSourceType) {
                case "shape": {
                    ShapeFileTableDefinition shapeFileTableDefinition = (ShapeFileTableDefinition) tableDefinition;
                    // This is the only string in this class written with plain writeStringField
                    // instead of the EmptyStringForNullValue variant. A null charSet therefore
                    // gets whatever null handling writeStringField has, not that of the variant.
                    this.m_jacksonWriter.writeStringField(CHAR_SET, shapeFileTableDefinition.getCharSet());
                    this.m_connectionDefinitionWriter.write(shapeFileTableDefinition.getConnection());                
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    shapeFileTableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE,
                                                                                    shapeFileTableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    shapeFileTableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    shapeFileTableDefinition.getDataSourceName());
                    // The key is filled from the switch value rather than from a getter. The
                    // emitted dataSourceType therefore always names the branch that produced the
                    // rest of the object.
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FILE_NAME, shapeFileTableDefinition.getFileName());

                    // getGenerateSpatialIndex is tested for null, so the key is left out when it
                    // is null. readOnly and volatile, by contrast, are written unconditionally in
                    // every branch.
                    if (shapeFileTableDefinition.getGenerateSpatialIndex() != null) {
                        this.m_jacksonWriter.writeBooleanField(GENERATE_SPATIAL_INDEX, shapeFileTableDefinition.getGenerateSpatialIndex());
                    }
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           shapeFileTableDefinition.getNamedResourceType());
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, shapeFileTableDefinition.isReadOnly());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SRS_NAME, shapeFileTableDefinition.getSrsName());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, shapeFileTableDefinition.isVolatile());
                }
                break;
                // The "tab" branch differs from "shape" in three ways. It has no charSet, no
                // generateSpatialIndex and no srsName, and it writes only the common keys plus
                // fileName.
                case "tab": {
                    FileTableDefinition fileTableDefinition = (FileTableDefinition) tableDefinition;
                    this.m_connectionDefinitionWriter.write(fileTableDefinition.getConnection());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    fileTableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE,
                                                                                    fileTableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    fileTableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    fileTableDefinition.getDataSourceName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FILE_NAME, fileTableDefinition.getFileName());
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           fileTableDefinition.getNamedResourceType());
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, fileTableDefinition.isReadOnly());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, fileTableDefinition.isVolatile());
                }
                break;
                // Adds dbTable to the keys of the "tab" branch. Its key order matches the
                // geodatabase branch except for the dataset and srsName keys found there.
                case "geopackage": {
                    GeoPackageTableDefinition geoPackageTableDefinition = (GeoPackageTableDefinition) tableDefinition;
                    this.m_connectionDefinitionWriter.write(geoPackageTableDefinition.getConnection());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    geoPackageTableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE,
                                                                                    geoPackageTableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    geoPackageTableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    geoPackageTableDefinition.getDataSourceName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DB_TABLE, geoPackageTableDefinition.getDbTable());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FILE_NAME, geoPackageTableDefinition.getFileName());
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           geoPackageTableDefinition.getNamedResourceType());
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, geoPackageTableDefinition.isReadOnly());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, geoPackageTableDefinition.isVolatile());
                }
                break;
                // Adds dataset and srsName on top of the geopackage keys. srsName is written after
                // readOnly, keeping the same relative position as in the shape branch.
                case "geodatabase": {
                    GeodatabaseTableDefinition geodatabaseTableDefinition = (GeodatabaseTableDefinition) tableDefinition;
                    this.m_connectionDefinitionWriter.write(geodatabaseTableDefinition.getConnection());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    geodatabaseTableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE,
                                                                                    geodatabaseTableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    geodatabaseTableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    geodatabaseTableDefinition.getDataSourceName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DB_TABLE, geodatabaseTableDefinition.getDbTable());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FILE_NAME, geodatabaseTableDefinition.getFileName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATASET, geodatabaseTableDefinition.getDataset());
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           geodatabaseTableDefinition.getNamedResourceType());
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, geodatabaseTableDefinition.isReadOnly());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SRS_NAME, geodatabaseTableDefinition.getSrsName());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, geodatabaseTableDefinition.isVolatile());
                }
                break;
                // The jdbc branch has the most keys. Its query goes out under "dbQuery", whereas
                // the "view" branch uses "query", so readers must look for different keys
                // depending on dataSourceType.
                case "jdbc": {
                    JDBCTableDefinition jdbcTableDefinition = (JDBCTableDefinition) tableDefinition;
                    this.m_connectionDefinitionWriter.write(jdbcTableDefinition.getConnection());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    jdbcTableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE,
                                                                                    jdbcTableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    jdbcTableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    jdbcTableDefinition.getDataSourceName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(GEOHASH_INDEX_ATTRIBUTE,
                                                                                    jdbcTableDefinition.getGeohashIndexAttribute());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DB_QUERY_ATTRIBUTE, jdbcTableDefinition.getQuery());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SRS_NAME_ATTRIBUTE, jdbcTableDefinition.getSrsName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FEATURE_GEOMETRY_ATTRIBUTE,
                                                                                    jdbcTableDefinition.getFeatureGeometryAttribute());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(FEATURE_KEY_ATTRIBUTE,
                                                                                    jdbcTableDefinition.getKeyAttribute());
                    // srid is passed to the string helper like the other attributes. Whatever
                    // getSrid returns is emitted through the same string-field method.
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SRID_ATTRIBUTE, jdbcTableDefinition.getSrid());                    
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           jdbcTableDefinition.getNamedResourceType());
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, jdbcTableDefinition.isReadOnly());
                    // The readOnlyAttributes array is opened and closed regardless of the list's
                    // value. A null list therefore comes out as an empty array [] rather than a
                    // missing key or null.
                    this.m_jacksonWriter.writeArrayFieldStart(READ_ONLY_ATTRIBUTES);
                    if (jdbcTableDefinition.getReadOnlyAttributes() != null) {
                        // Each entry is written as a bare string element. For example, the list
                        // ["id", "created"] becomes "readOnlyAttributes": ["id", "created"].
                        for (final String readOnlyAttributes : jdbcTableDefinition.getReadOnlyAttributes()) {
                            this.m_jacksonWriter.writeString(readOnlyAttributes);
                             }
                        }                    
                    this.m_jacksonWriter.writeEndArray();
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SCHEMA_NAME, jdbcTableDefinition.getSchemaName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(SPATIAL_INDEX_PRECISION,
                                                                                    jdbcTableDefinition.getSpatialIndexPrecision());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(STYLE_ATTRIBUTE,
                                                                                    jdbcTableDefinition.getStyleAttribute());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(STYLE_REFERENCE,
                                                                                    jdbcTableDefinition.getStyleReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TABLE_NAME, jdbcTableDefinition.getTableName());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, jdbcTableDefinition.isVolatile());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(X_ATTRIBUTE, jdbcTableDefinition.getxAttribute());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(Y_ATTRIBUTE, jdbcTableDefinition.getyAttribute());
                }
                break;
                // Writes the common keys, then the query, then the bound parameters, then the two
                // flags. The bound parameters are emitted between query and readOnly by
                // BoundParameterWriter on the same generator.
                case "view": {
                    MISQLTableDefinition misqlTableDefinition = (MISQLTableDefinition) tableDefinition;
                    this.m_connectionDefinitionWriter.write(misqlTableDefinition.getConnection());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    misqlTableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE,
                                                                                    misqlTableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    misqlTableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    misqlTableDefinition.getDataSourceName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           misqlTableDefinition.getNamedResourceType());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(QUERY, misqlTableDefinition.getQuery());
                    // The keys this call emits come from BoundParameterWriter. They land inside
                    // the definition object because it shares the generator and runs before
                    // writeEndObject.
                    this.m_boundParameterWriter.writeBoundParameters(misqlTableDefinition.getBoundParameters());                 
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, misqlTableDefinition.isReadOnly());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, misqlTableDefinition.isVolatile());                    
                }
                break;
                // This branch makes no cast and reads only base TableDefinition getters. A
                // definition of any subclass can therefore reach it when its type string is "xdp".
                case "xdp": {
                                                              
                        // Only this branch tests the connection for null before writing it. On
                        // null it emits "connection": null itself instead of handing null to the
                        // connection writer, as the other branches do.
                        if (tableDefinition.getConnection() == null) {
                                this.m_jacksonWriter.writeNullField(CONNECTION);                        
                                }
                        else 
                            {
                                this.m_connectionDefinitionWriter.write(tableDefinition.getConnection());
                            }
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_NAME,
                                                                                    tableDefinition.getConnectionName());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(CONNECTION_REFERENCE, 
                                                                                    tableDefinition.getConnectionReference());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_ID,
                                                                                    tableDefinition.getDataSourceId());
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_NAME,
                                                                                    tableDefinition.getDataSourceName());                                                                                    
                    this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DATA_SOURCE_TYPE, dataSourceType);
                    this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,
                                                                           tableDefinition.getNamedResourceType());                    
                    this.m_jacksonWriter.writeBooleanField(READ_ONLY, tableDefinition.isReadOnly());
                    this.m_jacksonWriter.writeBooleanField(VOLATILE, tableDefinition.isVolatile());                    
                }
                break;
            // An unrecognised type skips every key. Because the object was already opened and is
            // closed below, the output is an empty object, "definition": {}.
            default:
                break;
        }
        // Closes the object opened before the switch. The flush then pushes the whole definition
        // to the generator's target in one go.
        this.m_jacksonWriter.writeEndObject();
        this.m_jacksonWriter.flush();
    }

}
