/*
 * Checks symbol images, resource thumbnails, per-user folders, and WFS namespaces with their
 * feature types through the REST endpoints of the shared TestServer. Each test creates what it
 * then reads, and images travel as Base64 text in JSON bodies. The thumbnail is read with its own
 * HttpClient because TestServer.Reply holds bodies as text, while the image must be compared byte
 * for byte.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Symbols, thumbnails, users' folders and the namespaces and feature types of WFS configurations,
 * over HTTP against the running program.
 */
class SymbolsAndFoldersHttpTest
{
    private static final TestServer SERVER = TestServer.get();
    /**
     * Base64 image text sent as a symbol and a thumbnail and compared after the round trip.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private static final String R = "/rest/internal/resources";

    private static JsonNode json(TestServer.Reply reply) throws Exception
    {
        return new ObjectMapper().readTree(reply.body);
    }

    @Test
    void symbolsAreSavedListedAndDeleted() throws Exception
    {
        // The path after symbols/ is the folder Pins followed by the file name.
        assertEquals(200, SERVER.put("/rest/internal/symbols/Pins/red.png", "{\"image\":\"" + PNG + "\"}").status);
        assertEquals("[\"Pins\"]", SERVER.get("/rest/internal/symbols/folders").body);
        // returnImage=true adds the Base64 image to each entry; the mime type follows the .png
        // name.
        JsonNode symbols = json(SERVER.get("/rest/internal/symbols/Pins?returnImage=true"));
        assertEquals(new ObjectMapper().readTree("{\"path\":\"Pins/red.png\",\"name\":\"red.png\",\"mimeType\":\"image/png\",\"image\":\"" + PNG + "\"}"), symbols.get(0));
        // A body without an image is refused with 400.
        assertEquals(400, SERVER.put("/rest/internal/symbols/Pins/blue.png", "{}").status);
        assertEquals(200, SERVER.delete("/rest/internal/symbols/Pins/red.png").status);
        // After its only symbol is deleted, the folder lists as an empty array.
        assertEquals("[]", SERVER.get("/rest/internal/symbols/Pins").body);
    }

    @Test
    void aThumbnailIsKeptWithItsResource() throws Exception
    {
        SERVER.put(R + "/Thumbs", "{\"namedResourceType\":\"Folder\"}");
        SERVER.put(R + "/Thumbs/Map", "{\"namedResourceType\":\"NamedMapAndView\"}");
        assertEquals(200, SERVER.put(R + "/Thumbs/Map/thumbnail", "{\"thumbnail\":\"" + PNG + "\"}").status);
        // Built by hand to receive bytes; admin:admin is the same credential call would send.
        HttpResponse<byte[]> image = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(SERVER.url(R + "/Thumbs/Map/thumbnail")))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes())).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals("image/png", image.headers().firstValue("Content-Type").get());
        assertArrayEquals(Base64.getDecoder().decode(PNG), image.body());
        // Text that is not valid Base64 is refused with 400 and a JSON message.
        TestServer.Reply notBase64 = SERVER.put(R + "/Thumbs/Map/thumbnail", "{\"thumbnail\":\"not base64!\"}");
        assertEquals(400, notBase64.status);
        assertEquals("Invalid Base64 encoded thumbnail provided.", json(notBase64).get("message").asText());
    }

    @Test
    void usersFoldersAreMadeListedAndDeleted() throws Exception
    {
        assertEquals(200, SERVER.put(R + "/users/folder", "[\"alice\",\"bob\"]").status);
        // Compared as sets because the order of the listed folders is not fixed.
        assertEquals(Set.of("alice", "bob"), Set.of(new ObjectMapper().readValue(SERVER.get(R + "/users/folder").body, String[].class)));
        assertEquals(200, SERVER.post(R + "/users/folder/delete", "[\"bob\"]").status);
        assertEquals("[\"alice\"]", SERVER.get(R + "/users/folder").body);
        // An empty list of users is refused.
        assertEquals(400, SERVER.put(R + "/users/folder", "[]").status);
    }

    @Test
    void wfsNamespacesAndTheirFeatureTypes() throws Exception
    {
        SERVER.put(R + "/Wfs", "{\"namedResourceType\":\"Folder\"}");
        SERVER.put(R + "/Wfs/Service", "{\"namedResourceType\":\"NamedWFSConfiguration\",\"title\":\"F\",\"maximumFeatures\":10}");
        SERVER.put(R + "/Wfs/Roads", "{\"namedResourceType\":\"NamedWFSFeatureType\",\"name\":\"roads\",\"title\":\"Roads\",\"namespaceIdentifier\":\"ns1\",\"tablePath\":\"/Wfs/T\"}");

        // POST adds a namespace and answers the configuration's updated definition.
        TestServer.Reply added = SERVER.post(R + "/namespace/Wfs/Service", "{\"prefix\":\"p\",\"uri\":\"http://p\",\"identifier\":\"ns1\"}");
        assertEquals("ns1", json(added).at("/definition/namespaces/0/identifier").asText(), added.body);
        // A second namespace with the taken identifier ns1 is refused with 400.
        TestServer.Reply taken = SERVER.post(R + "/namespace/Wfs/Service", "{\"prefix\":\"q\",\"uri\":\"http://q\",\"identifier\":\"ns1\"}");
        assertEquals(400, taken.status);
        assertTrue(json(taken).get("message").asText().contains("already used"));

        // PUT replaces the namespace with the same identifier, so its prefix becomes q.
        assertEquals("q", json(SERVER.put(R + "/namespace/Wfs/Service", "{\"prefix\":\"q\",\"uri\":\"http://q\",\"identifier\":\"ns1\"}")).at("/definition/namespaces/0/prefix").asText());
        // Lists the feature types whose namespaceIdentifier is ns1, each as name, title and
        // tablePath.
        assertEquals(new ObjectMapper().readTree("[{\"name\":\"roads\",\"title\":\"Roads\",\"tablePath\":\"/Wfs/T\"}]"), json(SERVER.get(R + "/featureTypes/ns1")));
        assertEquals(0, json(SERVER.delete(R + "/namespace/Wfs/Service?identifier=ns1")).at("/definition/namespaces").size());
        // Deleting the identifier again, once it is gone, answers 400.
        assertEquals(400, SERVER.delete(R + "/namespace/Wfs/Service?identifier=ns1").status);
    }
}
