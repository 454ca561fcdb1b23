/*
 * Drives the named-resource REST endpoints, the raw XML endpoints, the support and system
 * endpoints and the SOAP operations of the shared TestServer, checking status codes and JSON or
 * XML bodies. The store() setup writes a folder /Http holding the file connection Data and the tab
 * tables World and Cities that refer to it, and the tests read and add to that tree in the one
 * repository every test class shares. JSON bodies are written with single quotes, which put turns
 * into double quotes before sending as admin. SOAP requests are wrapped in an envelope by soap and
 * posted as XML.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The resource, raw, support, system and SOAP jobs, driven over HTTP against the running program.
 */
class ResourcesHttpTest
{
    /**
     * One program and one repository serve all test classes, so resources created here stay
     * visible to the others for the rest of the run.
     */
    private static final TestServer SERVER = TestServer.get();
    /**
     * Repository paths are appended to this base, so R + "/Http" addresses the resource /Http.
     */
    private static final String R = "/rest/internal/resources";
    private static final String CONNECTION = "{'namedResourceType':'NamedConnection','connectionType':'file','name':'Data','filePath':'/data'}";
    /**
     * The first %s is the file's base name and the second the data source name, e.g.
     * String.format(TABLE, "world", "World") gives fileName world.tab and dataSourceName World;
     * each such table refers to the connection /Http/Data.
     */
    private static final String TABLE = "{'namedResourceType':'NamedTable','dataSourceType':'tab','fileName':'%s.tab','dataSourceName':'%s','connectionName':'Data','connectionReference':'/Http/Data'}";

    /**
     * A body that is not JSON makes readTree throw, so the test errors instead of failing an
     * assertion.
     */
    private static JsonNode json(TestServer.Reply reply) throws Exception
    {
        return new ObjectMapper().readTree(reply.body);
    }

    /**
     * Every single quote becomes a double quote, so the text must not hold an apostrophe meant to
     * stay one.
     */
    private static TestServer.Reply put(String path, String json)
    {
        return SERVER.put(path, json.replace('\'', '"'));
    }

    private static TestServer.Reply soap(String request)
    {
        // Wraps the request element in a SOAP 1.1 envelope and body.
        String envelope = "<S:Envelope xmlns:S='http://schemas.xmlsoap.org/soap/envelope/'><S:Body>" + request.replace("<v1:", "<v1:").replace("/>", "/>")
                + "</S:Body></S:Envelope>";
        // Only the first v1 element, the request's root, gets the namespace declaration, e.g.
        // "<v1:ReadNamedResourceRequest" gains xmlns:v1='…'; the nested v1 elements inherit it
        // from that ancestor.
        envelope = envelope.replaceFirst("<v1:(\\w+)", "<v1:$1 xmlns:v1='http://www.zalberio.com/midev/service/namedresource/v1'");
        // Sent through call rather than the JSON helpers because the body is XML and needs
        // text/xml.
        return SERVER.call("POST", NamedResourceServer.SOAP_PATH, "admin", "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs once before this class's tests, parent first: the folder, then the connection, then the
     * tables that refer to it. The answers are ignored, so a failed setup shows only in later
     * assertions.
     */
    @BeforeAll
    static void store()
    {
        put(R + "/Http", "{'namedResourceType':'Folder'}");
        put(R + "/Http/Data", CONNECTION);
        put(R + "/Http/World", String.format(TABLE, "world", "World"));
        put(R + "/Http/Cities", String.format(TABLE, "cities", "Cities"));
    }

    @Test
    void createDescribeAndUpdate() throws Exception
    {
        JsonNode created = json(put(R + "/Http/Rivers", String.format(TABLE, "rivers", "Rivers")));
        assertEquals("rivers.tab", created.at("/definition/fileName").asText());

        // Lists /Http filtered to NamedTable; the count 3 is World and Cities from store() plus
        // Rivers created just above.
        JsonNode folder = json(SERVER.get(R + "/Http?type=NamedTable&detailType=SUMMARY&returnReferencedIn=true"));
        assertEquals(3, folder.at("/details/content").size());
        // With returnReferences=true the answer lists what World refers to, its connection first.
        JsonNode table = json(SERVER.get(R + "/Http/World?returnReferences=true"));
        assertEquals("/Http/Data", table.at("/references/0/name").asText());

        // The definition read back is changed in place and sent with update=true; SERVER.put is
        // used directly because definition.toString() already has double quotes.
        JsonNode definition = table.get("definition");
        ((com.fasterxml.jackson.databind.node.ObjectNode) definition).put("fileName", "world2.tab");
        assertEquals("world2.tab", json(SERVER.put(R + "/Http/World?update=true", definition.toString())).at("/definition/fileName").asText());

        // In Java "\\\"" becomes \" in the JSON, so the missing path sits quoted inside the view's
        // SQL; the store is refused with 400 and a message naming that path.
        TestServer.Reply badView = put(R + "/Http/View", "{'namedResourceType':'NamedTable','dataSourceType':'view','query':'select * from \\\"/Http/Nothing\\\"'}");
        assertEquals(400, badView.status, badView.body);
        assertTrue(json(badView).get("message").asText().contains("/Http/Nothing"), badView.body);

        // Describe answers one entry per path in the given order; the missing path gets an entry
        // carrying an exception instead of failing the whole call.
        JsonNode described = json(SERVER.post(R + "/describe?detailType=MINIMAL", "[\"/Http/World\",\"/Http/Missing\"]"));
        assertEquals("NamedTable", described.at("/0/type").asText());
        assertTrue(described.get(1).has("exception"), described::toString);
    }

    @Test
    void searchByNameAndDataSource() throws Exception
    {
        // The lower-case "citi" finds Cities, so the name match ignores case.
        assertEquals("/Http/Cities", json(SERVER.get(R + "/search/Http?q=citi")).at("/0/name").asText());
        assertEquals("/Http/World", json(SERVER.get(R + "/search/Http?dataSourceName=World&dataSourceType=tab")).at("/0/name").asText());
    }

    @Test
    void deleteRenameMoveAndUniqueNames() throws Exception
    {
        // A folder of its own keeps the deletions below away from the resources store() made.
        put(R + "/Http/Moves", "{'namedResourceType':'Folder'}");
        put(R + "/Http/Moves/Conn", CONNECTION);
        // T is pointed at Moves/Conn by rewriting the template's reference, so Conn has a
        // referrer.
        put(R + "/Http/Moves/T", String.format(TABLE, "t", "T").replace("/Http/Data", "/Http/Moves/Conn"));

        // Deleting a still-referenced connection answers status false with the referrers listed,
        // not an error status.
        JsonNode refused = json(SERVER.delete(R + "/Http/Moves/Conn"));
        assertEquals(false, refused.get("status").asBoolean());
        assertEquals("/Http/Moves/T", refused.at("/referencingResource/0").asText());

        // Rename takes a form body whose newResource is the new last name, so T becomes
        // /Http/Moves/U; call is used to set that content type.
        assertEquals(200, SERVER.call("PUT", R + "/rename/Http/Moves/T", "admin", "application/x-www-form-urlencoded", "newResource=U".getBytes()).status);
        JsonNode moved = json(SERVER.post(R + "/move", "[{\"from\":\"/Http/Moves/U\",\"to\":\"/Http/Moves/V\"}]"));
        assertTrue(moved.at("/0/moved").asBoolean(), moved::toString);
        // V is taken after the move, so the free name answered is V with _1 appended.
        assertEquals("[\"/Http/Moves/V_1\"]", SERVER.post("/rest/internal/support/resources/createUniqueNames", "[\"/Http/Moves/V\"]").body);

        // force=true deletes Conn even though V still refers to it.
        assertEquals(true, json(SERVER.delete(R + "/Http/Moves/Conn?force=true")).get("status").asBoolean());
        // The batch delete answers per path; the missing Gone gets an exception entry.
        JsonNode deleted = json(SERVER.post(R + "/delete", "[\"/Http/Moves/V\",\"/Http/Moves/Gone\"]"));
        assertEquals(true, deleted.at("/0/status").asBoolean());
        assertTrue(deleted.get(1).has("exception"));
    }

    @Test
    void rawXmlOutAndIn() throws Exception
    {
        String xml = json(SERVER.get("/rest/internal/raw/Http/Data")).get("xml").asText();
        assertTrue(xml.startsWith("<NamedConnection"), xml);
        // Putting the exported XML at a new path creates a copy and answers plain true; the second
        // put at the same path is refused with 409.
        assertEquals("true", SERVER.put("/rest/internal/raw/Http/Copy", new ObjectMapper().createObjectNode().put("xml", xml).toString()).body);
        assertEquals("NamedConnection", json(SERVER.get(R + "/Http/Copy")).get("type").asText());
        assertEquals(409, SERVER.put("/rest/internal/raw/Http/Copy", new ObjectMapper().createObjectNode().put("xml", xml).toString()).status);
        // For a folder the raw answer lists child paths under children.
        assertEquals("/Http/Cities", json(SERVER.get("/rest/internal/raw/Http")).at("/children/2").asText());
    }

    @Test
    void analystConfigurationAndVersion() throws Exception
    {
        put(R + "/Analyst", "{'namedResourceType':'Folder'}");
        put(R + "/Analyst/Configuration", "{'namedResourceType':'NamedAnalystConfiguration','url':'http://localhost/analyst','sessionTimeout':45}");
        // analystConfig reads the configuration stored at /Analyst/Configuration without being
        // given its path.
        assertEquals(45, json(SERVER.get(R + "/analystConfig")).get("sessionTimeout").asInt());
        assertTrue(json(SERVER.get("/rest/internal/system/version")).has("ServerVersion"));
    }

    @Test
    void wmtsLayerOverATileInAnotherProjectionCarriesItsMessage() throws Exception
    {
        // A tile in EPSG:27700; the layer over it is still stored with 200, but creating and
        // describing it both carry message E064001 whose exception names the tile and the accepted
        // projections EPSG:3857 and EPSG:4326.
        put(R + "/Http/BngTile", "{'namedResourceType':'NamedTile','resourceLocation':'/Http/Map','projection':'EPSG:27700','bounds':'0,0,700000,1300000','tileWidth':256,'minimumLevel':0,'maximumLevel':5}");
        TestServer.Reply layer = put(R + "/Http/WMTSBng", "{'namedResourceType':'NamedWMTSLayer','identifier':'bng','title':'BNG tiles','namedTilePath':'/Http/BngTile'}");
        TestServer.Reply described = SERVER.get(R + "/Http/WMTSBng?detailType=FULL");
        for (TestServer.Reply reply : new TestServer.Reply[] {layer, described})
        {
            assertEquals(200, reply.status, reply.body);
            JsonNode message = json(reply).at("/messages/0");
            assertEquals("E064001", message.get("code").asText());
            assertEquals("com.zalberio.midev.service.namedresource.UnsupportedWMTSTileProjectionException", message.at("/details/exception/type").asText());
            assertEquals("[\"/Http/BngTile\",[\"EPSG:3857\",\"EPSG:4326\"]]", message.at("/details/exception/args").toString());
        }
    }

    @Test
    void wrongCallsGetTheCodesAnswers() throws Exception
    {
        // Deleting the root R + "/" answers 404 with code E062002.
        TestServer.Reply empty = SERVER.delete(R + "/");
        assertEquals(404, empty.status);
        assertEquals("E062002", json(empty).get("code").asText());
        TestServer.Reply unknown = SERVER.put(R + "/Http/X", "{\"namedResourceType\":\"NamedThing\"}");
        assertEquals(400, unknown.status);
        // This answer is plain text, not JSON, so it is checked with startsWith.
        assertTrue(unknown.body.startsWith("Invalid resource definition"), unknown.body);
        TestServer.Reply missing = SERVER.get(R + "/Http/Missing");
        assertEquals(404, missing.status);
        assertEquals("RepositoryEx_PathNotFound", json(missing).get("code").asText());
        // A null user sends no Authorization header, which is refused with 401.
        assertEquals(401, SERVER.call("GET", R + "/Http", null, null, null).status);
    }

    @Test
    void soapOperations()
    {
        // The SOAP form of a tab table referring to Data; the update below swaps soap.tab for
        // soap2.tab to show the change was stored.
        String resource = "<v1:resource><NamedTable><NamedConnectionRef name='Data' resourceID='/Http/Data'/><DataSourceDefinitionSet>"
                + "<TABFileDataSourceDefinition id='t'><FileName>soap.tab</FileName></TABFileDataSourceDefinition></DataSourceDefinitionSet></NamedTable></v1:resource>";
        assertTrue(soap("<v1:AddNamedResourceRequest><v1:path>/Http/Soap</v1:path>" + resource + "</v1:AddNamedResourceRequest>").body.contains("<ns2:status>true</ns2:status>"));
        assertTrue(soap("<v1:UpdateNamedResourceRequest><v1:path>/Http/Soap</v1:path>" + resource.replace("soap.tab", "soap2.tab") + "</v1:UpdateNamedResourceRequest>").body.contains("true"));
        String read = soap("<v1:ReadNamedResourceRequest><v1:path>/Http/Soap</v1:path></v1:ReadNamedResourceRequest>").body;
        // The read answer names the type by its enum name, NAMED_TABLE.
        assertTrue(read.contains("soap2.tab") && read.contains("NAMED_TABLE"), read);
        assertTrue(soap("<v1:ListNamedResourceRequest><v1:path>/Http</v1:path><v1:resourceType>NAMED_CONNECTION</v1:resourceType></v1:ListNamedResourceRequest>").body.contains("/Http/Data"));
        assertTrue(soap("<v1:SearchNamedResourceRequest><v1:path>/Http</v1:path><v1:contains>soa</v1:contains><v1:resourceType>ALL</v1:resourceType></v1:SearchNamedResourceRequest>").body.contains("/Http/Soap"));
        // References run both ways: Soap refers to Data, and Data is referenced in Soap.
        assertTrue(soap("<v1:SearchReferencesRequest><v1:namedResourcePath>/Http/Soap</v1:namedResourcePath></v1:SearchReferencesRequest>").body.contains("/Http/Data"));
        assertTrue(soap("<v1:SearchReferencedInRequest><v1:namedResourcePath>/Http/Data</v1:namedResourcePath></v1:SearchReferencedInRequest>").body.contains("/Http/Soap"));
        assertTrue(soap("<v1:DeleteNamedResourceRequest><v1:path>/Http/Soap</v1:path></v1:DeleteNamedResourceRequest>").body.contains("true"));
        // a failed search keeps its own fault
        assertTrue(soap("<v1:SearchReferencesRequest><v1:namedResourcePath>/Http/None</v1:namedResourcePath></v1:SearchReferencesRequest>").body
                .contains("<code>NamedResourceEx_InvalidPathNotExists</code>"));
        assertTrue(soap("<v1:SearchReferencedInRequest><v1:namedResourcePath>/Http/None</v1:namedResourcePath></v1:SearchReferencedInRequest>").body
                .contains("<code>NamedResourceEx_InvalidPathNotExists</code>"));
        // Both upload calls answer a SOAP fault, the first with HTTP status 500.
        TestServer.Reply upload = soap("<v1:UploadTableRequest><v1:path>/Http/U</v1:path></v1:UploadTableRequest>");
        assertEquals(500, upload.status);
        assertTrue(upload.body.contains("Fault"), upload.body);
        assertTrue(soap("<v1:GetUploadTableStatusRequest><v1:path>/Http/U</v1:path></v1:GetUploadTableStatusRequest>").body.contains("Fault"));
    }
}
