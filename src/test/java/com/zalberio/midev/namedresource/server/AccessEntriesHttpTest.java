/*
 * Checks through the running test server's HTTP and SOAP endpoints that stored access entries
 * decide what each user can read, list, change and remove. store sets up folders, connections, a
 * table, a symbol and the entries once as admin. Each test then calls as user, sub or admin and
 * checks status codes or markers in the body. The tests share the server's state.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The access entries enforced over HTTP: role user may only read /Acl16 and may not read
 * /Acl16/Secret nor change symbols; role subAdmin may only read /Acl16, and sub may do anything in
 * /Acl16/Open.
 */
class AccessEntriesHttpTest
{
    private static final TestServer SERVER = TestServer.get();
    private static final String R = "/rest/internal/resources";
    /**
     * Base64 image content, sent as a symbol image and as a thumbnail.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private static final String CONNECTION = "{'namedResourceType':'NamedConnection','connectionType':'file','name':'C','filePath':'/data'}";
    /**
     * Keyed by path. principal false names a role and true a single user, matching the class
     * comment's roles and user sub. allow 1 with deny 14 is the read-only case, and allow 15 with
     * deny 0 is everything.
     */
    private static final String ENTRIES = "{'/Acl16':{'entries':[{'sidName':'user','principal':false,'allow':1,'deny':14},{'sidName':'subAdmin','principal':false,'allow':1,'deny':14}]},"
            + "'/Acl16/Secret':{'entries':[{'sidName':'user','principal':false,'allow':0,'deny':1}]},"
            + "'/Acl16/Open':{'entries':[{'sidName':'sub','principal':true,'allow':15,'deny':0}]},"
            + "'/Symbols':{'entries':[{'sidName':'user','principal':false,'allow':1,'deny':14}]}}";

    /**
     * Lets JSON be written with single quotes, which are turned into double quotes here. A null
     * json sends no body.
     */
    private static TestServer.Reply as(String user, String method, String path, String json)
    {
        return SERVER.call(method, path, user, "application/json", json == null ? null : json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @BeforeAll
    static void store() throws Exception
    {
        for (String folder : new String[] {"/Acl16", "/Acl16/Secret", "/Acl16/Open"})
        {
            SERVER.put(R + folder, "{\"namedResourceType\":\"Folder\"}");
        }
        as("admin", "PUT", R + "/Acl16/Data", CONNECTION);
        as("admin", "PUT", R + "/Acl16/Secret/Hidden", CONNECTION);
        // The table refers to the connection in /Acl16/Secret, so its references could expose a
        // path that user may not read.
        as("admin", "PUT", R + "/Acl16/World", "{'namedResourceType':'NamedTable','dataSourceType':'tab','fileName':'w.tab','connectionName':'C','connectionReference':'/Acl16/Secret/Hidden'}");
        as("admin", "PUT", "/rest/internal/symbols/acl16.png", "{'image':'" + PNG + "'}");
        ObjectMapper mapper = new ObjectMapper();
        // Compared as JSON trees, so key order and spacing do not matter. The merge must report no
        // unknown users or roles and no conflicts.
        assertEquals(mapper.readTree("{\"missingUsers\":[],\"missingRoles\":[],\"conflictingEntries\":{}}"), mapper.readTree(as("admin", "PUT", "/rest/internal/acl", ENTRIES).body));
    }

    @Test
    void readsServeOnlyWhatMayBeRead()
    {
        assertEquals(403, as("user", "GET", R + "/Acl16/Secret/Hidden", null).status);
        assertEquals(200, as("user", "GET", R + "/Acl16/Data", null).status);
        // A plain listing, a listing with descendants, a search with an empty query and the
        // table's references must all show World and hide everything under Secret.
        for (String listing : new String[] {"/Acl16?descendants=true", "/Acl16", "/search/Acl16?q=", "/Acl16/World?returnReferences=true&detailType=SUMMARY"})
        {
            String body = as("user", "GET", R + listing, null).body;
            assertTrue(body.contains("/Acl16/World") && !body.contains("Secret"), body);
        }
        // Admin still sees the hidden reference, so the filtering above depends on the caller.
        assertTrue(as("admin", "GET", R + "/Acl16/World?returnReferences=true", null).body.contains("/Acl16/Secret/Hidden"));
        // A batch describe answers per path: READ for the readable one and an access-denied error
        // for the other, in one body.
        String several = as("user", "POST", R + "/describe", "['/Acl16/Data','/Acl16/Secret/Hidden']").body;
        assertTrue(several.contains("READ") && several.contains("NamedResourceEx_AccessDenied"), several);

        String soap = "<S:Envelope xmlns:S='http://schemas.xmlsoap.org/soap/envelope/'><S:Body><ReadNamedResourceRequest xmlns='http://www.zalberio.com/midev/service/namedresource/v1'>"
                + "<path>/Acl16/Secret/Hidden</path></ReadNamedResourceRequest></S:Body></S:Envelope>";
        // The same denial over SOAP comes back as a fault carrying the program's error code.
        TestServer.Reply fault = SERVER.call("POST", NamedResourceServer.SOAP_PATH, "user", "text/xml", soap.getBytes(StandardCharsets.UTF_8));
        assertTrue(fault.body.contains("<code>E064002</code>"), fault.body);
    }

    @Test
    void writesNeedTheirPermissions()
    {
        assertEquals(403, as("user", "PUT", R + "/Acl16/Made", "{'namedResourceType':'Folder'}").status);
        assertEquals(403, as("user", "PUT", R + "/Acl16/Data?update=true", CONNECTION).status);
        assertEquals(403, as("user", "PUT", R + "/Acl16/Data/thumbnail", "{'thumbnail':'" + PNG + "'}").status);
        assertEquals(403, as("user", "DELETE", R + "/Acl16/Data", null).status);
        assertEquals(403, SERVER.call("PUT", R + "/rename/Acl16/Data", "user", "application/x-www-form-urlencoded", "newResource=D".getBytes()).status);
        assertEquals(403, as("user", "PUT", "/rest/internal/symbols/acl16.png", "{'image':'" + PNG + "'}").status);
        assertEquals(403, as("user", "DELETE", "/rest/internal/symbols/acl16.png", null).status);
        // Listing symbols needs only read, which the /Symbols entry grants.
        assertTrue(as("user", "GET", "/rest/internal/symbols/", null).body.contains("acl16.png"));

        // Role subAdmin only reads /Acl16, so sub cannot create there, even though sub may do
        // anything inside /Acl16/Open.
        assertEquals(403, as("sub", "PUT", R + "/Acl16/Made", "{'namedResourceType':'Folder'}").status);
        // Batch delete and move report denials in the body rather than as a status. This move
        // would create /Acl16/Moved, where sub may not write.
        assertTrue(as("sub", "POST", R + "/delete", "['/Acl16/Data']").body.contains("NamedResourceEx_AccessDenied"));
        assertTrue(as("sub", "POST", R + "/move", "[{'from':'/Acl16/Open','to':'/Acl16/Moved'}]").body.contains("NamedResourceEx_AccessDenied"));
        assertEquals(200, as("sub", "PUT", R + "/Acl16/Open/Made", "{'namedResourceType':'Folder'}").status);
        // Renamed and then deleted by its new name M, so the folder made here is gone again
        // afterwards.
        assertEquals(200, SERVER.call("PUT", R + "/rename/Acl16/Open/Made", "sub", "application/x-www-form-urlencoded", "newResource=M".getBytes()).status);
        assertEquals(200, as("sub", "DELETE", R + "/Acl16/Open/M", null).status);
    }

    @Test
    void removingNeedsRemoveOnAllThatIsRemoved()
    {
        // role user may remove in /Acl25, but user may only read Box/Kept and Keep
        for (String folder : new String[] {"/Acl25", "/Acl25/Box", "/Acl25/Free"})
        {
            SERVER.put(R + folder, "{\"namedResourceType\":\"Folder\"}");
        }
        for (String resource : new String[] {"/Acl25/Box/Kept", "/Acl25/Keep", "/Acl25/Free/Gone", "/Acl25/Spare", "/Acl25/M"})
        {
            as("admin", "PUT", R + resource, CONNECTION);
        }
        String readOnly = "{'entries':[{'sidName':'user','principal':true,'allow':1,'deny':14}]}";
        as("admin", "PUT", "/rest/internal/acl", "{'/Acl25':{'entries':[{'sidName':'user','principal':false,'allow':15,'deny':0}]},'/Acl25/Box/Kept':" + readOnly
                + ",'/Acl25/Keep':" + readOnly + "}");

        // Box holds Kept, which user may only read, so removing Box is refused as a whole.
        assertEquals(403, as("user", "DELETE", R + "/Acl25/Box", null).status);
        // A forced move onto Keep would replace Keep, and user may only read Keep.
        assertTrue(as("user", "POST", R + "/move?force=true", "[{'from':'/Acl25/M','to':'/Acl25/Keep'}]").body.contains("NamedResourceEx_AccessDenied"));
        // Admin reads confirm that the refused calls left Kept, M and Keep's read-only entry in
        // place.
        assertEquals(200, as("admin", "GET", R + "/Acl25/Box/Kept", null).status);
        assertEquals(200, as("admin", "GET", R + "/Acl25/M", null).status);
        assertTrue(as("admin", "GET", "/rest/internal/acl/Acl25/Keep", null).body.contains("\"deny\":14"));
        // where every node beneath may be removed
        assertEquals(200, as("user", "DELETE", R + "/Acl25/Free", null).status);
        // Spare has no entry of its own, so the role's rights on /Acl25 let the move replace it.
        assertTrue(as("user", "POST", R + "/move?force=true", "[{'from':'/Acl25/M','to':'/Acl25/Spare'}]").body.contains("\"moved\":true"));
    }

    @Test
    void accessEntriesAreForAdminsAndSubAdmins()
    {
        assertEquals(403, as("user", "GET", "/rest/internal/acl/Acl16", null).status);
        assertEquals(403, as("user", "PUT", "/rest/internal/acl", "{'/Acl16/Secret':{'entries':[{'sidName':'user','principal':true,'allow':15,'deny':0}]}}").status);
        // Through role subAdmin, sub may read and merge entries, though it may only read /Acl16's
        // resources.
        assertTrue(as("sub", "GET", "/rest/internal/acl/Acl16", null).body.contains("\"deny\":14"));
        // Merges the same ENTRIES that store merged, so the entries stay as they were.
        assertEquals(200, as("sub", "PUT", "/rest/internal/acl", ENTRIES).status);
        // The refused write by user above must not have granted allow 15 on /Acl16/Secret.
        assertFalse(as("admin", "GET", "/rest/internal/acl/Acl16/Secret", null).body.contains("\"allow\":15"));
    }
}
