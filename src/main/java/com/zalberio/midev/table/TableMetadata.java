/*
 * Holds a table's attribute definitions, key metadata, indexed attribute names, read-only flag,
 * coordinate system and envelope, all fixed at construction. Most getters return the stored
 * objects as given; supportsAdd and isReadOnly both derive from the one flag, and isIndexed looks
 * names up in the set.
 */
package com.zalberio.midev.table;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;

import java.util.Set;

/**
 * The metadata of a table as its data source gave it; features may be added unless it is
 * read-only.
 */
public class TableMetadata implements ITableMetadata
{
    private final AttributeDefinitionCollection m_attributeDefinitions;
    private final PrimaryKeyMetadata m_primaryKeyMetadata;
    /**
     * Names of indexed attributes; lookups are exact Set.contains matches under the set's own
     * equality, so spelling and case must agree, and a null set makes isIndexed throw
     * NullPointerException.
     */
    private final Set<String> m_indexed;
    private final boolean m_readOnly;
    private final CoordSys m_coordSys;
    private final Envelope m_envelope;

    public TableMetadata(AttributeDefinitionCollection attributeDefinitions, PrimaryKeyMetadata primaryKeyMetadata,
            Set<String> indexed, boolean readOnly, CoordSys coordSys, Envelope envelope)
    {
        m_attributeDefinitions = attributeDefinitions;
        m_primaryKeyMetadata = primaryKeyMetadata;
        m_indexed = indexed;
        m_readOnly = readOnly;
        m_coordSys = coordSys;
        m_envelope = envelope;
    }

    @Override
    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_attributeDefinitions;
    }

    @Override
    public PrimaryKeyMetadata getPrimaryKeyMetadata()
    {
        return m_primaryKeyMetadata;
    }

    @Override
    public boolean isIndexed(String attributeName)
    {
        return m_indexed.contains(attributeName);
    }

    @Override
    public boolean supportsAdd()
    {
        // Always the opposite of isReadOnly: a read-only table (true) reports false here, a
        // writable one true.
        return !m_readOnly;
    }

    @Override
    public boolean isReadOnly()
    {
        return m_readOnly;
    }

    @Override
    public CoordSys getCoordSys()
    {
        return m_coordSys;
    }

    @Override
    public Envelope getEnvelope()
    {
        return m_envelope;
    }
}
