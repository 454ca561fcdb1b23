/*
 * Builds feature collection metadata from data types: each entry becomes one attribute definition
 * with its name and type, in input order, and the whole list is set on a new metadata object.
 */
package com.zalberio.midev.table.geojson.v1;

import com.zalberio.midev.service.common.json.datatypes.v1.AbstractDataType;
import com.zalberio.midev.service.featurecollection.v1.AttributeDefinition;
import com.zalberio.midev.service.featurecollection.v1.AttributeDefinitionList;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollectionMetadata;

import java.util.List;

/**
 * Turns the attribute definitions of a GeoJSON request into a feature collection's metadata.
 */
public final class GeoJsonFeatureCollectionUnmarshaller
{
    private GeoJsonFeatureCollectionUnmarshaller()
    {
    }

    /**
     * An empty list gives metadata with an empty definition list. Nothing checks for duplicate
     * names, so every entry is added.
     */
    public static FeatureCollectionMetadata unmarshall(List<AbstractDataType> dataTypes)
    {
        AttributeDefinitionList list = new AttributeDefinitionList();
        for (AbstractDataType dataType : dataTypes)
        {
            AttributeDefinition attribute = new AttributeDefinition();
            attribute.setName(dataType.getName());
            attribute.setDataType(dataType.getType());
            list.getAttributeDefinition().add(attribute);
        }
        FeatureCollectionMetadata metadata = new FeatureCollectionMetadata();
        metadata.setAttributeDefinitionList(list);
        return metadata;
    }
}
