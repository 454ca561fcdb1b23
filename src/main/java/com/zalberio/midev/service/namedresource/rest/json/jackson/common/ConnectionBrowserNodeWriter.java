/*
 * Turns a tree of connection browser nodes into nested JSON objects, writing through a
 * JacksonWriter that wraps the caller's JsonGenerator. write emits a node's path, type and leaf
 * flag, then recurses into each child inside the children array, so the output follows the tree
 * depth-first. After the children it asks the node to fill a map of details and copies only the
 * keys it recognises, each with a fixed JSON shape, so other keys are dropped. Every call to
 * write, including one with a null node, ends with a flush.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.namedresource.service.CompositeConnectionBrowser;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes a ConnectionBrowser based on Jackson's JsonGenerator.
 */
public final class ConnectionBrowserNodeWriter {
    /**
     * Wraps the generator passed to the constructor; all output, including that of the recursive
     * child calls, goes through this one writer.
     */
    private final JacksonWriter m_jacksonWriter;

    /**
     * Most of these keys serve twice, as the lookup key in a node's details map and as the JSON
     * field name the value is written under; NAME is used only inside column objects.
     */
    private static final String PATH = "path";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String LEAF = "leaf";
    private static final String CHILDREN = "children";
    private static final String UNSUPPORTED_ON_SERVER_OS = "unsupportedOnServerOs";
    private static final String RASTER_TYPE = "rasterType";
    private static final String SUPPORTS_VOLATILITY = "supportsVolatility";
    private static final String IS_WRITABLE = "writable";
    private static final String HAS_KNOWN_COORD_SYS = "hasKnownCoordSys";
    private static final String CHAR_SET = "charSet";
    private static final String XY_COLUMNS = "xyColumns";
    private static final String X_COLUMN = "xColumn";
    private static final String Y_COLUMN = "yColumn";
    private static final String STYLE_COLUMNS = "styleColumns" ;
    private static final String STYLE_COLUMN = "styleColumn";
    private static final String SPATIAL_FORMAT = "spatialFormat";
    private static final String ROW_COUNT = "rowCount";
    private static final String COLUMNS = "columns";
    private static final String PRIMARY_KEY_TYPE = "primaryKeyType";
    private static final String PRIMARY_KEY = "primaryKey";
    private static final String SRS_NAME = "srsName";

    public ConnectionBrowserNodeWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * Writes one node as a JSON object, so the generator must be where a bare value is allowed,
     * such as the root or inside an array. A null node writes nothing but still flushes, which is
     * also how null entries in a children list are skipped.
     */
    public void write(IConnectionBrowserNode connectionBrowserNode) throws IOException {
        if(connectionBrowserNode != null) {
            m_jacksonWriter.writeStartObject();

            m_jacksonWriter.writeStringField(PATH, connectionBrowserNode.getPath());
            m_jacksonWriter.writeStringField(TYPE, connectionBrowserNode.getType());
            m_jacksonWriter.writeBooleanField(LEAF, connectionBrowserNode.isLeaf());
            // For a non-null node the children array is always written, and it is empty when
            // getChildren returns null or an empty list.
            m_jacksonWriter.writeArrayFieldStart(CHILDREN);
            List<IConnectionBrowserNode> children = connectionBrowserNode.getChildren();
            if(children != null) {
                for (IConnectionBrowserNode node : children) {
                    // Each child is written as a complete object inside this array, so a tree of
                    // depth n uses n nested calls.
                    write(node);
                }
            }
            m_jacksonWriter.writeEndArray();

            // LinkedHashMap keeps insertion order, but the output order is set by the sequence of
            // checks below, not by the map.
            Map<String, Object> details = new LinkedHashMap<>();

            connectionBrowserNode.collectDetails(details);

            // Each known key is copied only if present. The cast after each check is a
            // precondition on the value's type, and a mismatch, for example a Long stored under
            // spatialFormat, throws ClassCastException.
            if(details.size() > 0) {
                if(details.containsKey(UNSUPPORTED_ON_SERVER_OS)) {
                    Boolean unsupportedOnServerOS = (Boolean) details.get(UNSUPPORTED_ON_SERVER_OS);
                    m_jacksonWriter.writeBooleanField(UNSUPPORTED_ON_SERVER_OS, unsupportedOnServerOS);
                }
                if(details.containsKey(RASTER_TYPE)) {
                    String rasterType = (String) details.get(RASTER_TYPE);
                    m_jacksonWriter.writeStringField(RASTER_TYPE, rasterType);
                }
                if(details.containsKey(SUPPORTS_VOLATILITY)) {
                    Boolean supportsVolatility = (Boolean) details.get(SUPPORTS_VOLATILITY);
                    m_jacksonWriter.writeBooleanField(SUPPORTS_VOLATILITY, supportsVolatility);
                }
                if(details.containsKey(IS_WRITABLE)) {
                    Boolean isWritable = (Boolean) details.get(IS_WRITABLE);
                    m_jacksonWriter.writeBooleanField(IS_WRITABLE, isWritable);
                }
                if(details.containsKey(HAS_KNOWN_COORD_SYS)) {
                    Boolean hasKnownCoordSys = (Boolean) details.get(HAS_KNOWN_COORD_SYS);
                    m_jacksonWriter.writeBooleanField(HAS_KNOWN_COORD_SYS, hasKnownCoordSys);
                }
                if(details.containsKey(CHAR_SET)) {
                    String charSet = (String) details.get(CHAR_SET);
                    m_jacksonWriter.writeStringField(CHAR_SET, charSet);
                }
                if(details.containsKey(XY_COLUMNS)) {
                    // The value must be a non-null list; it is written as a JSON array of strings,
                    // and an empty list gives [].
                    List<String> xyColumns = (List<String>) details.get(XY_COLUMNS);
                    m_jacksonWriter.writeArrayFieldStart(XY_COLUMNS);
                    for (String xyColumn : xyColumns) {
                        m_jacksonWriter.writeString(xyColumn);
                    }
                    m_jacksonWriter.writeEndArray();
                }
                if(details.containsKey(X_COLUMN)) {
                    String xColumn = (String) details.get(X_COLUMN);
                    m_jacksonWriter.writeStringField(X_COLUMN, xColumn);
                }
                if(details.containsKey(Y_COLUMN)) {
                    String yColumn = (String) details.get(Y_COLUMN);
                    m_jacksonWriter.writeStringField(Y_COLUMN, yColumn);
                }
                if(details.containsKey(STYLE_COLUMNS)) {
                    List<String> styleColumns = (List<String>) details.get(STYLE_COLUMNS);
                    m_jacksonWriter.writeArrayFieldStart(STYLE_COLUMNS);
                    for (String styleColumn : styleColumns) {
                        m_jacksonWriter.writeString(styleColumn);
                    }
                    m_jacksonWriter.writeEndArray();
                }
                if(details.containsKey(STYLE_COLUMN)) {
                    String styleColumn = (String) details.get(STYLE_COLUMN);
                    m_jacksonWriter.writeStringField(STYLE_COLUMN, styleColumn);
                }
                if(details.containsKey(SPATIAL_FORMAT)) {
                    // Casting an Object to int unboxes an Integer, so the stored value must be a
                    // non-null Integer; rowCount below likewise needs a non-null Long.
                    int spatialFormat = (int) details.get(SPATIAL_FORMAT);
                    m_jacksonWriter.writeNumberField(SPATIAL_FORMAT, spatialFormat);
                }
                if(details.containsKey(ROW_COUNT)) {
                    long rowCount = (long) details.get(ROW_COUNT);
                    m_jacksonWriter.writeNumberField(ROW_COUNT, rowCount);
                }
                if(details.containsKey(COLUMNS)) {
                    // Each column becomes an object with name and type, e.g. a column named ID of
                    // type Integer yields {"name":"ID","type":"Integer"}.
                    List<CompositeConnectionBrowser.Column> columns =
                        (List<CompositeConnectionBrowser.Column>) details.get(COLUMNS);
                    m_jacksonWriter.writeArrayFieldStart(COLUMNS);
                    for (CompositeConnectionBrowser.Column column : columns) {
                        m_jacksonWriter.writeStartObject();
                        m_jacksonWriter.writeStringField(NAME, column.getName());
                        m_jacksonWriter.writeStringField(TYPE, column.getType());
                        m_jacksonWriter.writeEndObject();
                    }
                    m_jacksonWriter.writeEndArray();
                }
                if(details.containsKey(PRIMARY_KEY_TYPE)) {
                    KeyType keyType = (KeyType) details.get(PRIMARY_KEY_TYPE);
                    // The key type is written by its enum constant name, so the stored value must
                    // be a non-null KeyType.
                    m_jacksonWriter.writeStringField(PRIMARY_KEY_TYPE, keyType.name());
                }
                if(details.containsKey(PRIMARY_KEY)) {
                    // Primary key columns use the same name and type object shape as the columns
                    // above.
                    List<CompositeConnectionBrowser.Column> primaryKeys =
                            (List<CompositeConnectionBrowser.Column>) details.get(PRIMARY_KEY);
                    m_jacksonWriter.writeArrayFieldStart(PRIMARY_KEY);
                    for (CompositeConnectionBrowser.Column primaryKey : primaryKeys) {
                        m_jacksonWriter.writeStartObject();
                        m_jacksonWriter.writeStringField(NAME, primaryKey.getName());
                        m_jacksonWriter.writeStringField(TYPE, primaryKey.getType());
                        m_jacksonWriter.writeEndObject();
                    }
                    m_jacksonWriter.writeEndArray();
                }
                if(details.containsKey(SRS_NAME)) {
                    String srsName = (String) details.get(SRS_NAME);
                    m_jacksonWriter.writeStringField(SRS_NAME, srsName);
                }
            }

            m_jacksonWriter.writeEndObject();
        }

        // Runs after every call whether or not a node was written, and therefore once more for
        // each recursive child call.
        m_jacksonWriter.flush();
    }
}
