/*
 * A mutable holder that a caller fills through setters. Each field stays unset (null, or false for
 * the add flag) until its setter runs. The getters return the stored objects themselves, so
 * changes made to a returned attribute collection show in every later get.
 */
package com.zalberio.midev.feature.definition;

import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;

/**
 * What is known of a collection of features: its attributes, their count, their bounds, how they
 * are keyed and whether features may be added.
 */
public final class FeatureCollectionMetadata {
    private AttributeDefinitionCollection m_attributeDefinitionCollection;
    /**
     * A boxed Integer, so the count can be null; unboxing a null count into an int throws
     * NullPointerException.
     */
    private Integer m_count;
    private Envelope m_envelope;
    private PrimaryKeyMetadata m_primaryKeyMetadata;
    /**
     * Starts false, so a collection allows no adds unless setSupportsAdd(true) is called.
     */
    private boolean m_supportsAdd;

    public AttributeDefinitionCollection getAttributeDefinitionCollection() { return m_attributeDefinitionCollection; }
    public void setAttributeDefinitionCollection(AttributeDefinitionCollection attributeDefinitionCollection) { m_attributeDefinitionCollection = attributeDefinitionCollection; }
    public Integer getCount() { return m_count; }
    public void setCount(Integer count) { m_count = count; }
    public Envelope getEnvelope() { return m_envelope; }
    public void setEnvelope(Envelope envelope) { m_envelope = envelope; }
    public PrimaryKeyMetadata getPrimaryKeyMetadata() { return m_primaryKeyMetadata; }
    public void setPrimaryKeyMetadata(PrimaryKeyMetadata primaryKeyMetadata) { m_primaryKeyMetadata = primaryKeyMetadata; }
    public boolean isSupportsAdd() { return m_supportsAdd; }
    public void setSupportsAdd(boolean supportsAdd) { m_supportsAdd = supportsAdd; }
}
