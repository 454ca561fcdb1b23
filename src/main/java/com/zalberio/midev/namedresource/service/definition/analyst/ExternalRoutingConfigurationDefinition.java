/*
 * Describes an external routing service as a named resource. The constructor sets its URL,
 * authentication and deployment. A traffic flag, a default database name, the list of databases,
 * default distance and time boundaries and pass-through options are set afterwards. Every field
 * beyond the first three starts at its Java default, false or null, until a setter runs.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.Database;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.DefaultTravelDistanceBoundary;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.DefaultTravelTimeBoundary;

import java.util.List;

/**
 * An external routing service: where it is, its databases and the default travel boundaries.
 */
public class ExternalRoutingConfigurationDefinition implements IResourceDefinition {
    private String m_url;
    private AbstractAuthentication m_auth;
    private String m_deployment;
    /**
     * A primitive boolean, so it reads false unless set and can never be left unset.
     */
    private boolean m_historicTrafficTimeBucket;
    /**
     * A plain name kept apart from m_databases; the class does not tie it to an entry there.
     */
    private String m_defaultDatabase;
    private List<Database> m_databases;
    /**
     * The distance and time defaults are separate objects, and either may be null.
     */
    private DefaultTravelDistanceBoundary m_defaultTravelDistanceBoundary;
    private DefaultTravelTimeBoundary m_defaultTravelTimeBoundary;
    private List<Option> m_options;

    /**
     * Leaves every field at its default.
     */
    private ExternalRoutingConfigurationDefinition() {
    }

    /**
     * Auth may be any AbstractAuthentication subtype and is stored by reference.
     */
    public ExternalRoutingConfigurationDefinition(String url, AbstractAuthentication auth, String deployment) {
        m_url = url;
        m_auth = auth;
        m_deployment = deployment;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_EXTERNAL_ROUTING_CONFIGURATION;
    }

    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public AbstractAuthentication getAuth() { return m_auth; }
    public void setAuth(AbstractAuthentication auth) { m_auth = auth; }
    public String getDeployment() { return m_deployment; }
    public void setDeployment(String deployment) { m_deployment = deployment; }
    public boolean isHistoricTrafficTimeBucket() { return m_historicTrafficTimeBucket; }
    public void setHistoricTrafficTimeBucket(boolean historicTrafficTimeBucket) { m_historicTrafficTimeBucket = historicTrafficTimeBucket; }
    public String getDefaultDatabase() { return m_defaultDatabase; }
    public void setDefaultDatabase(String defaultDatabase) { m_defaultDatabase = defaultDatabase; }
    public List<Database> getDatabases() { return m_databases; }
    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setDatabases(List<Database> databases) { m_databases = databases; }
    public DefaultTravelDistanceBoundary getDefaultTravelDistanceBoundary() { return m_defaultTravelDistanceBoundary; }
    public void setDefaultTravelDistanceBoundary(DefaultTravelDistanceBoundary boundary) { m_defaultTravelDistanceBoundary = boundary; }
    public DefaultTravelTimeBoundary getDefaultTravelTimeBoundary() { return m_defaultTravelTimeBoundary; }
    public void setDefaultTravelTimeBoundary(DefaultTravelTimeBoundary boundary) { m_defaultTravelTimeBoundary = boundary; }
    public List<Option> getOptions() { return m_options; }
    /**
     * Like the databases list, the options list is kept by reference.
     */
    public void setOptions(List<Option> options) { m_options = options; }
}
