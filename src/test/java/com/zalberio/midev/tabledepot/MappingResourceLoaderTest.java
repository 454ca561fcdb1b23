/*
 * Stores a map built from a themed feature layer and a label layer over an H2 CITY table, plus a
 * group layer, a second map and two tiles, then loads them back through TableDepot. store() is
 * guarded so that it runs only once, because DescribeTest calls it too and a second CREATE TABLE
 * on the kept-alive in-memory database would fail. Most definitions come from compact
 * single-quoted JSON through read(), which turns it into real JSON before Jackson binds it to the
 * definition class. The tests check the references, the layers as LayersWriter writes them against
 * the JSON they came from, and the vector layers each tile selects from its map.
 */
package com.zalberio.midev.tabledepot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.mapping.IFeatureLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.mapping.service.ResourceManager;
import com.zalberio.midev.maptiling.ITileDefinition;
import com.zalberio.midev.maptiling.TileLayerList;
import com.zalberio.midev.maptiling.service.IVectorLayer;
import com.zalberio.midev.maptiling.service.VectorGroupLayer;
import com.zalberio.midev.maptiling.service.VectorLayerList;
import com.zalberio.midev.namedresource.service.NamedResourceService;
import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.GroupLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.MapAndViewDefinition;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.resource.ResourceSupportHelper;
import com.zalberio.midev.service.mapping.LayerMarshaller;
import com.zalberio.midev.service.mapping.MapMarshaller;
import com.zalberio.midev.service.mapping.definition.layer.NamedLayer;
import com.zalberio.midev.service.mapping.util.MappingServiceUtilities;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.LayersWriter;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A map of a feature layer (an individual value theme) and a label layer over an H2 table, a group
 * and tiles, stored as definitions and loaded through the depot.
 */
class MappingResourceLoaderTest
{
    /**
     * Reads the definitions and parses the written JSON back for comparison.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String H2 = "jdbc:h2:mem:mapping;DB_CLOSE_DELAY=-1";
    /**
     * One individual value theme on KIND gives capital a red text style and every other value the
     * named style /Mapping/Grey; the layer also names a label source and the City table. The map
     * test compares the layer's written form against this same text.
     */
    private static final String FEATURE_LAYER = "{'type':'FeatureLayer','description':'Cities','renderable':true,"
            + "'namedLabelSourceRef':'/Mapping/CityNames','table':{'type':'NamedTable','name':'/Mapping/City'},'themeList':{'theme':[{'type':'IndividualValueTheme','expression':'KIND',"
            + "'binList':{'bin':[{'value':{'type':'StringValue','value':'capital'},'style':{'type':'MapBasicTextStyle','mapBasicFontStyle':"
            + "{'fontName':'Arial','size':10,'style':1,'foregroundColor':'#FF0000','backgroundColor':'#FFFFFF'}}}]},"
            + "'allOthers':{'name':'/Mapping/Grey','type':'NamedStyle'}}]}}";

    /**
     * Set under the class lock before any work starts, so a later call returns at once, even when
     * the first call failed part way.
     */
    private static boolean s_stored;

    @BeforeAll
    static synchronized void store() throws Exception
    {
        if (s_stored)
        {
            return;
        }
        s_stored = true;
        try (Connection connection = DriverManager.getConnection(H2, "sa", ""); Statement sql = connection.createStatement())
        {
            // No index besides the primary key, so the describe test expects only ID to be
            // indexed.
            sql.execute("CREATE TABLE CITY(ID INT PRIMARY KEY, NAME VARCHAR(30), KIND VARCHAR(10))");
        }
        NamedResourceService service = new NamedResourceService();
        service.addNamedResource("/Mapping", new FolderDefinition());
        JDBCConnectionDefinition h2 = new JDBCConnectionDefinition();
        h2.setJdbcUrl(H2);
        h2.setDriverProperties(Map.of("user", "sa", "password", ""));
        service.addNamedResource("/Mapping/H2", h2);
        JDBCTableDefinition city = new JDBCTableDefinition();
        city.setConnectionName("c");
        city.setConnectionReference("/Mapping/H2");
        city.setTableName("CITY");
        // This table's coordinate system is given in the definition rather than taken from the
        // database.
        city.setSrsName("EPSG:4326");
        service.addNamedResource("/Mapping/City", city);
        // A style stored directly as XML rather than as a definition object; the theme's allOthers
        // refers to it by path.
        service.addNamedResource("/Mapping/Grey", "<NamedAreaStyle><MapBasicAreaStyle><MapBasicBrush><Pattern>2</Pattern>"
                + "<ForegroundColor>#888888</ForegroundColor></MapBasicBrush></MapBasicAreaStyle></NamedAreaStyle>");
        // A named label source on City that the feature layer and the label layer both refer to by
        // path.
        service.addNamedResource("/Mapping/CityNames", read("{'name':'CityNames','table':{'name':'/Mapping/City'}}", FeatureLabelSourceDefinition.class));
        service.addNamedResource("/Mapping/Cities", read(FEATURE_LAYER, FeatureLayerDefinition.class));
        // Two label sources: the first is written out in full with its own expression and offset,
        // the second only refers to /Mapping/CityNames.
        service.addNamedResource("/Mapping/Labels", read("{'layer':{'description':'Labels','renderable':true,'labelSource':[{'type':'LabelSource',"
                + "'name':'CityNames','table':{'name':'/Mapping/City'},'labelProperties':{'expression':'NAME','XOffset':2}},"
                + "{'type':'NamedLabelSourceRef','resourceId':'/Mapping/CityNames'}]}}", LabelLayerDefinition.class));
        // Holds Cities by reference; GroupMap uses it so the group test can check that the member
        // stays a named reference.
        service.addNamedResource("/Mapping/Group", read("{'description':'Group','layers':[{'type':'NamedLayer','name':'/Mapping/Cities'}]}", GroupLayerDefinition.class));
        service.addNamedResource("/Mapping/Map", map("/Mapping/Cities", "/Mapping/Labels"));
        service.addNamedResource("/Mapping/GroupMap", map("/Mapping/Group", "/Mapping/Labels"));
        // Tile keeps only the Cities layer of Map, while GroupTile names no layer and so carries
        // every layer of GroupMap.
        service.addNamedResource("/Mapping/Tile", tile("/Mapping/Map", "/Mapping/Cities"));
        service.addNamedResource("/Mapping/GroupTile", tile("/Mapping/GroupMap", null));
    }

    private static <T> T read(String json, Class<T> type) throws Exception
    {
        // Every single quote becomes a double quote, so no value written this way can itself
        // contain an apostrophe.
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    private static MapAndViewDefinition map(String... layers) throws Exception
    {
        // Each path becomes a NamedLayer entry in the given order; map("/Mapping/Cities",
        // "/Mapping/Labels") gives two entries, with Cities first.
        String layerList = List.of(layers).stream().map(layer -> "{'type':'NamedLayer','name':'" + layer + "'}").collect(Collectors.joining(","));
        // Every map gets the same view: centre 1, 2 in EPSG:4326, zoom 1000 metres and 800 by 600
        // pixels, which the end of the map test reads back.
        return read("{'MapDescription':{'layers':[" + layerList + "]},'ViewDescription':{'center':{'x':1,'y':2,'srsName':'EPSG:4326'},"
                + "'zoom':{'value':1000,'uom':'METER'},'width':800,'height':600,'unit':'PIXEL'}}", MapAndViewDefinition.class);
    }

    /**
     * Covers zoom levels 0 to 5 with tiles 256 wide; a null layer leaves the layer list empty.
     */
    private static TileDefinition tile(String map, String layer)
    {
        TileDefinition tile = new TileDefinition();
        tile.setResourceLocation(map);
        tile.setMinimumLevel(0);
        tile.setMaximumLevel(5);
        tile.setTileWidth(256);
        if (layer != null)
        {
            TileLayerList.TileLayerDefinition tileLayer = new TileLayerList.TileLayerDefinition();
            tileLayer.setResourcePath(layer);
            tile.getLayerList().add(tileLayer);
        }
        return tile;
    }

    /** The "layer" LayersWriter writes for the layer as LayerMarshaller describes it. */
    private static JsonNode written(ILayer layer) throws Exception
    {
        StringWriter out = new StringWriter();
        JsonGenerator generator = MAPPER.getFactory().createGenerator(out);
        generator.writeStartObject();
        // writeAsLayerObject writes a field rather than a whole document, so it needs the
        // surrounding object; flush then moves the text into out before it is parsed.
        new LayersWriter(generator).writeAsLayerObject(LayerMarshaller.marshal(layer), null);
        generator.writeEndObject();
        generator.flush();
        return MAPPER.readTree(out.toString()).get("layer");
    }

    /** Every field of the body, in objects and arrays alike, is in the written JSON with the same value. */
    private static void assertHolds(JsonNode body, JsonNode written)
    {
        // Arrays must have the same length and match item by item in order, while objects only
        // need each field of the body, so extra written fields pass. For a body {a:[1]}, a written
        // {a:[1],b:2} holds, but {a:[1,3]} fails on size.
        if (body.isArray())
        {
            assertEquals(body.size(), written.size(), written::toString);
            for (int i = 0; i < body.size(); i++)
            {
                assertHolds(body.get(i), written.get(i));
            }
        }
        else if (body.isObject())
        {
            body.fieldNames().forEachRemaining(key -> {
                assertTrue(written.has(key), key + " in " + written);
                assertHolds(body.get(key), written.get(key));
            });
        }
        else
        {
            // Leaves compare by Jackson node equality, which looks at the node's type as well as
            // its value.
            assertEquals(body, written);
        }
    }

    @Test
    void aMapAndItsTileLoadAndAreDescribed() throws Exception
    {
        // The references come from the stored XML of the Cities layer alone, before anything is
        // loaded.
        assertEquals(Set.of("/Mapping/CityNames", "/Mapping/City", "/Mapping/Grey"), NamedResourceServiceUtilities.getReferences(
                new NamedResourceService().readNamedResource("/Mapping/Cities").getResourceXml()));
        try (Session session = Repository.login())
        {
            // The depot's result is unwrapped to reach the IMapAndView behind the resource.
            IMapAndView map = (IMapAndView) ResourceSupportHelper.getUnderlyingResource((Resource) session.getResource("/Mapping/Map", new TableDepot()));
            // MapMarshaller describes each layer as a NamedLayer with its path and, for the
            // feature layer, the path of its table.
            List<NamedLayer> described = MapMarshaller.marshal(map).getLayers().stream().map(NamedLayer.class::cast).collect(Collectors.toList());
            assertEquals(List.of("/Mapping/Cities", "/Mapping/Labels"), described.stream().map(NamedLayer::getPath).collect(Collectors.toList()));
            assertEquals("/Mapping/City", described.get(0).getNamedTableRef());

            List<ILayer> layers = map.getMap().getLayers().toList();
            // The written feature layer must keep every field of the stored JSON, after the same
            // quote swap read() applies.
            assertHolds(MAPPER.readTree(FEATURE_LAYER.replace('\'', '"')), written(layers.get(0)));
            JsonNode labelSources = written(layers.get(1)).get("labelSource");
            assertEquals("/Mapping/City", labelSources.get(0).get("table").get("name").asText());
            assertEquals("NAME", labelSources.get(0).get("labelProperties").get("expression").asText());
            assertEquals(2, labelSources.get(0).get("labelProperties").get("XOffset").asDouble());
            // The inline source is written out in full, the referenced one only as its path.
            assertEquals("/Mapping/CityNames", labelSources.get(1).get("path").asText());

            ITileDefinition tile = (ITileDefinition) session.getResource("/Mapping/Tile", new TableDepot());
            // The vector layers come from the map the tile names, filtered by the tile's own layer
            // list, which holds Cities alone.
            List<IVectorLayer> vectorLayers = new VectorLayerList(new ResourceManager().getMapAndView(tile.getNamedMapLocationPath())
                    .getMap().getLayers().toList(), tile.getVectorLayerList()).getVectorLayers();
            assertEquals(1, vectorLayers.size());
            assertEquals("Cities", vectorLayers.get(0).getLayerName());
            IFeatureLayer cities = (IFeatureLayer) vectorLayers.get(0).getILayer();
            assertEquals("/Mapping/City", ((Resource) cities.getTable()).getPath());
            // The first style modifier is the individual value theme, whose expression is KIND.
            assertEquals(List.of("KIND"), cities.getFeatureStyleModifierList().get(0).getExpressionStrings());
        }
        // The view is read again by path through the mapping utilities, after the session has
        // closed.
        assertEquals("EPSG:4326", MappingServiceUtilities.getMapView("/Mapping/Map").getMapCenter().getSrsName());
        assertEquals(800, MappingServiceUtilities.getMapView("/Mapping/Map").getWidth());
    }

    @Test
    void aGroupGivesItsMembersByReferenceAndATileWithoutLayersCarriesThemAll() throws Exception
    {
        try (Session session = Repository.login())
        {
            // GroupTile's layer list is empty, so both layers of GroupMap come through, the group
            // first.
            ITileDefinition tile = (ITileDefinition) session.getResource("/Mapping/GroupTile", new TableDepot());
            List<IVectorLayer> vectorLayers = new VectorLayerList(new ResourceManager().getMapAndView(tile.getNamedMapLocationPath())
                    .getMap().getLayers().toList(), tile.getVectorLayerList()).getVectorLayers();
            assertEquals(List.of("Group", "Labels"), vectorLayers.stream().map(IVectorLayer::getLayerName).collect(Collectors.toList()));
            // The group becomes a VectorGroupLayer whose own vector layers begin with Cities.
            VectorGroupLayer group = assertInstanceOf(VectorGroupLayer.class, vectorLayers.get(0));
            assertEquals("Cities", group.getVectorLayers().get(0).getLayerName());

            // Once written, the group's member stays a NamedLayer reference to /Mapping/Cities and
            // also names that layer's table.
            JsonNode member = written(group.getILayer()).get("layers").get(0);
            assertEquals("NamedLayer", member.get("type").asText());
            assertEquals("/Mapping/Cities", member.get("name").asText());
            assertEquals("/Mapping/City", member.get("namedTableRef").asText());
        }
    }
}
