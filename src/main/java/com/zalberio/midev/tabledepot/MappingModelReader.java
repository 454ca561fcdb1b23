/*
 * Builds the layer and label source model from the JSON form of named resource XML. readLayer
 * picks the layer kind from the resource type, fills a definition object through shared helpers,
 * and wraps it in a named layer together with the tables it draws from. Label sources are first
 * mapped onto a LabelSource bean and then converted. Every table, named style and member layer a
 * resource references is fetched from the depot. The small static readers below absorb loose JSON:
 * a missing key gives null, false or 0, and a lone value counts as a one-item array.
 */
package com.zalberio.midev.tabledepot;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.range.Range;
import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.data.range.RangeBinList;
import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.mapping.resource.NamedBarLayer;
import com.zalberio.midev.mapping.resource.NamedFeatureLayer;
import com.zalberio.midev.mapping.resource.NamedGraduatedSymbolLayer;
import com.zalberio.midev.mapping.resource.NamedGroupLayer;
import com.zalberio.midev.mapping.resource.NamedLineChartLayer;
import com.zalberio.midev.mapping.resource.NamedLineLinkageLayer;
import com.zalberio.midev.mapping.resource.NamedPieLayer;
import com.zalberio.midev.mapping.thematics.AllOthers;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.mapping.thematics.AttributeMap;
import com.zalberio.midev.mapping.thematics.ColorSpreadBy;
import com.zalberio.midev.mapping.thematics.IFeatureStyleModifier;
import com.zalberio.midev.mapping.thematics.SpreadBy;
import com.zalberio.midev.mapping.thematics.SpreadBySizeMethod;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.attribute.AttributeValue;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;
import com.zalberio.midev.namedresource.service.definition.style.NamedStyle;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.namedresource.service.definition.style.StyleUnmarshaller;
import com.zalberio.midev.namedresource.service.definition.theme.LabelBin;
import com.zalberio.midev.namedresource.service.definition.theme.LabelCustomRangeTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelIndividualValueTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelOverrideTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelRangeBin;
import com.zalberio.midev.namedresource.service.definition.theme.LabelRangeTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelThemeList;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.service.mapping.definition.layer.BarLayer;
import com.zalberio.midev.service.mapping.definition.layer.Category;
import com.zalberio.midev.service.mapping.definition.layer.ChartAxis;
import com.zalberio.midev.service.mapping.definition.layer.ChartEffectType;
import com.zalberio.midev.service.mapping.definition.layer.ChartLayer;
import com.zalberio.midev.service.mapping.definition.layer.ChartPlot;
import com.zalberio.midev.service.mapping.definition.layer.ChartType;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLayer;
import com.zalberio.midev.service.mapping.definition.layer.GraduatedSymbolLayer;
import com.zalberio.midev.service.mapping.definition.layer.GraduationMethod;
import com.zalberio.midev.service.mapping.definition.layer.Grid;
import com.zalberio.midev.service.mapping.definition.layer.GroupLayer;
import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.definition.layer.LineChartLayer;
import com.zalberio.midev.service.mapping.definition.layer.LineLinkageLayer;
import com.zalberio.midev.service.mapping.definition.layer.PieLayer;
import com.zalberio.midev.service.mapping.definition.layer.WedgeRenderDirection;
import com.zalberio.midev.service.mapping.definition.layer.theme.CustomRangeTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.DotDensityTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.FeatureStyleModifier;
import com.zalberio.midev.service.mapping.definition.layer.theme.FeatureStyleOverride;
import com.zalberio.midev.service.mapping.definition.layer.theme.IndividualValueTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.RangeTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.RangeThemeProperties;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.CustomRangeLabelTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.FeatureLabelModifier;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.IndividualValueLabelTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.LabelStyleOverride;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.RangeLabelTheme;
import com.zalberio.midev.service.mapping.jaxb.v1.MappingCommonMarshaller;
import com.zalberio.midev.service.namedresource.definition.LabelSourceMarshaller;
import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.VerticalAlignment;
import com.zalberio.midev.table.definition.NamedTable;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperLength;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Reads layers and label sources from the JSON form of their resource XML (see JsonXml) into the
 * layers as they are described, loading the tables, styles and layers they reference through the
 * depot.
 */
final class MappingModelReader
{
    /**
     * Configured once and shared by every instance. It ignores unknown properties, accepts a
     * single value where an array is expected, and turns an empty string into a null object.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
            .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);

    /**
     * The only state: the source of every referenced resource and, through getSession, of the
     * session used to read inline styles.
     */
    private final TableDepot m_depot;

    MappingModelReader(TableDepot depot)
    {
        m_depot = depot;
    }

    /**
     * A named layer of any kind but label layers.
     */
    ILayer readLayer(String path, NamedResourceType type, JsonNode json)
    {
        // Each case builds the definition, reads its fields from json, and returns the named layer
        // that wraps it with the tables it needs. Boolean and number fields read through path
        // default to false and 0.0 when missing.
        switch (type)
        {
            case NAMED_FEATURE_LAYER:
            {
                FeatureLayer layer = layer(new FeatureLayer(), json);
                // The table is read twice: namedTable records only its path in the definition,
                // while table below fetches it from the depot for the named layer.
                layer.setTable(namedTable(json.get("table")));
                // path yields a missing node when there is no reference, and that node's get
                // returns null, so text gives null instead of throwing.
                layer.setNamedLabelSourceRef(text(json.path("namedLabelSourceRef"), "name"));
                layer.setLabelProperties(labelProperties(json.get("labelProperties")));
                List<IFeatureStyleModifier> modifiers = new ArrayList<>();
                // styleThemes adds one modifier per theme to modifiers as it goes, and the same
                // list is handed to the named layer below.
                layer.setFeatureStyleModifiers(styleThemes(json.get("themeList"), modifiers));
                return new NamedFeatureLayer(path, layer, table(json.get("table")), modifiers);
            }
            case NAMED_LINE_LINKAGE_LAYER:
            {
                LineLinkageLayer layer = layer(new LineLinkageLayer(), json);
                layer.setGeometryTable(namedTable(json.get("geometryTable")));
                layer.setLinkageTable(namedTable(json.get("linkageTable")));
                layer.setSourceExpression(text(json, "sourceExpression"));
                layer.setDestinationExpression(text(json, "destinationExpression"));
                layer.setRelationshipExpression(text(json, "relationshipExpression"));
                layer.setMetricExpression(text(json, "metricExpression"));
                layer.setSourcePointStyle(style(json.get("sourcePointStyle")));
                layer.setDestinationPointStyle(style(json.get("destinationPointStyle")));
                // asBoolean gives true for a boolean true or the text "true", and false otherwise,
                // a missing key included.
                layer.setDirectionArrowOn(json.path("directionArrowEnabled").asBoolean());
                layer.setFeatureStyleModifiers(styleThemes(json.get("themeList"), new ArrayList<>()));
                return new NamedLineLinkageLayer(path, layer, table(json.get("geometryTable")), table(json.get("linkageTable")));
            }
            case NAMED_GRADUATED_SYMBOL_LAYER:
            {
                GraduatedSymbolLayer layer = layer(new GraduatedSymbolLayer(), json);
                layer.setTable(namedTable(json.get("table")));
                layer.setValueExpression(text(json, "valueExpression"));
                layer.setSpatialExpression(text(json, "spatialExpression"));
                // constant returns null for a missing or empty value; otherwise the value must be
                // the exact name of a GraduationMethod constant.
                layer.setGraduationMethod(constant(GraduationMethod.class, json, "graduationMethod"));
                // asDouble parses numeric text too, so "2.5" and 2.5 both give 2.5; a missing or
                // unparsable value gives 0.0.
                layer.setValueAtSize(json.path("valueAtSize").asDouble());
                layer.setIgnoredValue(json.path("ignoredValue").asDouble());
                layer.setPositiveSymbol(style(json.get("positiveSymbol")));
                layer.setNegativeSymbol(style(json.get("negativeSymbol")));
                layer.setShowPositiveSymbol(json.path("showPositiveSymbol").asBoolean());
                // The reference scale and its switch sit in a nested symbolBaseSize object;
                // without that object they read as 0.0 and false.
                layer.setReferenceScale(json.path("symbolBaseSize").path("mapScale").asDouble());
                layer.setReferenceScaleEnabled(json.path("symbolBaseSize").path("useScale").asBoolean());
                return new NamedGraduatedSymbolLayer(path, layer, table(json.get("table")));
            }
            case NAMED_BAR_LAYER:
            {
                // chart fills the parts shared by chart layers, with barBaseSize naming the object
                // that holds this kind's base size.
                BarLayer layer = chart(new BarLayer(), json, "barBaseSize");
                // Keys are matched case-sensitively, so the offsets must appear as XOffset and
                // YOffset.
                layer.setxOffset(json.path("XOffset").asDouble());
                layer.setyOffset(json.path("YOffset").asDouble());
                layer.setBorderStyle(style(json.get("border")));
                layer.setChartEffectType(constant(ChartEffectType.class, json, "chartEffectType"));
                layer.setChartType(constant(ChartType.class, json, "chartType"));
                layer.setChartHeight(paperLength(json.get("chartHeight")));
                layer.setChartWidth(paperLength(json.get("chartWidth")));
                layer.setGraduated(json.path("graduated").asBoolean());
                // Graduation settings sit in a nested graduation object. path keeps both reads
                // null-free when that object is missing, leaving a null method and 0.0.
                layer.setGraduationMethod(constant(GraduationMethod.class, json.path("graduation"), "graduationMethod"));
                layer.setSumForSize(json.path("graduation").path("valueAtSize").asDouble());
                layer.setIndependentScale(json.path("independentScale").asBoolean());
                layer.setReferenceGeometryExpression(text(json, "spatialExpression"));
                return new NamedBarLayer(path, layer, table(json.get("table")));
            }
            case NAMED_PIE_LAYER:
            {
                // Same shared chart reading as the bar layer, with pieBaseSize as the base size
                // key.
                PieLayer layer = chart(new PieLayer(), json, "pieBaseSize");
                layer.setBorder(style(json.get("border")));
                layer.setChartEffectType(constant(ChartEffectType.class, json, "chartEffectType"));
                layer.setChartType(constant(ChartType.class, json, "chartType"));
                layer.setDepthFactor(json.path("depthFactor").asDouble());
                layer.setDiameter(paperLength(json.get("diameter")));
                layer.setGraduated(json.path("graduated").asBoolean());
                layer.setGraduationMethod(constant(GraduationMethod.class, json.path("graduation"), "graduationMethod"));
                layer.setSumForDiameter(json.path("graduation").path("valueAtSize").asDouble());
                layer.setSpatialExpression(text(json, "spatialExpression"));
                layer.setStartAngle(json.path("startAngle").asDouble());
                layer.setWedgeRenderDirection(constant(WedgeRenderDirection.class, json, "wedgeRenderDirection"));
                return new NamedPieLayer(path, layer, table(json.get("table")));
            }
            case NAMED_LINE_CHART_LAYER:
            {
                // Line charts keep their base size under chartBaseSize.
                LineChartLayer layer = chart(new LineChartLayer(), json, "chartBaseSize");
                layer.setLine(style(json.get("line")));
                layer.setChartHeight(paperLength(json.get("chartHeight")));
                layer.setChartWidth(paperLength(json.get("chartWidth")));
                layer.setDomainAxis(axis(json.get("domainAxis")));
                layer.setRangeAxis(axis(json.get("rangeAxis")));
                JsonNode plot = json.get("chartPlot");
                // The plot is set only for an object value; otherwise setChartPlot is not called.
                if (plot != null && plot.isObject())
                {
                    ChartPlot chartPlot = new ChartPlot();
                    chartPlot.setOutlineVisible(plot.path("visibleOutline").asBoolean());
                    chartPlot.setPlotStyle(style(plot.get("style")));
                    chartPlot.setRangeGrid(grid(plot.get("rangeGrid")));
                    chartPlot.setDomainGrid(grid(plot.get("domainGrid")));
                    layer.setChartPlot(chartPlot);
                }
                layer.setReferenceGeometryExpression(text(json, "spatialExpression"));
                return new NamedLineChartLayer(path, layer, table(json.get("table")));
            }
            case NAMED_GROUP_LAYER:
            {
                List<ILayer> layers = new ArrayList<>();
                // Members may be one object or an array of them. They are fetched from the depot
                // in the listed order, and each name must resolve to a layer.
                for (JsonNode member : items(json, "layers"))
                {
                    layers.add((ILayer) m_depot.getResource(text(member, "name")));
                }
                // A group layer's definition carries only the fields every layer has.
                return new NamedGroupLayer(path, layer(new GroupLayer(), json), layers);
            }
            default:
                // Every other type, label layers included, is rejected.
                throw new IllegalArgumentException(type + " is not a layer: " + path);
        }
    }

    /**
     * A label source from its LabelSource element (see LabelLayerXml); path is that of a named
     * feature label source, null for one inside a label layer.
     */
    FeatureLabelSource readLabelSource(String path, NamedResourceXmlReader reader, Element labelSource)
    {
        // The label source element is turned into JSON and mapped onto a LabelSource bean.
        // LabelSourceMarshaller then works on the reader, the element and the bean before any
        // field of the bean is read below.
        LabelSource from = MAPPER.convertValue(JsonXml.toJson(labelSource), LabelSource.class);
        LabelSourceMarshaller.toDefinition(reader, labelSource, from);
        // The table is fetched from the depot by its name. A missing renderable flag counts as
        // true, because only an explicit false turns it off; layers instead read a missing flag as
        // false.
        return new FeatureLabelSource(path, from.getName(), (ITable) m_depot.getResource(from.getTable().getName()),
                labelProperties(from.getLabelProperties()), labelThemes(from.getThemeList()),
                MappingCommonMarshaller.unmarshal(from.getVisibilityConstraintList()), !Boolean.FALSE.equals(from.getRenderable()));
    }

    /**
     * Fills what every layer has: description, renderable flag and visibility constraints.
     */
    <L extends Layer> L layer(L layer, JsonNode json)
    {
        layer.setDescription(text(json, "description"));
        // A missing renderable key reads as false, so a layer is renderable only when its JSON
        // says so.
        layer.setRenderable(json.path("renderable").asBoolean());
        layer.setVisibilityConstraints(MappingCommonMarshaller.unmarshal(convert(json.get("visibilityConstraintList"), VisibilityConstraintList.class)));
        return layer;
    }

    private <L extends ChartLayer> L chart(L layer, JsonNode json, String baseSize)
    {
        // layer returns its argument, so the shared fields and the table go onto the same chart
        // layer.
        layer(layer, json).setTable(namedTable(json.get("table")));
        List<Category> categories = new ArrayList<>();
        // Categories sit under categoryList.category, as one object or an array; each becomes a
        // Category, in order.
        for (JsonNode item : items(json.get("categoryList"), "category"))
        {
            Category category = new Category();
            category.setApplyStyle(item.path("applyStyle").asBoolean());
            category.setDescription(text(item, "description"));
            category.setExpression(text(item, "expression"));
            category.setFill(style(item.get("style")));
            categories.add(category);
        }
        // A missing categoryList gives null, while one present with no category entries gives an
        // empty list, which keeps absence apart from emptiness.
        layer.setCategoryList(json.get("categoryList") == null ? null : categories);
        layer.setHorizontalAlignment(constant(HorizontalAlignment.class, json, "horizontalAlignment"));
        layer.setVerticalAlignment(constant(VerticalAlignment.class, json, "verticalAlignment"));
        layer.setOpacity(json.path("opacity").asDouble());
        // Base size fields are read from the object under the key the caller passes, so each chart
        // kind can use its own key.
        layer.setRefMapScale(json.path(baseSize).path("mapScale").asDouble());
        layer.setUseScale(json.path(baseSize).path("useScale").asBoolean());
        return layer;
    }

    private ChartAxis axis(JsonNode json)
    {
        // A missing, null or text value, such as an empty string, gives no axis rather than one
        // with default flags.
        if (json == null || !json.isObject())
        {
            return null;
        }
        ChartAxis axis = new ChartAxis();
        axis.setLabelVisible(json.path("label").asBoolean());
        axis.setVisible(json.path("visible").asBoolean());
        axis.setAxisStyle(style(json.get("style")));
        return axis;
    }

    private Grid grid(JsonNode json)
    {
        // Same rule as axis: only an object value yields a grid.
        if (json == null || !json.isObject())
        {
            return null;
        }
        Grid grid = new Grid();
        grid.setGridVisible(json.path("visible").asBoolean());
        grid.setGridStyle(style(json.get("style")));
        return grid;
    }

    /**
     * The style themes of a "themeList" {"theme": [...]}, adding a style modifier for each theme
     * that evaluates its expression; null without a list.
     */
    private List<FeatureStyleModifier> styleThemes(JsonNode themeList, List<IFeatureStyleModifier> modifiers)
    {
        if (themeList == null)
        {
            return null;
        }
        List<FeatureStyleModifier> themes = new ArrayList<>();
        // Themes are read in order. Each gets its own visibility constraints, and a matching
        // modifier is added to modifiers at the same position.
        for (JsonNode json : items(themeList, "theme"))
        {
            FeatureStyleModifier theme = styleTheme(json);
            theme.setVisibilityConstraintList(MappingCommonMarshaller.unmarshal(convert(json.get("visibilityConstraintList"), VisibilityConstraintList.class)));
            themes.add(theme);
            // The expression comes from the theme's own expression key or, when that is absent,
            // from rangeThemeProperties. Example: {"expression":"Pop"} gives [Pop],
            // {"rangeThemeProperties":{"expression":"Area"}} gives [Area], and a theme with
            // neither gives an empty list.
            String expression = text(json.has("expression") ? json : json.path("rangeThemeProperties"), "expression");
            List<String> expressions = expression == null ? Collections.emptyList() : Collections.singletonList(expression);
            // Each modifier captures the list from its own iteration and only returns it.
            modifiers.add(() -> expressions);
        }
        return themes;
    }

    private FeatureStyleModifier styleTheme(JsonNode json)
    {
        String type = text(json, "type");
        // String.valueOf turns a missing type into "null", so a missing type reaches the default
        // case and its message instead of a NullPointerException from switching on null.
        switch (String.valueOf(type))
        {
            case "OverrideTheme":
            {
                // An override theme carries only a style, so styleThemes adds no expression for
                // it.
                FeatureStyleOverride theme = new FeatureStyleOverride();
                theme.setStyle(style(json.get("style")));
                return theme;
            }
            case "IndividualValueTheme":
            {
                IndividualValueTheme theme = new IndividualValueTheme();
                AttributeMap<IStyle> bins = new AttributeMap<>();
                Map<IAttributeValue, LegendRowOverride> legendRows = new HashMap<>();
                // Each bin maps its unmarshalled value to a style and to its legend row.
                // legendRows gets an entry even when the bin has no override, holding null.
                for (JsonNode bin : items(json.get("binList"), "bin"))
                {
                    IAttributeValue value = MappingCommonMarshaller.unmarshal(convert(bin.get("value"), AttributeValue.class));
                    bins.put(value, style(bin.get("style")));
                    legendRows.put(value, legendRow(bin.get("legendRowOverride")));
                }
                theme.setBinMap(bins);
                theme.setLegendRowOverride(legendRows);
                IStyle allOthers = style(json.get("allOthers"));
                // The all-others entry exists only when its style is given, and it takes the
                // theme-level legendRowOverride.
                theme.setAllOthers(allOthers == null ? null : new AllOthers(allOthers, legendRow(json.get("legendRowOverride"))));
                theme.setExpression(text(json, "expression"));
                theme.setNumericNull(json.path("numericNull").asDouble());
                theme.setAllowEmptyString(json.path("allowEmptyString").asBoolean());
                theme.setApplyStylePart(constant(ApplyStylePart.class, json, "applyStylePart"));
                return theme;
            }
            case "DotDensityTheme":
            {
                // A dot density theme reads only these five fields; a missing valuePerDot reads as
                // 0.0.
                DotDensityTheme theme = new DotDensityTheme();
                theme.setDescription(text(json, "description"));
                theme.setExpression(text(json, "expression"));
                theme.setLegendText(text(json, "legendText"));
                theme.setPointStyle(style(json.get("pointStyle")));
                theme.setValuePerDot(json.path("valuePerDot").asDouble());
                return theme;
            }
            case "RangeTheme":
            {
                RangeTheme theme = new RangeTheme();
                theme.setStartStyle(style(json.get("startStyle")));
                theme.setEndStyle(style(json.get("endStyle")));
                Map<Range, LegendRowOverride> legendRows = new HashMap<>();
                // rangeBins fills legendRows while it builds the bins, so the map is complete
                // before it is set on the theme.
                theme.setRangeBinList(rangeBins(json.get("rangeBinList"), legendRows));
                theme.setLegendRowOverride(legendRows);
                theme.setAllOthers(style(json.get("allOthers")));
                // The properties are first mapped onto the named resource bean of the same name,
                // then copied into the service type by rangeThemeProperties.
                theme.setRangeThemeProperties(rangeThemeProperties(convert(json.get("rangeThemeProperties"),
                        com.zalberio.midev.namedresource.service.definition.theme.RangeThemeProperties.class)));
                return theme;
            }
            case "CustomRangeTheme":
            {
                CustomRangeTheme theme = new CustomRangeTheme();
                Map<Range, LegendRowOverride> legendRows = new HashMap<>();
                theme.setRangeBinList(rangeBins(json.get("rangeBinList"), legendRows));
                theme.setLegendRowOverride(legendRows);
                // Unlike the range theme, this one sets the all-others style and its legend row
                // separately.
                theme.setAllOthersStyle(style(json.get("allOthers")));
                theme.setAllOthersLegendRowOverride(legendRow(json.get("legendRowOverride")));
                theme.setExpression(text(json, "expression"));
                theme.setApplyStylePart(constant(ApplyStylePart.class, json, "applyStylePart"));
                theme.setSpreadBy(constant(SpreadBy.class, json, "spreadBy"));
                theme.setColorSpreadBy(constant(ColorSpreadBy.class, json, "colorSpreadBy"));
                theme.setSpreadBySizeMethod(constant(SpreadBySizeMethod.class, json, "sizeSpread"));
                theme.setBaseStyle(style(json.get("baseStyle")));
                return theme;
            }
            default:
                // Any other type name, including the "null" from a missing type, is rejected.
                throw new IllegalArgumentException("Unsupported theme type: " + type);
        }
    }

    private RangeBinList<IStyle> rangeBins(JsonNode rangeBinList, Map<Range, LegendRowOverride> legendRows)
    {
        if (rangeBinList == null)
        {
            return null;
        }
        RangeBinList<IStyle> bins = new RangeBinList<>();
        for (JsonNode bin : items(rangeBinList, "rangeBin"))
        {
            // Each bin takes its bounds as attribute values plus its style, and the bins keep the
            // listed order.
            RangeBin<IStyle> rangeBin = new RangeBin<>(MappingCommonMarshaller.unmarshal(convert(bin.get("lowerBound"), AttributeValue.class)),
                    MappingCommonMarshaller.unmarshal(convert(bin.get("upperBound"), AttributeValue.class)), true, style(bin.get("style")));
            bins.add(rangeBin);
            LegendRowOverride legendRow = legendRow(bin.get("legendRowOverride"));
            // Only bins with an override get an entry, unlike in individual value themes, and the
            // bin itself serves as the Range key.
            if (legendRow != null)
            {
                legendRows.put(rangeBin, legendRow);
            }
        }
        return bins;
    }

    private static LegendRowOverride legendRow(JsonNode json)
    {
        // Only an object yields an override; its visible flag reads as false when missing.
        return json == null || !json.isObject() ? null : new LegendRowOverride(json.path("visible").asBoolean(), text(json, "description"));
    }

    /**
     * Copies a range theme's properties from the named resource bean into the service type. A null
     * bean gives null, so callers need no check.
     */
    private static RangeThemeProperties rangeThemeProperties(com.zalberio.midev.namedresource.service.definition.theme.RangeThemeProperties from)
    {
        if (from == null)
        {
            return null;
        }
        RangeThemeProperties to = new RangeThemeProperties();
        to.setCustomLowerBound(MappingCommonMarshaller.unmarshal(from.getCustomLowerBound()));
        to.setCustomUpperBound(MappingCommonMarshaller.unmarshal(from.getCustomUpperBound()));
        to.setNumericNull(MappingCommonMarshaller.unmarshal(from.getNumericNull()));
        to.setRangeType(from.getRangeType());
        to.setExpression(from.getExpression());
        to.setQuantileExpression(from.getQuantileExpression());
        to.setNumRanges(from.getNumRanges());
        // A missing round-by becomes 0. The bounds and the numeric null are unmarshalled first;
        // every other property is copied as it is.
        to.setRoundBy(from.getRoundBy() == null ? 0 : from.getRoundBy());
        to.setSpreadBy(from.getSpreadBy());
        to.setSpreadBySizeMethod(from.getSpreadBySizeMethod());
        to.setNoEmptyRanges(from.isNoEmptyRanges());
        to.setApplyStylePart(from.getApplyStylePart());
        return to;
    }

    /**
     * The label themes of a label source; null without a list.
     */
    private List<FeatureLabelModifier> labelThemes(LabelThemeList themeList)
    {
        if (themeList == null)
        {
            return null;
        }
        List<FeatureLabelModifier> themes = new ArrayList<>();
        // Themes keep their list order. The instanceof checks run in the order override, range,
        // custom range, and every other theme is taken as an individual value theme.
        for (LabelTheme from : themeList.getLabelTheme())
        {
            FeatureLabelModifier to;
            if (from instanceof LabelOverrideTheme)
            {
                LabelStyleOverride theme = new LabelStyleOverride();
                theme.setLabelProperties(labelProperties(((LabelOverrideTheme) from).getLabelProperties()));
                to = theme;
            }
            else if (from instanceof LabelRangeTheme)
            {
                LabelRangeTheme range = (LabelRangeTheme) from;
                RangeLabelTheme theme = new RangeLabelTheme();
                theme.setStartLabelProperties(labelProperties(range.getStartLabelProperties()));
                theme.setEndLabelProperties(labelProperties(range.getEndLabelProperties()));
                theme.setRangeThemeProperties(rangeThemeProperties(range.getRangeThemeProperties()));
                theme.setAllOthers(labelProperties(range.getAllOthers()));
                to = theme;
            }
            else if (from instanceof LabelCustomRangeTheme)
            {
                LabelCustomRangeTheme range = (LabelCustomRangeTheme) from;
                CustomRangeLabelTheme theme = new CustomRangeLabelTheme();
                theme.setExpression(range.getExpression());
                // Without a bin list, the theme's bins are left unset rather than set to an empty
                // list.
                if (range.getLabelRangeBinList() != null)
                {
                    RangeBinList<TextLabelProperties> bins = new RangeBinList<>();
                    for (LabelRangeBin bin : range.getLabelRangeBinList().getLabelRangeBin())
                    {
                        // Each label bin keeps its bounds and its own label properties, in listed
                        // order.
                        bins.add(new RangeBin<>(MappingCommonMarshaller.unmarshal(bin.getLowerBound()),
                                MappingCommonMarshaller.unmarshal(bin.getUpperBound()), true, labelProperties(bin.getLabelProperties())));
                    }
                    theme.setLabelRangeBinList(bins);
                }
                theme.setAllOthers(labelProperties(range.getAllOthers()));
                theme.setThemeStylePart(range.getApplyStylePart());
                to = theme;
            }
            else
            {
                LabelIndividualValueTheme values = (LabelIndividualValueTheme) from;
                IndividualValueLabelTheme theme = new IndividualValueLabelTheme();
                if (values.getLabelBinList() != null)
                {
                    AttributeMap<LabelProperties> bins = new AttributeMap<>();
                    for (LabelBin bin : values.getLabelBinList().getLabelBin())
                    {
                        bins.put(MappingCommonMarshaller.unmarshal(bin.getValue()), labelProperties(bin.getLabelProperties()));
                    }
                    theme.setBinMap(bins);
                }
                theme.setAllOthers(labelProperties(values.getAllOthers()));
                theme.setThemeStylePart(values.getApplyStylePart());
                theme.setExpression(values.getExpression());
                to = theme;
            }
            // Every kind of label theme gets the visibility constraints of its source theme.
            to.setVisibilityConstraints(MappingCommonMarshaller.unmarshal(from.getVisibilityConstraintList()));
            themes.add(to);
        }
        return themes;
    }

    private TextLabelProperties labelProperties(JsonNode json)
    {
        // The JSON is mapped onto the named resource label properties bean and then converted like
        // any other.
        return labelProperties(convert(json, com.zalberio.midev.namedresource.service.definition.label.LabelProperties.class));
    }

    private TextLabelProperties labelProperties(com.zalberio.midev.namedresource.service.definition.label.LabelProperties from)
    {
        // style is passed as the style reader, so named styles inside label properties are also
        // fetched from the depot.
        return MappingCommonMarshaller.unmarshal(from, this::style);
    }

    private IStyle style(JsonNode json)
    {
        // A missing node becomes null through convert, and style(Style) then returns null for it.
        return style(convert(json, Style.class));
    }

    /**
     * A named style is loaded through the depot; any other is read as it is given.
     */
    private IStyle style(Style style)
    {
        if (style == null)
        {
            return null;
        }
        if (style instanceof NamedStyle)
        {
            return (IStyle) m_depot.getResource(((NamedStyle) style).getName());
        }
        // A new StyleUnmarshaller is made for each style, using the depot's session.
        return new StyleUnmarshaller(m_depot.getSession()).unmarshal(style);
    }

    private ITable table(JsonNode reference)
    {
        // A missing reference gives null; otherwise the table named by the reference's name key is
        // fetched from the depot.
        return reference == null ? null : (ITable) m_depot.getResource(text(reference, "name"));
    }

    /**
     * A referenced table as it is described: its path, named by its last part.
     */
    private static NamedTable namedTable(JsonNode reference)
    {
        if (reference == null)
        {
            return null;
        }
        NamedTable table = new NamedTable();
        table.setPath(text(reference, "name"));
        // The name is the part after the last '/'. Example: "/data/Roads" gives Roads, and a path
        // without '/' is taken whole, since lastIndexOf gives -1.
        table.setName(table.getPath().substring(table.getPath().lastIndexOf('/') + 1));
        return table;
    }

    private static PaperLength paperLength(JsonNode json)
    {
        // Only an object value yields a length. value reads as 0.0 when missing, and uom must be
        // the exact name of a LinearUnit constant.
        return json == null || !json.isObject() ? null : new PaperLength(json.path("value").asDouble(), LinearUnit.valueOf(json.path("uom").asText()));
    }

    private static <T> T convert(JsonNode json, Class<T> type)
    {
        // null stays null; anything else goes through MAPPER with the settings above.
        return json == null ? null : MAPPER.convertValue(json, type);
    }

    /**
     * The items of the array under the key: none when it is missing or empty, the one value when it
     * is not an array.
     */
    static List<JsonNode> items(JsonNode json, String key)
    {
        // json may be null, since callers pass the result of get. A missing key, a JSON null or an
        // empty string gives an empty list. Example: {"layers":[{"name":"a"},{"name":"b"}]} gives
        // two items, and {"layers":{"name":"a"}} gives one.
        JsonNode value = json == null ? null : json.get(key);
        List<JsonNode> items = new ArrayList<>();
        if (value != null && !value.isNull() && !(value.isTextual() && value.asText().isEmpty()))
        {
            if (value.isArray())
            {
                value.forEach(items::add);
            }
            else
            {
                items.add(value);
            }
        }
        return items;
    }

    static String text(JsonNode json, String key)
    {
        // json must not be null, though a missing node from path works, because its get returns
        // null. A JSON null gives null, a number gives its text (so 2 gives "2"), and an object
        // gives an empty string.
        JsonNode value = json.get(key);
        return value == null || value.isNull() ? null : value.asText();
    }

    private static <E extends Enum<E>> E constant(Class<E> type, JsonNode json, String key)
    {
        String value = text(json, key);
        // A missing or empty value gives null. Any other value must match a constant's name
        // exactly, as Enum.valueOf throws IllegalArgumentException otherwise.
        return value == null || value.isEmpty() ? null : Enum.valueOf(type, value);
    }
}
