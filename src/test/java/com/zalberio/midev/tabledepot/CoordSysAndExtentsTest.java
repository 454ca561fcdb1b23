/*
 * Drives a test server over HTTP to check the bounds and coordinate systems it reports for tables
 * and map views. Before the tests, a folder and a file connection to a shared temporary directory
 * are stored. Each test writes minimal GeoPackage, shapefile or .map files into that directory and
 * stores a table or map that refers to them. It then calls view, which posts a describe request
 * and returns the view description.
 */
package com.zalberio.midev.tabledepot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.server.TestServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Coordinate systems by any EPSG code, and the extents and coordinate systems of tables read from
 * their files, described over HTTP.
 */
class CoordSysAndExtentsTest
{
    /**
     * Base path of the resource store; put appends a resource path to it and view appends
     * describe.
     */
    private static final String R = "/rest/internal/resources/";
    private static final String TAB = "!table\n!version 300\n\nDefinition Table\n  Fields 1\n    ID Integer ;\n";

    @TempDir
    static File s_folder;

    private static final TestServer SERVER = TestServer.get();

    /**
     * The Crs folder is stored before the connection inside it, and every table refers to that
     * connection as /Crs/Data.
     */
    @BeforeAll
    static void store() throws Exception
    {
        put("Crs", "{'namedResourceType':'Folder'}");
        put("Crs/Data", "{'namedResourceType':'NamedConnection','connectionType':'file','name':'Data','filePath':'" + s_folder + "'}");
    }

    private static void put(String path, String json)
    {
        // Any status other than 200 fails the test, with the reply body as the message.
        TestServer.Reply reply = SERVER.put(R + path, json.replace('\'', '"'));
        assertEquals(200, reply.status, reply.body);
    }

    private static void table(String path, String json)
    {
        // The json argument is a comma-separated fragment without braces, merged into a NamedTable
        // body bound to the Data connection.
        put(path, "{'namedResourceType':'NamedTable','connectionName':'Data','connectionReference':'/Crs/Data'," + json + "}");
    }

    private static JsonNode view(String path) throws Exception
    {
        // The request body is a JSON array holding the path with a leading slash, and the first
        // entry of the reply array carries the details.
        TestServer.Reply reply = SERVER.post(R + "describe", "[\"/" + path + "\"]");
        assertEquals(200, reply.status, reply.body);
        JsonNode details = new ObjectMapper().readTree(reply.body).at("/0/details");
        // A map nests its view under describeMapResponse/ViewDescription, while a table puts it
        // under viewDescription.
        return details.has("describeMapResponse") ? details.at("/describeMapResponse/ViewDescription") : details.get("viewDescription");
    }

    private static String map(String srsName)
    {
        return "{'namedResourceType':'NamedMapAndView','MapDescription':{'layers':[]},'ViewDescription':{'center':{'x':1,'y':2,'srsName':'"
                + srsName + "'},'zoom':{'value':1000,'uom':'METER'},'width':800,'height':600,'unit':'PIXEL'}}";
    }

    @Test
    void tablesAndMapViewsInAnyEpsgCodeDescribeWithItsBounds() throws Exception
    {
        // Builds a GeoPackage through the sqlite JDBC driver with the contents, spatial reference
        // and geometry column tables and two empty feature tables.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + new File(s_folder, "parks.gpkg")); Statement sql = connection.createStatement())
        {
            sql.execute("CREATE TABLE gpkg_spatial_ref_sys(srs_id INTEGER PRIMARY KEY, organization TEXT, organization_coordsys_id INTEGER)");
            sql.execute("CREATE TABLE gpkg_contents(table_name TEXT PRIMARY KEY, srs_id INTEGER, min_x DOUBLE, min_y DOUBLE, max_x DOUBLE, max_y DOUBLE)");
            sql.execute("CREATE TABLE gpkg_geometry_columns(table_name TEXT, column_name TEXT)");
            sql.execute("INSERT INTO gpkg_spatial_ref_sys VALUES (32633, 'EPSG', 32633), (2154, 'EPSG', 2154)");
            // The parks table has an extent in EPSG:32633, while lakes in EPSG:2154 has all four
            // extent columns NULL.
            sql.execute("INSERT INTO gpkg_contents VALUES ('parks', 32633, 400000, 5800000, 420000, 5820000), ('lakes', 2154, NULL, NULL, NULL, NULL)");
            sql.execute("CREATE TABLE parks(fid INTEGER PRIMARY KEY)");
            sql.execute("CREATE TABLE lakes(fid INTEGER PRIMARY KEY)");
        }
        table("Crs/Parks", "'dataSourceType':'geopackage','fileName':'parks.gpkg','dbTable':'parks'");
        assertEquals("{\"minX\":400000.0,\"minY\":5800000.0,\"maxX\":420000.0,\"maxY\":5820000.0,\"srsName\":\"EPSG:32633\"}", view("Crs/Parks").get("bounds").toString());
        // without an extent, the bounds of the coordinate system: its projection's range projected
        table("Crs/Lakes", "'dataSourceType':'geopackage','fileName':'parks.gpkg','dbTable':'lakes'");
        JsonNode lakes = view("Crs/Lakes").get("bounds");
        assertEquals("EPSG:2154", lakes.get("srsName").asText());
        assertTrue(lakes.get("minX").asDouble() < 100000 && lakes.get("maxX").asDouble() > 1200000 && lakes.get("minY").asDouble() < 6000000
                && lakes.get("maxY").asDouble() > 7200000, lakes.toString());

        put("Crs/Utm", map("EPSG:32633"));
        JsonNode utm = view("Crs/Utm");
        assertEquals("EPSG:32633", utm.at("/bounds/srsName").asText());
        assertTrue(utm.get("projected").asBoolean() && utm.at("/bounds/minX").asDouble() < 166000 && utm.at("/bounds/maxX").asDouble() > 834000
                && utm.at("/bounds/minY").asDouble() < -9000000 && utm.at("/bounds/maxY").asDouble() > 9000000, utm.toString());
        put("Crs/Nad", map("urn:ogc:def:crs:EPSG::4269"));
        assertEquals("{\"minX\":-180.0,\"minY\":-90.0,\"maxX\":180.0,\"maxY\":90.0,\"srsName\":\"EPSG:4269\"}", view("Crs/Nad").get("bounds").toString());
        // Calls the server directly because put would fail on the 400 expected for a code the
        // server does not know.
        assertEquals(400, SERVER.put(R + "Crs/Unknown", map("EPSG:99999").replace('\'', '"')).status);
    }

    @Test
    void aShapefileTableDescribesWithTheExtentOfItsFile() throws Exception
    {
        // A 100-byte shapefile main header holding only its bounding box: little-endian doubles at
        // offsets 36, 44, 52 and 60 for minX, minY, maxX and maxY, which the expected bounds
        // repeat.
        ByteBuffer shp = ByteBuffer.allocate(100).order(ByteOrder.LITTLE_ENDIAN).putDouble(36, -4.25).putDouble(44, 48.85).putDouble(52, 13.4).putDouble(60, 52.52);
        Files.write(new File(s_folder, "rivers.shp").toPath(), shp.array());
        // A 65-byte .dbf header with its length at offset 8, one field descriptor from offset 32,
        // the 0x0D terminator at 64 and a zero record count.
        ByteBuffer dbf = ByteBuffer.allocate(65).order(ByteOrder.LITTLE_ENDIAN).put(0, (byte) 3).putShort(8, (short) 65).put(32, (byte) 'N').put(43, (byte) 'N').put(64, (byte) 0x0D);
        Files.write(new File(s_folder, "rivers.dbf").toPath(), dbf.array());
        table("Crs/Rivers", "'dataSourceType':'shape','fileName':'rivers.shp','srsName':'EPSG:4326'");
        assertEquals("{\"minX\":-4.25,\"minY\":48.85,\"maxX\":13.4,\"maxY\":52.52,\"srsName\":\"EPSG:4326\"}", view("Crs/Rivers").get("bounds").toString());
    }

    /**
     * A .map header: the bounds in integer coordinates, the quadrant of their origin, the datum,
     * projection and units, one scale and no displacement, the projection's parameters.
     */
    private static void map(String name, int[] bounds, int quadrant, int datum, int projection, double scale, double... parameters) throws Exception
    {
        ByteBuffer header = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN).putInt(0x100, 42424242).putShort(0x104, (short) 500);
        for (int i = 0; i < 4; i++)
        {
            // The four bounds are ints placed 4 bytes apart from 0x110, in the order of the bounds
            // array.
            header.putInt(0x110 + 4 * i, bounds[i]);
        }
        header.put(0x161, (byte) quadrant).putShort(0x16A, (short) datum).put(0x16D, (byte) projection).put(0x16F, (byte) 7);
        // The one scale is written at both 0x170 and 0x178, so with scale 100 the Towns bound
        // 30000000 reads as 300000.0.
        header.putDouble(0x170, scale).putDouble(0x178, scale);
        for (int i = 0; i < parameters.length; i++)
        {
            header.putDouble(0x190 + 8 * i, parameters[i]);
        }
        Files.write(new File(s_folder, name + ".map").toPath(), header.array());
        // The table definition names the .tab file, and the .map beside it shares the same base
        // name.
        Files.writeString(new File(s_folder, name + ".tab").toPath(), TAB);
        table("Crs/" + name, "'dataSourceType':'tab','fileName':'" + name + ".tab'");
    }

    @Test
    void aTabTableDescribesWithTheCoordinateSystemAndExtentOfItsMapFile() throws Exception
    {
        map("Towns", new int[] {30000000, 20000000, 50000000, 60000000}, 1, 79, 8, 100, -2, 49, 0.9996012717, 400000, -100000);
        assertEquals("{\"minX\":300000.0,\"minY\":200000.0,\"maxX\":500000.0,\"maxY\":600000.0,\"srsName\":\"EPSG:27700\"}", view("Crs/Towns").get("bounds").toString());
        put("Crs/TownsLayer", "{'namedResourceType':'NamedFeatureLayer','type':'FeatureLayer','table':{'type':'NamedTable','name':'/Crs/Towns'}}");
        // The expected center is the middle of the table's bounds: (300000+500000)/2 and
        // (200000+600000)/2 are both 400000.
        assertEquals("{\"x\":400000.0,\"y\":400000.0,\"srsName\":\"EPSG:27700\"}", view("Crs/TownsLayer").get("center").toString());

        // the third quadrant negates both axes; UTM on WGS 84 by its zone
        map("Cape", new int[] {-500000, -6400000, -400000, -6300000}, 3, 104, 8, 1, 15, 0, 0.9996, 500000, 10000000);
        // With scale 1, x from -500000 and -400000 and y from -6400000 and -6300000 are negated,
        // then ordered into min 400000, 6300000 and max 500000, 6400000.
        assertEquals("{\"minX\":400000.0,\"minY\":6300000.0,\"maxX\":500000.0,\"maxY\":6400000.0,\"srsName\":\"EPSG:32733\"}", view("Crs/Cape").get("bounds").toString());
        map("World", new int[] {-180000000, -90000000, 180000000, 90000000}, 1, 104, 1, 1000000);
        assertEquals("EPSG:4326", view("Crs/World").at("/bounds/srsName").asText());
        // no coordinate system without a .map file
        Files.writeString(new File(s_folder, "Plain.tab").toPath(), TAB);
        table("Crs/Plain", "'dataSourceType':'tab','fileName':'Plain.tab'");
        // isNull is called on the node that view returns, so the reply must hold viewDescription
        // as an explicit JSON null, not omit it.
        assertTrue(view("Crs/Plain").isNull());
    }
}
