package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

import java.io.Serializable;

/**
 * Asks for the data sources whose columns match the attribute definitions, the named data source
 * being the example they came from.
 */
public class FindDataSourceRequest implements Serializable
{
    private final AttributeDefinitionCollection m_attributeDefinitions;
    private final String m_dataSourceName;

    public FindDataSourceRequest(AttributeDefinitionCollection attributeDefinitions, String dataSourceName)
    {
        m_attributeDefinitions = attributeDefinitions;
        m_dataSourceName = dataSourceName;
    }

    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_attributeDefinitions;
    }

    public String getDataSourceName()
    {
        return m_dataSourceName;
    }
}
