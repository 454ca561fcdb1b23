package com.zalberio.midev.table.resource;

import com.zalberio.midev.data.ITableDefinition;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.table.Table;

/**
 * A table resource, known by its path: loaded with its definition and metadata, or (built with
 * the path alone) only a reference to the table at the path.
 */
public class NamedTable extends Table implements Resource {
    private final String m_path;

    public NamedTable(String path) {
        this(path, null, null);
    }

    public NamedTable(String path, ITableDefinition definition, ITableMetadata metadata) {
        super(definition, metadata);
        m_path = path;
    }

    @Override
    public String getPath() {
        return m_path;
    }
}
