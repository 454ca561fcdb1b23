/*
 * Builds a Configuration from the analyst configuration XML that an IConfigurationReader supplies:
 * first the root element's attributes, then its optional GoogleMapAuth child. The XML reader is
 * closed whether read returns or throws.
 */
package com.zalberio.midev.analyst.configuration;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.service.analyst.configuration.Configuration;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderImpl;

/**
 * Reads the analyst configuration: the attributes of the NamedAnalystConfiguration element and its optional
 * GoogleMapAuth element.
 */
public final class AnalystConfigurationReader {

    private AnalystConfigurationReader() {
    }

    public static Configuration read(IConfigurationReader configReader) {
        try (IXmlReader reader = new XmlReaderImpl(configReader.getInputStream(), false)) {
            final Configuration configuration = new Configuration();
            // The reader starts on the root start element, so its attributes must be read before
            // readStartElement below moves inside it.
            configuration.setUrl(reader.getAttribute("url"));
            configuration.setLocatorServiceUrl(reader.getAttribute("locatorServiceUrl"));
            configuration.setApiKey(reader.getAttribute("apiKey"));
            configuration.setCustomHelpLink(reader.getAttribute("customHelpLink"));
            // An absent retainViewOnProjectSwitch reads as false, while sessionTimeout is
            // required: a missing or non-numeric value ends the read with an XmlReaderException.
            configuration.setRetainViewOnProjectSwitch(XmlValues.flag(reader, "retainViewOnProjectSwitch"));
            configuration.setSessionTimeout(XmlValues.integer(reader, "sessionTimeout"));
            configuration.setDefaultBrand(reader.getAttribute("defaultBrand"));
            reader.readStartElement("NamedAnalystConfiguration");
            // Without a GoogleMapAuth first child, setGoogleMapAuth is never called.
            if (reader.isStartElement("GoogleMapAuth")) {
                final GoogleMapAuth googleMapAuth = new GoogleMapAuth();
                googleMapAuth.setApiKey(reader.getAttribute("apiKey"));
                googleMapAuth.setClientId(reader.getAttribute("clientId"));
                configuration.setGoogleMapAuth(googleMapAuth);
                // Skipping passes over the GoogleMapAuth element, so readEndElement then closes
                // the root.
                reader.skipElement();
            }
            reader.readEndElement();
            return configuration;
        }
    }
}
