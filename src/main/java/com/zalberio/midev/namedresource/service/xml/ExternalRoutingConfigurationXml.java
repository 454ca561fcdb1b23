/*
 * Serialises an external routing configuration. Service settings become root attributes, followed
 * in a fixed order by optional authentication, one Database element per database, the two default
 * boundary elements when set, and finally the options.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.ExternalRoutingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.Database;

/**
 * Writes an external routing configuration definition as the XML ExternalRoutingConfigurationReader reads.
 */
public final class ExternalRoutingConfigurationXml {

    private ExternalRoutingConfigurationXml() {
    }

    public static String toXml(ExternalRoutingConfigurationDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        AnalystXmlCommon.attributes(builder, builder.root(), "url", definition.getUrl(), "deployment", definition.getDeployment(),
            "historicTrafficTimeBucket", definition.isHistoricTrafficTimeBucket(), "defaultDatabase", definition.getDefaultDatabase());
        AnalystXmlCommon.auth(builder, builder.root(), definition.getAuth());
        // A null database list writes no Database elements. Otherwise each entry gives a name and
        // an enabled attribute, in list order.
        if (definition.getDatabases() != null) {
            for (Database database : definition.getDatabases()) {
                AnalystXmlCommon.add(builder, builder.root(), "Database", "name", database.getName(), "enabled", database.isEnabled());
            }
        }
        // The distance and time boundaries share one shape, a cost and a unit, and each is left
        // out when null.
        if (definition.getDefaultTravelDistanceBoundary() != null) {
            AnalystXmlCommon.add(builder, builder.root(), "DefaultTravelDistanceBoundary", "cost", definition.getDefaultTravelDistanceBoundary().getCost(),
                "unit", definition.getDefaultTravelDistanceBoundary().getUnit());
        }
        if (definition.getDefaultTravelTimeBoundary() != null) {
            AnalystXmlCommon.add(builder, builder.root(), "DefaultTravelTimeBoundary", "cost", definition.getDefaultTravelTimeBoundary().getCost(),
                "unit", definition.getDefaultTravelTimeBoundary().getUnit());
        }
        AnalystXmlCommon.options(builder, builder.root(), definition.getOptions());
        return builder.toString();
    }
}
