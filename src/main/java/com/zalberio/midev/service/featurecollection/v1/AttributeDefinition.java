package com.zalberio.midev.service.featurecollection.v1;

import com.zalberio.midev.feature.AttributeType;

/**
 * An attribute definition of a feature collection's metadata in a service request.
 */
public class AttributeDefinition
{
    private String m_name;
    private AttributeType m_dataType;

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public AttributeType getDataType()
    {
        return m_dataType;
    }

    public void setDataType(AttributeType dataType)
    {
        m_dataType = dataType;
    }
}
