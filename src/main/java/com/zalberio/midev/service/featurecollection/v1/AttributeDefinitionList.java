package com.zalberio.midev.service.featurecollection.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute definitions of a feature collection's metadata, in order.
 */
public class AttributeDefinitionList
{
    private final List<AttributeDefinition> m_attributeDefinition = new ArrayList<>();

    /**
     * The live list.
     */
    public List<AttributeDefinition> getAttributeDefinition()
    {
        return m_attributeDefinition;
    }
}
