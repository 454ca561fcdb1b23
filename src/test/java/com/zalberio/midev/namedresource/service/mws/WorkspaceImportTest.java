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
 * A workspace of a TAB table and a map over it imported over HTTP, one naming a missing file
 * refused, and the views over the imported table found by the table references search.
 */
class WorkspaceImportTest
{
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static TestServer.Reply importWorkspace(TestServer server, String folder, String xml, Path files)
    {
        return server.call("PUT", "/rest/internal/mws/" + folder + "?connectionPath=/Ws/Files&localPath=" + files, "admin",
                "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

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
        Path files = Files.createTempDirectory("mws");
        Files.writeString(files.resolve("states.tab"), "!table\n!version 300\n\nDefinition Table\n  Fields 2\n    Name Char (20) ;\n    Pop Integer ;\n");
        server.put("/rest/internal/resources/Ws", "{'namedResourceType':'Folder'}".replace('\'', '"'));
        server.put("/rest/internal/resources/Ws/Files", ("{'namedResourceType':'NamedConnection','connectionType':'file','name':'Files','filePath':'"
                + files + "'}").replace('\'', '"'));

        TestServer.Reply reply = importWorkspace(server, "Ws/Usa", "<Workspace><Table name='States' file='states.tab'/><Map name='Map'>"
                + "<Layer name='StatesLayer' table='States'/><View><center><x>-96</x><y>38</y><srsName>EPSG:4326</srsName></center>"
                + "<zoom><value>5000</value><uom>KILOMETER</uom></zoom><width>800</width><height>600</height><unit>PIXEL</unit></View></Map></Workspace>", files);
        assertEquals(200, reply.status, reply.body);
        assertEquals(MAPPER.readTree(("{'createdResources':{'/Ws/Usa':'Folder','/Ws/Usa/States':'NamedTable','/Ws/Usa/StatesLayer':'NamedFeatureLayer',"
                + "'/Ws/Usa/Map':'NamedMapAndView'},'error':''}").replace('\'', '"')), MAPPER.readTree(reply.body));

        reply = server.get("/rest/internal/resources/Ws/Usa/Map");
        assertEquals(200, reply.status, reply.body);
        // the map describes with its layer over the imported table, whose columns the TAB header gives, and its view
        JsonNode details = MAPPER.readTree(reply.body).path("details");
        JsonNode layer = details.path("describeMapResponse").path("MapDescription").path("layers").get(0);
        assertEquals("/Ws/Usa/StatesLayer", layer.path("name").asText(), reply.body);
        assertEquals("/Ws/Usa/States", layer.path("namedTableRef").asText(), reply.body);
        assertEquals("Pop", details.findValue("attributeDefinitions").get(1).path("name").asText(), reply.body);
        assertEquals(800, details.path("describeMapResponse").path("ViewDescription").path("width").asInt(), reply.body);

        // a file missing from the connection's folder is refused before anything is made
        reply = importWorkspace(server, "Ws/Missing", "<Workspace><Table name='T' file='missing.tab'/></Workspace>", files);
        assertEquals(400, reply.status, reply.body);
        assertEquals("NamedResourceEx_UnableToCreateNamedMapFromMapInfoWorkspace", MAPPER.readTree(reply.body).path("code").asText(), reply.body);
        assertEquals(404, server.get("/rest/internal/resources/Ws/Missing").status);

        // the views over the table reference it through their query (put raw as the core writes them)
        view(server, "/Ws/View", "select * from \"/Ws/Usa/States\"");
        view(server, "/Ws/Param", "select * from \"/Ws/Usa/States\" where Pop > @p", new BoundParameter("p", "Integer", "1"));
        String search = "/rest/internal/resources/search/references/tables/Ws/Usa/States?tableType=";
        assertEquals(Set.of("/Ws/View", "/Ws/Param"), MAPPER.convertValue(MAPPER.readTree(server.get(search + "viewTables").body).get("ViewTables"), Set.class));
        assertEquals(MAPPER.readTree("{\"ParameterizedViewTables\":[\"/Ws/Param\"]}"), MAPPER.readTree(server.get(search + "parameterizedViewTables").body));
    }
}
