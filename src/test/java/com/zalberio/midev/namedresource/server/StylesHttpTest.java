/*
 * Creates layers whose themes, range bins, borders, lines and symbols carry MapBasic styles, given
 * inline or as references to named style resources, and checks that describing the layer gives the
 * same JSON back. The store() setup writes a small TAB header into a temporary folder and
 * registers the folder /Styles, a file connection to that folder and the table /Styles/T the
 * feature layers show. Named styles are written through the raw XML endpoint, and held() reads
 * their content back through the repository and StyleWriter, so stored and inline styles are
 * compared in one JSON form. A named area style holding no area style is refused through a message
 * on the answer of the layer that uses it.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.service.definition.style.NamedStyle;
import com.zalberio.midev.namedresource.service.definition.style.StyleUnmarshaller;
import com.zalberio.midev.persistence.json.jackson.style.StyleWriter;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.style.resource.AbstractNamedStyle;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Layers with area, line, point and composite styles, given inline or as named style resources,
 * created and described over HTTP.
 */
class StylesHttpTest
{
    private static final TestServer SERVER = TestServer.get();
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Resource names are appended to this folder, so R + "/" + name is /Styles/name.
     */
    private static final String R = "/rest/internal/resources/Styles";
    /**
     * The trailing comma lets the fragment be spliced before the next member of the layer object.
     */
    private static final String TABLE = "'table':{'type':'NamedTable','name':'/Styles/T'},";
    private static final String PEN = "'mapBasicPen':{'width':2,'pattern':2,'color':'#0000FF'}";
    /**
     * %d is the brush pattern; 2 and 5 tell the two range bins apart. The null background is
     * written out because the answers are compared for exact JSON equality.
     */
    private static final String AREA = "{'type':'MapBasicAreaStyle'," + PEN + ",'mapBasicBrush':{'pattern':%d,'foregroundColor':'#00FF00','backgroundColor':null}}";
    private static final String LINE = "{'type':'MapBasicLineStyle'," + PEN + "}";
    /**
     * %d is the shape and %s a JSON literal for the font name, so passing "null" or "'Symbols'"
     * gives a null or a string field from one template.
     */
    private static final String SYMBOL = "{'type':'MapBasicPointStyle','mapBasicSymbol':{'shape':%d,'color':'#FF0000','size':12,'fontName':%s}}";
    /**
     * The null members are written out because the described composite is compared for equality,
     * nulls included.
     */
    private static final String COMPOSITE = "{'type':'MapBasicCompositeStyle','mapBasicAreaStyle':null,'mapBasicLineStyle':{" + PEN + "},"
            + "'mapBasicPointStyle':null,'mapBasicTextStyle':{'mapBasicFontStyle':{'fontName':'Arial','size':9,'style':1,'foregroundColor':'#111111','backgroundColor':null}}}";

    /**
     * Builds expected values; JsonNode equality is structural and ignores the order of object
     * fields, so {'name','type'} matches an answer written type first.
     */
    private static JsonNode json(String text) throws Exception
    {
        return MAPPER.readTree(text.replace('\'', '"'));
    }

    /** The answer to the creation of a layer from the JSON. */
    private static JsonNode created(String name, String json) throws Exception
    {
        // The status is not checked, so a failed creation shows up as a missing node in the
        // assertions.
        return MAPPER.readTree(SERVER.put(R + "/" + name, json.replace('\'', '"')).body);
    }

    /** The described layer of a layer created from the JSON. */
    private static JsonNode layer(String name, String json) throws Exception
    {
        return created(name, json).at("/details/layer");
    }

    private static void raw(String name, String xml)
    {
        SERVER.put("/rest/internal/raw/Styles/" + name, MAPPER.createObjectNode().put("xml", xml).toString());
    }

    /** A folder holding a TAB table that the feature layers show. */
    @BeforeAll
    static void store() throws Exception
    {
        // The TAB file must exist on disk; the connection below points at this temporary
        // directory.
        Path data = Files.createTempDirectory("styles");
        Files.writeString(data.resolve("t.tab"), "!table\n!version 300\nDefinition Table\n  Fields 1\n    NAME Char (20) ;\n");
        SERVER.put(R, "{\"namedResourceType\":\"Folder\"}");
        // Built with ObjectNode rather than a literal so the temporary path is escaped as a JSON
        // string whatever characters it holds.
        SERVER.put(R + "/Data", MAPPER.createObjectNode().put("namedResourceType", "NamedConnection").put("connectionType", "file").put("name", "Data")
                .put("filePath", data.toString()).toString());
        SERVER.put(R + "/T", "{\"namedResourceType\":\"NamedTable\",\"dataSourceType\":\"tab\",\"fileName\":\"t.tab\",\"connectionName\":\"Data\",\"connectionReference\":\"/Styles/Data\"}");
    }

    @Test
    void inlineStylesDescribeAsTheyWereGiven() throws Exception
    {
        // A range theme with bins starting at 0 and 10, using patterns 2 and 5, followed by an
        // override theme with the composite style.
        JsonNode range = layer("Range", "{'namedResourceType':'NamedFeatureLayer'," + TABLE + "'themeList':{'theme':[{'type':'RangeTheme','rangeBinList':{'rangeBin':["
                + "{'lowerBound':{'type':'IntegerValue','value':0},'style':" + String.format(AREA, 2) + "},"
                + "{'lowerBound':{'type':'IntegerValue','value':10},'style':" + String.format(AREA, 5) + "}]}},{'type':'OverrideTheme','style':" + COMPOSITE + "}]}}");
        assertEquals(json(String.format(AREA, 2)), range.at("/themeList/theme/0/rangeBinList/rangeBin/0/style"));
        assertEquals(json(String.format(AREA, 5)), range.at("/themeList/theme/0/rangeBinList/rangeBin/1/style"));
        assertEquals(json(COMPOSITE), range.at("/themeList/theme/1/style"));

        JsonNode bar = layer("Bar", "{'namedResourceType':'NamedBarLayer','border':" + LINE + ",'categoryList':{'category':[{'style':" + String.format(AREA, 2) + "}]}}");
        assertEquals(json(LINE), bar.get("border"));
        assertEquals(json(String.format(AREA, 2)), bar.at("/categoryList/category/0/style"));
        JsonNode chart = layer("LineChart", "{'namedResourceType':'NamedLineChartLayer','line':" + LINE + ",'domainAxis':{'label':true,'visible':false}}");
        assertEquals(json(LINE), chart.get("line"));
        // Only label and visible are given; the described axis adds style as null.
        assertEquals(json("{'label':true,'style':null,'visible':false}"), chart.get("domainAxis"));

        // One symbol with a null font name and one with a string, to check that both forms come
        // back.
        JsonNode symbols = layer("Symbols", "{'namedResourceType':'NamedGraduatedSymbolLayer','positiveSymbol':" + String.format(SYMBOL, 34, "null")
                + ",'negativeSymbol':" + String.format(SYMBOL, 65, "'Symbols'") + "}");
        assertEquals(json(String.format(SYMBOL, 34, "null")), symbols.get("positiveSymbol"));
        assertEquals(json(String.format(SYMBOL, 65, "'Symbols'")), symbols.get("negativeSymbol"));
    }

    @Test
    void namedStylesHoldTheStyleOfTheirKind() throws Exception
    {
        // Each XML root names the kind of named style, and the element inside holds the style of
        // that kind.
        raw("Area", "<NamedAreaStyle><MapBasicAreaStyle><MapBasicPen><Width>2</Width><Pattern>2</Pattern><Color>#0000FF</Color></MapBasicPen>"
                + "<MapBasicBrush><Pattern>2</Pattern><ForegroundColor>#00FF00</ForegroundColor></MapBasicBrush></MapBasicAreaStyle></NamedAreaStyle>");
        raw("Composite", "<NamedCompositeStyle><MapBasicCompositeStyle><MapBasicLineStyle><MapBasicPen><Width>2</Width><Pattern>2</Pattern>"
                + "<Color>#0000FF</Color></MapBasicPen></MapBasicLineStyle><MapBasicTextStyle><MapBasicFontStyle><FontName>Arial</FontName><Size>9</Size>"
                + "<Style>1</Style><ForegroundColor>#111111</ForegroundColor></MapBasicFontStyle></MapBasicTextStyle></MapBasicCompositeStyle></NamedCompositeStyle>");
        raw("Grid", "<NamedGridStyle><MapBasicGridStyle><Inflection><Value>0.5</Value><Color>#0000FF</Color></Inflection></MapBasicGridStyle></NamedGridStyle>");
        raw("Raster", "<NamedRasterStyle><MapBasicRasterStyle><Brightness>60</Brightness><Contrast>40</Contrast><Grayscale>true</Grayscale>"
                + "<Translucency>25</Translucency></MapBasicRasterStyle></NamedRasterStyle>");
        // A named area style holding only a text style, used below to get the refusal.
        raw("Font", "<NamedAreaStyle><MapBasicTextStyle><MapBasicFontStyle><FontName>Arial</FontName></MapBasicFontStyle></MapBasicTextStyle></NamedAreaStyle>");

        // Themes refer to styles by name, and describing keeps the reference rather than the
        // resolved style.
        JsonNode themes = layer("Named", "{'namedResourceType':'NamedFeatureLayer'," + TABLE + "'themeList':{'theme':[{'type':'OverrideTheme','style':{'type':'NamedStyle','name':'/Styles/Area'}},"
                + "{'type':'OverrideTheme','style':{'type':'NamedStyle','name':'/Styles/Composite'}}]}}").at("/themeList/theme");
        assertEquals(json("{'name':'/Styles/Area','type':'NamedStyle'}"), themes.at("/0/style"));
        assertEquals(json("{'name':'/Styles/Composite','type':'NamedStyle'}"), themes.at("/1/style"));

        // The stored area XML has no background colour, which comes back as the explicit null in
        // AREA.
        assertEquals(json(String.format(AREA, 2)), held("Area"));
        assertEquals(json(COMPOSITE), held("Composite"));
        assertEquals(json("{'type':'MapBasicGridStyle','inflection':[{'value':0.5,'color':'#0000FF'}]}"), held("Grid"));
        assertEquals(json("{'type':'MapBasicRasterStyle','brightness':60,'contrast':40,'grayscale':true,'translucency':25}"), held("Raster"));

        // The theme is a single object here rather than a list, and the answer still carries the
        // style's failure as a message.
        JsonNode refused = created("UsesFont", "{'namedResourceType':'NamedFeatureLayer'," + TABLE
                + "'themeList':{'theme':{'type':'OverrideTheme','style':{'type':'NamedStyle','name':'/Styles/Font'}}}}").at("/messages/0/details/exception");
        // The greedy ".*\\." removes everything up to the last dot, e.g.
        // "a.b.MissingElementException" becomes "MissingElementException".
        assertEquals("MissingElementException", refused.get("type").asText().replaceFirst(".*\\.", ""));
        assertEquals("MapBasicAreaStyle", refused.at("/args/0").asText());
    }

    /** The JSON of the style the named style resource holds. */
    private static JsonNode held(String name) throws Exception
    {
        // A NamedStyle with only its name set is enough for the unmarshaller to load the stored
        // resource through the session.
        NamedStyle style = new NamedStyle();
        style.setName("/Styles/" + name);
        StringWriter out = new StringWriter();
        // Both are closed at the end of the block, which flushes the generator into out before
        // readTree reads it.
        try (Session session = Repository.login(); JsonGenerator generator = MAPPER.getFactory().createGenerator(out))
        {
            // The cast gives getStyle, the style the named resource holds, which StyleWriter
            // writes as JSON.
            new StyleWriter(generator).write(((AbstractNamedStyle) new StyleUnmarshaller(session).unmarshal(style)).getStyle());
        }
        return MAPPER.readTree(out.toString());
    }
}
