/*
 * Turns a WMSConfigurationDefinition into an XML string: the service metadata first, then the root
 * layer. addLayer writes each layer and then calls itself for each child, so the layer tree
 * becomes nested Layer elements. addAll is package-private and is shared with the tile and WFS
 * writers to write one element per value of a list.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.WMSConfigurationDefinition;
import com.zalberio.midev.ogc.BoundingBox;

import org.w3c.dom.Element;

/**
 * Writes a WMS configuration definition as the XML WMSConfigurationReader reads; the named layers,
 * tables and styles a layer uses are references.
 */
public final class WMSConfigurationXml {

    private WMSConfigurationXml() { }

    /**
     * Service elements are appended in call order, and the root Layer, if present, comes last.
     */
    public static String toXml(WMSConfigurationDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        Element root = builder.root();
        builder.add(root, "Title", definition.getTitle());
        builder.add(root, "Abstract", definition.getAbstract());
        addAll(builder, root, "Keyword", definition.getKeywords());
        builder.add(root, "OnlineResource", definition.getOnlineResource());
        JsonXml.addBean(builder, root, "ContactInformation", definition.getContactInformation());
        builder.add(root, "Fees", definition.getFees());
        builder.add(root, "AccessConstraints", definition.getAccessConstraints());
        builder.add(root, "LogoURLPath", definition.getLogoURLPath());
        addAll(builder, root, "SupportedMIMEType", definition.getSupportedMIMETypes());
        builder.add(root, "DefaultPixelSearchRadius", definition.getDefaultPixelSearchRadius());
        builder.add(root, "DisableGetFeatureInfo", definition.getDisableGetFeatureInfo());
        builder.add(root, "ReturnGeometry", definition.getReturnGeometry());
        // Without a root layer the XML holds only the service metadata.
        if (definition.getRootLayer() != null) {
            addLayer(builder, root, definition.getRootLayer());
        }
        return builder.toString();
    }

    /**
     * Recursion follows getChildren, so the depth of the XML equals the depth of the layer tree.
     */
    private static void addLayer(XmlBuilder builder, Element parent, WMSConfigurationDefinition.Layer layer) {
        Element element = builder.add(parent, "Layer");
        builder.add(element, "Name", layer.getName());
        builder.add(element, "Title", layer.getTitle());
        builder.add(element, "Abstract", layer.getAbstract());
        addAll(builder, element, "Keyword", layer.getKeywords());
        addAll(builder, element, "SRS", layer.getSrsList());
        BoundingBox boundingBox = layer.getBoundingBox();
        // The box corners are written in the order LLX, LLY, URX, URY. A null box writes no
        // BoundingBox.
        if (boundingBox != null) {
            Element box = builder.add(element, "BoundingBox");
            builder.add(box, "LLX", boundingBox.getLLX());
            builder.add(box, "LLY", boundingBox.getLLY());
            builder.add(box, "URX", boundingBox.getURX());
            builder.add(box, "URY", boundingBox.getURY());
        }
        builder.add(element, "DefaultPixelSearchRadius", layer.getDefaultPixelSearchRadius());
        builder.add(element, "Queryable", layer.getQueryable());
        if (layer.getNamedResources() != null) {
            for (WMSConfigurationDefinition.ResourceReference reference : layer.getNamedResources()) {
                Element resource = builder.add(element, "NamedResource");
                builder.attribute(resource, "type", reference.getType());
                // The resource's type and path are attributes of NamedResource.
                builder.attribute(resource, XmlBuilder.RESOURCE_ID, reference.getPath());
                // Only a named table reference can carry a Style reference. Other resource kinds
                // write just the type and resourceID.
                if (reference instanceof WMSConfigurationDefinition.NamedTableReference) {
                    builder.addReference(resource, "Style", ((WMSConfigurationDefinition.NamedTableReference) reference).getStyle());
                }
            }
        }
        if (layer.getNamedStyles() != null) {
            for (WMSConfigurationDefinition.Style style : layer.getNamedStyles()) {
                Element styleElement = builder.add(element, "Style");
                // A style's resource path becomes its resourceID, and its name, title and abstract
                // become child elements.
                builder.attribute(styleElement, XmlBuilder.RESOURCE_ID, style.getResourcePath());
                builder.add(styleElement, "Name", style.getName());
                builder.add(styleElement, "Title", style.getTitle());
                builder.add(styleElement, "Abstract", style.getAbstract());
            }
        }
        // Children are written after this layer's resources and styles, so each child Layer
        // follows them inside its parent.
        if (layer.getChildren() != null) {
            for (WMSConfigurationDefinition.Layer child : layer.getChildren()) {
                addLayer(builder, element, child);
            }
        }
    }


    /**
     * One element a value; a null list adds nothing.
     */
    static void addAll(XmlBuilder builder, Element parent, String name, Iterable<?> values) {
        // Each value, null or not, is handed to builder.add as it is, in the iteration order of
        // the list.
        if (values != null) {
            for (Object value : values) {
                builder.add(parent, name, value);
            }
        }
    }
}
