/*
 * Turns a WFSFeatureTypeDefinition into an XML string of root-level elements, with the table
 * written as a reference.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;

/**
 * Writes a WFS feature type definition as the XML WFSFeatureTypeReader reads; the table is a
 * reference.
 */
public final class WFSFeatureTypeXml {

    private WFSFeatureTypeXml() { }

    /**
     * Keywords use WMSConfigurationXml.addAll, which writes one Keyword element per value.
     */
    public static String toXml(WFSFeatureTypeDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        builder.add(builder.root(), "Name", definition.getName());
        builder.add(builder.root(), "Title", definition.getTitle());
        builder.add(builder.root(), "Abstract", definition.getAbstract());
        WMSConfigurationXml.addAll(builder, builder.root(), "Keyword", definition.getKeywords());
        builder.add(builder.root(), "NamespaceIdentifier", definition.getNamespaceIdentifier());
        // The table is given by its path and written as a reference named Table.
        builder.addReference(builder.root(), "Table", definition.getTablePath());
        return builder.toString();
    }
}
