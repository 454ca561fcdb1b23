/*
 * Reads an external routing configuration from XML into an ExternalRoutingConfigurationDefinition.
 * Authentication takes the same route as geocoding: AuthenticationMarshaller converts it, and only
 * basic or OAuth2 results are accepted. Databases and travel boundaries are copied by private
 * helpers, options by CommonMarshaller, and boundary units move between the two enum families by
 * constant name. XML read failures become NamedResourceRuntimeException carrying the resource
 * path.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.routing.Database;
import com.zalberio.midev.analyst.resource.routing.ExternalRoutingConfigurationReader;
import com.zalberio.midev.analyst.resource.routing.IExternalRoutingConfiguration;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.AbstractAuthentication;
import com.zalberio.midev.namedresource.service.definition.analyst.BasicAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalRoutingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.OAuth2;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.DefaultTravelDistanceBoundary;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.DefaultTravelTimeBoundary;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.DistanceUnitType;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.TimeUnitType;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class ExternalRoutingConfigDefinitionMarshaller {

    private ExternalRoutingConfigDefinitionMarshaller() {
    }

    public static ExternalRoutingConfigurationDefinition toDefinition(String path, InputStream is) {
        try (IXmlReader xmlReader = new XmlReaderImpl(is, false)) {
            final IExternalRoutingConfiguration routingConfig = ExternalRoutingConfigurationReader.read(xmlReader);
            final IAuthentication auth = routingConfig.getAuthentication();
            final AbstractAuthentication authentication = AuthenticationMarshaller.toAuth(auth);
            // A URIAuth gets through toAuth but stops here. This exception is not caught below and
            // reaches the caller as is.
            if (!(authentication instanceof BasicAuth) && !(authentication instanceof OAuth2)) {
                throw new UnsupportedOperationException(authentication.getClass().getName());
            }

            // Service URL, authentication and deployment value are the only constructor inputs.
            // Everything else is applied through setters.
            final ExternalRoutingConfigurationDefinition def = new ExternalRoutingConfigurationDefinition(routingConfig.getServiceURL(), authentication, routingConfig.getDeployment().value());

            // StringUtils.isNotEmpty is false for both null and "". Without a default database
            // name, neither the name nor the database list is set, even if databases are listed.
            if (StringUtils.isNotEmpty(routingConfig.getDefaultDatabase())) {
                def.setDefaultDatabase(routingConfig.getDefaultDatabase());
                // toDatabases iterates its argument directly, so a null list here would throw
                // NullPointerException.
                def.setDatabases(toDatabases(routingConfig.getDatabases()));
            }
            // These three values are copied unconditionally. Both boundary helpers dereference
            // their argument, so a configuration lacking either boundary throws
            // NullPointerException here.
            def.setHistoricTrafficTimeBucket(routingConfig.isHistoricTrafficTimeBucket());
            def.setDefaultTravelDistanceBoundary(toDefaultTravelDistanceBoundary(routingConfig.getDefaultTravelDistanceBoundary()));
            def.setDefaultTravelTimeBoundary(toDefaultTravelTimeBoundary(routingConfig.getDefaultTravelTimeBoundary()));

            if (CollectionUtils.isNotEmpty(routingConfig.getOptions())) {
                def.setOptions(CommonMarshaller.toOptions(routingConfig.getOptions()));
            }
            return def;
        } catch (XmlReaderException ex) {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[] {path});
        }
    }

    /**
     * Copies the cost unchanged and maps the unit by constant name, so a source constant named N
     * becomes DistanceUnitType.valueOf(N). If the target enum has no such name, valueOf throws
     * IllegalArgumentException, which the XmlReaderException handler does not catch.
     */
    private static DefaultTravelDistanceBoundary toDefaultTravelDistanceBoundary(
        com.zalberio.midev.analyst.resource.routing.DefaultTravelDistanceBoundary fromDefaultTravelDistanceBoundary) {

        final DefaultTravelDistanceBoundary toDefaultTravelDistanceBoundary = new DefaultTravelDistanceBoundary();
        toDefaultTravelDistanceBoundary.setCost(fromDefaultTravelDistanceBoundary.getCost());
        toDefaultTravelDistanceBoundary.setUnit(DistanceUnitType.valueOf(fromDefaultTravelDistanceBoundary.getUnit().name()));
        return toDefaultTravelDistanceBoundary;
    }

    /**
     * Mirrors the distance helper with TimeUnitType. The two time-unit enums must keep matching
     * constant names for valueOf to succeed.
     */
    private static DefaultTravelTimeBoundary toDefaultTravelTimeBoundary(
        com.zalberio.midev.analyst.resource.routing.DefaultTravelTimeBoundary fromDefaultTravelTimeBoundary) {

        final DefaultTravelTimeBoundary toDefaultTravelTimeBoundary = new DefaultTravelTimeBoundary();
        toDefaultTravelTimeBoundary.setCost(fromDefaultTravelTimeBoundary.getCost());
        toDefaultTravelTimeBoundary.setUnit(TimeUnitType.valueOf(fromDefaultTravelTimeBoundary.getUnit().name()));
        return toDefaultTravelTimeBoundary;
    }

    /**
     * Keeps source order, creating one definition Database per entry from its name and copying the
     * enabled flag. Duplicate names are kept, and an empty list gives an empty list.
     */
    private static List<com.zalberio.midev.namedresource.service.definition.analyst.routing.Database> toDatabases(List<Database> fromDatabases) {
        final List<com.zalberio.midev.namedresource.service.definition.analyst.routing.Database> toDatabases = new ArrayList<>();
        for (final Database fromDatabase : fromDatabases) {
            final com.zalberio.midev.namedresource.service.definition.analyst.routing.Database toDatabase = new com.zalberio.midev.namedresource.service.definition.analyst.routing.Database(fromDatabase.getName());
            toDatabase.setEnabled(fromDatabase.isEnabled());
            toDatabases.add(toDatabase);
        }
        return toDatabases;
    }
}
