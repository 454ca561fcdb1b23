package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.FunctionalityProfileDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.ActionProfile;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.Locate;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.PrintSettings;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.ToolsProfile;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.Watermark;

import org.w3c.dom.Element;

/**
 * Writes a functionality profile definition as the XML FunctionalityProfile reads; a part the definition
 * lacks is left out.
 */
public final class FunctionalityProfileXml {

    private FunctionalityProfileXml() {
    }

    public static String toXml(FunctionalityProfileDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        final Element root = builder.root();
        final ToolsProfile tools = definition.getToolsProfile();
        // All tool flags and the feature info count go on one ToolsProfile element. The arguments
        // alternate name and value, so adding a setting means adding both, in that order.
        if (tools != null) {
            AnalystXmlCommon.add(builder, root, "ToolsProfile", "addSpectrumSpatialLayersEnabled", tools.isAddSpectrumSpatialLayersEnabled(),
                "annotationToolsEnabled", tools.isAnnotationToolsEnabled(), "addVectorLayersEnabled", tools.isAddVectorLayersEnabled(),
                "measuringToolsEnabled", tools.isMeasuringToolsEnabled(), "searchBarEnabled", tools.isSearchBarEnabled(),
                "travelBoundaryEnabled", tools.isTravelBoundaryEnabled(), "addSpectrumSpatialMapsEnabled", tools.isAddSpectrumSpatialMapsEnabled(),
                "zoomLabelsEnabled", tools.isZoomLabelsEnabled(), "quickSearchEnabled", tools.isQuickSearchEnabled(),
                "endUserThematicEnabled", tools.isEndUserThematicEnabled(), "featureInfoMaxCount", tools.getFeatureInfoMaxCount());
        }
        final ActionProfile actions = definition.getActionProfile();
        if (actions != null) {
            // editingInTables is read with a get accessor rather than an is flag and is passed on
            // as is.
            AnalystXmlCommon.add(builder, root, "ActionProfile", "editingInTables", actions.getEditingInTables(),
                "annotationKmlImportExportEnabled", actions.isAnnotationKmlImportExportEnabled(),
                "mapProjectSwitcherEnabled", actions.isMapProjectSwitcherEnabled(), "saveMapProjectEnabled", actions.isSaveMapProjectEnabled(),
                "mapLegendInitiallyCollapsedEnabled", actions.isMapLegendInitiallyCollapsedEnabled(), "signInEnabled", actions.isSignInEnabled(),
                "summarizeDataInAnnotationsEnabled", actions.isSummarizeDataInAnnotationsEnabled());
        }
        final Watermark watermark = definition.getWatermark();
        if (watermark != null) {
            // The watermark's isEnable flag is written under the attribute name "enabled", and
            // isExternal under "external".
            AnalystXmlCommon.add(builder, root, "Watermark", "url", watermark.getUrl(), "opacity", watermark.getOpacity(),
                "tileHeight", watermark.getTileHeight(), "tileWidth", watermark.getTileWidth(), "enabled", watermark.isEnable(),
                "external", watermark.isExternal());
        }
        final Locate locate = definition.getLocate();
        if (locate != null) {
            // Gazetteer service and name, result limit, target country and wildcard flag all go on
            // one Locate element.
            AnalystXmlCommon.add(builder, root, "Locate", "gazetteerService", locate.getGazetteerService(), "gazetteerName", locate.getGazetteerName(),
                "addressSearchMaxResultsCount", locate.getAddressSearchMaxResultsCount(), "geocoderTargetCountry", locate.getGeocoderTargetCountry(),
                "wildCardSearchEnabled", locate.isWildCardSearchEnabled());
        }
        final PrintSettings print = definition.getPrintSettings();
        if (print != null) {
            // The PrintSettings element is kept so the PrintTemplate references nest inside it
            // rather than under the root.
            final Element settings = AnalystXmlCommon.add(builder, root, "PrintSettings", "layerEnabled", print.isLayerEnabled(),
                "printControl", print.getPrintControl());
            AnalystXmlCommon.references(builder, settings, "PrintTemplate", print.getPrintTemplates());
        }
        // GlobalCopyright and TravelBoundaryRef are added without a null check here, after all
        // five groups. The travel boundary goes in as a reference element, not as plain text.
        builder.add(root, "GlobalCopyright", definition.getGlobalCopyright());
        builder.addReference(root, "TravelBoundaryRef", definition.getTravelBoundaryRef());
        return builder.toString();
    }
}
