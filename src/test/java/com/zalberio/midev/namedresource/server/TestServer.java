/*
 * Starts one NamedResourceServer for all test classes of a run and sends HTTP requests to it,
 * giving back status, body text and content type. get() creates the instance lazily, writing a
 * temporary users file and setting http.port to 0; url() reads the real port from the running
 * server. call() is the general sender, with optional Basic credentials whose password is the user
 * name; get, put, post and delete are JSON shortcuts sent as admin.
 */
package com.zalberio.midev.namedresource.server;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;

/**
 * The program started once for the tests of a run: on a free loopback port, with an in-memory
 * repository and the users admin (role admin), sub (subAdmin) and user (user), each with their name
 * as password.
 */
public final class TestServer
{
    /**
     * Set once inside the synchronized get and never cleared, so the program lives for the whole
     * run.
     */
    private static TestServer s_instance;

    private final NamedResourceServer m_server;
    private final HttpClient m_client = HttpClient.newHttpClient();

    /** An HTTP answer. */
    public static final class Reply
    {
        public final int status;
        public final String body;
        public final String contentType;

        Reply(HttpResponse<String> response)
        {
            status = response.statusCode();
            body = response.body();
            // Null when the answer has no Content-Type header.
            contentType = response.headers().firstValue("Content-Type").orElse(null);
        }
    }

    private TestServer() throws Exception
    {
        Path users = Files.createTempFile("users", ".properties");
        // One user per line as name, then password, then role.
        Files.writeString(users, "admin: admin, admin\nsub: sub, subAdmin\nuser: user, user\n");
        Properties settings = new Properties();
        // Port 0 lets the system pick a free port; url() reads the chosen one through getPort.
        settings.setProperty("http.port", "0");
        settings.setProperty("users.file", users.toString());
        m_server = NamedResourceServer.start(settings);
    }

    /**
     * Synchronized so concurrent callers start only one program; a start failure is rethrown
     * unchecked and leaves s_instance null, so a later call tries again.
     */
    public static synchronized TestServer get()
    {
        if (s_instance == null)
        {
            try
            {
                s_instance = new TestServer();
            }
            catch (Exception ex)
            {
                throw new IllegalStateException(ex);
            }
        }
        return s_instance;
    }

    public String url(String path)
    {
        return "http://127.0.0.1:" + m_server.getPort() + path;
    }

    public Reply call(String method, String path, String user, String contentType, byte[] body)
    {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        if (user != null)
        {
            // The password is the user name, e.g. user "sub" sends sub:sub in Base64.
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes(StandardCharsets.UTF_8)));
        }
        if (contentType != null)
        {
            request.header("Content-Type", contentType);
        }
        try
        {
            // The body is decoded as text, which is why binary answers are read with a separate
            // client.
            return new Reply(m_client.send(request.build(), HttpResponse.BodyHandlers.ofString()));
        }
        catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    private Reply json(String method, String path, String json)
    {
        // Every shortcut goes as admin with application/json; a null json sends no body.
        return call(method, path, "admin", "application/json", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    public Reply get(String path)
    {
        return json("GET", path, null);
    }

    public Reply put(String path, String json)
    {
        return json("PUT", path, json);
    }

    public Reply post(String path, String json)
    {
        return json("POST", path, json);
    }

    public Reply delete(String path)
    {
        return json("DELETE", path, null);
    }
}
