/*
 * Exercises the connection and table support endpoints over HTTP: testing connections, browsing,
 * harvesting tables, compatibility checks, finding and locating data sources, and validating
 * queries. Before the tests, store() creates an H2 CITY table, the same two-column TAB file in two
 * temporary folders, a shapefile pair with a hand-built .dbf header, and a minimal SQLite
 * GeoPackage. It then registers folders, connections and tables straight through a
 * NamedResourceService instance under /Sup. The HTTP tests expect to find those resources. Each
 * request goes through json(), which checks the status before it parses the body.
 */
package com.zalberio.midev.namedresource.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.server.TestServer;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;

import java.io.File;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The connection and table support jobs over HTTP, on an H2 database and data files made here.
 */
class ConnectionSupportTest
{
    /**
     * The in-memory database outlives the connection opened in store() because DB_CLOSE_DELAY is
     * -1.
     */
    private static final String H2 = "jdbc:h2:mem:support;DB_CLOSE_DELAY=-1";
    private static final String CONNECTIONS = "/rest/internal/support/connections/";
    /**
     * Two fields, ID Integer and Name Char (20); browse reports them as Integer and String.
     */
    private static final String TAB = "!table\n!version 300\n\nDefinition Table\n  Fields 2\n    ID Integer ;\n    Name Char (20) ;\n";

    @TempDir
    static File s_folder;
    /**
     * A second folder holding an identical world.tab, so the connection /Sup/Copy is compatible
     * with tables over /Sup/Files.
     */
    @TempDir
    static File s_copy;

    private final TestServer m_server = TestServer.get();

    @BeforeAll
    static void store() throws Exception
    {
        // The returned server is not kept; the call only makes sure the server exists before the
        // resources below are added.
        TestServer.get();
        try (Connection connection = DriverManager.getConnection(H2, "sa", ""); Statement sql = connection.createStatement())
        {
            sql.execute("CREATE TABLE CITY(ID INT PRIMARY KEY, NAME VARCHAR(30), POP BIGINT)");
        }
        Files.writeString(new File(s_folder, "world.tab").toPath(), TAB);
        Files.writeString(new File(s_copy, "world.tab").toPath(), TAB);
        new File(s_folder, "sub").mkdir();
        // The .shp holds 100 zero bytes; the rivers columns are taken from the .dbf written next
        // to it.
        Files.write(new File(s_folder, "sub/rivers.shp").toPath(), new byte[100]);
        // a .dbf header: 32 bytes (its length at byte 8), one 32-byte descriptor a column, 0x0D
        ByteBuffer dbf = ByteBuffer.allocate(65).order(ByteOrder.LITTLE_ENDIAN).put(0, (byte) 3).putShort(8, (short) 65);
        // The first 32-byte descriptor starts at byte 32, with the name LEN at its start and the
        // type byte 'N' at offset 11 (43 - 32), and 0x0D at byte 64 (32 + 32) ends the header.
        dbf.put(32, "LEN".getBytes(StandardCharsets.US_ASCII)).put(43, (byte) 'N').put(64, (byte) 0x0D);
        Files.write(new File(s_folder, "sub/rivers.dbf").toPath(), dbf.array());
        // The SQLite JDBC driver creates the .gpkg file on connect; the tables below form the
        // GeoPackage catalog.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + new File(s_folder, "parks.gpkg")); Statement sql = connection.createStatement())
        {
            sql.execute("CREATE TABLE gpkg_spatial_ref_sys(srs_id INTEGER PRIMARY KEY, organization TEXT, organization_coordsys_id INTEGER)");
            sql.execute("CREATE TABLE gpkg_contents(table_name TEXT PRIMARY KEY, srs_id INTEGER, min_x DOUBLE, min_y DOUBLE, max_x DOUBLE, max_y DOUBLE)");
            // The only row in gpkg_contents names parks, the one table that browsing into
            // parks.gpkg lists.
            sql.execute("INSERT INTO gpkg_contents(table_name) VALUES ('parks')");
            sql.execute("CREATE TABLE gpkg_geometry_columns(table_name TEXT, column_name TEXT)");
            sql.execute("CREATE TABLE parks(fid INTEGER PRIMARY KEY, name TEXT)");
        }
        // These resources are stored by calling the service directly, not over HTTP, yet the
        // endpoints below are expected to see them.
        NamedResourceService service = new NamedResourceService();
        service.addNamedResource("/Sup", new FolderDefinition());
        service.addNamedResource("/Sup/T", new FolderDefinition());
        service.addNamedResource("/Sup/H2", jdbc());
        // A second connection with the same URL and properties, which is expected to be the only
        // /Sup connection compatible with /Sup/City.
        service.addNamedResource("/Sup/H2b", jdbc());
        service.addNamedResource("/Sup/Files", files(s_folder));
        service.addNamedResource("/Sup/Copy", files(s_copy));
        service.addNamedResource("/Sup/City", table(new JDBCTableDefinition(), "/Sup/H2"));
        service.addNamedResource("/Sup/World", table(new FileTableDefinition(), "/Sup/Files"));
        // A separate table over the same file, so that updateTables can repoint it without
        // changing /Sup/World, which the other checks use.
        service.addNamedResource("/Sup/WorldToMove", table(new FileTableDefinition(), "/Sup/Files"));
    }

    private static JDBCConnectionDefinition jdbc()
    {
        JDBCConnectionDefinition connection = new JDBCConnectionDefinition();
        connection.setJdbcUrl(H2);
        connection.setDriverProperties(Map.of("user", "sa", "password", ""));
        return connection;
    }

    private static FileConnectionDefinition files(File folder)
    {
        FileConnectionDefinition connection = new FileConnectionDefinition();
        connection.setFilePath(folder.getPath());
        return connection;
    }

    /**
     * JDBC tables get CITY and every other table is cast to FileTableDefinition, so any other
     * subtype would throw ClassCastException.
     */
    private static TableDefinition table(TableDefinition table, String connectionPath)
    {
        if (table instanceof JDBCTableDefinition)
        {
            ((JDBCTableDefinition) table).setTableName("CITY");
        }
        else
        {
            ((FileTableDefinition) table).setFileName("world.tab");
        }
        // The connection name is the fixed "c"; the connection itself is found through the path in
        // connectionReference.
        table.setConnectionName("c");
        table.setConnectionReference(connectionPath);
        return table;
    }

    private static JsonNode json(TestServer.Reply reply, int status) throws Exception
    {
        // The status is asserted with the reply body as its message, so an unexpected status shows
        // the server's reply instead of a parse error.
        assertEquals(status, reply.status, reply.body);
        return new ObjectMapper().readTree(reply.body);
    }

    private static String encode(String value)
    {
        // Folder paths go into a query string; for example, a slash becomes %2F and a space
        // becomes +.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Test
    void testConnection() throws Exception
    {
        assertEquals(200, m_server.post(CONNECTIONS + "testConnection", "{\"url\":\"" + H2 + "\",\"properties\":{\"user\":\"sa\",\"password\":\"\"}}").status);
        // the named connection's stored settings fill in the empty URL and the masked password
        assertEquals(200, m_server.post(CONNECTIONS + "testConnection", "{\"url\":\"\",\"resourcePath\":\"/Sup/H2\",\"properties\":{\"password\":\"********\"}}").status);
        // A wrong password is reported with status 400 and a message that mentions the password.
        JsonNode failed = json(m_server.post(CONNECTIONS + "testConnection", "{\"url\":\"" + H2 + "\",\"properties\":{\"user\":\"sa\",\"password\":\"bad\"}}"), 400);
        assertTrue(failed.get("message").asText().contains("password"), failed.toString());
        // a number is tried as its text
        assertEquals(400, m_server.post(CONNECTIONS + "testConnection", "{\"url\":\"" + H2 + "\",\"properties\":{\"user\":\"sa\",\"password\":1}}").status);
        // An empty URL with a resource path that does not exist gives 404.
        assertEquals(404, m_server.post(CONNECTIONS + "testConnection", "{\"url\":\"\",\"resourcePath\":\"/Sup/None\"}").status);
    }

    @Test
    void browse() throws Exception
    {
        // Only the top level is listed, so sub/rivers.shp does not appear; children/2 is
        // world.tab, the third entry.
        JsonNode root = json(m_server.get(CONNECTIONS + "browse/Sup/Files"), 200);
        assertEquals("[parks.gpkg file, sub folder, world.tab tab]", names(root));
        assertEquals("[{\"name\":\"ID\",\"type\":\"Integer\"},{\"name\":\"Name\",\"type\":\"String\"}]", root.at("/children/2/columns").toString());
        // Browsing into the GeoPackage lists its tables as path file/table.
        assertEquals("[parks.gpkg/parks geopackage]", names(json(m_server.get(CONNECTIONS + "browse/Sup/Files?path=parks.gpkg"), 200)));
        // The old browse endpoint lists the shapefile as one entry; the .dbf beside it is not
        // listed.
        assertEquals("[sub/rivers.shp shape]", names(json(m_server.get(CONNECTIONS + "old/browse/Sup/Files?path=sub"), 200)));
        // Browsing into the H2 PUBLIC schema gives CITY with an explicit primary key on ID.
        JsonNode city = json(m_server.get(CONNECTIONS + "browse/Sup/H2?path=PUBLIC"), 200).at("/children/0");
        assertEquals("PUBLIC/CITY jdbc EXPLICIT [{\"name\":\"ID\",\"type\":\"Integer\"}]",
                city.get("path").asText() + " " + city.get("type").asText() + " " + city.get("primaryKeyType").asText() + " " + city.get("primaryKey"));
        assertTrue(names(json(m_server.get(CONNECTIONS + "browse/Sup/H2"), 200)).contains("PUBLIC schema"));
        // A path that climbs out of the connection's folder is refused with status 400 and a
        // mismatch code.
        assertEquals("NamedResourceEx_FileConnectionPathMismatchException", json(m_server.get(CONNECTIONS + "browse/Sup/Files?path=../.."), 400).get("code").asText());
        assertEquals(404, m_server.get(CONNECTIONS + "browse/Sup/None").status);
    }

    private static String names(JsonNode node)
    {
        StringBuilder names = new StringBuilder();
        // Builds "path type" entries, comma-separated, in the order the reply lists its children.
        node.get("children").forEach(child -> names.append(names.length() == 0 ? "" : ", ").append(child.get("path").asText()).append(' ').append(child.get("type").asText()));
        return "[" + names + "]";
    }

    @Test
    void harvest() throws Exception
    {
        // Each table is named after its file or table name without the extension; none.tab does
        // not exist and sub is a folder, so both land in errors.
        JsonNode harvested = json(m_server.post(CONNECTIONS + "harvest/Sup/Files?target=/Sup/T", "[\"world.tab\",\"sub/rivers.shp\",\"parks.gpkg/parks\",\"none.tab\",\"sub\"]"), 200);
        assertEquals("[\"/Sup/T/world\",\"/Sup/T/rivers\",\"/Sup/T/parks\"]", harvested.get("createdTables").toString());
        // Jackson keeps an object's fields in the order they were read, so the error keys appear
        // in request order.
        assertEquals("[none.tab, sub]", fieldNames(harvested.get("errors")));
        assertEquals("[\"/Sup/T/CITY\"]", json(m_server.post(CONNECTIONS + "harvest/Sup/H2?target=/Sup/T", "[\"PUBLIC/CITY\"]"), 200).get("createdTables").toString());
        // world already exists in /Sup/T, so with skipExisting it is skipped and nothing is
        // created.
        JsonNode again = json(m_server.post(CONNECTIONS + "harvest/Sup/Files?target=/Sup/T&skipExisting=true", "[\"world.tab\"]"), 200);
        assertEquals("[\"/Sup/T/world\"] []", again.get("skippedTables") + " " + again.get("createdTables"));
        // the harvested tables load: a query over them validates
        assertTrue(json(m_server.post("/rest/internal/support/tables/validateQuery",
                "{\"query\":\"select w.Name, c.POP, p.name from \\\"/Sup/T/world\\\" w, \\\"/Sup/T/CITY\\\" c, \\\"/Sup/T/parks\\\" p, \\\"/Sup/T/rivers\\\" r where r.LEN > 1\"}"), 200).get("valid").asBoolean());
        assertEquals(404, m_server.post(CONNECTIONS + "harvest/Sup/None?target=/Sup/T", "[\"world.tab\"]").status);
    }

    private static String fieldNames(JsonNode node)
    {
        List<String> names = new ArrayList<>();
        node.fieldNames().forEachRemaining(names::add);
        return names.toString();
    }

    @Test
    void compatibility() throws Exception
    {
        String tables = json(m_server.get(CONNECTIONS + "findCompatibleTables/Sup/Copy"), 200).toString();
        assertTrue(tables.contains("\"/Sup/World\"") && !tables.contains("/Sup/City"), tables);
        // The regex strips every quoted path not under /Sup/, and the replace removes the comma
        // left before the first entry: ["/X/C","/Sup/H2b"] becomes [,"/Sup/H2b"] and then
        // ["/Sup/H2b"]. The table's own connection /Sup/H2 must not be listed.
        assertEquals("[\"/Sup/H2b\"]", json(m_server.get(CONNECTIONS + "findCompatibleConnections?dataSource=/Sup/City"), 200).toString()
                .replaceAll(",?\"/(?!Sup/)[^\"]*\"", "").replace("[,", "["));
        // s_copy holds world.tab and is valid; sub lacks world.tab and is not valid; a folder that
        // does not exist gives 400.
        assertTrue(json(m_server.get(CONNECTIONS + "isFolderValidForDataSource?folder=" + encode(s_copy.getPath()) + "&dataSource=/Sup/World"), 200).get("isValid").asBoolean());
        assertFalse(json(m_server.get(CONNECTIONS + "isFolderValidForDataSource?folder=" + encode(new File(s_folder, "sub").getPath()) + "&dataSource=/Sup/World"), 200).get("isValid").asBoolean());
        assertEquals(400, m_server.get(CONNECTIONS + "isFolderValidForDataSource?folder=" + encode(new File(s_folder, "none").getPath()) + "&dataSource=/Sup/World").status);
        // Results come in request order: the file table moves to /Sup/Copy with a null error,
        // while the JDBC table gets an error.
        JsonNode results = json(m_server.post(CONNECTIONS + "updateTables/Sup/Copy", "[\"/Sup/WorldToMove\",\"/Sup/City\"]"), 200);
        assertTrue(results.at("/0/error").isNull() && !results.at("/1/error").isNull(), results.toString());
        assertTrue(m_server.get("/rest/internal/resources/Sup/WorldToMove").body.contains("/Sup/Copy"));
        assertEquals(404, m_server.get(CONNECTIONS + "findCompatibleTables/Sup/None").status);
    }

    @Test
    void findAndLocateDataSources() throws Exception
    {
        // World.tab and the column name are given in cases different from the file (world.tab,
        // Name), and both connections holding the file are expected to match.
        String found = json(m_server.post(CONNECTIONS + "findDataSources",
                "[{\"dataSource\":\"World.tab\",\"metadata\":[{\"name\":\"ID\",\"type\":\"Integer\"},{\"name\":\"name\",\"type\":\"String\"}]}]"), 200).toString();
        assertTrue(found.contains("\"/Sup/Files\":[\"world.tab\"]") && found.contains("\"/Sup/Copy\":[\"world.tab\"]"), found);
        // Neither the name world nor an ID column typed String finds any /Sup resource.
        String none = json(m_server.post(CONNECTIONS + "findDataSources", "[{\"dataSource\":\"world\",\"metadata\":[{\"name\":\"ID\",\"type\":\"String\"}]}]"), 200).toString();
        assertFalse(none.contains("/Sup/"), none);
        JsonNode located = json(m_server.post(CONNECTIONS + "locateDataSources",
                "{\"NamedConnection\":\"/Sup/Files\",\"DataSources\":[\"world.tab\",\"none.tab\"],\"ClientPaths\":[\"C:/gis/world.tab\",\"C:/gis/none.tab\"]}"), 200);
        // Results are keyed by client path; ~1 is the JSON Pointer escape for a slash.
        assertTrue(located.at("/resourcePaths/C:~1gis~1world.tab").toString().contains("\"/Sup/World\""), located.toString());
        assertEquals("[]", located.at("/resourcePaths/C:~1gis~1none.tab").toString());
        // The owner and table name are given in lower case and still locate /Sup/City.
        String city = json(m_server.post(CONNECTIONS + "locateDatabaseDataSources", "{\"NamedConnection\":\"/Sup/H2\",\"Owner\":\"public\",\"TableName\":\"city\"}"), 200).toString();
        assertTrue(city.contains("\"/Sup/City\"") && !city.contains("/Sup/World"), city);
        assertEquals(404, m_server.post(CONNECTIONS + "locateDatabaseDataSources", "{\"NamedConnection\":\"/Sup/None\",\"TableName\":\"city\"}").status);
    }

    /**
     * The columns are: query, isSimpleQuery, the parameters sent, the expected error key and the
     * expected parameters text. JUnit turns empty cells into null, so rows without parameters send
     * none and rows without an error key expect a null errorKey.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "select NAME from \"/Sup/City\" where POP > @minPop and ID = :id|false|{\"name\":\"minPop\",\"value\":\"5\"},{\"name\":\"id\",\"type\":\"String\"}||{\"parameters\":[{\"name\":\"minPop\",\"type\":\"Long\",\"value\":\"5\"},{\"name\":\"id\",\"type\":\"Integer\",\"value\":null}]}",
            "select c.NAME, w.Name from \"/Sup/City\" c join \"/Sup/World\" w on c.ID = w.ID|false|||{\"parameters\":[]}",
            "select c.NAME, w.Name from \"/Sup/City\" c join \"/Sup/World\" w on c.ID = w.ID|true||NamedResourceEx_QueryNotSimple|",
            "select NAME from \"/Sup/None\"|false||NamedResourceEx_QueryTableNotFound|",
            "select AREA from \"/Sup/City\"|false||NamedResourceEx_QueryColumnNotFound|",
            "select x.NAME from \"/Sup/City\" c|false||NamedResourceEx_QueryColumnNotFound|",
            "select NAME from \"/Sup/City\" where POP > @minPop|false|{\"name\":\"other\",\"value\":\"1\"}|NamedResourceEx_QueryParameterNotBound|",
            "selec NAME from \"/Sup/City\"|false||NamedResourceEx_QuerySyntax|",
            "delete from \"/Sup/City\"|false||NamedResourceEx_QueryNotSelect|"})
    void validateQuery(String query, boolean simple, String parameters, String errorKey, String boundParameters) throws Exception
    {
        // writeValueAsString quotes the query and escapes its double quotes into a JSON string.
        String body = "{\"query\":" + new ObjectMapper().writeValueAsString(query) + (parameters == null ? "" : ",\"parameters\":[" + parameters + "]") + "}";
        JsonNode info = json(m_server.post("/rest/internal/support/tables/validateQuery?isSimpleQuery=" + simple, body), 200);
        assertEquals(errorKey, info.get("errorKey").textValue(), info.toString());
        if (errorKey == null)
        {
            // The parameters come back as one text value; the first row expects @minPop and :id
            // typed from POP and ID (Long and Integer, so the String type sent for id is not kept)
            // and id bound to null.
            assertEquals(boundParameters, info.get("parameters").asText());
        }
    }
}
