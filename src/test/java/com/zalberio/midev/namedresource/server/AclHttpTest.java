/*
 * Drives the access-list endpoints under /rest/internal/acl over HTTP. store makes two folders and
 * merges ENTRIES. Each test then reads users and roles, exports the entries and merges them back,
 * or checks what user and sub may do.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The access entries, users and roles, write permission and sub-admin folders, over HTTP, for users
 * of different roles.
 */
class AclHttpTest
{
    private static final TestServer SERVER = TestServer.get();
    private static final String ACL = "/rest/internal/acl";
    /** The user may not read anything in /Private; role user may read /Shared but not change it. */
    private static final String ENTRIES = "{'/Private':{'entries':[{'sidName':'user','principal':true,'typeName':null,'allow':0,'deny':15}]},"
            + "'/Shared':{'entries':[{'sidName':'user','principal':false,'typeName':null,'allow':1,'deny':0}]}}";

    private static TestServer.Reply as(String user, String method, String path, String json)
    {
        // A null json sends no body. Quotes are not rewritten here, so the JSON passed in must
        // already be valid.
        return SERVER.call(method, path, user, "application/json", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonNode json(TestServer.Reply reply) throws Exception
    {
        return new ObjectMapper().readTree(reply.body);
    }

    @BeforeAll
    static void store() throws Exception
    {
        SERVER.put("/rest/internal/resources/Private", "{\"namedResourceType\":\"Folder\"}");
        SERVER.put("/rest/internal/resources/Shared", "{\"namedResourceType\":\"Folder\"}");
        JsonNode merged = json(SERVER.put(ACL, ENTRIES.replace('\'', '"')));
        // All three reports must be empty. The supplier builds the failure message only if the
        // assertion fails.
        assertEquals(0, merged.get("missingUsers").size() + merged.get("missingRoles").size() + merged.get("conflictingEntries").size(), merged::toString);
    }

    @Test
    void usersAndRoles() throws Exception
    {
        assertTrue(json(SERVER.get(ACL + "/users")).toString().contains("\"sub\""));
        assertTrue(json(SERVER.get(ACL + "/roles")).toString().contains("\"subAdmin\""));
        // /roles/{user} lists a user's roles, and posting user names maps each name to its roles.
        assertEquals("[\"user\"]", SERVER.get(ACL + "/roles/user").body);
        assertEquals("{\"sub\":[\"subAdmin\"]}", SERVER.post(ACL + "/roles", "[\"sub\"]").body);
        // /users/{role} lists a role's users, and posting role names maps each name to its users.
        assertEquals("[\"admin\"]", SERVER.get(ACL + "/users/admin").body);
        assertEquals("{\"subAdmin\":[\"sub\"]}", SERVER.post(ACL + "/users", "[\"subAdmin\"]").body);
        JsonNode details = json(SERVER.get(ACL + "/users-roles")).get("users");
        details.forEach(user -> {
            if ("sub".equals(user.get("user").asText()))
            {
                assertEquals("subAdmin", user.get("type").asText());
            }
        });
        assertEquals("{\"admin\":false}", as("user", "GET", ACL + "/user?role=admin", null).body);
        assertEquals("{\"adminOrSubAdmin\":true}", as("sub", "GET", ACL + "/user?role=adminOrSubAdmin", null).body);
        assertEquals("{\"loggedInUser\":\"user\"}", as("user", "GET", ACL + "/loggedInUser", null).body);
        // An empty list of names is refused with status 400.
        assertEquals(400, SERVER.post(ACL + "/users", "[]").status);
    }

    @Test
    void entriesExportAndMergeBackUnchanged() throws Exception
    {
        JsonNode exported = json(SERVER.get(ACL + "/Private"));
        // The JSON Pointer writes the key /Private as ~1Private, since ~1 escapes a slash.
        assertEquals(15, exported.at("/AccessControlList/~1Private/entries/0/deny").asInt(), exported::toString);
        // Merging the exported entries back must conflict with nothing and leave the list
        // unchanged.
        JsonNode merged = json(SERVER.put(ACL, exported.toString()));
        assertEquals(0, merged.get("conflictingEntries").size(), merged::toString);
        assertEquals(exported.get("AccessControlList"), json(SERVER.get(ACL + "/Private")).get("AccessControlList"));

        // An entry for a user the server does not know is reported in missingUsers.
        JsonNode unknown = json(SERVER.put(ACL, "{\"/Private\":{\"entries\":[{\"sidName\":\"nobody\",\"principal\":true,\"allow\":1,\"deny\":0}]}}"));
        assertEquals("[\"nobody\"]", unknown.get("missingUsers").toString());
        // The answer names user as a user, from /Private, and as a role, from /Shared. The unknown
        // user nobody does not appear.
        assertEquals("{\"users\":[\"user\"],\"roles\":[\"user\"]}", SERVER.get(ACL + "/permissions/users-roles?onFolder=true").body);
    }

    @Test
    void permissionsFollowTheEntries() throws Exception
    {
        assertEquals(403, as("user", "GET", "/rest/internal/resources/Private", null).status);
        assertEquals("[\"READ\"]", json(as("user", "GET", "/rest/internal/resources/Shared", null)).get("permissions").toString());
        // Write permission is asked for a path that does not exist yet. Role user only reads
        // /Shared and gets false, while sub gets true.
        assertFalse(json(as("user", "GET", "/rest/internal/resources/permissions/write/folders/Shared/New", null)).get("hasWritePermission").asBoolean());
        assertTrue(json(as("sub", "GET", "/rest/internal/resources/permissions/write/folders/Shared/New", null)).get("hasWritePermission").asBoolean());

        String userFolders = as("user", "GET", "/rest/internal/resources/subAdmin/folders/", null).body;
        // user is offered /Shared but not /Private, which its entry denies, while sub also sees
        // /Private.
        assertTrue(userFolders.contains("\"/Shared/\"") && !userFolders.contains("/Private"), userFolders);
        assertTrue(as("sub", "GET", "/rest/internal/resources/subAdmin/folders/", null).body.contains("\"/Private/\""));
    }
}
