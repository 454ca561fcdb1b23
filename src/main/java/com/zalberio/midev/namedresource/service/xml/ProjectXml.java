/*
 * Turns a ProjectDefinition into an XML string by walking the project from the top down: the
 * project settings first, then the base maps, then each group's business maps, and the annotations
 * last. toXml creates one XmlBuilder and hands it to every private helper. Each helper appends its
 * elements under the parent it is given, so the order of the calls sets the order of the child
 * elements. Business maps, themes and styles are dispatched through instanceof chains, and a value
 * that matches no branch, null included, adds nothing. The map, column, symbol and style helpers
 * are shared by several map kinds, and style calls itself for nested styles.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.project.ColumnInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.project.MapView;
import com.zalberio.midev.namedresource.service.definition.analyst.project.Project;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectSettings;
import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.BaseMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.Condition;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.FeatureLayerBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.Group;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.IBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.MappingBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.QueryDetails;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.QueryLayerBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.ThematicLayerBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.WMSBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.AreaStyle;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.CompositeStyle;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.IStyle;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.LineStyle;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.PointStyle;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.Bin;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.GraduatedTheme;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.ITheme;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.IndividualValueTheme;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.RangeTheme;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.style.MapBasicFontStyle;
import com.zalberio.midev.namedresource.service.definition.style.MapBasicTextStyle;

import org.w3c.dom.Element;

/**
 * Writes a project definition as the XML NamedProject reads. A map's element is named after its kind, its
 * resourceID references the map's resource, and its content starts with MapProperties, Envelope and TableRef.
 */
public final class ProjectXml {

    /**
     * The class has only static methods, so it is not meant to be instantiated.
     */
    private ProjectXml() {
    }

    /**
     * The project, its settings and the settings' MapView are dereferenced without null checks, so
     * each of them must be present. Lists checked for null further down are optional, and a null
     * list simply writes no elements.
     */
    public static String toXml(ProjectDefinition definition) {
        // The root element is named after the simple name of the definition's resource type, so
        // the reader can tell the resource kind from the root.
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        final Element root = builder.root();
        final Project project = definition.getProject();
        final ProjectSettings settings = project.getProjectSettings();
        // The ProjectSettings element comes first under the root, carrying the brand as an
        // attribute and the functionality profile as a reference child.
        final Element settingsElement = AnalystXmlCommon.add(builder, root, "ProjectSettings", "brand", settings.getBrand());
        builder.addReference(settingsElement, "NamedFunctionalityProfileRef", settings.getFunctionalityProfile());
        final MapView view = settings.getMapView();
        // The unit and the four zoom values become attributes of MapView, and the bounds and
        // centre are written as its child elements.
        final Element viewElement = AnalystXmlCommon.add(builder, settingsElement, "MapView", "unitType", view.getUnit(),
            "initialZoom", view.getInitialZoom(), "searchZoom", view.getSearchZoom(), "minZoomLevel", view.getMinZoomLevel(),
            "maxZoomLevel", view.getMaxZoomLevel());
        AnalystXmlCommon.envelope(builder, viewElement, "EntireBounds", view.getEntireBounds());
        AnalystXmlCommon.envelope(builder, viewElement, "RestrictedBounds", view.getRestrictedBounds());
        AnalystXmlCommon.point(builder, viewElement, "Center", view.getCenter());
        // Data binds are written as references and named queries as text elements, both inside
        // ProjectSettings and after MapView.
        AnalystXmlCommon.references(builder, settingsElement, "DataBind", settings.getDataBinds());
        AnalystXmlCommon.texts(builder, settingsElement, "NamedQuery", settings.getQueries());
        if (project.getBaseMaps() != null) {
            for (BaseMap baseMap : project.getBaseMaps()) {
                final Element element = map(builder, root, "BaseMap", baseMap, baseMap.getResourceID(), baseMap.getFriendlyName(), null, null);
                // serviceType is set after the child content has been added, which is harmless
                // because XML attributes have no order relative to children.
                builder.attribute(element, "serviceType", baseMap.getService());
            }
        }
        // Each group's business map list is iterated without a null check, so a group that is
        // present must hold a non-null list.
        if (project.getBusinessMapGroups() != null) {
            for (Group group : project.getBusinessMapGroups()) {
                final Element groupElement = AnalystXmlCommon.add(builder, root, "Group", "name", group.getName());
                for (IBusinessMap businessMap : group.getBusinessMaps()) {
                    businessMap(builder, groupElement, businessMap);
                }
            }
        }
        if (project.getAnnotations() != null) {
            // Annotations are stored as the JSON text of the annotations object, placed in the
            // element's text rather than converted to XML.
            builder.add(root, "Annotations", project.getAnnotations().toJSONString());
        }
        return builder.toString();
    }

    /**
     * The element name comes from the runtime class's simple name, so a MappingBusinessMap is
     * written as a MappingBusinessMap element. The first instanceof branch that matches decides
     * the content; a map that matches no branch writes nothing at all.
     */
    private static void businessMap(XmlBuilder builder, Element parent, IBusinessMap businessMap) {
        final String name = businessMap.getClass().getSimpleName();
        if (businessMap instanceof MappingBusinessMap) {
            final MappingBusinessMap map = (MappingBusinessMap) businessMap;
            // A mapping map has a friendly name but no search width or table reference. Its
            // BusinessFeatureLayer children follow the common map content.
            final Element element = map(builder, parent, name, map, map.getResourcePath(), map.getFriendlyName(), null, null);
            if (map.getLayers() != null) {
                map.getLayers().forEach(layer -> layer(builder, element, layer));
            }
        } else if (businessMap instanceof WMSBusinessMap) {
            final WMSBusinessMap map = (WMSBusinessMap) businessMap;
            // A WMS map keeps its friendly name and search width but has no table reference.
            final Element element = map(builder, parent, name, map, map.getResourcePath(), map.getFriendlyName(), map.getSearchWidth(), null);
            builder.attribute(element, "mapInformationEnabled", map.isMapInformationEnabled());
        } else if (businessMap instanceof FeatureLayerBusinessMap) {
            final FeatureLayerBusinessMap map = (FeatureLayerBusinessMap) businessMap;
            // Feature, thematic and query layer maps pass null for the friendly name and pass
            // their table reference, which map writes as a TableRef child.
            final Element element = map(builder, parent, name, map, map.getResourcePath(), null, map.getSearchWidth(), map.getTableRef());
            AnalystXmlCommon.attributes(builder, element, "adminQueryEnabled", map.isAdminQueryEnabled(), "csvExportEnabled", map.isCsvExportEnabled(),
                "mapInformationEnabled", map.isMapInformationEnabled(), "caseSensitiveSearchEnabled", map.isCaseSensitiveSearchEnabled(),
                "labelVisibilityEnabled", map.isLabelVisibilityEnabled());
            // FMN info and the label source come after the common content. Either one is skipped
            // when it is null.
            fmnInfo(builder, element, map.getFmnOptions());
            labelSource(builder, element, map.getLabelSource());
        } else if (businessMap instanceof ThematicLayerBusinessMap) {
            final ThematicLayerBusinessMap map = (ThematicLayerBusinessMap) businessMap;
            // The theme is nested inside the map's element. A null theme, or one of an unhandled
            // kind, leaves the map without a theme element.
            theme(builder, map(builder, parent, name, map, map.getResourcePath(), null, map.getSearchWidth(), map.getTableRef()), map.getTheme());
        } else if (businessMap instanceof QueryLayerBusinessMap) {
            final QueryLayerBusinessMap map = (QueryLayerBusinessMap) businessMap;
            final Element element = map(builder, parent, name, map, map.getResourcePath(), null, map.getSearchWidth(), map.getTableRef());
            // The query details are dereferenced directly, so a query layer map must have them.
            // Their colour becomes an attribute of QueryDetails.
            final QueryDetails query = map.getQueryDetails();
            final Element queryElement = AnalystXmlCommon.add(builder, element, "QueryDetails", "color", query.getColor());
            AnalystXmlCommon.texts(builder, queryElement, "QueryRegion", query.getQueryRegions());
            AnalystXmlCommon.envelope(builder, queryElement, "Envelope", query.getBounds());
            if (query.getConditions() != null) {
                // Each condition writes its operator and description as attributes, then its
                // column, then one Value element per value, in that order.
                for (Condition condition : query.getConditions()) {
                    final Element conditionElement = AnalystXmlCommon.add(builder, queryElement, "Condition", "operatorType", condition.getOperator(),
                        "description", condition.getDescription());
                    column(builder, conditionElement, condition.getColumn());
                    AnalystXmlCommon.texts(builder, conditionElement, "Value", condition.getValues());
                }
            }
        }
    }

    /**
     * A map's element with its common attributes and the content every map starts with.
     */
    private static Element map(XmlBuilder builder, Element parent, String name, MapProperties map, String resourcePath, String friendlyName,
            Integer searchWidth, String tableRef) {
        // Absent values are passed as null: the friendly name for feature, thematic and query
        // maps, and the search width for base and mapping maps. The element is returned so that
        // callers can append their own attributes and children after the shared content.
        final Element element = AnalystXmlCommon.add(builder, parent, name, XmlBuilder.RESOURCE_ID, resourcePath, "friendlyName", friendlyName,
            "copyright", map.getCopyright(), "searchWidth", searchWidth);
        AnalystXmlCommon.add(builder, element, "MapProperties", "visible", map.isVisible(), "mapName", map.getName(), "opacity", map.getOpacity(),
            "tileHeight", map.getTileHeight(), "tileWidth", map.getTileWidth(), "cacheAge", map.getCacheAge(), "maxZoom", map.getMaxZoom(),
            "projection", map.getProjection(), "imageMimeType", map.getImageMimeType(), "fmnCategory", map.getFmnCategory());
        // Envelope follows MapProperties, and TableRef follows Envelope, because each one is
        // appended in call order.
        AnalystXmlCommon.envelope(builder, element, "Envelope", map.getBounds());
        builder.addReference(element, "TableRef", tableRef);
        return element;
    }

    /**
     * A BusinessFeatureLayer element carries its name, visibility and search flags directly as
     * attributes, with no MapProperties child. Its resourceID is the layer's resource path.
     */
    private static void layer(XmlBuilder builder, Element parent, BusinessFeatureLayer layer) {
        final Element element = AnalystXmlCommon.add(builder, parent, "BusinessFeatureLayer", XmlBuilder.RESOURCE_ID, layer.getResourcePath(),
            "name", layer.getName(), "visible", layer.isVisible(), "searchWidth", layer.getSearchWidth(),
            "adminQueryEnabled", layer.isAdminQueryEnabled(), "csvExportEnabled", layer.isCsvExportEnabled(),
            "mapInformationEnabled", layer.isMapInformationEnabled(), "caseSensitiveSearchEnabled", layer.isCaseSensitiveSearchEnabled(),
            "labelVisibilityEnabled", layer.isLabelVisibilityEnabled());
        AnalystXmlCommon.envelope(builder, element, "Envelope", layer.getBounds());
        builder.addReference(element, "TableRef", layer.getTableRef());
        fmnInfo(builder, element, layer.getFmnOptions());
        labelSource(builder, element, layer.getLabelSource());
    }

    /**
     * Writes nothing for a null FMNInfo. A BitmapSymbol child is added only when the info holds a
     * bitmap.
     */
    private static void fmnInfo(XmlBuilder builder, Element parent, FMNInfo fmnInfo) {
        if (fmnInfo != null) {
            final Element element = AnalystXmlCommon.add(builder, parent, "FMNInfo", "fmnCategoryEnabled", fmnInfo.isFmnCategoryEnabled(),
                "friendlyName", fmnInfo.getFriendlyName());
            if (fmnInfo.getBitmap() != null) {
                AnalystXmlCommon.add(builder, element, "BitmapSymbol", "uri", fmnInfo.getBitmap().getUri(), "size", fmnInfo.getBitmap().getSize());
            }
        }
    }

    /**
     * A LabelSource element: the label expression and placement as attributes, the Table it labels as a
     * reference and the MapBasic font of its text.
     */
    private static void labelSource(XmlBuilder builder, Element parent, LabelSource labelSource) {
        // A map or layer without a label source gets no LabelSource element.
        if (labelSource == null) {
            return;
        }
        final Element element = AnalystXmlCommon.add(builder, parent, "LabelSource", "name", labelSource.getName(),
            "renderable", labelSource.getRenderable());
        final LabelProperties properties = labelSource.getLabelProperties();
        if (properties != null) {
            // The placement attributes are written only when label properties exist. Without them
            // the element carries just name and renderable.
            AnalystXmlCommon.attributes(builder, element, "expression", properties.getExpression(), "allowDuplicate", properties.getAllowDuplicate(),
                "horizontalAlignment", properties.getHorizontalAlignment(), "verticalAlignment", properties.getVerticalAlignment(),
                "xOffset", properties.getxOffset(), "yOffset", properties.getyOffset(), "recalculationType", properties.getRecalculationType(),
                "justification", properties.getJustification());
        }
        // The Table reference is written by the table's name, and by null when the source has no
        // table.
        builder.addReference(element, "Table", labelSource.getTable() == null ? null : labelSource.getTable().getName());
        // Only a MapBasicTextStyle yields a font. Any other style kind, or a text style whose font
        // is null, writes no MapBasicFontStyle.
        if (properties != null && properties.getStyle() instanceof MapBasicTextStyle) {
            final MapBasicFontStyle font = ((MapBasicTextStyle) properties.getStyle()).getMapBasicFontStyle();
            if (font != null) {
                AnalystXmlCommon.add(builder, element, "MapBasicFontStyle", "fontName", font.getFontName(), "size", font.getSize(),
                    "style", font.getStyle(), "foregroundColor", font.getForegroundColor(), "backgroundColor", font.getBackgroundColor());
            }
        }
    }

    /**
     * A null theme, or a theme of any kind not listed here, adds nothing, because instanceof is
     * false for both.
     */
    private static void theme(XmlBuilder builder, Element parent, ITheme theme) {
        if (theme instanceof RangeTheme) {
            final RangeTheme range = (RangeTheme) theme;
            // A range theme is written with its type, count, start and end colours and geometry
            // type as attributes, then its column and a single style for the whole range.
            final Element element = AnalystXmlCommon.add(builder, parent, "RangeTheme", "type", range.getRangeType(), "rangeCount", range.getRangeCount(),
                "startColor", range.getStartColor(), "endColor", range.getEndColor(), "geometryType", range.getGeometryType());
            column(builder, element, range.getColumn());
            style(builder, element, range.getStyle());
        } else if (theme instanceof IndividualValueTheme) {
            final IndividualValueTheme individual = (IndividualValueTheme) theme;
            final Element element = AnalystXmlCommon.add(builder, parent, "IndividualValueTheme", "geometryType", individual.getGeometryType());
            column(builder, element, individual.getColumn());
            if (individual.getBins() != null) {
                // Each bin becomes a Bin element that holds its expression value and, inside it,
                // that bin's style. A null bin list writes the theme without bins.
                for (Bin bin : individual.getBins()) {
                    style(builder, AnalystXmlCommon.add(builder, element, "Bin", "expressionValue", bin.getExpressionValue()), bin.getStyle());
                }
            }
        } else if (theme instanceof GraduatedTheme) {
            final GraduatedTheme graduated = (GraduatedTheme) theme;
            // The positive and negative symbols are written as PositiveSymbol and NegativeSymbol
            // elements. Either one is skipped when it is null.
            final Element element = AnalystXmlCommon.add(builder, parent, "GraduatedTheme", "valueAtSize", graduated.getValueAtSize(),
                "graduationMethod", graduated.getGraduationMethod(), "showPositiveSymbol", graduated.isShowPositiveSymbol(),
                "showNegativeSymbol", graduated.isShowNegativeSymbol(), "geometryType", graduated.getGeometryType());
            column(builder, element, graduated.getColumn());
            symbol(builder, element, "PositiveSymbol", graduated.getPositiveSymbolStyle());
            symbol(builder, element, "NegativeSymbol", graduated.getNegativeSymbolStyle());
        }
    }

    /**
     * Nested styles are written recursively. For example, a CompositeStyle with a line and an area
     * style gives CompositeStyle > LineStyle followed by CompositeStyle > AreaStyle > Interior and
     * LineStyle. A null style adds nothing.
     */
    private static void style(XmlBuilder builder, Element parent, IStyle style) {
        if (style instanceof PointStyle) {
            // A point style is an empty PointStyle element whose point symbol is written as a
            // FontSymbol child. A null symbol leaves PointStyle empty.
            symbol(builder, builder.add(parent, "PointStyle"), "FontSymbol", ((PointStyle) style).getPointSymbol());
        } else if (style instanceof LineStyle) {
            final LineStyle line = (LineStyle) style;
            AnalystXmlCommon.add(builder, parent, "LineStyle", "pattern", line.getPattern(), "width", line.getWidth(), "color", line.getColor());
        } else if (style instanceof AreaStyle) {
            final AreaStyle area = (AreaStyle) style;
            final Element element = builder.add(parent, "AreaStyle");
            // The interior is optional. The area's line style is nested inside AreaStyle after it.
            if (area.getInterior() != null) {
                AnalystXmlCommon.add(builder, element, "Interior", "pattern", area.getInterior().getPattern(), "fillColor", area.getInterior().getFillColor());
            }
            style(builder, element, area.getLineStyle());
        } else if (style instanceof CompositeStyle) {
            final CompositeStyle composite = (CompositeStyle) style;
            final Element element = builder.add(parent, "CompositeStyle");
            // The point, line and area parts are written in that fixed order, and a null part is
            // skipped.
            style(builder, element, composite.getPointStyle());
            style(builder, element, composite.getLineStyle());
            style(builder, element, composite.getAreaStyle());
        }
    }

    /**
     * The element name is chosen by the caller: FontSymbol, PositiveSymbol or NegativeSymbol. Null
     * writes nothing.
     */
    private static void symbol(XmlBuilder builder, Element parent, String name, FontSymbol symbol) {
        if (symbol != null) {
            AnalystXmlCommon.add(builder, parent, name, "name", symbol.getName(), "shape", symbol.getShape(), "size", symbol.getSize(),
                "border", symbol.getBorder(), "color", symbol.getColor());
        }
    }

    /**
     * A null column adds no ColumnInfo element.
     */
    private static void column(XmlBuilder builder, Element parent, ColumnInfo column) {
        if (column != null) {
            AnalystXmlCommon.add(builder, parent, "ColumnInfo", "name", column.getName(), "dataType", column.getDataType());
        }
    }
}
