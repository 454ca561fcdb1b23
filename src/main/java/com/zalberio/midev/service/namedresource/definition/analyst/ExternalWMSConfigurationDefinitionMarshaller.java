/*
 * Turns an XML stream that describes an external WMS configuration into an
 * ExternalWMSConfigurationDefinition, using only static methods. toDefinition opens an XML reader
 * on the stream and has ExternalWMSConfigurationReader parse it into a resource model. It then
 * copies that model, part by part, into definition objects: the version, capabilities, map,
 * extents and layers go into the constructor, and CORS, feature info and authentication are set
 * afterwards. Each private helper reads one part of the parsed WebMappingService and builds the
 * matching definition type, and no state is shared between calls.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.wms.ExternalWMSConfigurationReader;
import com.zalberio.midev.analyst.resource.wms.GetCapabilities;
import com.zalberio.midev.analyst.resource.wms.GetFeatureInfo;
import com.zalberio.midev.analyst.resource.wms.GetMap;
import com.zalberio.midev.analyst.resource.wms.IExternalWMSConfiguration;
import com.zalberio.midev.analyst.resource.wms.WMSLegend;
import com.zalberio.midev.analyst.resource.wms.WebMappingService;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.AbstractAuthentication;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalWMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSCapabilities;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSFeatureInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSLayer;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSMap;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSVersion;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static conversion methods, and its private constructor prevents instances.
 */
public final class ExternalWMSConfigurationDefinitionMarshaller {

    /**
     * private constructor.
     */
    private ExternalWMSConfigurationDefinitionMarshaller() {
    }

    /**
     * Converts supplied stream to ExternalWMSConfigurationDefinition.
     * @param path , String representing path to load from.
     * @param inputStream , input with external wms configuration definition
     * @return newly created instance of ExternalWMSConfigurationDefinition.
     */
    public static ExternalWMSConfigurationDefinition toDefinition(final String path, final InputStream inputStream) {
        // The outer try also covers exceptions thrown when the reader is closed, because the
        // try-with-resources close happens inside it.
        try {

            // The reader is closed when this block ends, which is before the caller receives the
            // definition.
            try (IXmlReader reader = new XmlReaderImpl(inputStream, false)) {
                IExternalWMSConfiguration wmsConfigRes = ExternalWMSConfigurationReader.read(reader);

                WebMappingService wms = wmsConfigRes.getWebMappingService();
                // Authentication is optional, so auth stays null when the parsed configuration has
                // none, and that null is then passed to setAuth.
                AbstractAuthentication auth = null;

                if (Objects.nonNull(wmsConfigRes.getAuthentication())) {
                    auth = AuthenticationMarshaller.toAuth(wmsConfigRes.getAuthentication());
                }

                // The version is matched to the definition's WMSVersion by string value and stored
                // as that enum's value. The extents come from the configuration's envelope, not
                // from the service.
                ExternalWMSConfigurationDefinition wmsConfigDef =
                        new ExternalWMSConfigurationDefinition(WMSVersion
                                .fromValue(wms.getVersion().value()).value(),
                                toWmsCapabilities(wms), toWmsMap(wms),
                                CommonMarshaller.toExtents(wmsConfigRes.getEnvelope()),
                                toWmsLayers(wms));

                wmsConfigDef.setCorsEnabled(wms.isCorsEnabled());
                // Feature info may be set to null here (see toWmsFeatureInfo).
                wmsConfigDef.setFeatureInfo(toWmsFeatureInfo(wms));
                wmsConfigDef.setAuth(auth);

                return wmsConfigDef;
            }
        } catch (XmlReaderException ex) {
            // Unreadable or malformed XML is reported as an invalid resource definition, with the
            // path as the message argument.
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[]{path});
        } catch (Exception ex) {
            // Any other exception, including runtime exceptions from the helpers, is rewrapped in
            // a plain RuntimeException that keeps the original message and cause.
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    /**
     * Uses the GetCapabilities URL in the constructor and sets the format afterwards. Unlike
     * feature info, there is no null check, so the parsed service must contain a GetCapabilities
     * part.
     */
    private static WMSCapabilities toWmsCapabilities(final WebMappingService wms) {
        GetCapabilities getCapabilities = wms.getCapabilities();
        WMSCapabilities capabilities = new WMSCapabilities(getCapabilities.getUrl());
        capabilities.setFormat(getCapabilities.getFormat());
        return capabilities;
    }

    /**
     * Returns null when the parsed service has no GetFeatureInfo part. Otherwise it builds the
     * definition from the URL and format, then copies the exception format.
     */
    private static WMSFeatureInfo toWmsFeatureInfo(final WebMappingService wms) {
        GetFeatureInfo getFeatureInfo = wms.getFeatureInfo();
        WMSFeatureInfo featureInfo = null;
        if (Objects.nonNull(getFeatureInfo)) {
            featureInfo = new WMSFeatureInfo(getFeatureInfo.getUrl(), getFeatureInfo.getFormat());
            featureInfo.setExceptionFormat(getFeatureInfo.getExceptionFormat());
        }
        return featureInfo;
    }

    /**
     * Builds the map definition from image size, URL and format, then copies the single-image
     * flag, the subdomain list and the exception format. GetMap is read without a null check.
     */
    private static WMSMap toWmsMap(final WebMappingService wms) {
        GetMap getMap = wms.getMap();
        WMSMap wmsMap = new WMSMap(getMap.getImageSize(), getMap.getUrl(), getMap.getFormat());
        wmsMap.setSingleImage(getMap.isSingleImage());
        wmsMap.setUrlSubDomains(getMap.getSubdomainList());
        wmsMap.setExceptionFormat(getMap.getExceptionFormat());
        return wmsMap;
    }

    /**
     * Converts each parsed layer, in order, into a definition WMSLayer. An empty source list gives
     * an empty result list.
     */
    private static List<WMSLayer> toWmsLayers(final WebMappingService wms) {
        List<WMSLayer> layerList = new ArrayList<>();
        // The fully qualified name is required because the imported WMSLayer is the definition
        // type, which has the same simple name.
        for (com.zalberio.midev.analyst.resource.wms.WMSLayer inputLayer : wms.getLayerList()) {
            WMSLayer layer = new WMSLayer(inputLayer.getName(), inputLayer.getTitle());
            layer.setFeatureInfoEnabled(inputLayer.isFeatureInfoEnabled());
            layer.setLegendGraphicEnabled(inputLayer.isLegendGraphicEnabled());
            layer.setStyle(inputLayer.getStyle());

            WMSLegend wmsLegend = inputLayer.getLegend();
            // The legend is optional. Without one, the layer's legend URL and format are never
            // set.
            if (Objects.nonNull(wmsLegend)) {
                layer.setLegendUrl(wmsLegend.getUrl());
                layer.setLegendFormat(wmsLegend.getFormat());
            }
            layerList.add(layer);
        }
        return layerList;
    }
}
