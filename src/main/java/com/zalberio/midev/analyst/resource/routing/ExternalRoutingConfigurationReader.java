/*
 * Builds an external routing configuration from a NamedExternalRoutingConfiguration element in one
 * pass through an XML reader. The private constructor takes the element's attributes, enters the
 * element, and then reads each child in a fixed order by handing the reader to that child's reader
 * or constructor, so the document must list the children in that same order. The static read is
 * the only way to build one from outside, and the getters return the stored values, the lists
 * included.
 */
package com.zalberio.midev.analyst.resource.routing;

import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.Option;
import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an external routing configuration, and holds what it read: the NamedExternalRoutingConfiguration
 * element's attributes, then its authentication, Database, DefaultTravelDistanceBoundary,
 * DefaultTravelTimeBoundary and Option elements.
 */
public final class ExternalRoutingConfigurationReader implements IExternalRoutingConfiguration {
    private final String m_serviceURL;
    private final DeploymentType m_deployment;
    private final boolean m_historicTrafficTimeBucket;
    private final String m_defaultDatabase;
    private final IAuthentication m_authentication;
    private final List<Database> m_databases = new ArrayList<>();
    private final DefaultTravelDistanceBoundary m_distanceBoundary;
    private final DefaultTravelTimeBoundary m_timeBoundary;
    private final List<Option> m_options;

    private ExternalRoutingConfigurationReader(IXmlReader reader) {
        // The attributes are all taken before readStartElement enters the element.
        m_serviceURL = reader.getAttribute("url");
        m_deployment = XmlValues.value(reader, "deployment", DeploymentType::fromValue, true);
        m_historicTrafficTimeBucket = XmlValues.flag(reader, "historicTrafficTimeBucket");
        m_defaultDatabase = reader.getAttribute("defaultDatabase");
        reader.readStartElement("NamedExternalRoutingConfiguration");
        m_authentication = IAuthentication.read(reader);
        // Reads Database elements until the next sibling is not one; when there are none,
        // m_databases stays empty rather than null.
        while (reader.isStartElement("Database")) {
            m_databases.add(new Database(reader));
        }
        // Both boundary elements follow the databases, distance before time, and neither is
        // optional here.
        m_distanceBoundary = new DefaultTravelDistanceBoundary(reader);
        m_timeBoundary = new DefaultTravelTimeBoundary(reader);
        // Options come last, just before the end tag is consumed.
        m_options = XmlValues.options(reader);
        reader.readEndElement();
    }

    public static IExternalRoutingConfiguration read(IXmlReader reader) {
        return new ExternalRoutingConfigurationReader(reader);
    }

    @Override public String getServiceURL() { return m_serviceURL; }
    @Override public IAuthentication getAuthentication() { return m_authentication; }
    @Override public DeploymentType getDeployment() { return m_deployment; }
    @Override public boolean isHistoricTrafficTimeBucket() { return m_historicTrafficTimeBucket; }
    @Override public String getDefaultDatabase() { return m_defaultDatabase; }
    @Override public List<Database> getDatabases() { return m_databases; }
    @Override public DefaultTravelDistanceBoundary getDefaultTravelDistanceBoundary() { return m_distanceBoundary; }
    @Override public DefaultTravelTimeBoundary getDefaultTravelTimeBoundary() { return m_timeBoundary; }
    @Override public List<Option> getOptions() { return m_options; }
}
