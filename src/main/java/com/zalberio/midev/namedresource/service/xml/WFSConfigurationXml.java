/*
 * Turns a WFSConfigurationDefinition into an XML string of root-level service metadata, written in
 * a fixed order. Keywords go through WMSConfigurationXml.addAll and contact information through
 * JsonXml.addBean, and each namespace becomes a Namespace element with its identifier, prefix and
 * URI as children.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.service.wfs.configuration.Namespace;

import org.w3c.dom.Element;

/**
 * Writes a WFS configuration definition as the XML WFSConfigurationReader reads.
 */
public final class WFSConfigurationXml {

    private WFSConfigurationXml() { }

    /**
     * Elements are appended in the order of these calls, ending with the namespaces.
     */
    public static String toXml(WFSConfigurationDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        Element root = builder.root();
        builder.add(root, "Title", definition.getTitle());
        builder.add(root, "Abstract", definition.getAbstract());
        WMSConfigurationXml.addAll(builder, root, "Keyword", definition.getKeywords());
        builder.add(root, "OnlineResource", definition.getOnlineResource());
        JsonXml.addBean(builder, root, "ContactInformation", definition.getContactInformation());
        builder.add(root, "Fees", definition.getFees());
        builder.add(root, "AccessConstraints", definition.getAccessConstraints());
        builder.add(root, "MaximumFeatures", definition.getMaximumFeatures());
        // A null namespace list writes no Namespace elements.
        if (definition.getNamespaces() != null) {
            for (Namespace namespace : definition.getNamespaces()) {
                Element element = builder.add(root, "Namespace");
                builder.add(element, "Identifier", namespace.getIdentifier());
                builder.add(element, "Prefix", namespace.getPrefix());
                builder.add(element, "Uri", namespace.getUri());
            }
        }
        return builder.toString();
    }
}
