/*
 * Turns an XML stream that describes a functionality profile into a
 * FunctionalityProfileDefinition. toDefinition reads the root start element, has
 * FunctionalityProfile.read parse the content, and then reads the closing end element. It then
 * copies each section of the parsed profile (tools, actions, watermark, locate and print settings)
 * into the definition's own types through overloaded marshal methods. Three switch helpers
 * translate enum values constant by constant, and each throws UnsupportedOperationException for a
 * constant it does not list. Only XmlReaderException becomes a named-resource error, and other
 * exceptions propagate unchanged.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.functionalityprofile.FunctionalityProfile;
import com.zalberio.midev.analyst.resource.functionalityprofile.IFunctionalityProfile;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.FunctionalityProfileDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.ActionProfile;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.GazetteerServiceOptionsType;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.Locate;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.PrintControlOptionsType;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.PrintSettings;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.TableEditingOptionsType;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.ToolsProfile;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.Watermark;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;

public final class FunctionalityProfileDefinitionMarshaller {

    /**
     * private constructor.
     */
    private FunctionalityProfileDefinitionMarshaller() {
        // Fails even when the constructor is reached through reflection, so the class can never be
        // instantiated.
        throw new AssertionError();
    }

    /**
     * Converts supplied stream to functionality profile definition.
     * @param path , String representing path to load from.
     * @param inputStream , stream with functionality profile definition
     * @return newly created instance of functionality profile definition.
     */
    public static FunctionalityProfileDefinition toDefinition(final String path, final InputStream inputStream) {
        IFunctionalityProfile functionalityProfile;
        // The reader is closed when the block ends, both after the final return and when reading
        // fails.
        try (IXmlReader xmlReader = new XmlReaderImpl(inputStream, false)) {
            // The start and end element reads around FunctionalityProfile.read consume the root
            // element itself, so the profile parser only reads the root's content.
            xmlReader.readStartElement();

            functionalityProfile = FunctionalityProfile.read(xmlReader);

            xmlReader.readEndElement();

            FunctionalityProfileDefinition fpDefinition = new FunctionalityProfileDefinition();
            // The compiler picks each marshal overload from the static type of the getter's
            // result. None of the overloads checks its argument for null, so every one of these
            // five sections must be present in the parsed profile.
            fpDefinition.setToolsProfile(marshal(functionalityProfile.getToolsProfile()));
            fpDefinition.setActionProfile(marshal(functionalityProfile.getActionProfile()));
            fpDefinition.setWatermark(marshal(functionalityProfile.getWatermark()));
            fpDefinition.setLocate(marshal(functionalityProfile.getLocate()));
            fpDefinition.setPrintSettings(marshal(functionalityProfile.getPrintSettings()));
            if (functionalityProfile.getGlobalCopyright() != null) {
                fpDefinition.setGlobalCopyright(functionalityProfile.getGlobalCopyright());
            }
            if (functionalityProfile.getTravelBoundaryRef() != null) {
                fpDefinition.setTravelBoundaryRef(functionalityProfile.getTravelBoundaryRef());
            }
            return fpDefinition;
        } catch (XmlReaderException ex) {
            // The path is used only as the message argument for the invalid-definition error.
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[]{path});
        }
    }

    /**
     * Copies the tool flags one to one. The feature-info maximum count is copied as it is, with no
     * range check.
     */
    private static ToolsProfile marshal(final com.zalberio.midev.analyst.resource.functionalityprofile.ToolsProfile from) {
        ToolsProfile to = new ToolsProfile();
        to.setAddSpectrumSpatialLayersEnabled(from.isAddSpectrumSpatialLayersEnabled());
        to.setAnnotationToolsEnabled(from.isAnnotationToolsEnabled());
        to.setAddVectorLayersEnabled(from.isAddVectorLayersEnabled());
        to.setMeasuringToolsEnabled(from.isMeasuringToolsEnabled());
        to.setSearchBarEnabled(from.isSearchBarEnabled());
        to.setTravelBoundaryEnabled(from.isTravelBoundaryEnabled());
        to.setAddSpectrumSpatialMapsEnabled(from.isAddSpectrumSpatialMapsEnabled());
        to.setZoomLabelsEnabled(from.isZoomLabelsEnabled());
        to.setQuickSearchEnabled(from.isQuickSearchEnabled());
        to.setEndUserThematicEnabled(from.isEndUserThematicEnabled());
        to.setFeatureInfoMaxCount(from.getFeatureInfoMaxCount());
        return to;
    }

    /**
     * Copies the action flags. The table-editing mode goes through toTableEditingOptionsType,
     * where a null value fails in the switch with a NullPointerException.
     */
    private static ActionProfile marshal(final com.zalberio.midev.analyst.resource.functionalityprofile.ActionProfile from) {
        ActionProfile to = new ActionProfile();
        to.setEditingInTables(toTableEditingOptionsType(from.getEditingInTables()));
        to.setAnnotationKmlImportExportEnabled(from.isAnnotationKmlImportExportEnabled());
        to.setMapProjectSwitcherEnabled(from.isMapProjectSwitcherEnabled());
        to.setSaveMapProjectEnabled(from.isSaveMapProjectEnabled());
        to.setMapLegendInitiallyCollapsedEnabled(from.isMapLegendInitiallyCollapsedEnabled());
        to.setSignInEnabled(from.isSignInEnabled());
        to.setSummarizeDataInAnnotationsEnabled(from.isSummarizeDataInAnnotationsEnabled());
        return to;
    }

    private static PrintSettings marshal(final com.zalberio.midev.analyst.resource.functionalityprofile.PrintSettings from) {
        PrintSettings to = new PrintSettings();
        to.setLayerEnabled(from.isLayerEnabled());
        to.setPrintControl(toPrintControlOptionsType(from.getPrintControl()));
        // An empty template list is not passed on, so setPrintTemplates is only called when the
        // source has templates. getPrintTemplates must not return null, because isEmpty is called
        // on its result.
        if (from.getPrintTemplates().isEmpty() == false) {
            to.setPrintTemplates(from.getPrintTemplates());
        }
        return to;
    }

    /**
     * Copies the URL, opacity, tile size and flags without change. Note that the source's
     * isEnabled feeds setEnable.
     */
    private static Watermark marshal(final com.zalberio.midev.analyst.resource.functionalityprofile.Watermark from) {
        Watermark to = new Watermark();
        to.setUrl(from.getUrl());
        to.setOpacity(from.getOpacity());
        to.setTileHeight(from.getTileHeight());
        to.setEnable(from.isEnabled());
        to.setTileWidth(from.getTileWidth());
        to.setExternal(from.isExternal());
        return to;
    }

    /**
     * Copies the gazetteer settings. The service type is translated by
     * toGazetteerServiceOptionsType, and the maximum result count is copied with no bounds check.
     */
    private static Locate marshal(final com.zalberio.midev.analyst.resource.functionalityprofile.Locate from) {
        Locate to = new Locate();
        to.setGazetteerService(toGazetteerServiceOptionsType(from.getGazetteerService()));
        to.setGazetteerName(from.getGazetteerName());
        to.setAddressSearchMaxResultsCount(from.getAddressSearchMaxResultsCount());
        to.setGeocoderTargetCountry(from.getGeocoderTargetCountry());
        to.setWildCardSearchEnabled(from.isWildCardSearchEnabled());
        return to;
    }

    /**
     * Maps each parsed table-editing mode to the definition constant with the same name. For
     * example, ATTRIBUTE_ONLY becomes ATTRIBUTE_ONLY.
     */
    private static TableEditingOptionsType toTableEditingOptionsType(final com.zalberio.midev.analyst.resource.functionalityprofile.TableEditingOptionsType tableEditingOptionsType) {
        switch (tableEditingOptionsType) {
            case ENABLE:
                return TableEditingOptionsType.ENABLE;
            case DISABLE:
                return TableEditingOptionsType.DISABLE;
            case ATTRIBUTE_ONLY:
                return TableEditingOptionsType.ATTRIBUTE_ONLY;
        }
        // Reached only for a constant that is not listed above, and the constant's name becomes
        // the exception message. A null mode never gets this far, because the switch throws first.
        throw new UnsupportedOperationException(tableEditingOptionsType.name());
    }

    /**
     * Uses the same name-for-name translation for print control. For example, ENABLE_PRINT_SCALING
     * becomes ENABLE_PRINT_SCALING.
     */
    private static PrintControlOptionsType toPrintControlOptionsType(final com.zalberio.midev.analyst.resource.functionalityprofile.PrintControlOptionsType printControlOptionsType) {
        switch (printControlOptionsType) {
            case DISABLE:
                return PrintControlOptionsType.DISABLE;
            case ENABLE:
                return PrintControlOptionsType.ENABLE;
            case ENABLE_PRINT_SCALING:
                return PrintControlOptionsType.ENABLE_PRINT_SCALING;
        }
        // Reached only when the source enum has a constant beyond the three handled cases.
        throw new UnsupportedOperationException(printControlOptionsType.name());
    }

    /**
     * Translates each of the five listed gazetteer constants to the definition constant with the
     * same name. For example, LOCATE becomes LOCATE.
     */
    private static GazetteerServiceOptionsType toGazetteerServiceOptionsType(final com.zalberio.midev.analyst.resource.functionalityprofile.GazetteerServiceOptionsType gazetteerServiceOptionsType) {
        switch (gazetteerServiceOptionsType) {
            case BING:
                return GazetteerServiceOptionsType.BING;
            case LOCATE:
                return GazetteerServiceOptionsType.LOCATE;
            case EGM:
                return GazetteerServiceOptionsType.EGM;
            case GGM:
                return GazetteerServiceOptionsType.GGM;
            case LIAPI:
                return GazetteerServiceOptionsType.LIAPI;
        }
        // Any source constant outside the five cases ends here, with its name as the message.
        throw new UnsupportedOperationException(gazetteerServiceOptionsType.name());
    }
}
