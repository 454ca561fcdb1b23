/*
 * Turns a TileDefinition into an XML string of root-level elements, written in a fixed order:
 * display name, map reference, levels, size, projection and bounds, then mime types, rendering
 * options and caching, then one Layer element per tile layer. Repeated values go through
 * WMSConfigurationXml.addAll, one element per value. Each layer is a Layer element whose
 * resourceID names the layer's resource, with its expressions nested inside it.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.maptiling.TileLayerList;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;

import org.w3c.dom.Element;

/**
 * Writes a tile definition as the XML NamedTileXmlReader reads; the map and the layers are
 * references.
 */
public final class TileXml {

    private TileXml() { }

    /**
     * Elements are appended in call order, so moving a line changes where that element appears in
     * the output.
     */
    public static String toXml(TileDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        Element root = builder.root();
        builder.add(root, "DisplayName", definition.getDisplayName());
        // ResourceLocation is written as a reference to the map resource, not as plain text.
        builder.addReference(root, "ResourceLocation", definition.getResourceLocation());
        builder.add(root, "MinimumLevel", definition.getMinimumLevel());
        builder.add(root, "MaximumLevel", definition.getMaximumLevel());
        builder.add(root, "TileWidth", definition.getTileWidth());
        builder.add(root, "Projection", definition.getProjection());
        builder.add(root, "Bounds", definition.getBounds());
        WMSConfigurationXml.addAll(builder, root, "MimeType", definition.getMimeTypes());
        builder.add(root, "BackgroundOpacity", definition.getBackgroundOpacity());
        builder.add(root, "PadFactor", definition.getPadFactor());
        builder.add(root, "RenderLabels", definition.getRenderLabels());
        builder.add(root, "MapRendering", definition.getMapRendering());
        builder.add(root, "RasterRendering", definition.getRasterRendering());
        builder.add(root, "MapResolution", definition.getMapResolution());
        // The expiration date is converted to an Instant before it is added, and a missing date is
        // passed as null.
        builder.add(root, "ExpirationDate", definition.getExpirationDate() == null ? null : definition.getExpirationDate().toInstant());
        builder.add(root, "MaxAge", definition.getMaxAge());
        // A null layer list writes no Layer elements. A null expression list writes a Layer with
        // only its resourceID.
        if (definition.getLayerList() != null) {
            for (TileLayerList.TileLayerDefinition layer : definition.getLayerList()) {
                Element layerElement = builder.add(root, "Layer");
                builder.attribute(layerElement, XmlBuilder.RESOURCE_ID, layer.getResourcePath());
                if (layer.getExpressionList() != null) {
                    for (TileLayerList.Expression expression : layer.getExpressionList()) {
                        // Each expression writes Alias, ExpressionString and ThemeExpression in
                        // that order.
                        Element expressionElement = builder.add(layerElement, "Expression");
                        builder.add(expressionElement, "Alias", expression.getAlias());
                        builder.add(expressionElement, "ExpressionString", expression.getExpressionString());
                        builder.add(expressionElement, "ThemeExpression", expression.getThemeExpression());
                    }
                }
            }
        }
        return builder.toString();
    }
}
