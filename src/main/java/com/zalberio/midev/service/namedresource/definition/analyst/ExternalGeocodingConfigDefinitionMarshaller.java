/*
 * Reads an external geocoding configuration from XML into an
 * ExternalGeocodingConfigurationDefinition. URL, authentication, service type and deployment are
 * always passed, while the geocode URL, API and options are copied only when present.
 * Authentication goes through AuthenticationMarshaller and is then limited to basic or OAuth2, and
 * options go through CommonMarshaller.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.geocoding.ExternalGeocodingConfigurationReader;
import com.zalberio.midev.analyst.resource.geocoding.IExternalGeocodingConfiguration;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.AbstractAuthentication;
import com.zalberio.midev.namedresource.service.definition.analyst.BasicAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalGeocodingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.OAuth2;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public final class ExternalGeocodingConfigDefinitionMarshaller {

    private ExternalGeocodingConfigDefinitionMarshaller() {
    }

    public static ExternalGeocodingConfigurationDefinition toDefinition(String path, InputStream is) {
        try (IXmlReader xmlReader = new XmlReaderImpl(is, false)) {
            final IExternalGeocodingConfiguration geocodingConfig = ExternalGeocodingConfigurationReader.read(xmlReader);
            final IAuthentication auth = geocodingConfig.getAuthentication();
            // An unknown type already throws inside toAuth. A URIAuth converts but is rejected
            // just below, with its class name as the message. Neither exception is an
            // XmlReaderException, so both reach the caller unwrapped.
            final AbstractAuthentication authentication = AuthenticationMarshaller.toAuth(auth);
            if (!(authentication instanceof BasicAuth) && !(authentication instanceof OAuth2)) {
                throw new UnsupportedOperationException(authentication.getClass().getName());
            }

            // Deployment is passed as its value() form, not as the enum object.
            final ExternalGeocodingConfigurationDefinition def = new ExternalGeocodingConfigurationDefinition(geocodingConfig.getUrl(),
                authentication, geocodingConfig.getServiceType(), geocodingConfig.getDeployment().value());

            if (Objects.nonNull(geocodingConfig.getGeocodeUrl())) {
                def.setGeocodeUrl(geocodingConfig.getGeocodeUrl());
            }

            if (Objects.nonNull(geocodingConfig.getApi())) {
                def.setApi(geocodingConfig.getApi().value());
            }

            // CollectionUtils.isNotEmpty treats null and empty alike, so setOptions is not called
            // in either case.
            if (CollectionUtils.isNotEmpty(geocodingConfig.getOptionList())) {
                def.setOptions(CommonMarshaller.toOptions(geocodingConfig.getOptionList()));
            }
            return def;
        } catch (XmlReaderException ex) {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[] {path});
        }
    }

}
