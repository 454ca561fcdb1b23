/*
 * Reads an external tile-service configuration from XML into an
 * ExternalTilingConfigurationDefinition. Tile options are mapped to image or vector definition
 * options by runtime type, and the envelope becomes Extents through CommonMarshaller. The tiling
 * service supplies the scheme, zero-based flag, CORS flag, URL, an optional max zoom and the
 * subdomains. Every failure leaves as an unchecked exception.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.tiling.ExternalTileConfigurationReader;
import com.zalberio.midev.analyst.resource.tiling.IExternalTileConfiguration;
import com.zalberio.midev.analyst.resource.tiling.ITileOptions;
import com.zalberio.midev.analyst.resource.tiling.ImageTileOptions;
import com.zalberio.midev.analyst.resource.tiling.TilingService;
import com.zalberio.midev.analyst.resource.tiling.VectorTileOptions;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.AbstractTileOptions;
import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalImageTileOptions;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalVectorTileOptions;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;

public final class ExternalTileConfigDefinitionMarshaller {

    private ExternalTileConfigDefinitionMarshaller() {
    }

    public static ExternalTilingConfigurationDefinition toDefinition(String path, InputStream is) {
        try (IXmlReader xmlReader = new XmlReaderImpl(is, false)) {
            final IExternalTileConfiguration externalTileConfiguration = ExternalTileConfigurationReader.read(xmlReader);

            final TilingService tile = externalTileConfiguration.getTilingService();
            final ITileOptions tileOptions = externalTileConfiguration.getTileOptions();

            final AbstractTileOptions abstractTileOptions;
            // Image options carry the image size and the MIME type value. Vector options carry the
            // pixel ratio, MIME type value and style type value, and the style is set afterwards.
            // Any other type, including null, falls to the else branch.
            if (tileOptions instanceof ImageTileOptions ) {
                final ImageTileOptions imageTileOptions = (ImageTileOptions) tileOptions;
                abstractTileOptions = new ExternalImageTileOptions(imageTileOptions.getImageSize(), imageTileOptions.getMimeType().value());
            } else if (tileOptions instanceof VectorTileOptions) {
                final VectorTileOptions vectorTileOptions = (VectorTileOptions) tileOptions;
                final ExternalVectorTileOptions externalVectorTileOptions = new ExternalVectorTileOptions(vectorTileOptions.getPixelRatio(),
                    vectorTileOptions.getMimeType().value(), vectorTileOptions.getStyleType().value());
                externalVectorTileOptions.setStyle(vectorTileOptions.getStyle());
                abstractTileOptions = externalVectorTileOptions;
            } else {
                // Because this is thrown inside the try, the generic handler below catches it and
                // the caller receives it wrapped in a RuntimeException.
                throw new UnsupportedOperationException("Tile options not found");
            }
            final Envelope envelope = externalTileConfiguration.getEnvelope();
            final Extents externalTileExtents = CommonMarshaller.toExtents(envelope);


            // The scheme is passed as its value() form, and the extents and chosen tile options go
            // in as already-built definition objects.
            final ExternalTilingConfigurationDefinition def = new ExternalTilingConfigurationDefinition(tile.getScheme().value(), tile.isZeroBased(), tile.isCorsEnabled(),
                tile.getUrl(), externalTileExtents, abstractTileOptions);

            // Max zoom is compared with null, so it is a boxed value, and the setter runs only
            // when it is present.
            if (tile.getMaxZoom() != null) {
                def.setMaxZoom(tile.getMaxZoom());
            }

            // Unlike max zoom, this is set unconditionally, so whatever getSubdomainList returns,
            // null included, is handed over.
            def.setUrlSubDomains(tile.getSubdomainList());
            return def;
        } catch (XmlReaderException ex) {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[] {path});
        } catch (Exception ex) {
            // Java requires the more specific XmlReaderException handler to come first. Every
            // other exception, including the UnsupportedOperationException and any
            // NullPointerException above, is rewrapped here with its own message.
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }
}
