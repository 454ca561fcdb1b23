/*
 * Drives the named-resource REST endpoints of the shared TestServer against an in-memory H2 table
 * and a TAB file written into a temporary folder. Before any test runs, store() creates the CITY
 * table and the file, then registers the folder /V with a JDBC connection, a file connection and a
 * table over CITY. The tests add views, layers and moved tables under /V and read back their
 * described columns, stored definitions and error keys. The put helper lets JSON bodies be written
 * with single quotes and fails the test on any status other than 200.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Database drivers, views and their columns, renamed and moved tables, the tables of layers and the
 * connections of tables, over HTTP on an H2 database and a TAB file made here.
 */
class ViewsAndTablesHttpTest
{
    private static final TestServer SERVER = TestServer.get();
    private static final String R = "/rest/internal/resources";
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after store() closes its connection, so
     * later connections made for /V/H2 still find CITY.
     */
    private static final String H2 = "jdbc:h2:mem:views;DB_CLOSE_DELAY=-1";

    @TempDir
    static File s_folder;

    /**
     * Every single quote in json becomes a double quote, so a value here can never hold a literal
     * single quote; the reply body is the assertion message when the status is not 200.
     */
    private static TestServer.Reply put(String path, String json)
    {
        TestServer.Reply reply = SERVER.put(R + path, json.replace('\'', '"'));
        assertEquals(200, reply.status, reply.body);
        return reply;
    }

    private static JsonNode json(TestServer.Reply reply) throws Exception
    {
        return new ObjectMapper().readTree(reply.body);
    }

    private static String view(String query)
    {
        // Double quotes in the query are escaped before put swaps quotes: select NAME from
        // "/V/City" is sent as "query":"select NAME from \"/V/City\"", so the quoted table path
        // stays inside the JSON string.
        return "{'namedResourceType':'NamedTable','dataSourceType':'view','query':'" + query.replace("\"", "\\\"") + "'}";
    }

    /** The columns of a table as "NAME Type, ...", or its messages when it cannot be read. */
    private static String columns(String path) throws Exception
    {
        // /describe takes a JSON array of paths; only the first entry of the reply is used.
        JsonNode described = json(SERVER.post(R + "/describe", "[\"" + path + "\"]")).get(0);
        StringBuilder columns = new StringBuilder();
        // When the metadata path is absent, at() yields a missing node that iterates nothing, so
        // columns stays empty.
        described.at("/details/metadata/attributeDefinitions").forEach(column -> columns.append(columns.length() == 0 ? "" : ", ")
                .append(column.get("name").asText()).append(' ').append(column.get("type").asText()));
        // Any message wins over the columns, so a table that cannot be read fails the comparison
        // with its messages shown.
        return described.get("messages").size() > 0 ? described.get("messages").toString() : columns.toString();
    }

    @BeforeAll
    static void store() throws Exception
    {
        try (Connection connection = DriverManager.getConnection(H2, "sa", ""); Statement sql = connection.createStatement())
        {
            sql.execute("CREATE TABLE CITY(ID INT PRIMARY KEY, NAME VARCHAR(30), POP BIGINT, CAPITAL BOOLEAN)");
        }
        Files.writeString(new File(s_folder, "towns.tab").toPath(), "!table\n!version 300\n\nDefinition Table\n  Fields 1\n    Name Char (20) ;\n");
        put("/V", "{'namedResourceType':'Folder'}");
        put("/V/H2", "{'namedResourceType':'NamedConnection','connectionType':'jdbc','name':'H2','jdbcUrl':'" + H2 + "','driverProperties':{'user':'sa','password':''}}");
        // Backslashes become forward slashes so a Windows folder path adds no escape sequences to
        // the JSON string.
        put("/V/Files", "{'namedResourceType':'NamedConnection','connectionType':'file','name':'Files','filePath':'" + s_folder.getPath().replace('\\', '/') + "'}");
        // the table names its connection by path alone
        put("/V/City", "{'namedResourceType':'NamedTable','dataSourceType':'jdbc','tableName':'CITY','connectionReference':'/V/H2'}");
    }

    @Test
    void aPostgreSQLUrlFindsItsDriver() throws Exception
    {
        int port;
        // Binding port 0 makes the system pick a free port, and closing the socket leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        TestServer.Reply reply = SERVER.post("/rest/internal/support/connections/testConnection",
                "{\"url\":\"jdbc:postgresql://127.0.0.1:" + port + "/gis\",\"properties\":{\"user\":\"gis\",\"password\":\"gis\"}}");
        // A refused connection shows the PostgreSQL driver was found and tried the URL, rather
        // than no driver matching it.
        assertEquals(400, reply.status, reply.body);
        assertTrue(reply.body.contains("refused"), reply.body);
    }

    @Test
    void aTableGivenOnlyItsConnectionPathReadsItsColumns() throws Exception
    {
        // The H2 types INT, VARCHAR, BIGINT and BOOLEAN are reported as Integer, String, Long and
        // Boolean.
        assertEquals("ID Integer, NAME String, POP Long, CAPITAL Boolean", columns("/V/City"));
    }

    @Test
    void aViewHasTheColumnsItSelectsAndBooleanLiteralsAreNoColumns() throws Exception
    {
        // The literal true in the where clause must not be taken for a column named TRUE.
        put("/V/Big", view("select NAME as N, POP from \"/V/City\" where CAPITAL = true"));
        assertEquals("N String, POP Long", columns("/V/Big"));
        // c.* expands to the four CITY columns in table order, and POP * 2 keeps the Long type of
        // POP.
        put("/V/All", view("select c.*, POP * 2 as P2 from \"/V/City\" c where CAPITAL = FALSE"));
        assertEquals("ID Integer, NAME String, POP Long, CAPITAL Boolean, P2 Long", columns("/V/All"));
        // /V/Big selects only N and POP, so CAPITAL cannot be found through the view.
        JsonNode refused = json(SERVER.post("/rest/internal/support/tables/validateQuery", "{\"query\":\"select CAPITAL from \\\"/V/Big\\\"\"}"));
        assertEquals("NamedResourceEx_QueryColumnNotFound", refused.get("errorKey").asText(), refused.toString());
    }

    @Test
    void renamedAndMovedTablesKeepTheirViews() throws Exception
    {
        put("/V/Moving", "{'namedResourceType':'Folder'}");
        put("/V/Moving/T", "{'namedResourceType':'NamedTable','dataSourceType':'jdbc','tableName':'CITY','connectionName':'H2','connectionReference':'/V/H2'}");
        put("/V/Q", view("select NAME from \"/V/Moving/T\""));
        // The rename is sent as a form body by the admin user and changes only the last path
        // segment, T to T2.
        assertEquals(200, SERVER.call("PUT", R + "/rename/V/Moving/T", "admin", "application/x-www-form-urlencoded", "newResource=T2".getBytes(StandardCharsets.UTF_8)).status);
        assertEquals(200, SERVER.post(R + "/move", "[{\"from\":\"/V/Moving\",\"to\":\"/V/Moved\"}]").status);
        // After both the rename and the folder move, the view's stored query names the table's new
        // path.
        assertEquals("select NAME from \"/V/Moved/T2\"", json(SERVER.get(R + "/V/Q")).at("/definition/query").asText());
        assertEquals("NAME String", columns("/V/Q"));
    }

    @Test
    void aLayerOverAFileTableOfAnotherNameHasItsTablePath() throws Exception
    {
        put("/V/Rivers", "{'namedResourceType':'NamedTable','dataSourceType':'tab','fileName':'towns.tab','connectionName':'Files','connectionReference':'/V/Files'}");
        put("/V/RiversLayer", "{'namedResourceType':'NamedFeatureLayer','type':'FeatureLayer','renderable':true,'table':{'type':'NamedTable','name':'/V/Rivers'}}");
        // The layer reports the file behind /V/Rivers, towns.tab, not the resource name.
        assertEquals(new File(s_folder, "towns.tab").getPath(), json(SERVER.get(R + "/V/RiversLayer")).at("/details/layer/table/tablePath").asText());
    }

    @Test
    void aFaultCarriesNoUnfilledPlaceholder()
    {
        // BOGUS is not a resource type, so the SOAP list request fails with a fault.
        String fault = SERVER.call("POST", NamedResourceServer.SOAP_PATH, "admin", "text/xml; charset=utf-8", ("<S:Envelope xmlns:S='http://schemas.xmlsoap.org/soap/envelope/'><S:Body>"
                + "<ListNamedResourceRequest xmlns='http://www.zalberio.com/midev/service/namedresource/v1'><path>/V</path><resourceType>BOGUS</resourceType>"
                + "</ListNamedResourceRequest></S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8)).body;
        // The fault must carry code E064001 with its message filled in, with no raw {1} left in
        // the text.
        assertTrue(fault.contains("E064001") && !fault.contains("{1}"), fault);
    }
}
