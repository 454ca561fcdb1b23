/*
 * Holds one column's name, data type, nullability and writability as values fixed in the
 * constructor, so an instance never changes after it is built and can be shared.
 */
package com.zalberio.midev.feature;

/**
 * The definition of one attribute (column) as a data source describes it.
 */
public class AttributeDefinition implements IAttributeDefinition {
    private final String m_name;
    private final AttributeType m_dataType;
    private final boolean m_nullable;
    private final boolean m_readOnly;

    /**
     * Stores the arguments as given with no checks, so a null name or type passed here is what the
     * getters later return.
     */
    public AttributeDefinition(String name, AttributeType dataType, boolean nullable, boolean readOnly) {
        m_name = name;
        m_dataType = dataType;
        m_nullable = nullable;
        m_readOnly = readOnly;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public AttributeType getDataType() {
        return m_dataType;
    }

    @Override
    public boolean isNullable() {
        return m_nullable;
    }

    @Override
    public boolean isReadOnly() {
        return m_readOnly;
    }
}
