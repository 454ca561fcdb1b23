/*
 * Checks that each service-configuration definition survives a round trip. Jackson builds the
 * definition from single-quoted JSON, a builder class found by name turns it into XML, and the
 * marshaller for its type in MARSHALLERS reads it back; the Jackson trees of the two must be
 * equal. For most types, the named-resource writer's JSON must also read back into the class and
 * write again unchanged. A second test feeds XML that lacks a required element and expects
 * MissingElementException to name it. A repository test stores tiles and WMTS layers under a fresh
 * folder and expects the WMTS resource provider to load the valid tile and throw a distinct
 * exception for each faulty one.
 */
package com.zalberio.midev.namedresource.service.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.FeatureConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.MapTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.MappingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;
import com.zalberio.midev.namedresource.service.definition.WMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WMTSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WMTSLayerDefinition;
import com.zalberio.midev.namedresource.service.util.MissingElementException;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedWMTSLayerMessageFactory;
import com.zalberio.midev.service.namedresource.definition.FeatureConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.MapTilingConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.MappingConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.TileDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WFSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WFSFeatureTypeDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMTSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMTSLayerDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedResourceDefinitionWriter;
import com.zalberio.midev.wmts.WMTSResourceProvider;
import com.zalberio.midev.wmts.exception.DuplicateWMTSLayerIdentifierException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSSimpleProfileTileBoundsException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSSimpleProfileTileWidthException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSTileLevelException;
import com.zalberio.midev.wmts.exception.tile.MissingWMTSTileException;
import com.zalberio.midev.wmts.exception.tile.UnsupportedWMTSSimpleProfileTileProjectionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.jcr.Node;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

class ServiceConfigurationXmlTest {

    /** What JSONResourceDefinitionModule does for a WMS layer's references: the kind by its type. */
    @JsonTypeInfo(use = JsonTypeInfo.Id.SIMPLE_NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
    @JsonSubTypes({@JsonSubTypes.Type(WMSConfigurationDefinition.NamedLayerReference.class),
            @JsonSubTypes.Type(WMSConfigurationDefinition.NamedTableReference.class)})
    private interface References { }

    /**
     * Shared by def, writeJson and every comparison. ALLOW_SINGLE_QUOTES lets the fixtures use '
     * instead of escaped double quotes. The mix-in makes a WMS ResourceReference polymorphic on
     * its existing "type" property, so 'NamedTableReference' and 'NamedLayerReference' in the WMS
     * fixture pick the matching nested class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonParser.Feature.ALLOW_SINGLE_QUOTES)
            .addMixIn(WMSConfigurationDefinition.ResourceReference.class, References.class);

    /** The first commit's marshaller of each kind. */
    private static final Map<NamedResourceType, Function<InputStream, IResourceDefinition>> MARSHALLERS = Map.of(
            NamedResourceType.NAMED_WMS_CONFIGURATION, WMSConfigurationDefinitionMarshaller::toDefinition,
            NamedResourceType.NAMED_WFS_CONFIGURATION, in -> WFSConfigurationDefinitionMarshaller.toDefinition("/c", in),
            NamedResourceType.NAMED_WMTS_CONFIGURATION, WMTSConfigurationDefinitionMarshaller::toDefinition,
            NamedResourceType.NAMED_FEATURE_CONFIGURATION, FeatureConfigurationDefinitionMarshaller::toDefinition,
            NamedResourceType.NAMED_MAPPING_CONFIGURATION, MappingConfigurationDefinitionMarshaller::toDefinition,
            NamedResourceType.NAMED_MAP_TILING_CONFIGURATION, MapTilingConfigurationDefinitionMarshaller::toDefinition,
            NamedResourceType.NAMED_WMTS_LAYER, in -> WMTSLayerDefinitionMarshaller.toDefinition("/l", in),
            NamedResourceType.NAMED_WFS_FEATURE_TYPE, in -> WFSFeatureTypeDefinitionMarshaller.toDefinition("/f", in),
            NamedResourceType.NAMED_TILE, in -> TileDefinitionMarshaller.toDefinition("/t", in));

    /**
     * A tile fixture used in the round trip and, through plain text replacements, to build the
     * faulty tiles of wmtsLayerTileMustFitTheSimpleProfile. Those replacements depend on each
     * searched substring occurring once here. "EPSG:3857" is only the projection, "256" only the
     * tile width, ":18" only the maximum level, and "'bounds':'-2" only the start of the bounds.
     */
    private static final String TILE = "{'displayName':'Roads','resourceLocation':'/Maps/roads','minimumLevel':0,'maximumLevel':18,"
            + "'tileWidth':256,'projection':'EPSG:3857','bounds':'-20037508.342789244,-20037508.342789244,20037508.342789244,20037508.342789244',"
            + "'mimeTypes':['image/png','hashPng'],'backgroundOpacity':0.5,'padFactor':1.5,'renderLabels':true,'mapRendering':'quality',"
            + "'rasterRendering':'bilinear','mapResolution':96,'expirationDate':'2030-01-02T03:04:05Z','maxAge':3600,"
            + "'layerList':[{'resourcePath':'/Layers/roads','expressionList':[{'alias':'n','expressionString':'Name','themeExpression':true}]}]}";

    /**
     * One definition for each of the nine types keyed in MARSHALLERS. Many optional fields are
     * filled so that the XML builders and marshallers get to write and read them.
     */
    static List<IResourceDefinition> definitions() throws Exception {
        // A JSON fragment without braces, spliced after "{" into both the WMS and the WFS fixture
        // so they share the same contact and service metadata.
        String contact = "'contactInformation':{'contactPersonPrimary':{'contactPerson':'P','contactOrganization':'O'},'contactPosition':'Boss',"
                + "'contactAddress':{'addressType':'postal','address':'1 Road','city':'C','stateOrProvince':'S','postCode':'PC','country':'X'},"
                + "'contactVoiceTelephone':'1','contactFacsimileTelephone':'2','contactElectronicMailAddress':'e@x'},"
                + "'title':'T','abstract':'A','keywords':['a','b'],'onlineResource':'http://h/ows','fees':'none','accessConstraints':'none'";
        return Arrays.asList(
                def(WMSConfigurationDefinition.class, "{" + contact + ",'logoURLPath':'/logo','supportedMIMETypes':['image/png'],"
                        + "'defaultPixelSearchRadius':3,'disableGetFeatureInfo':true,'returnGeometry':false,'rootLayer':{'title':'Root',"
                        + "'srsList':['EPSG:4326','EPSG:3857'],'boundingBox':{'llx':-180,'lly':-90,'urx':180,'ury':90.5},'children':[{'name':'roads',"
                        + "'keywords':['k'],'defaultPixelSearchRadius':5,'queryable':true,'namedResources':[{'type':'NamedTableReference',"
                        + "'path':'/Tables/roads','style':'/Styles/red'},{'type':'NamedLayerReference','path':'/Layers/rivers'}],"
                        + "'namedStyles':[{'name':'s','title':'S','abstract':'B','resourcePath':'/Layers/redRoads'}]}]}}"),
                def(WFSConfigurationDefinition.class, "{" + contact + ",'maximumFeatures':500,"
                        + "'namespaces':[{'identifier':'n1','prefix':'p','uri':'http://u'},{'identifier':'n2','prefix':'q','uri':'http://v'}]}"),
                def(WMTSConfigurationDefinition.class, "{'service':{'serviceURL':'http://h/wmts'},"
                        + "'cache':{'enabled':true,'cachingProvider':'disk','property':[{'name':'dir','value':'/tmp'}]},'ogcType':{"
                        + "'serviceIdentification':{'title':[{'lang':'en','value':'T'}],'abstract':[{'lang':'fr','value':'A'}],"
                        + "'keywords':[{'keyword':[{'lang':'en','value':'k'}],'type':{'codeSpace':'cs','value':'theme'}}],"
                        + "'serviceType':{'codeSpace':'ogc','value':'OGC WMTS'},'serviceTypeVersion':['1.0.0'],'profile':['p'],'fees':'none',"
                        + "'accessConstraints':['none']},'serviceProvider':{'providerName':'Z','providerSite':{'href':'http://z','actuate':'onLoad',"
                        + "'arcrole':'ar','role':'r','show':'new','title':'site','type':'SIMPLE'},'serviceContact':{'individualName':'I',"
                        + "'positionName':'P','role':{'codeSpace':'iso','value':'pointOfContact'},'contactInfo':{'phone':{'voice':['1'],"
                        + "'facsimile':['2']},'address':{'deliveryPoint':['1 Road'],'city':'C','administrativeArea':'A','postalCode':'PC',"
                        + "'country':'X','electronicMailAddress':['e@x']},'onlineResource':{'href':'http://c','show':'embed'},"
                        + "'hoursOfService':'9-5','contactInstructions':'call'}}}}}"),
                def(FeatureConfigurationDefinition.class, "{'maximumFeatures':1000}"),
                def(MappingConfigurationDefinition.class, "{'mapResolution':96,'imageCache':{'directory':'/tmp/img',"
                        + "'accessBaseUrl':'http://h/img','fileExpire':270,'scanInterval':256}}"),
                def(MapTilingConfigurationDefinition.class, "{'cacheSettings':{'enabled':true,'properties':[{'name':'dir','value':'/tmp'},"
                        + "{'name':'size','value':'9'}]},'bounds':[{'crs':{'type':'name','properties':{'name':'EPSG:3857'}},"
                        + "'minX':-1,'minY':-2,'maxX':3,'maxY':4.5},{'crs':{'type':'name','properties':{'name':'EPSG:4326'}},'maxX':1}]}"),
                def(WMTSLayerDefinition.class, "{'identifier':'roads','title':'Roads','namedTilePath':'/Tiles/roads'}"),
                def(WFSFeatureTypeDefinition.class, "{'name':'roads','title':'Roads','abstract':'A','keywords':['k'],"
                        + "'namespaceIdentifier':'n1','tablePath':'/Tables/roads'}"),
                def(TileDefinition.class, TILE));
    }

    /**
     * definition -> XML -> the marshaller -> an equal definition; and the JSON its writer makes
     * reads back into the class, which the writer writes again unchanged.
     */
    @ParameterizedTest
    @MethodSource("definitions")
    void roundTrip(IResourceDefinition definition) throws Exception {
        // Finds the XML builder by name: the class in XmlBuilder's package whose simple name is
        // the definition's with "Definition" replaced by "Xml". For example, WMTSLayerDefinition
        // gives WMTSLayerXml and TileDefinition gives TileXml. Its static toXml, taking exactly
        // that class, is then invoked. A definition class with no such builder fails the test here
        // with a reflection exception.
        String xml = (String) Class.forName(XmlBuilder.class.getPackageName() + "." + definition.getClass().getSimpleName().replace("Definition", "Xml"))
                .getMethod("toXml", definition.getClass()).invoke(null, definition);
        // The root element must be the type's simple name, e.g. "<NamedTile>" for a tile, matching
        // the roots used in missingRequiredElementFails.
        assertTrue(xml.startsWith("<" + definition.getNamedResourceType().getSimpleName() + ">"), xml);
        // The marshaller is picked by the definition's own type. The wrapped marshallers receive a
        // fixed resource path in addition to the stream.
        IResourceDefinition read = MARSHALLERS.get(definition.getNamedResourceType()).apply(in(xml));
        // Jackson trees are compared instead of calling equals, so every property Jackson sees
        // must match. The XML is passed as the failure message to show what was parsed.
        assertEquals(MAPPER.valueToTree(definition), MAPPER.valueToTree(read), xml);

        // these two are written by JSONResourceDefinitionModule's mapper as plain beans
        if (!(read instanceof MapTilingConfigurationDefinition || read instanceof WFSFeatureTypeDefinition)) {
            // writeJson returns the "definition" object of the writer's output. namedResourceType
            // is removed so that it takes no part in reading the JSON back. The second write's
            // copy is dropped with without() so both sides compare the same fields.
            JsonNode written = writeJson(read);
            ((ObjectNode) written).remove("namedResourceType");
            // written → class via Jackson → written again by the same writer must be identical,
            // which shows that the writer's output and Jackson's reader agree on the shape.
            assertEquals(written, writeJson(MAPPER.treeToValue(written, read.getClass())).without("namedResourceType"));
        }
    }

    /**
     * Each row is XML lacking one required element, then the element name the exception must
     * report. In the mapping row ImageCache is present but empty, so the element reported is the
     * nested FileExpire rather than ImageCache.
     */
    @ParameterizedTest
    @CsvSource({"<NamedTile/>, ResourceLocation", "<NamedWMTSLayer><Identifier>a</Identifier></NamedWMTSLayer>, NamedTile",
            "<NamedWFSFeatureType><Name>n</Name></NamedWFSFeatureType>, Table", "<NamedFeatureConfiguration/>, MaximumFeatures",
            "<NamedMappingConfiguration><MapResolution>96</MapResolution><ImageCache/></NamedMappingConfiguration>, FileExpire",
            "<NamedMapTilingConfiguration/>, CacheSettings", "<NamedWMTSConfiguration/>, Service"})
    void missingRequiredElementFails(String xml, String missing) {
        // Takes the root name from between '<' and the first '>' and strips a '/'. For example,
        // "<NamedTile/>" gives "NamedTile" and "<NamedWMTSLayer><Identifier>..." gives
        // "NamedWMTSLayer". fromSimpleName turns that into the type that selects the marshaller.
        NamedResourceType type = NamedResourceType.fromSimpleName(xml.substring(1, xml.indexOf('>')).replace("/", ""));
        assertEquals(missing, assertThrows(MissingElementException.class, () -> MARSHALLERS.get(type).apply(in(xml))).getMissingElement());
    }

    /**
     * A WMTS layer's named tile loads when it is there once and fits the simple profile; each
     * failure is its own exception.
     */
    @Test
    void wmtsLayerTileMustFitTheSimpleProfile() throws Exception {
        // nanoTime makes the folder name, and every layer identifier prefixed with it, distinct
        // from anything left in the repository by earlier runs.
        String folder = "wmts" + System.nanoTime();
        try (Session session = Repository.login()) {
            // The folder node uses the node type that NamedResourceType.FOLDER maps to, under the
            // repository root.
            Node root = session.getJcrSession().getRootNode().addNode(folder, NamedResourceType.FOLDER.value());
            // Each row is a name and its tile JSON. "mercator27700" swaps the projection to
            // EPSG:27700. "small" turns the first bound from -20037508... into -10037508....
            // "wide" doubles the width to 512, and "deep" raises the maximum level to 19. "other"
            // is a valid copy used for a duplicated identifier.
            String[][] tiles = {{"good", TILE}, {"mercator27700", TILE.replace("EPSG:3857", "EPSG:27700")},
                    {"small", TILE.replace("'bounds':'-2", "'bounds':'-1")}, {"wide", TILE.replace("256", "512")},
                    {"deep", TILE.replace(":18", ":19")}, {"other", TILE}};
            for (String[] tile : tiles) {
                // Stores the tile as "<name>Tile", with its XML from the same builder the round
                // trip uses.
                add(root, tile[0] + "Tile", NamedResourceType.NAMED_TILE, TileXml.toXml(def(TileDefinition.class, tile[1])));
                // Stores a WMTS layer "<name>" whose identifier is the folder name plus the row
                // name and whose NamedTile resourceID is the absolute path of that row's tile.
                add(root, tile[0], NamedResourceType.NAMED_WMTS_LAYER, "<NamedWMTSLayer><Identifier>" + folder + tile[0]
                        + "</Identifier><NamedTile resourceID='/" + folder + "/" + tile[0] + "Tile'/></NamedWMTSLayer>");
            }
            // A second layer reusing the identifier of "other" makes that identifier ambiguous, so
            // the provider must report both layer paths.
            add(root, "again", NamedResourceType.NAMED_WMTS_LAYER, "<NamedWMTSLayer><Identifier>" + folder + "other</Identifier>"
                    + "<NamedTile resourceID='/" + folder + "/goodTile'/></NamedWMTSLayer>");
            // The referenced tile path has no node, which drives the missing-tile case.
            add(root, "lost", NamedResourceType.NAMED_WMTS_LAYER, "<NamedWMTSLayer><Identifier>" + folder + "lost</Identifier>"
                    + "<NamedTile resourceID='/" + folder + "/none'/></NamedWMTSLayer>");
            // Saved before any check, because the message factory and the provider are not given
            // this session and can only see persisted nodes.
            session.getJcrSession().save();

            // A layer carrying only the good identifier must produce an empty message list.
            WMTSLayerDefinition layer = new WMTSLayerDefinition();
            layer.setIdentifier(folder + "good");
            assertEquals(List.of(), NamedWMTSLayerMessageFactory.getMessages(layer));
            // Each getTileDefinition call names one layer identifier and so exercises exactly one
            // case.
            WMTSResourceProvider provider = new WMTSResourceProvider();
            assertEquals("Roads", provider.getTileDefinition(folder + "good").getDisplayName());
            assertThrows(UnsupportedWMTSSimpleProfileTileProjectionException.class, () -> provider.getTileDefinition(folder + "mercator27700"));
            assertThrows(InvalidWMTSSimpleProfileTileBoundsException.class, () -> provider.getTileDefinition(folder + "small"));
            assertThrows(InvalidWMTSSimpleProfileTileWidthException.class, () -> provider.getTileDefinition(folder + "wide"));
            // The level exception carries 18 as its maximum level, while the "deep" tile asks for
            // 19.
            assertEquals(18, assertThrows(InvalidWMTSTileLevelException.class, () -> provider.getTileDefinition(folder + "deep")).getMaxLevel());
            // The exception carries the tile path exactly as written in the layer's resourceID.
            assertEquals("/" + folder + "/none", assertThrows(MissingWMTSTileException.class, () -> provider.getTileDefinition(folder + "lost")).getNamedTilePath());
            // Compared as sets because only membership of the two layer paths is asserted, not
            // their order.
            assertEquals(Set.of("/" + folder + "/other", "/" + folder + "/again"), Set.copyOf(
                    assertThrows(DuplicateWMTSLayerIdentifierException.class, () -> provider.getTileDefinition(folder + "other")).getWmtsLayers()));
            // Removing the folder takes every tile and layer added below it, and the save makes
            // the removal persistent.
            root.remove();
            session.getJcrSession().save();
        }
    }

    private static void add(Node parent, String name, NamedResourceType type, String xml) throws Exception {
        // Creates a child whose node type is the one the resource type maps to, and stores the XML
        // as its nr:content property.
        parent.addNode(name, type.value()).setProperty("nr:content", xml);
    }

    /**
     * Runs the named-resource writer for the definition and returns the object it writes under
     * "definition".
     */
    private static ObjectNode writeJson(IResourceDefinition definition) throws Exception {
        StringWriter json = new StringWriter();
        // write emits fields only, so it is wrapped in a start and end object. Closing the
        // generator flushes the text before it is parsed.
        try (JsonGenerator generator = MAPPER.getFactory().createGenerator(json)) {
            generator.writeStartObject();
            // The writer class is found by name: "Named" + the definition's simple name + "Writer"
            // in NamedResourceDefinitionWriter's package, e.g. TileDefinition gives
            // NamedTileDefinitionWriter. Its JsonGenerator constructor is not public, hence
            // setAccessible.
            Constructor<?> constructor = Class.forName(NamedResourceDefinitionWriter.class.getPackageName() + ".Named"
                    + definition.getClass().getSimpleName() + "Writer").getDeclaredConstructor(JsonGenerator.class);
            constructor.setAccessible(true);
            ((NamedResourceDefinitionWriter<IResourceDefinition>) constructor.newInstance(generator)).write(definition);
            generator.writeEndObject();
        }
        return (ObjectNode) MAPPER.readTree(json.toString()).get("definition");
    }

    private static <T> T def(Class<T> type, String json) throws Exception {
        // Parses with the shared MAPPER, so fixtures can use single quotes and typed WMS
        // references.
        return MAPPER.readValue(json, type);
    }

    private static InputStream in(String xml) {
        // Marshallers read streams, so the XML text is fed as UTF-8 bytes.
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
