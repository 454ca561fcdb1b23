/*
 * Drives the external resource proxy at /rest/internal/proxy on the shared test server against a
 * small HttpServer on 127.0.0.1. The target echoes the method, Authorization header, Cookie header
 * and body it received, and hands out tokens named after the credentials it was asked with. Each
 * test can therefore read from the echo exactly what the proxy sent. proxy builds each request,
 * and the tests compare echoes, statuses and counts of temporary files.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Set;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The external resource proxy, driven over HTTP against the running program, pointed at a small
 * server on loopback that echoes what it receives and hands out tokens.
 */
class ProxyHttpTest
{
    private static final TestServer SERVER = TestServer.get();
    private static HttpServer s_target;

    @BeforeAll
    static void startTarget() throws IOException
    {
        // the target is on this machine: the proxy reaches it by this name only
        System.setProperty("proxy.allowedHosts", "127.0.0.1");
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        s_target = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the method, the credentials and the body it received
        s_target.createContext("/echo", ex -> reply(ex, 200, ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("Authorization") + "|"
                + ex.getRequestHeaders().getFirst("Cookie") + "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
        // the tokens name the credentials they were asked with
        s_target.createContext("/oauth/token", ex -> reply(ex, 200, "{\"access_token\":\"o-" + basic(ex) + "\"}"));
        // This answer adds a session, which the proxy passes on as the SESSION cookie.
        s_target.createContext("/security/rest/token/access/session/5", ex -> reply(ex, 200, "{\"access_token\":\"s-" + basic(ex) + "\",\"session\":\"42\"}"));
        s_target.createContext("/cors", ex -> {
            ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
            reply(ex, 200, "");
        });
        s_target.createContext("/nocors", ex -> reply(ex, 200, ""));
        s_target.start();
    }

    @AfterAll
    static void stopTarget()
    {
        s_target.stop(0);
    }

    private static String basic(HttpExchange ex)
    {
        // Drops the six characters of "Basic " and decodes the rest. A request without that header
        // would throw here.
        return new String(Base64.getDecoder().decode(ex.getRequestHeaders().getFirst("Authorization").substring(6)), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException
    {
        // ISO-8859-1 maps each char below 256 to one byte, so the bytes that arrived go back
        // unchanged.
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=ISO-8859-1");
        // HttpServer takes -1 to mean no body, whereas 0 would start a chunked body.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static TestServer.Reply proxy(String method, String job, String target, String query, String user, String contentType, String body)
    {
        // The whole target URL is encoded as one parameter. query is appended raw, so it must
        // begin with & or be empty.
        String url = URLEncoder.encode("http://127.0.0.1:" + s_target.getAddress().getPort() + target, StandardCharsets.UTF_8);
        return SERVER.call(method, "/rest/internal/proxy/" + job + "?url=" + url + query, user, contentType,
                body == null ? null : body.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Each row gives the method, the proxy's query, the body (empty means null) and the expected
     * echo. The oauth and session tokens are asked for with k:s and u:p, so the bearer tokens name
     * those credentials.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "GET;&auth=basic&user=u&password=p;;GET|Basic dTpw|null|",
            "POST;&auth=oauth&apiKey=k&secret=s;{\"a\":1};POST|Bearer o-k:s|null|{\"a\":1}",
            "GET;&auth=session_token&user=u&password=p;;GET|Bearer s-u:p|SESSION=42|"})
    void passesRequestWithCredentials(String method, String query, String body, String echoed)
    {
        TestServer.Reply reply = proxy(method, "resource", "/echo", query, "admin", body == null ? null : "application/json", body);
        assertEquals(200, reply.status, reply.body);
        assertEquals(echoed, reply.body);
    }

    @Test
    void formFieldsArriveWhole()
    {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Jersey logs through java.util.logging, so a handler on its logger captures what it
        // writes during the request.
        Logger jersey = Logger.getLogger("org.glassfish.jersey");
        jersey.addHandler(handler);
        TestServer.Reply reply = proxy("POST", "resource", "/echo", "&auth=basic&user=u&password=secret&extra=q", "admin",
                "application/x-www-form-urlencoded; charset=ISO-8859-1", "a=1&b=two+words&c=caf%E9");
        jersey.removeHandler(handler);
        handler.flush();
        assertEquals(200, reply.status, reply.body);
        // The prefix is 29 characters: "POST|" is 5, the Basic header is 18 and "|null|" is 6.
        // That is why the fields start at substring(29).
        assertTrue(reply.body.startsWith("POST|Basic dTpzZWNyZXQ=|null|"), reply.body);
        // the query's own fields but the proxy's, and the body's, in the request's charset
        assertEquals(Set.of("extra=q", "a=1", "b=two+words", "c=caf%E9"), Set.of(reply.body.substring(29).split("&")));
        // nothing logs the target's password
        assertFalse(log.toString().contains("secret"), log.toString());
    }

    @ParameterizedTest
    @CsvSource({"''", "&auth=session_token&user=u&password=p"})
    void refusesTargetOnThisMachineThatIsNotAllowed(String query)
    {
        // the same target, by a name that proxy.allowedHosts does not give: neither it nor its token server is called
        String url = URLEncoder.encode("http://localhost:" + s_target.getAddress().getPort() + "/echo", StandardCharsets.UTF_8);
        // '' in the CSV gives an empty query.
        TestServer.Reply reply = SERVER.call("GET", "/rest/internal/proxy/resource?url=" + url + query, "admin", null, null);
        assertTrue(reply.status >= 400 && !reply.body.contains("GET|"), reply.status + " " + reply.body);
    }

    @Test
    void uploadArrivesWhole() throws IOException
    {
        long kept = temporaryFiles();
        StringBuilder content = new StringBuilder();
        // above the part size that is kept in memory
        for (int i = 0; i < 6_000_000; i++)
        {
            // Each char is below 256 and so one byte in ISO-8859-1. That makes about 6 MB, with
            // every byte value present.
            content.append((char) (i % 256));
        }
        String multipart = "--XyZ\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhello\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.bin\"\r\nContent-Type: application/octet-stream\r\n\r\n"
                + content + "\r\n--XyZ--\r\n";
        TestServer.Reply reply = proxy("POST", "resource", "/echo", "", "sub", "multipart/form-data; boundary=XyZ", multipart);
        assertEquals(200, reply.status, reply.body);
        // sent on as a new multipart body
        assertTrue(reply.body.startsWith("POST|null|null|") && !reply.body.contains("XyZ"), reply.body);
        assertTrue(reply.body.contains("name=\"note\"\r\n\r\nhello\r\n"), reply.body);
        assertTrue(reply.body.contains("filename=\"a.bin\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n--"));
        // its temporary file is deleted
        assertEquals(kept, temporaryFiles());
    }

    private static long temporaryFiles() throws IOException
    {
        // Counts files up to two levels below the temporary directory whose folder name starts
        // with proxy_upload_.
        try (Stream<Path> files = Files.find(Path.of(System.getProperty("java.io.tmpdir")), 2,
                (path, attributes) -> String.valueOf(path.getParent().getFileName()).startsWith("proxy_upload_")))
        {
            return files.count();
        }
    }

    @ParameterizedTest
    @CsvSource({"/cors,true", "/nocors,false"})
    void answersWhetherCorsIsEnabled(String target, String enabled)
    {
        // The corsEnabled job reports, as a string, whether the target's answer carried
        // Access-Control-Allow-Origin.
        TestServer.Reply reply = proxy("GET", "corsEnabled", target, "", "admin", null, null);
        assertEquals(200, reply.status, reply.body);
        assertEquals("{\"corsEnabled\":\"" + enabled + "\"}", reply.body);
    }

    @Test
    void refusesUserWithoutAdminRole()
    {
        // user is refused with 403, whereas sub is let through in uploadArrivesWhole.
        TestServer.Reply reply = proxy("GET", "resource", "/echo", "", "user", null, null);
        assertEquals(403, reply.status);
        assertTrue(reply.body.contains("NamedResourceEx_AccessDenied"), reply.body);
    }
}
