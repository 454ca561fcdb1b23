package com.zalberio.midev.data;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;

/**
 * What is known of a table's columns and keys.
 */
public interface ITableMetadata
{
    AttributeDefinitionCollection getAttributeDefinitions();

    PrimaryKeyMetadata getPrimaryKeyMetadata();

    boolean isIndexed(String attributeName);

    boolean supportsAdd();

    boolean isReadOnly();

    /**
     * The coordinate system of the table's geometry, or null when it has none.
     */
    CoordSys getCoordSys();

    /**
     * The extent of the table's features, or null when it is not known.
     */
    Envelope getEnvelope();
}
