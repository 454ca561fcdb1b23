/*
 * Routes any resource definition to the serialiser for its kind and returns that writer's string.
 * It tests the runtime type against twenty-five definition types in twenty-four branches. The
 * tests run in a fixed order and the first match wins, so a definition that is an instance of two
 * tested types is written by the earlier branch. A kind with no branch ends in a
 * NamedResourceRuntimeException carrying a message key and the definition's resource type.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.LayerDefinition;
import com.zalberio.midev.namedresource.service.definition.MapAndViewDefinition;
import com.zalberio.midev.namedresource.service.definition.MapTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.MappingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.MetadataDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;
import com.zalberio.midev.namedresource.service.definition.WMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WMTSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WMTSLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.DataBindDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalGeocodingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalRoutingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalWMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.FunctionalityProfileDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.PrintTemplateDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectDefinition;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;

/**
 * The resource XML of a definition of any kind, written by the writer of its kind.
 */
public final class DefinitionXml
{
    /**
     * Never instantiated; the class offers only the static entry point.
     */
    private DefinitionXml()
    {
    }

    /**
     * Returns the chosen writer's XML text unchanged. To support a new kind, add a branch before
     * the final throw, placed ahead of any other tested type the new kind also implements.
     */
    public static String toXml(IResourceDefinition definition)
    {
        if (definition instanceof AnalystConfigurationDefinition)
        {
            // Each branch casts to the type it has just tested, so the cast cannot fail.
            return AnalystConfigurationXml.toXml((AnalystConfigurationDefinition) definition);
        }
        // File and JDBC connection definitions both come through this branch, and ConnectionXml
        // tells them apart.
        if (definition instanceof ConnectionDefinition)
        {
            return ConnectionXml.toXml((ConnectionDefinition) definition);
        }
        if (definition instanceof DataBindDefinition)
        {
            return DataBindXml.toXml((DataBindDefinition) definition);
        }
        if (definition instanceof ExternalGeocodingConfigurationDefinition)
        {
            return ExternalGeocodingConfigurationXml.toXml((ExternalGeocodingConfigurationDefinition) definition);
        }
        if (definition instanceof ExternalRoutingConfigurationDefinition)
        {
            return ExternalRoutingConfigurationXml.toXml((ExternalRoutingConfigurationDefinition) definition);
        }
        if (definition instanceof ExternalTilingConfigurationDefinition)
        {
            return ExternalTilingConfigurationXml.toXml((ExternalTilingConfigurationDefinition) definition);
        }
        if (definition instanceof ExternalWMSConfigurationDefinition)
        {
            return ExternalWMSConfigurationXml.toXml((ExternalWMSConfigurationDefinition) definition);
        }
        if (definition instanceof FeatureConfigurationDefinition)
        {
            return FeatureConfigurationXml.toXml((FeatureConfigurationDefinition) definition);
        }
        if (definition instanceof FeatureLabelSourceDefinition)
        {
            return FeatureLabelSourceXml.toXml((FeatureLabelSourceDefinition) definition);
        }
        if (definition instanceof FunctionalityProfileDefinition)
        {
            return FunctionalityProfileXml.toXml((FunctionalityProfileDefinition) definition);
        }
        if (definition instanceof LabelLayerDefinition)
        {
            return LabelLayerXml.toXml((LabelLayerDefinition) definition);
        }
        // Layer and map-and-view definitions share one writer, which receives the definition
        // uncast as an IResourceDefinition rather than as a specific type.
        if (definition instanceof LayerDefinition || definition instanceof MapAndViewDefinition)
        {
            return JsonXml.toXml(definition);
        }
        if (definition instanceof MapTilingConfigurationDefinition)
        {
            return MapTilingConfigurationXml.toXml((MapTilingConfigurationDefinition) definition);
        }
        if (definition instanceof MappingConfigurationDefinition)
        {
            return MappingConfigurationXml.toXml((MappingConfigurationDefinition) definition);
        }
        if (definition instanceof MetadataDefinition)
        {
            return MetadataXml.toXml((MetadataDefinition) definition);
        }
        if (definition instanceof PrintTemplateDefinition)
        {
            return PrintTemplateXml.toXml((PrintTemplateDefinition) definition);
        }
        if (definition instanceof ProjectDefinition)
        {
            return ProjectXml.toXml((ProjectDefinition) definition);
        }
        if (definition instanceof TableDefinition)
        {
            return TableXml.toXml((TableDefinition) definition);
        }
        // TileDefinition is tested after TableDefinition, so a definition implementing both would
        // be written as a table.
        if (definition instanceof TileDefinition)
        {
            return TileXml.toXml((TileDefinition) definition);
        }
        if (definition instanceof WFSConfigurationDefinition)
        {
            return WFSConfigurationXml.toXml((WFSConfigurationDefinition) definition);
        }
        if (definition instanceof WFSFeatureTypeDefinition)
        {
            return WFSFeatureTypeXml.toXml((WFSFeatureTypeDefinition) definition);
        }
        if (definition instanceof WMSConfigurationDefinition)
        {
            return WMSConfigurationXml.toXml((WMSConfigurationDefinition) definition);
        }
        if (definition instanceof WMTSConfigurationDefinition)
        {
            return WMTSConfigurationXml.toXml((WMTSConfigurationDefinition) definition);
        }
        if (definition instanceof WMTSLayerDefinition)
        {
            return WMTSLayerXml.toXml((WMTSLayerDefinition) definition);
        }
        // Reached by a definition of no listed kind. A null definition also fails every instanceof
        // test and then throws NullPointerException here, when getNamedResourceType is called.
        throw new NamedResourceRuntimeException("NamedResourceEx_UnsupportedDataSourceDefinition", definition.getNamedResourceType());
    }
}
