/*
 * Builds an external WMS configuration from a NamedExternalWMSConfiguration element in one pass:
 * after the start tag it reads the WebMappingService child, hands the reader to
 * IAuthentication.read, reads the Envelope and then consumes the end tag. Each child is read by
 * whatever receives the reader, so this order must match the order in the document. The static
 * read is the only way to build one from outside.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Reads an external WMS configuration, and holds what it read: the WebMappingService element, an optional
 * authentication element and the Envelope of the service.
 */
public final class ExternalWMSConfigurationReader implements IExternalWMSConfiguration {
    private final WebMappingService m_webMappingService;
    private final IAuthentication m_authentication;
    private final Envelope m_envelope;

    private ExternalWMSConfigurationReader(IXmlReader reader) {
        reader.readStartElement("NamedExternalWMSConfiguration");
        m_webMappingService = new WebMappingService(reader);
        m_authentication = IAuthentication.read(reader);
        m_envelope = XmlValues.envelope(reader, "Envelope");
        reader.readEndElement();
    }

    public static IExternalWMSConfiguration read(IXmlReader reader) {
        return new ExternalWMSConfigurationReader(reader);
    }

    @Override public WebMappingService getWebMappingService() { return m_webMappingService; }
    @Override public IAuthentication getAuthentication() { return m_authentication; }
    @Override public Envelope getEnvelope() { return m_envelope; }
}
