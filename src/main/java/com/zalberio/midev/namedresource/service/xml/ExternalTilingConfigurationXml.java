/*
 * Builds the XML string for an external tile service configuration. Under a root named by the
 * definition's resource type, it first writes a TilingService element. That element carries the
 * scheme, the indexing base, the CORS flag, the URL and the zoom limit as name and value pairs,
 * with one Subdomain child per sub-domain. Next comes an options element chosen by the runtime
 * class of the tile options, and last the envelope. Each call makes its own XmlBuilder, so calls
 * share no state.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.ExternalImageTileOptions;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalVectorTileOptions;

import org.w3c.dom.Element;

/**
 * Writes an external tiling configuration definition as the XML ExternalTileConfigurationReader reads.
 */
public final class ExternalTilingConfigurationXml {

    private ExternalTilingConfigurationXml() {
    }

    public static String toXml(ExternalTilingConfigurationDefinition definition) {
        // The root is named by the simple name of the definition's resource type, not by a fixed
        // string.
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        final Element service = AnalystXmlCommon.add(builder, builder.root(), "TilingService", "scheme", definition.getTileScheme(),
            "zeroBased", definition.isZeroBased(), "corsEnabled", definition.isCorsEnabled(), "url", definition.getUrl(),
            "maxZoom", definition.getMaxZoom());
        AnalystXmlCommon.texts(builder, service, "Subdomain", definition.getUrlSubDomains());
        // Only the two known option kinds are written. Tile options of any other class, or null
        // ones, add no options element, because instanceof is false for null.
        if (definition.getTileOptions() instanceof ExternalImageTileOptions) {
            final ExternalImageTileOptions options = (ExternalImageTileOptions) definition.getTileOptions();
            // The options element goes under the root, beside TilingService rather than inside it.
            AnalystXmlCommon.add(builder, builder.root(), "ImageTileOptions", "imageSize", options.getTileSize(), "mimeType", options.getMimeType());
        } else if (definition.getTileOptions() instanceof ExternalVectorTileOptions) {
            final ExternalVectorTileOptions options = (ExternalVectorTileOptions) definition.getTileOptions();
            AnalystXmlCommon.add(builder, builder.root(), "VectorTileOptions", "pixelRatio", options.getPixelRatio(),
                "mimeType", options.getMimeType(), "styleType", options.getStyleType(), "style", options.getStyle());
        }
        // Extents are written last, after whichever options element was added.
        AnalystXmlCommon.envelope(builder, builder.root(), "Envelope", definition.getExtents());
        return builder.toString();
    }
}
