package com.zalberio.midev.ogc.ows.v1_1_0;

/**
 * The OWS 1.1 description of a service: who runs it and what it is.
 */
public class OGCType {

    private ServiceIdentification m_serviceIdentification;
    private ServiceProvider m_serviceProvider;

    public ServiceIdentification getServiceIdentification() { return m_serviceIdentification; }
    public void setServiceIdentification(ServiceIdentification serviceIdentification) { m_serviceIdentification = serviceIdentification; }
    public ServiceProvider getServiceProvider() { return m_serviceProvider; }
    public void setServiceProvider(ServiceProvider serviceProvider) { m_serviceProvider = serviceProvider; }
}
