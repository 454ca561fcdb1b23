package com.zalberio.midev.table.definition;

import com.zalberio.midev.feature.definition.FeatureCollectionMetadata;

/**
 * A table held in memory, described by the metadata of its features.
 */
public final class MemoryTable extends Table {
    private FeatureCollectionMetadata m_featureCollectionMetadata;

    public FeatureCollectionMetadata getFeatureCollectionMetadata() { return m_featureCollectionMetadata; }
    public void setFeatureCollectionMetadata(FeatureCollectionMetadata featureCollectionMetadata) { m_featureCollectionMetadata = featureCollectionMetadata; }
}
