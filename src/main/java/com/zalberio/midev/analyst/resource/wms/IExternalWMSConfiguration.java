/*
 * What an external web map service is read to: the service itself, its authentication and its
 * envelope.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.geometry.Envelope;

/**
 * An external web map service.
 */
public interface IExternalWMSConfiguration {
    WebMappingService getWebMappingService();

    IAuthentication getAuthentication();

    Envelope getEnvelope();
}
