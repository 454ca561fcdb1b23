/*
 * Round-trip tests for the analyst definitions. definitions() builds one filled-in definition of
 * each kind and turns it into XML with its Xml class. The parameterized test reads that XML back
 * through the matching marshaller and compares both objects as Jackson JSON trees. Helper builders
 * fill nested parts such as extents, columns, symbols, label sources and print element styling, so
 * that many optional fields are set and a field lost on either side shows in the comparison. A
 * separate test puts a JSON array where the project's annotations belong and expects the
 * marshaller to refuse it.
 */
package com.zalberio.midev.namedresource.service.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.analyst.configuration.GoogleMapAuth;
import com.zalberio.midev.analyst.resource.geocoding.GeocodingServiceType;
import com.zalberio.midev.namedresource.service.definition.analyst.*;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.*;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.PageProperties;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.*;
import com.zalberio.midev.namedresource.service.definition.analyst.project.*;
import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.*;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.*;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.*;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.*;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.*;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.*;
import com.zalberio.midev.namedresource.service.definition.label.*;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.HorizontalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VerticalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.style.MapBasicFontStyle;
import com.zalberio.midev.namedresource.service.definition.style.MapBasicTextStyle;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.service.analyst.configuration.Configuration;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.definition.analyst.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Stream;

import org.json.simple.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class AnalystXmlTest {
    /**
     * Resource path handed to every marshaller that takes one; it also appears in the expected
     * error message.
     */
    private static final String PATH = "/Analyst/resource";

    @ParameterizedTest(name = "{0}")
    @MethodSource("definitions")
    void definitionComesBackFromItsXml(String kind, Object definition, String xml, Function<InputStream, Object> marshaller) {
        // The XML string is turned into UTF-8 bytes because the marshallers read from a stream.
        final Object read = marshaller.apply(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // valueToTree compares the properties Jackson serializes rather than relying on equals.
        // The XML itself is the failure message, so a mismatch shows what was read.
        assertEquals(new ObjectMapper().valueToTree(definition), new ObjectMapper().valueToTree(read), xml);
    }

    @Test
    void projectAnnotationsMustBeAJsonObject() {
        // The regex replaces the text from an opening to a closing Annotations tag on one line.
        // Because . does not match line breaks by default, both tags must share a line for the
        // swap to happen.
        final String xml = ProjectXml.toXml(project()).replaceAll("<Annotations>.*</Annotations>", "<Annotations>[1,2]</Annotations>");
        // A body that is not an object must surface as NamedResourceRuntimeException, carrying the
        // resource path, and not as a raw parse error.
        final NamedResourceRuntimeException ex = assertThrows(NamedResourceRuntimeException.class,
            () -> ProjectDefinitionMarshaller.toDefinition(PATH, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        assertEquals("The resource definition of " + PATH + " is not valid.", ex.getLocalizedMessage(Locale.ENGLISH));
    }

    /**
     * Builds each definition with nested objects and optional setters filled, then pairs it with
     * its own XML and the reader for it. Every marshaller except the analyst configuration one
     * takes a resource path, so those are adapted through marshaller().
     */
    static Stream<Arguments> definitions() {
        final Configuration configuration = new Configuration();
        configuration.setUrl("http://analyst");
        configuration.setApiKey("key");
        configuration.setRetainViewOnProjectSwitch(true);
        configuration.setSessionTimeout(30);
        final GoogleMapAuth google = new GoogleMapAuth();
        google.setClientId("client");
        configuration.setGoogleMapAuth(google);
        // The configuration is built first and then wrapped, so its XML must carry the url, key,
        // view retention, timeout and the nested client id.
        final AnalystConfigurationDefinition analyst = new AnalystConfigurationDefinition(configuration);

        // Two table paths, each with a join column, go to the constructor; the column data type is
        // set separately, so it tests an optional element.
        final DataBindDefinition dataBind = new DataBindDefinition("/t/Spatial", "ID", "/t/Sales", "SHOP_ID");
        dataBind.setSpatialBindColumnDataType("INTEGER");

        // Basic authentication credentials and the service type are part of the definition and
        // must survive the XML trip, as must the options list set afterwards.
        final ExternalGeocodingConfigurationDefinition geocoding = new ExternalGeocodingConfigurationDefinition("http://geo",
            new BasicAuth("user", "secret"), GeocodingServiceType.GGM, "cloud");
        geocoding.setApi("rest");
        geocoding.setOptions(List.of(option("country", "GBR")));

        // Sets OAuth2 credentials, a default database that also appears in the databases list, and
        // both travel boundaries with a cost as text and a unit, so that each nested routing
        // element is written and read.
        final ExternalRoutingConfigurationDefinition routing = new ExternalRoutingConfigurationDefinition("http://route", new OAuth2("key", "s"), "onPremise");
        routing.setHistoricTrafficTimeBucket(true);
        routing.setDefaultDatabase("europe");
        final Database database = new Database("europe");
        database.setEnabled(true);
        routing.setDatabases(List.of(database));
        final DefaultTravelDistanceBoundary distance = new DefaultTravelDistanceBoundary();
        distance.setCost("10");
        distance.setUnit(DistanceUnitType.MILES);
        routing.setDefaultTravelDistanceBoundary(distance);
        final DefaultTravelTimeBoundary time = new DefaultTravelTimeBoundary();
        time.setCost("5");
        time.setUnit(TimeUnitType.MINUTES);
        routing.setDefaultTravelTimeBoundary(time);
        routing.setOptions(List.of(option("mode", "car")));

        final ExternalVectorTileOptions vector = new ExternalVectorTileOptions(2, "application/x-protobuf", "url");
        vector.setStyle("http://tiles/style.json");
        // The URL template's braces must come back unchanged, as must the zoom limit and subdomain
        // list set after construction.
        final ExternalTilingConfigurationDefinition tiling = new ExternalTilingConfigurationDefinition("xyz", true, false, "http://{s}.tiles/{z}/{x}/{y}",
            extents(), vector);
        tiling.setMaxZoom(18);
        tiling.setUrlSubDomains(List.of("a", "b"));

        final WMSMap map = new WMSMap(256, "http://wms", "image/png");
        map.setSingleImage(true);
        map.setUrlSubDomains(List.of("a"));
        final WMSLayer wmsLayer = new WMSLayer("roads", "Roads");
        wmsLayer.setFeatureInfoEnabled(true);
        wmsLayer.setLegendUrl("http://wms/legend");
        // Exercises capabilities, map settings, extents, one layer with feature info and a legend
        // URL, then feature info and URI authentication set afterwards.
        final ExternalWMSConfigurationDefinition wms = new ExternalWMSConfigurationDefinition("1.3.0", new WMSCapabilities("http://wms"), map, extents(),
            List.of(wmsLayer));
        wms.setFeatureInfo(new WMSFeatureInfo("http://wms", "text/html"));
        final URIAuth uriAuth = new URIAuth("user", "u");
        uriAuth.setPassword("secret");
        uriAuth.setPasswordQueryParam("p");
        wms.setAuth(uriAuth);

        final PrintTemplateDefinition print = printTemplate();
        final FunctionalityProfileDefinition profile = profile();
        final ProjectDefinition project = project();
        // Each Arguments row is kind, definition, XML and reader. The first method reference needs
        // a cast because Arguments.of takes Object varargs, and a bare method reference has no
        // target type there.
        return Stream.of(
            Arguments.of("analyst configuration", analyst, AnalystConfigurationXml.toXml(analyst),
                (Function<InputStream, Object>) AnalystConfigurationDefinitionMarshaller::toDefinition),
            Arguments.of("data bind", dataBind, DataBindXml.toXml(dataBind), marshaller(DataBindDefinitionMarshaller::toDefinition)),
            Arguments.of("geocoding", geocoding, ExternalGeocodingConfigurationXml.toXml(geocoding),
                marshaller(ExternalGeocodingConfigDefinitionMarshaller::toDefinition)),
            Arguments.of("routing", routing, ExternalRoutingConfigurationXml.toXml(routing), marshaller(ExternalRoutingConfigDefinitionMarshaller::toDefinition)),
            Arguments.of("tiling", tiling, ExternalTilingConfigurationXml.toXml(tiling), marshaller(ExternalTileConfigDefinitionMarshaller::toDefinition)),
            Arguments.of("WMS", wms, ExternalWMSConfigurationXml.toXml(wms), marshaller(ExternalWMSConfigurationDefinitionMarshaller::toDefinition)),
            Arguments.of("functionality profile", profile, FunctionalityProfileXml.toXml(profile),
                marshaller(FunctionalityProfileDefinitionMarshaller::toDefinition)),
            Arguments.of("print template", print, PrintTemplateXml.toXml(print), marshaller(PrintTemplateDefinitionMarshaller::toDefinition)),
            Arguments.of("project", project, ProjectXml.toXml(project), marshaller(ProjectDefinitionMarshaller::toDefinition)));
    }

    /**
     * The shape shared by the path-taking marshallers. Their specific return types still fit
     * Object, so one adapter serves all of them.
     */
    private interface PathMarshaller {
        Object toDefinition(String path, InputStream in);
    }

    /**
     * Binds PATH as the first argument, turning a two-argument reader into the one-argument
     * Function the test calls.
     */
    private static Function<InputStream, Object> marshaller(PathMarshaller marshaller) {
        return in -> marshaller.toDefinition(PATH, in);
    }

    private static Option option(String name, String value) {
        final Option option = new Option();
        option.setName(name);
        option.setValue(value);
        return option;
    }

    private static Extents extents() {
        // A new Extents on each call, with a coordinate system code and four distinct bounds, so a
        // pair of bounds read back swapped would change the tree.
        return new Extents("EPSG:3857", -100, 100, 50, -50);
    }

    /**
     * Fills tools, actions, watermark, locate and print settings, plus two plain strings, so each
     * nested profile section is present in the XML.
     */
    private static FunctionalityProfileDefinition profile() {
        final FunctionalityProfileDefinition profile = new FunctionalityProfileDefinition();
        final ToolsProfile tools = new ToolsProfile();
        tools.setSearchBarEnabled(true);
        tools.setEndUserThematicEnabled(true);
        tools.setFeatureInfoMaxCount(20);
        profile.setToolsProfile(tools);
        final ActionProfile actions = new ActionProfile();
        actions.setEditingInTables(TableEditingOptionsType.ATTRIBUTE_ONLY);
        actions.setSignInEnabled(true);
        profile.setActionProfile(actions);
        final Watermark watermark = new Watermark();
        watermark.setUrl("http://mark.png");
        watermark.setOpacity(0.5);
        watermark.setTileHeight(64);
        watermark.setEnable(true);
        profile.setWatermark(watermark);
        final Locate locate = new Locate();
        locate.setGazetteerService(GazetteerServiceOptionsType.LIAPI);
        locate.setAddressSearchMaxResultsCount(5);
        locate.setWildCardSearchEnabled(true);
        profile.setLocate(locate);
        final PrintSettings print = new PrintSettings();
        print.setPrintControl(PrintControlOptionsType.ENABLE_PRINT_SCALING);
        print.setPrintTemplates(List.of("/Analyst/A4"));
        profile.setPrintSettings(print);
        profile.setGlobalCopyright("(c) us");
        profile.setTravelBoundaryRef("/Analyst/Routing");
        return profile;
    }

    /**
     * Builds a template with one of each print element type listed, all at the same position and
     * size, with page properties set last.
     */
    private static PrintTemplateDefinition printTemplate() {
        final Position at = new Position(10, 20);
        final Size size = new Size(30, 40);
        final LegendFrameElement legend = new LegendFrameElement(at, size);
        legend.setFontFamily(FontFamilyType.MS_GOTHIC);
        final DateTextElement date = styled(new DateTextElement(at, size), true, true, true);
        date.setDateFormat(DateFormatType.DDMMMMYYYY);
        // styled gives the elements different mixes of border, background and font, so both set
        // and unset style parts round-trip. JSON arrays compare in order, so the element order
        // must also survive.
        final PrintTemplateDefinition template = new PrintTemplateDefinition(List.of(styled(new MapFrameElement(at, size), true, false, false),
            styled(new TitleTextElement(at, size), true, true, true), legend, styled(new ScaleBarElement(at, 50), true, false, true),
            styled(new ScaleTextElement(at, size), true, true, true), new NorthArrowImageElement(at, size, "north.png"), date,
            styled(new StaticTextElement(at, size, "Hello"), true, true, true), styled(new VerticalLineElement(at, 5), true, false, false),
            styled(new HorizontalLineElement(at, 6), true, false, false), new GraphicImageElement(at, size, "logo.png"),
            styled(new RectangleElement(at, size), true, true, false)));
        final PageProperties page = new PageProperties();
        page.setHeight(297);
        page.setWidth(210);
        page.setUnit("mm");
        page.setShowFMNResults(true);
        page.setOrientation(OrientationType.LANDSCAPE);
        page.setSize(PageSizeType.A4);
        page.setMarginTop(5);
        template.setPageProperties(page);
        return template;
    }

    /**
     * Sets the chosen style parts on any print element and returns it with its own type, so it can
     * be used inline. A part passed as false is left untouched.
     */
    private static <E extends AbstractPrintElement> E styled(E element, boolean border, boolean background, boolean font) {
        if (border) {
            element.setBorder(new Border());
            element.getBorder().setStyle(BorderStyleType.SOLID);
            element.getBorder().setColor("#ff0000");
            element.getBorder().setWidth(1.5);
        }
        if (background) {
            element.setBackground(new Background());
            element.getBackground().setStyle(BackgroundStyleType.TRANSPARENT);
        }
        if (font) {
            element.setFont(new Font());
            element.getFont().setColor("#0000ff");
            element.getFont().setAlign(TextAlignType.CENTER);
            element.getFont().setFamily(FontFamilyType.ARIAL);
            element.getFont().setSize(12);
            element.getFont().setStyle(FontStyleType.BOLD_ITALIC);
        }
        return element;
    }

    /**
     * Builds one project holding each business map kind: a base map; mapping, tiling and
     * feature-layer maps; WMS and third-party tile maps; a query map; and three thematic maps
     * using range, individual value and graduated themes. All of them sit in one group named
     * Business, and the project also gets annotations as a JSON object.
     */
    private static ProjectDefinition project() {
        final ProjectSettings settings = new ProjectSettings("/Analyst/Profile", new MapView(extents(), null,
            new Point(new double[] {1.5, 2.5}, "EPSG:4326"), UnitType.METERS, 3, 12, 1, 18));
        settings.setDataBinds(List.of("/Analyst/Bind"));
        settings.setQueries(List.of("Large shops"));
        settings.setBrand("dark");
        final BaseMap base = common(new BaseMap(true, "streets", 0.8, 256, 256, "Streets", MapServiceType.MAP_TILING));
        base.setResourceID("/Tiles/Streets");

        final BusinessFeatureLayer layer = new BusinessFeatureLayer("shops", true, 3, "/Layers/Shops", true, false, true, false, true);
        layer.setBounds(extents());
        layer.setFmnOptions(fmn());
        layer.setLabelSource(labelSource());
        layer.setTableRef("/Tables/Shops");
        final MappingBusinessMap mapping = common(new MappingBusinessMap(true, "shops", 1, 256, 256, "/Maps/Shops", "Shops", List.of(layer)));
        mapping.setFmnCategory("retail");
        final FeatureLayerBusinessMap feature = common(new FeatureLayerBusinessMap(false, "roads", 0.5, 512, 512, "/Layers/Roads", 4, true, true,
            false, false, true));
        feature.setFmnOptions(fmn());
        feature.setLabelSource(labelSource());
        feature.setTableRef("/Tables/Roads");

        final Interior interior = new Interior(2);
        interior.setFillColor("#00ff00");
        final LineStyle line = new LineStyle(1, 2);
        line.setColor(Color.RED);
        final CompositeStyle composite = new CompositeStyle();
        composite.setPointStyle(new PointStyle(symbol()));
        composite.setAreaStyle(new AreaStyle(line, interior));
        final RangeTheme range = new RangeTheme(composite, RangeValueType.EQUAL_COUNT, 4, "#ffffff", "#000000", column());
        range.setGeometryType(GeometryType.POLYGON);
        final Bin point = new Bin(new PointStyle(symbol()));
        point.setExpressionValue("A");
        // The three bins hold a point style, a line style, and an area style with no line, so a
        // null part inside a style has to round-trip too.
        final IndividualValueTheme individual = new IndividualValueTheme(List.of(point, new Bin(line), new Bin(new AreaStyle(null, interior))),
            column());
        final GraduatedTheme graduated = new GraduatedTheme(100, GraduationMethodType.SQUARE_ROOT, true, true, column(), symbol());
        graduated.setNegativeSymbolStyle(symbol());

        // The condition gets two values and an operator set after construction; the query gets
        // bounds and conditions on top of its constructor values.
        final Condition condition = new Condition(column(), List.of("1", "2"));
        condition.setOperator(OperatorType.GREATER_THAN);
        final QueryDetails query = new QueryDetails(List.of("north"), "#123456");
        query.setBounds(extents());
        query.setConditions(List.of(condition));
        final QueryLayerBusinessMap queryMap = common(new QueryLayerBusinessMap(true, "big", 1, 256, 256, "/Layers/Shops", 2, query));
        queryMap.setTableRef("/Tables/Shops");

        final Project project = new Project(settings, List.of(base));
        project.setBusinessMapGroups(List.of(new Group(List.of(mapping, common(new MapTilingBusinessMap(true, "tiles", 1, 256, 256, "/Tiles/Shops",
            "Tiles", List.of())), feature, common(new WMSBusinessMap(true, "wms", 1, 256, 256, "/Analyst/WMS", "WMS", 2, true)),
            common(new ThirdPartyTileServiceBusinessMap(true, "osm", 1, 256, 256, "/Analyst/Tiles", "OSM", 2, false)), queryMap,
            thematic(range), thematic(individual), thematic(graduated)), "Business")));
        // This is the annotations object that projectAnnotationsMustBeAJsonObject swaps for an
        // array in the XML.
        final JSONObject annotations = new JSONObject();
        annotations.put("note", "shops");
        project.setAnnotations(annotations);
        return new ProjectDefinition(project);
    }

    /**
     * Fills the properties every map kind shares and returns the same object with its own type, so
     * calls can wrap constructors inline.
     */
    private static <M extends MapProperties> M common(M map) {
        map.setBounds(extents());
        map.setCopyright("(c) maps");
        map.setCacheAge(60);
        map.setMaxZoom(16);
        map.setProjection("EPSG:3857");
        map.setImageMimeType(ImageTileMimeType.IMAGE_PNG);
        return map;
    }

    /**
     * Every thematic map sits on the same layer and table; only the theme passed in differs.
     */
    private static ThematicLayerBusinessMap thematic(ITheme theme) {
        final ThematicLayerBusinessMap map = common(new ThematicLayerBusinessMap(true, "theme", 1, 256, 256, "/Layers/Shops", 2, theme));
        map.setTableRef("/Tables/Shops");
        return map;
    }

    /**
     * A new column on each call, used by the themes and the query condition, with its data type
     * set as an optional field.
     */
    private static ColumnInfo column() {
        final ColumnInfo column = new ColumnInfo("SALES");
        column.setDataType("DOUBLE");
        return column;
    }

    private static FontSymbol symbol() {
        final FontSymbol symbol = new FontSymbol("Symbols", 35, 12, "halo");
        symbol.setColor("#ff00ff");
        return symbol;
    }

    private static FMNInfo fmn() {
        final FMNInfo fmn = new FMNInfo(new BitmapSymbol("pin.png", 16), true);
        fmn.setFriendlyName("Shops");
        return fmn;
    }

    /**
     * A label source whose table carries only a name and a type. Its label properties include a
     * negative offset and a font style nested in a text style.
     */
    private static LabelSource labelSource() {
        final LabelSource source = new LabelSource();
        final NamedTable table = new NamedTable();
        table.setName("/Tables/Shops");
        table.setType("NamedTable");
        source.setTable(table);
        source.setName("names");
        source.setRenderable(true);
        final LabelProperties properties = new LabelProperties();
        properties.setExpression("NAME");
        properties.setAllowDuplicate(AllowDuplicateType.DISALLOW);
        properties.setHorizontalAlignment(HorizontalAlignmentType.RIGHT);
        properties.setVerticalAlignment(VerticalAlignmentType.TOP);
        properties.setxOffset(2);
        properties.setyOffset(-3);
        properties.setRecalculationType(RecalculationType.ON_ZOOM);
        properties.setJustification(Justification.CENTER);
        final MapBasicFontStyle font = new MapBasicFontStyle();
        font.setFontName("Arial");
        font.setSize(9);
        font.setForegroundColor("#000000");
        final MapBasicTextStyle style = new MapBasicTextStyle();
        style.setMapBasicFontStyle(font);
        properties.setStyle(style);
        source.setLabelProperties(properties);
        return source;
    }
}
