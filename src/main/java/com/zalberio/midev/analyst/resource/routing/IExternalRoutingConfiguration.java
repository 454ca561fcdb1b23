/*
 * Read-only view of an external routing service's settings: its URL, authentication, deployment,
 * traffic flag, databases with a default one, default distance and time boundaries, and options;
 * ExternalRoutingConfigurationReader.read gives one filled from XML.
 */
package com.zalberio.midev.analyst.resource.routing;

import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.Option;

import java.util.List;

/**
 * An external routing service.
 */
public interface IExternalRoutingConfiguration {
    String getServiceURL();

    IAuthentication getAuthentication();

    DeploymentType getDeployment();

    boolean isHistoricTrafficTimeBucket();

    String getDefaultDatabase();

    List<Database> getDatabases();

    DefaultTravelDistanceBoundary getDefaultTravelDistanceBoundary();

    DefaultTravelTimeBoundary getDefaultTravelTimeBoundary();

    List<Option> getOptions();
}
