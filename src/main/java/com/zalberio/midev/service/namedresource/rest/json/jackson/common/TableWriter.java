/*
 * Writes a table definition as a JSON object under a given key, or under "table" when the key is
 * null. The object records the table's runtime class name and its name. Memory tables add their
 * feature collection metadata and view tables add their SQL. A "tablePath" field, looked up in a
 * map the caller supplies, may close the object. A null table becomes a null field, and every
 * write flushes the generator.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.google.common.collect.ImmutableMap;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.table.definition.MemoryTable;
import com.zalberio.midev.table.definition.NamedTable;
import com.zalberio.midev.table.definition.Table;
import com.zalberio.midev.table.definition.ViewTable;

import java.util.Map;

/**
 * Helper class to write Table element.
 */
public final class TableWriter {
    private final JacksonWriter m_jacksonWriter;
    /**
     * Shares the generator, so memory-table metadata is written inside the open table object.
     */
    private final FeatureCollectionWriter m_featureCollectionWriter;


    private static final String TABLE = "table";

    private static final String TABLE_TYPE = "type";
    private static final String TABLE_NAME = "name";
    private static final String TABLE_SQL = "SQL";

     /**
      * Key for layer table defined as a file.
      */
    private static final String TABLE_PATH = "tablePath";

    /**
     *
     * @param jsonGenerator - JSONGenerator. cannot be null.
     */
    TableWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_featureCollectionWriter = new FeatureCollectionWriter(jsonGenerator);
    }

    /**
     *
     * @param key - key
     * @param table - Table
     */
    public void write(final String key, final Table table) {
        // Behaves like the three-argument form with no file path map, so no "tablePath" is
        // written.
        this.write(key, table, null);
    }

    /**
     *
     * @param key key
     * @param table Table
     * @param filePaths filePaths
     */
    public void write(final String key, final Table table, final Map<String, String> filePaths) {
        if (table != null) {
            m_jacksonWriter.writeObjectFieldStart((key != null) ? key : TABLE);
            if (table instanceof NamedTable) {
                final NamedTable namedTable = (NamedTable)table;
                // The type is the runtime class's simple name, so a subclass of NamedTable writes
                // its own class name. Named tables write their path as the name.
                m_jacksonWriter.writeStringField(TABLE_TYPE, namedTable.getClass().getSimpleName());
                m_jacksonWriter.writeStringField(TABLE_NAME, namedTable.getPath());
            } else if (table instanceof MemoryTable) {
                final MemoryTable memoryTable = (MemoryTable)table;
                m_jacksonWriter.writeStringField(TABLE_TYPE, memoryTable.getClass().getSimpleName());
                m_jacksonWriter.writeStringField(TABLE_NAME, memoryTable.getName());
                // The metadata goes inside the table object, after the type and name fields.
                m_featureCollectionWriter.write(memoryTable.getFeatureCollectionMetadata());
            } else if (table instanceof ViewTable) {
                final ViewTable viewTable = (ViewTable)table;
                m_jacksonWriter.writeStringField(TABLE_TYPE, viewTable.getClass().getSimpleName());
                m_jacksonWriter.writeStringField(TABLE_NAME, viewTable.getName());
                m_jacksonWriter.writeStringField(TABLE_SQL, viewTable.getSql());
            } else {
                // Any other Table subclass is rejected with a WritingJSONException naming its
                // class.
                throw new WritingJSONException("Unsupported table type: " + table.getClass().getSimpleName());
            }
            // write table file path
            writeTableFilePath(key, table, filePaths);
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField((key != null) ? key : TABLE);
        }

        m_jacksonWriter.flush();
    }

    /**
     * write table file path.
     * @param key - String
     * @param table - Table
     * @param layerFilePaths - Map
     */
    private void writeTableFilePath(final String key, final Table table, final Map<String, String> layerFilePaths) {
        // A null or empty map writes nothing.
        if ((layerFilePaths != null) && (layerFilePaths.size() > 0)) {
            final ImmutableMap.Builder<String, String> tableFilePath = new ImmutableMap.Builder<>();
            for (final Map.Entry<String, String> entry : layerFilePaths.entrySet()) {
                // With a key, the entry whose map key equals that key ignoring case is used.
                // Without a key, the table name is matched instead, and only the first match is
                // kept. For example, key "Roads" with map {"ROADS": "roads.tab"} writes
                // "tablePath": "roads.tab".
                if (key != null) {
                    if (entry.getKey().equalsIgnoreCase(key)) {
                        tableFilePath.put(TABLE_PATH, entry.getValue());
                        break;
                    }
                } else {
                    if (entry.getKey().equalsIgnoreCase(table.getName())) {
                        tableFilePath.put(TABLE_PATH, entry.getValue());
                        break;
                    }
                }
            }
            // The builder holds at most one entry because of the break, so this loop writes zero
            // fields or one.
            for (final Map.Entry<String, String> entry : tableFilePath.build().entrySet()) {
                m_jacksonWriter.writeStringField(entry.getKey(), entry.getValue());
            }
        }
    }
}
