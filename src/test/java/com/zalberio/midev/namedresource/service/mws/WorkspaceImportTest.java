/*
 * Tests importing a workspace over HTTP against the server from TestServer.get(). Each test first
 * writes two small TAB headers into a new temporary folder and registers a file connection over
 * that folder under /Ws. It then PUTs workspace XML to the import endpoint, with the target
 * folder, the connection path and the local folder in the query. The successful import is checked
 * through the list of created resources, the map's described layers, the tables' file names,
 * columns and readOnly flags. Views are then put raw over one imported table so the table
 * references search can be queried. The refusal test checks that each bad workspace gets a 400
 * with its code and that the target folder is never created.
 */
package com.zalberio.midev.namedresource.service.mws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.server.TestServer;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.xml.TableXml;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * A MapInfo workspace (.mws) of two TAB tables and two maps imported over HTTP, bad workspaces
 * refused, and the views over an imported table found by the table references search.
 */
class WorkspaceImportTest
{
    /**
     * One mapper parses reply bodies into trees, so expected JSON is compared by structure rather
     * than by text; it also serializes the raw view payload.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Opening of every workspace document: the root element with its namespace and version, and an
     * empty connection set. Callers append their definition sets and the closing tag, so this
     * string is not well-formed on its own.
     */
    private static final String WORKSPACE = "<WorkSpace xmlns='http://www.mapinfo.com/mxp' version='MXP_WorkSpace_1_5'><ConnectionSet/>";

    /**
     * The TAB tables states.tab and cities.tab in a folder usa of a new folder, the file connection
     * /Ws/{name} over that folder.
     */
    private static Path files(TestServer server, String name) throws Exception
    {
        // A fresh temporary directory per call keeps the two tests' files apart. The connection's
        // filePath points at this directory, not at usa inside it.
        Path files = Files.createTempDirectory("mws");
        Files.createDirectory(files.resolve("usa"));
        // Only header lines are written, with no data beside them. Their field lists give the
        // columns that the map description and table details report: Name and Pop here, City
        // below.
        Files.writeString(files.resolve("usa/states.tab"), "!table\n!version 300\n\nDefinition Table\n  Fields 2\n    Name Char (20) ;\n    Pop Integer ;\n");
        Files.writeString(files.resolve("usa/cities.tab"), "!table\n!version 300\n\nDefinition Table\n  Fields 1\n    City Char (30) ;\n");
        // The parent folder /Ws is put before the connection that lives under it. The JSON is
        // written with single quotes and turned into double quotes to avoid escaping.
        server.put("/rest/internal/resources/Ws", "{'namedResourceType':'Folder'}".replace('\'', '"'));
        // The filePath is the temporary directory's full path, so a table imported from its usa
        // folder ends up with a relative file name such as usa/cities.tab.
        server.put("/rest/internal/resources/Ws/" + name, ("{'namedResourceType':'NamedConnection','connectionType':'file','name':'" + name
                + "','filePath':'" + files + "'}").replace('\'', '"'));
        return files;
    }

    /**
     * Sends the workspace as UTF-8 application/xml by PUT as admin; query holds the target folder
     * followed by its parameters. The reply is returned unchecked so callers can assert on status
     * and body.
     */
    private static TestServer.Reply importWorkspace(TestServer server, String query, String xml)
    {
        return server.call("PUT", "/rest/internal/mws/" + query, "admin", "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one TAB data source with readOnly false. A caller that wants a read-only source swaps
     * the attribute text afterwards. The file name is inserted as given, so relative forms such as
     * .\cities.tab reach the importer unchanged.
     */
    private static String table(String id, String name, String file)
    {
        return "<TABFileDataSourceDefinition id='" + id + "' readOnly='false'><DataSourceName>" + name + "</DataSourceName><FileName>" + file
                + "</FileName></TABFileDataSourceDefinition>";
    }

    /**
     * Puts a view as a raw resource. The SQL definition and its bound parameters are turned into
     * table XML, wrapped as the xml field of a JSON object and sent to the raw endpoint, which
     * must answer 200.
     */
    private static void view(TestServer server, String path, String query, BoundParameter... parameters) throws Exception
    {
        MISQLTableDefinition view = new MISQLTableDefinition();
        view.setQuery(query);
        view.setBoundParameters(List.of(parameters));
        assertEquals(200, server.put("/rest/internal/raw" + path, MAPPER.writeValueAsString(Map.of("xml", TableXml.toXml(view)))).status);
    }

    @Test
    void aWorkspaceIsImportedAndItsTableReferencesAreSearched() throws Exception
    {
        TestServer server = TestServer.get();
        Path files = files(server, "Files");
        // Ws/Usa does not exist yet. localPath names the usa folder holding the TAB files, while
        // connectionPath names the connection over its parent. States is made read-only by the
        // swap, and Cities is given with a leading .\ path. The first map has a city layer with a
        // zoom range and a hidden states layer; the second map has no layers.
        TestServer.Reply reply = importWorkspace(server, "Ws/Usa?connectionPath=/Ws/Files&localPath=" + files.resolve("usa"), WORKSPACE
                + "<DataSourceDefinitionSet>" + table("id1", "States", "states.tab").replace("'false'", "'true'") + table("id2", "Cities", ".\\cities.tab")
                + "</DataSourceDefinitionSet>"
                + "<MapDefinitionSet><MapDefinition id='id3' name='Usa' alias='Usa'><DisplayConditions/><LayerList>"
                + "<FeatureLayer id='id4' name='CityLayer' alias='Cities'><DataSourceRef ref='id2'/><Visibility visible='true'><VisibleRange enabled='true'>"
                + "<ZoomRange uom='mapinfo:length mi' minInclusive='true' maxInclusive='false'>0 500</ZoomRange></VisibleRange></Visibility></FeatureLayer>"
                + "<FeatureLayer id='id5' name='States' alias='States'><DataSourceRef ref='id1'/><Visibility visible='false'/></FeatureLayer>"
                + "</LayerList></MapDefinition><MapDefinition id='id6' name='Overview' alias='Overview'><LayerList/></MapDefinition></MapDefinitionSet>"
                + "<UserData/></WorkSpace>");
        assertEquals(200, reply.status, reply.body);
        // Each created resource is listed with its type, including the target folder itself. The
        // layer named States collides with the table States in the same folder, so it is made as
        // States_1. The error field is empty on success.
        assertEquals(MAPPER.readTree(("{'createdResources':{'/Ws/Usa':'Folder','/Ws/Usa/States':'NamedTable','/Ws/Usa/Cities':'NamedTable',"
                + "'/Ws/Usa/CityLayer':'NamedFeatureLayer','/Ws/Usa/States_1':'NamedFeatureLayer','/Ws/Usa/Usa':'NamedMapAndView',"
                + "'/Ws/Usa/Overview':'NamedMapAndView'},'error':''}").replace('\'', '"')), MAPPER.readTree(reply.body));

        // the map describes with its layers in the workspace's order, over the tables whose columns the TAB headers give
        reply = server.get("/rest/internal/resources/Ws/Usa/Usa");
        JsonNode details = MAPPER.readTree(reply.body).path("details");
        // The map's details carry the described map, whose layers come in the order of the
        // workspace's LayerList.
        JsonNode layers = details.path("describeMapResponse").path("MapDescription").path("layers");
        assertEquals("/Ws/Usa/CityLayer", layers.get(0).path("name").asText(), reply.body);
        assertEquals("/Ws/Usa/Cities", layers.get(0).path("namedTableRef").asText(), reply.body);
        // The ZoomRange text 0 500 with unit mi becomes one zoom constraint in MILE, with minZoom
        // 0.0 and maxZoom 500.0.
        assertEquals(MAPPER.readTree("{'visibilityConstraint':[{'type':'ZoomVisibilityConstraint','maxZoom':{'uom':'MILE','value':500.0},'minZoom':{'uom':'MILE','value':0.0}}]}"
                .replace('\'', '"')), layers.get(0).path("visibilityConstraintList"), reply.body);
        // a layer named as its table takes the next free name
        assertEquals("/Ws/Usa/States_1", layers.get(1).path("name").asText(), reply.body);
        // asBoolean(true) gives true when the field is missing, so this passes only if renderable
        // is present and false, as visible='false' in the workspace asks.
        assertEquals(false, layers.get(1).path("renderable").asBoolean(true), reply.body);
        assertEquals("/Ws/Usa/States", layers.get(1).path("namedTableRef").asText(), reply.body);
        // The second vector layer is the States layer; its second attribute is Pop, the second
        // field in the states.tab header.
        assertEquals("Pop", details.path("vectorLayers").get(1).findValue("attributeDefinitions").get(1).path("name").asText(), reply.body);
        // the table keeps its file relative to the connection's folder
        JsonNode table = MAPPER.readTree(server.get("/rest/internal/resources/Ws/Usa/Cities").body);
        // The workspace gave .\cities.tab relative to localPath. The stored name is
        // usa/cities.tab, relative to the connection's folder and with a forward slash.
        assertEquals("usa/cities.tab", table.path("definition").path("fileName").asText(), table.toString());
        assertEquals("City", table.findValue("attributeDefinitions").get(0).path("name").asText(), table.toString());
        // The Overview map had an empty LayerList and is still created, with zero layers.
        assertEquals(0, MAPPER.readTree(server.get("/rest/internal/resources/Ws/Usa/Overview").body).findValue("layers").size());
        // the tables keep the data sources' readOnly attribute, as a table put through the API keeps its readOnly
        assertEquals(false, table.path("definition").path("readOnly").asBoolean(true), table.toString());
        // States was imported with readOnly swapped to true. Cities stays false, and the default
        // of true in the check above makes a missing field fail that check.
        assertEquals(true, MAPPER.readTree(server.get("/rest/internal/resources/Ws/Usa/States").body).path("definition").path("readOnly").asBoolean());
        // This table goes through the Files connection made in the first step and the same
        // states.tab, but is put directly rather than imported.
        server.put("/rest/internal/resources/Ws/Direct", ("{'namedResourceType':'NamedTable','dataSourceType':'tab','readOnly':true,'connectionName':'Files',"
                + "'connectionReference':'/Ws/Files','fileName':'usa/states.tab'}").replace('\'', '"'));
        assertEquals(true, MAPPER.readTree(server.get("/rest/internal/resources/Ws/Direct").body).path("definition").path("readOnly").asBoolean());

        // the views over the table reference it through their query (put raw as the core writes them)
        view(server, "/Ws/View", "select * from \"/Ws/Usa/States\"");
        view(server, "/Ws/Param", "select * from \"/Ws/Usa/States\" where Pop > @p", new BoundParameter("p", "Integer", "1"));
        // The tableType parameter picks which kind of referencing table the search returns for
        // /Ws/Usa/States.
        String search = "/rest/internal/resources/search/references/tables/Ws/Usa/States?tableType=";
        // The ViewTables array is compared as a set, so order does not matter. Both views must
        // appear, while only the one with a bound parameter counts as parameterized below.
        assertEquals(Set.of("/Ws/View", "/Ws/Param"), MAPPER.convertValue(MAPPER.readTree(server.get(search + "viewTables").body).get("ViewTables"), Set.class));
        assertEquals(MAPPER.readTree("{\"ParameterizedViewTables\":[\"/Ws/Param\"]}"), MAPPER.readTree(server.get(search + "parameterizedViewTables").body));
    }

    @Test
    void badWorkspacesAreRefusedBeforeAnythingIsMade() throws Exception
    {
        TestServer server = TestServer.get();
        // Every refused case uses this same target Ws/Bad, so the final 404 shows that none of
        // them created the folder.
        String query = "Ws/Bad?connectionPath=/Ws/BadFiles&localPath=" + files(server, "BadFiles").resolve("usa");
        // Layer template with only its name filled in. Both layers built from it share id l1,
        // which triggers the duplicate layer identifier code, and both point to data source id1.
        String layer = "<FeatureLayer id='l1' name='%s'><DataSourceRef ref='id1'/></FeatureLayer>";
        // Maps each workspace to the code expected in its 400 reply. The cases are: duplicate
        // layer ids; a data source whose file missing.tab is not in the folder; a root element
        // without the namespace and with unknown children; and a database data source.
        Map<String, String> refused = Map.of(
                WORKSPACE + "<DataSourceDefinitionSet>" + table("id1", "States", "states.tab") + "</DataSourceDefinitionSet><MapDefinitionSet>"
                        + "<MapDefinition id='m' name='M'><LayerList>" + String.format(layer, "A") + String.format(layer, "B") + "</LayerList></MapDefinition>"
                        + "</MapDefinitionSet></WorkSpace>", "NamedResourceEx_UnableToCreateNamedMapDuplicateLayerIdentifier",
                WORKSPACE + "<DataSourceDefinitionSet>" + table("id1", "T", "missing.tab") + "</DataSourceDefinitionSet></WorkSpace>",
                "NamedResourceEx_UnableToCreateNamedMapFromMapInfoWorkspace",
                "<Workspace><Table name='T' file='states.tab'/></Workspace>", "NamedResourceEx_UnableToCreateNamedMapFromMapInfoWorkspace",
                WORKSPACE + "<DataSourceDefinitionSet><DBDataSourceDefinition id='id1'><DataSourceName>T</DataSourceName><ConnectionMember><ConnectionName>c"
                        + "</ConnectionName></ConnectionMember><DBQuery><Query>select * from T</Query></DBQuery></DBDataSourceDefinition></DataSourceDefinitionSet>"
                        + "</WorkSpace>", "NamedResourceEx_UnsupportedDataSourceDefinition");
        // Map.of gives no iteration order, so each case must stand on its own, with no effect from
        // the ones run before it.
        for (Map.Entry<String, String> workspace : refused.entrySet())
        {
            TestServer.Reply reply = importWorkspace(server, query, workspace.getKey());
            assertEquals(400, reply.status, reply.body);
            assertEquals(workspace.getValue(), MAPPER.readTree(reply.body).path("code").asText(), reply.body);
        }
        // without connectionPath
        assertEquals(400, importWorkspace(server, "Ws/Bad", WORKSPACE + "</WorkSpace>").status);
        assertEquals(404, server.get("/rest/internal/resources/Ws/Bad").status);
    }
}
