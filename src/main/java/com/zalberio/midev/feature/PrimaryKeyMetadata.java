package com.zalberio.midev.feature;

import java.util.List;

/**
 * How a table's features are keyed and, for an explicit key, the attributes that make it.
 */
public final class PrimaryKeyMetadata {
    private final KeyType m_keyType;
    private final List<IAttributeDefinition> m_attributes;

    public PrimaryKeyMetadata(KeyType keyType, List<IAttributeDefinition> attributes) {
        m_keyType = keyType;
        m_attributes = attributes;
    }

    public KeyType getKeyType() {
        return m_keyType;
    }

    public List<IAttributeDefinition> getAttributes() {
        return m_attributes;
    }
}
