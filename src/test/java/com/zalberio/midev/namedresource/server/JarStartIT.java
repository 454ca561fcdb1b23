/*
 * Starts the built jar as its own process with a settings file in a temporary directory, and polls
 * until it answers. It checks the reported version, then restarts the jar on the same repository
 * directory and checks that a folder stored before the restart is still there.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * The built program started as the README starts it: it answers its version from the jar, and what
 * it stores in its repository directory is still there after a restart.
 */
class JarStartIT
{
    /**
     * Sent with every call. It authenticates as the one user written to users.properties.
     */
    private static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes());

    private static HttpResponse<String> call(int port, String method, String path, String json) throws Exception
    {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/rest/internal" + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Authorization", AUTH).header("Content-Type", "application/json").build(), HttpResponse.BodyHandlers.ofString());
    }

    private static Process start(Path settings, int port) throws Exception
    {
        // Output goes to a temporary log file, so the child process never waits on an unread pipe.
        Process process = new ProcessBuilder("java", "-jar", System.getProperty("program.jar"), settings.toString())
                .redirectErrorStream(true).redirectOutput(File.createTempFile("program", ".log")).start();
        // Tries up to 120 times with 500 ms between tries, about a minute. An IOException means
        // nothing is listening yet.
        for (int i = 0; i < 120; i++)
        {
            try
            {
                call(port, "GET", "/system/version", null);
                return process;
            }
            catch (java.io.IOException notYet)
            {
                Thread.sleep(500);
            }
        }
        throw new IllegalStateException("The program did not start");
    }

    @Test
    void theBuiltProgramAnswersItsVersionAndKeepsItsResources() throws Exception
    {
        Path dir = Files.createTempDirectory("program");
        Files.writeString(dir.resolve("users.properties"), "admin: admin, admin\n");
        int port;
        // Binding port 0 picks a free port, which is released again so the program can take it.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        Path settings = Files.writeString(dir.resolve("settings.properties"), "http.port=" + port + "\nrepository.directory=" + dir.resolve("repository")
                + "\nusers.file=" + dir.resolve("users.properties") + "\n");

        Process first = start(settings, port);
        assertEquals("{\"ServerVersion\":\"" + System.getProperty("program.version") + "\"}", call(port, "GET", "/system/version", null).body());
        assertEquals(200, call(port, "PUT", "/resources/Kept", "{\"namedResourceType\":\"Folder\"}").statusCode());
        // waitFor makes sure the first process has ended before the second one uses the same port
        // and repository.
        first.destroy();
        first.waitFor();

        Process second = start(settings, port);
        assertEquals(200, call(port, "GET", "/resources/Kept", null).statusCode());
        second.destroy();
        second.waitFor();
    }
}
