/*
 * Tests the common JSON writers for mapping objects. The cases are feature layers with themes and
 * visibility constraints, label layers with feature and named label sources, a label layer
 * definition whose style names a repository resource, char attribute values, and envelopes. Each
 * test drives a writer through json(), which wraps the output in an outer object and parses it
 * with MAPPER, and then checks JSON paths or exact text. Exact-text checks also fix the field
 * order. Attribute values are built with java.lang.reflect.Proxy and answer only the calls listed
 * in value().
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.data.range.Range;
import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.data.range.RangeBinList;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.mapping.ScaleVisibilityConstraint;
import com.zalberio.midev.mapping.ZoomVisibilityConstraint;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.mapping.thematics.AllOthers;
import com.zalberio.midev.mapping.thematics.AttributeMap;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.layers.LabelLayer;
import com.zalberio.midev.namedresource.service.definition.style.NamedStyle;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.definition.theme.LabelOverrideTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelThemeList;
import com.zalberio.midev.namedresource.service.definition.unit.Angle;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLayer;
import com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.theme.IndividualValueTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.RangeTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.RangeThemeProperties;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.IndividualValueLabelTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.LabelStyleOverride;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedLabelLayerDefinitionWriter;
import com.zalberio.midev.service.style.v1.MapBasicFontStyle;
import com.zalberio.midev.service.style.v1.MapBasicTextStyle;
import com.zalberio.midev.style.resource.NamedAreaStyle;
import com.zalberio.midev.unit.AngleUnit;
import com.zalberio.midev.unit.Distance;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.util.DoubleRect;

import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class MappingWritersTest {
    /**
     * A default mapper, used only to parse written JSON, build expected trees and read definitions
     * back.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** The object the writing makes inside a new JSON object. */
    private static JsonNode json(Consumer<JsonGenerator> writing) throws Exception {
        StringWriter out = new StringWriter();
        // A bare JsonFactory gives a generator with no ObjectCodec attached, unlike MAPPER's
        // factory.
        try (JsonGenerator generator = new JsonFactory().createGenerator(out)) {
            // Writers emit fields into an open object, so one is opened and closed around them.
            // Closing the generator flushes the text before it is parsed.
            generator.writeStartObject();
            writing.accept(generator);
            generator.writeEndObject();
        }
        return MAPPER.readTree(out.toString());
    }

    /** A string attribute value, equal only to itself. */
    private static IAttributeValue value(String text) {
        return value(AttributeType.STRING, text);
    }

    private static IAttributeValue value(AttributeType type, String text) {
        // Answers only isNull, getDataType, getString, getChar, equals and hashCode. Any other
        // call throws, so a writer that needs more from a value makes the test fail.
        return (IAttributeValue) Proxy.newProxyInstance(IAttributeValue.class.getClassLoader(), new Class<?>[] {IAttributeValue.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "isNull" -> false;
                    case "getDataType" -> type;
                    case "getString" -> text;
                    // The first character of the text, so the text must not be empty when a writer
                    // asks for a char.
                    case "getChar" -> text.charAt(0);
                    // Equality is identity, so map and range lookups only match when given the
                    // same value object, even if another has the same text.
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> text.hashCode();
                    default -> throw new UnsupportedOperationException(method.getName());
                });
    }

    /**
     * Only the font name, a size of 9 and a red foreground are set. The expected JSON shows the
     * unset style and background as 0 and null.
     */
    private static MapBasicTextStyle textStyle(String fontName) {
        MapBasicFontStyle font = new MapBasicFontStyle();
        font.setFontName(fontName);
        font.setSize(9);
        font.setForegroundColor("#FF0000");
        MapBasicTextStyle style = new MapBasicTextStyle();
        style.setMapBasicFontStyle(font);
        return style;
    }

    @Test
    void featureLayerWithIndividualValueAndRangeThemes() throws Exception {
        IAttributeValue low = value("a");
        IAttributeValue high = value("m");
        IndividualValueTheme individualValues = new IndividualValueTheme();
        individualValues.setExpression("Kind");
        // The bin map and the legend row override are keyed by the same low object, which is
        // required by the identity equality of the values.
        individualValues.setBinMap(new AttributeMap<>());
        individualValues.getBinMap().put(low, textStyle("Arial"));
        individualValues.setLegendRowOverride(Map.of(low, new LegendRowOverride(false, "Small")));
        // The all-others entry is a named style that also carries an inline text style, yet only
        // its name and type are expected in the output.
        individualValues.setAllOthers(new AllOthers(new NamedAreaStyle("/Styles/Grey", textStyle("Courier")), null));
        RangeTheme ranges = new RangeTheme();
        ranges.setRangeBinList(new RangeBinList<>());
        ranges.getRangeBinList().add(new RangeBin<>(low, high, true, textStyle("Arial")));
        // The override is keyed by a new Range over the same two value objects. The check on the
        // bin's legend description shows that the writer finds it from the bin's bounds.
        ranges.setLegendRowOverride(Map.of(new Range(low, high, true), new LegendRowOverride(true, "A to M")));
        RangeThemeProperties properties = new RangeThemeProperties();
        properties.setNumRanges(1);
        properties.setRoundBy(0.5);
        ranges.setRangeThemeProperties(properties);
        FeatureLayer layer = new FeatureLayer();
        layer.setDescription("Parcels");
        layer.setFeatureStyleModifiers(List.of(individualValues, ranges));
        // A zoom constraint with distances in two units and a scale constraint. Both are expected
        // back with their type names and values as doubles.
        layer.setVisibilityConstraints(List.of(new ZoomVisibilityConstraint(new Distance(1, LinearUnit.KILOMETER), new Distance(5, LinearUnit.MILE)),
                new ScaleVisibilityConstraint(10, 1000)));

        // Passing null as the second argument writes the layer without a named label source
        // reference. The object comes back under "layer".
        JsonNode written = json(generator -> new LayersWriter(generator).writeAsLayerObject(layer, null)).get("layer");

        assertEquals("FeatureLayer", written.get("type").asText());
        assertFalse(written.has("namedLabelSourceRef"));
        JsonNode individual = written.at("/themeList/theme/0");
        assertEquals("IndividualValueTheme", individual.get("type").asText());
        // The whole first bin: the value with its StringValue type, the style with its
        // MapBasicTextStyle type, and the legend override.
        assertEquals(MAPPER.readTree("{\"value\":{\"type\":\"StringValue\",\"value\":\"a\"},\"style\":{\"type\":\"MapBasicTextStyle\",\"mapBasicFontStyle\":"
                + "{\"fontName\":\"Arial\",\"size\":9,\"style\":0,\"foregroundColor\":\"#FF0000\",\"backgroundColor\":null}},"
                + "\"legendRowOverride\":{\"visible\":false,\"description\":\"Small\"}}"), individual.at("/binList/bin/0"));
        assertEquals("{\"name\":\"/Styles/Grey\",\"type\":\"NamedStyle\"}", individual.get("allOthers").toString());
        JsonNode range = written.at("/themeList/theme/1");
        assertEquals("m", range.at("/rangeBinList/rangeBin/0/upperBound/value").asText());
        assertEquals("A to M", range.at("/rangeBinList/rangeBin/0/legendRowOverride/description").asText());
        assertEquals(0.5, range.at("/rangeThemeProperties/roundBy").asDouble());
        // Compared as text, so the order matters: maxZoom is written before minZoom, and maxScale
        // before minScale.
        assertEquals("{\"visibilityConstraint\":[{\"type\":\"ZoomVisibilityConstraint\",\"maxZoom\":{\"uom\":\"MILE\",\"value\":5.0},"
                + "\"minZoom\":{\"uom\":\"KILOMETER\",\"value\":1.0}},{\"type\":\"ScaleVisibilityConstraint\",\"maxScale\":1000.0,\"minScale\":10.0}]}",
                written.get("visibilityConstraintList").toString());
    }

    @Test
    void labelLayerWithFeatureAndNamedLabelSources() throws Exception {
        // One set of label properties is shared by the feature source and by the style override
        // theme.
        TextLabelProperties labelProperties = new TextLabelProperties();
        labelProperties.setExpression("Name");
        labelProperties.setRotation(new com.zalberio.midev.unit.Angle(45, AngleUnit.DEGREE));
        // A point in EPSG:4326, expected back as a GeoJSON-style geometry with a named crs.
        labelProperties.setReferenceGeometry(new Point(2, 3, new SpatialInfo(CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("EPSG:4326"))));
        labelProperties.setStyle(textStyle("Arial"));
        FeatureLabelSource featureSource = new FeatureLabelSource();
        featureSource.setName("Cities");
        featureSource.setLabelProperties(labelProperties);
        LabelStyleOverride override = new LabelStyleOverride();
        override.setLabelProperties(labelProperties);
        IndividualValueLabelTheme individualValues = new IndividualValueLabelTheme();
        individualValues.setExpression("Kind");
        // The override and the individual-value label theme become the two entries of the source's
        // theme list, in this order.
        featureSource.setFeatureLabelModifiers(List.of(override, individualValues));
        NamedLabelSource namedSource = new NamedLabelSource();
        namedSource.setPath("/labels/Capitals");
        // Fully qualified because the imported LabelLayer is the definition class of the same
        // simple name.
        com.zalberio.midev.service.mapping.definition.layer.LabelLayer layer = new com.zalberio.midev.service.mapping.definition.layer.LabelLayer();
        layer.setLabelSources(List.of(featureSource, namedSource));

        JsonNode written = json(generator -> new LayersWriter(generator).writeAsLayerObject(layer, null)).get("layer");

        JsonNode feature = written.at("/labelSource/0");
        assertEquals("FeatureLabelSource", feature.get("type").asText());
        assertEquals("{\"uom\":\"DEGREE\",\"value\":45.0}", feature.at("/labelProperties/angle").toString());
        assertEquals("{\"type\":\"Point\",\"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:4326\"}},\"coordinates\":[2.0,3.0]}",
                feature.at("/labelProperties/referenceGeometry").toString());
        assertEquals("Arial", feature.at("/labelProperties/style/mapBasicFontStyle/fontName").asText());
        // one object a label theme
        assertEquals("Name", feature.at("/themeList/theme/0/labelProperties/expression").asText());
        assertEquals("Kind", feature.at("/themeList/theme/1/expression").asText());
        assertEquals(2, feature.at("/themeList/theme").size());
        // The named source is written with its path and a renderable flag of false, which was
        // never set.
        assertEquals("{\"type\":\"NamedLabelSource\",\"path\":\"/labels/Capitals\",\"renderable\":false}", written.at("/labelSource/1").toString());
    }

    /** A label layer definition with a style given by a named style resource: its JSON, read back, is the same definition. */
    @Test
    void labelLayerDefinitionJsonReadsBackWithItsNamedStyle() throws Exception {
        try (Session session = Repository.login()) {
            // The writer looks the named style up in the repository, so a NamedTextStyle node must
            // exist at /LabelStyle before writing.
            session.getJcrSession().getRootNode().addNode("LabelStyle", "nr:NamedTextStyle").setProperty("nr:content",
                    "<NamedTextStyle><MapBasicTextStyle><MapBasicFontStyle><FontName>Arial</FontName><Size>8</Size><Style>1</Style>"
                    + "</MapBasicFontStyle></MapBasicTextStyle></NamedTextStyle>");
            session.getJcrSession().save();
            writeLabelLayerDefinitionWithNamedStyle();
        } finally {
            // A new session removes the node even when the writing or an assertion fails.
            try (Session session = Repository.login()) {
                session.getJcrSession().removeItem("/LabelStyle");
                session.getJcrSession().save();
            }
        }
    }

    private static void writeLabelLayerDefinitionWithNamedStyle() throws Exception {
        NamedStyle style = new NamedStyle();
        style.setName("/LabelStyle");
        LabelProperties labelProperties = new LabelProperties();
        labelProperties.setxOffset(2);
        labelProperties.setExpression("Name");
        labelProperties.setStyle(style);
        Angle angle = new Angle();
        angle.setUom(AngleUnit.DEGREE);
        angle.setValue(30);
        labelProperties.setAngle(angle);
        LabelOverrideTheme override = new LabelOverrideTheme();
        override.setLabelProperties(labelProperties);
        LabelSource labelSource = new LabelSource();
        labelSource.setName("Cities");
        labelSource.setRenderable(true);
        // The table is a reference by name and type, not an inline table.
        labelSource.setTable(new NamedTable());
        labelSource.getTable().setName("/Tables/Cities");
        labelSource.getTable().setType("NamedTable");
        labelSource.setLabelProperties(labelProperties);
        labelSource.setThemeList(new LabelThemeList());
        labelSource.getThemeList().getLabelTheme().add(override);
        // The second label source is a reference to another label source resource instead of a
        // full definition.
        NamedLabelSourceRefDefinition reference = new NamedLabelSourceRefDefinition();
        reference.setResourceId("/labels/Capitals");
        reference.setName("Capitals");
        reference.setRenderable(true);
        LabelLayerDefinition definition = new LabelLayerDefinition();
        definition.setLayer(new LabelLayer());
        definition.getLayer().setDescription("Labels");
        definition.getLayer().addLabelSource(labelSource);
        definition.getLayer().addLabelSource(reference);
        // The writer's JsonGenerator constructor is not public, hence setAccessible.
        Constructor<NamedLabelLayerDefinitionWriter> writer = NamedLabelLayerDefinitionWriter.class.getDeclaredConstructor(JsonGenerator.class);
        writer.setAccessible(true);

        // A Consumer cannot throw checked exceptions, so reflection failures are rethrown
        // unchecked.
        ObjectNode written = (ObjectNode) json(generator -> {
            try {
                writer.newInstance(generator).write(definition);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }).get("definition");

        // The style is written as a reference, with its name and the NamedStyle type only.
        assertEquals("{\"name\":\"/LabelStyle\",\"type\":\"NamedStyle\"}", written.at("/layer/labelSource/0/labelProperties/style").toString());
        assertEquals("LabelOverrideTheme", written.at("/layer/labelSource/0/themeList/labelThemeList/0/type").asText());
        // The type is dropped before reading back. Equal trees then show that the written JSON
        // reads back into the same definition.
        written.remove("namedResourceType");
        assertEquals(MAPPER.valueToTree(definition), MAPPER.valueToTree(MAPPER.treeToValue(written, LabelLayerDefinition.class)));

        // Renamed to a path with no node, so StyleWriter cannot resolve the style and must fail
        // with WritingJSONException.
        style.setName("/NoSuchStyle");
        assertThrows(WritingJSONException.class, () -> json(generator -> new StyleWriter(generator).write(style)));
    }

    @Test
    void charValueNamesItsType() throws Exception {
        // A CHAR value is written under the given field name with the CharValue type and its text.
        JsonNode written = json(generator -> new AttributeWriter(generator).writeAttributeTypeAndValue("bound", value(AttributeType.CHAR, "x")));

        assertEquals("{\"bound\":{\"type\":\"CharValue\",\"value\":\"x\"}}", written.toString());
    }

    @Test
    void envelopeNamesItsCoordinateSystem() throws Exception {
        // The code is given in lower case, but the expected srsName is "EPSG:3857". Each corner is
        // written with an MValue of 0.0 and an integer z of 0.
        Envelope envelope = new Envelope(new DoubleRect(-10, -20, 30, 40), new SpatialInfo(CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("epsg:3857")));

        JsonNode written = json(generator -> new EnvelopeWriter(generator).write(envelope));

        assertEquals(MAPPER.readTree("{\"envelope\":{\"pos\":[{\"MValue\":0.0,\"x\":-10.0,\"y\":-20.0,\"z\":0},"
                + "{\"MValue\":0.0,\"x\":30.0,\"y\":40.0,\"z\":0}],\"srsName\":\"EPSG:3857\"}}"), written);
        // An EPSG code the factory does not know is rejected with IllegalArgumentException instead
        // of returning null.
        assertThrows(IllegalArgumentException.class, () -> CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("EPSG:99999"));
    }
}
