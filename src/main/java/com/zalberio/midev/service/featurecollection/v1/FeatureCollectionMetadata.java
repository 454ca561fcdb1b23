package com.zalberio.midev.service.featurecollection.v1;

/**
 * The metadata of a feature collection in a service request: its attribute definitions.
 */
public class FeatureCollectionMetadata
{
    private AttributeDefinitionList m_attributeDefinitionList;

    public AttributeDefinitionList getAttributeDefinitionList()
    {
        return m_attributeDefinitionList;
    }

    public void setAttributeDefinitionList(AttributeDefinitionList attributeDefinitionList)
    {
        m_attributeDefinitionList = attributeDefinitionList;
    }
}
