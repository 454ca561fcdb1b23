package com.zalberio.midev.feature.jaxb.v1;

import com.zalberio.midev.feature.AttributeDefinition;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

import java.util.List;

/**
 * Turns the attribute definitions of a service request's feature collection metadata into the
 * core's; nothing is known of their nullability, so they are nullable and writable.
 */
public final class FeatureCollectionUnmarshaller
{
    private FeatureCollectionUnmarshaller()
    {
    }

    public static AttributeDefinitionCollection unmarshal(List<com.zalberio.midev.service.featurecollection.v1.AttributeDefinition> attributeDefinitions)
    {
        AttributeDefinitionCollection collection = new AttributeDefinitionCollection();
        for (com.zalberio.midev.service.featurecollection.v1.AttributeDefinition attribute : attributeDefinitions)
        {
            collection.add(new AttributeDefinition(attribute.getName(), attribute.getDataType(), true, false));
        }
        return collection;
    }
}
