package com.zalberio.midev.service.common.json.datatypes.v1;

import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.service.common.json.GeoJsonObject;

/**
 * An attribute definition of a GeoJSON request, such as {"name":"ID","type":"integer"}: the
 * attribute's name and data type.
 */
public class AbstractDataType extends GeoJsonObject
{
    private final String m_name;
    private final AttributeType m_type;

    public AbstractDataType(String name, AttributeType type)
    {
        m_name = name;
        m_type = type;
    }

    public String getName()
    {
        return m_name;
    }

    public AttributeType getType()
    {
        return m_type;
    }
}
