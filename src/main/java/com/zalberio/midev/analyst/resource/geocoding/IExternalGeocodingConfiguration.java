/*
 * Describes one external geocoding service as read from its configuration XML.
 */
package com.zalberio.midev.analyst.resource.geocoding;

import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.Option;

import java.util.List;

/**
 * An external geocoding service.
 */
public interface IExternalGeocodingConfiguration {
    String getUrl();

    String getGeocodeUrl();

    /**
     * May be null: ExternalGeocodingConfigurationReader returns null here when there is no
     * authentication element, and likewise from getApi when there is no api attribute.
     */
    IAuthentication getAuthentication();

    GeocodingServiceType getServiceType();

    DeploymentType getDeployment();

    GeocodingApiType getApi();

    List<Option> getOptionList();
}
