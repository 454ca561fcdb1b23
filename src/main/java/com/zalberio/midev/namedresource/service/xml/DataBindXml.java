package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.DataBindDefinition;

/**
 * Writes a data bind definition as the XML DataBind reads: a SpatialTable and an AssociatedTable element,
 * each referencing its table and naming the column to join on.
 */
public final class DataBindXml {

    private DataBindXml() {
    }

    public static String toXml(DataBindDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        AnalystXmlCommon.add(builder, builder.root(), "SpatialTable", XmlBuilder.RESOURCE_ID, definition.getSpatialTablePath(),
            "bindColumn", definition.getSpatialBindColumn(), "dataType", definition.getSpatialBindColumnDataType());
        AnalystXmlCommon.add(builder, builder.root(), "AssociatedTable", XmlBuilder.RESOURCE_ID, definition.getAssociatedTablePath(),
            "bindColumn", definition.getAssociatedBindColumn(), "dataType", definition.getAssociatedBindColumnDataType());
        return builder.toString();
    }
}
