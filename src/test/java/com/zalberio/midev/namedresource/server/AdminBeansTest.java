/*
 * Checks the management beans that the running program registers on the platform MBean server. The
 * version bean must agree with the REST version, and the logging bean must change a logger's level
 * by name.
 */
package com.zalberio.midev.namedresource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

/**
 * The logging and version beans, as the running program registers them.
 */
class AdminBeansTest
{
    private static final TestServer SERVER = TestServer.get();
    private static final MBeanServer BEANS = ManagementFactory.getPlatformMBeanServer();

    @Test
    void versionBeanReportsTheServerVersion() throws Exception
    {
        ObjectName name = new ObjectName("Spatial Server:type=NamedResource Service,name=Version");
        JsonNode served = new ObjectMapper().readTree(SERVER.get("/rest/internal/system/version").body);
        assertTrue(served.has("ServerVersion"), served::toString);
        // Both values come from the same running program, so the bean and the endpoint must report
        // one version.
        assertEquals(served.get("ServerVersion").textValue(), BEANS.getAttribute(name, "Version"));
    }

    @Test
    void loggingBeanSetsLevels() throws Exception
    {
        ObjectName name = new ObjectName("Spatial Server:type=NamedResource Service,name=Logging");
        // invoke finds the operation by its parameter types, so both String types must be given.
        String[] signature = {String.class.getName(), String.class.getName()};
        org.slf4j.Logger logger = LoggerFactory.getLogger("com.zalberio.midev.beans.test");
        // The logger must start above DEBUG. The level set here stays for the rest of the run.
        assertFalse(logger.isDebugEnabled());
        BEANS.invoke(name, "setLogLevel", new Object[] {logger.getName(), "DEBUG"}, signature);
        assertTrue(logger.isDebugEnabled());
        assertEquals("DEBUG", BEANS.invoke(name, "getLogLevel", new Object[] {logger.getName()}, new String[] {String.class.getName()}));
    }
}
