/*
 * Calls NamedResourceService directly, without HTTP, to check how resources given as XML text or
 * definition objects are stored, read, updated, listed, searched, referenced, moved and deleted.
 * It also checks the path rules, the keeping of a stored password when a masked one is sent, the
 * analyst configuration path from the settings, unique names and the user name from security
 * contexts. Each test works under its own top-level folder. The code() helper runs a call that
 * must throw NamedResourceRuntimeException and returns its code.
 */
package com.zalberio.midev.namedresource.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.security.ISecurityContext;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.analyst.configuration.Configuration;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class NamedResourceServiceTest
{
    /**
     * JUnit builds a new test instance for each test, so each test gets its own service object.
     */
    private final NamedResourceService m_service = new NamedResourceService();

    private static String code(Runnable call)
    {
        // Fails the test unless the call throws NamedResourceRuntimeException or a subclass of it.
        return assertThrows(NamedResourceRuntimeException.class, call::run).getCode();
    }

    private static Set<String> paths(List<NamedResource> resources)
    {
        // Collected into a set, so the assertions do not depend on the order of the results.
        return resources.stream().map(NamedResource::getPath).collect(Collectors.toSet());
    }

    @Test
    void addReadUpdateListAndSearch()
    {
        m_service.addNamedResource("/Store", "<Folder/>");
        m_service.addNamedResource("/Store/Maps", "<Folder/>");
        m_service.addNamedResource("/Store/World", "<NamedTable><Name>a</Name></NamedTable>");
        m_service.addNamedResource("/Store/Maps/WorldMap", "<NamedMapAndView/>");

        NamedResource read = m_service.readNamedResource("/Store/World");
        assertEquals(NamedResourceType.NAMED_TABLE, read.getResourceType());
        assertEquals("<NamedTable><Name>a</Name></NamedTable>", read.getResourceXml());

        m_service.updateNamedResource("/Store/World", "<NamedTable><Name>b</Name></NamedTable>");
        assertEquals("<NamedTable><Name>b</Name></NamedTable>", m_service.readNamedResource("/Store/World").getResourceXml());
        // A stored table cannot be replaced by a resource of another type.
        assertEquals("NamedResourceEx_InvalidNodeType", code(() -> m_service.updateNamedResource("/Store/World", "<NamedTile/>")));
        // Reading a folder as a resource is refused.
        assertEquals("NamedResourceEx_InvalidNodeType", code(() -> m_service.readNamedResource("/Store/Maps")));

        // Listing reaches into subfolders (WorldMap under Maps) but does not return the folders
        // themselves.
        assertEquals(Set.of("/Store/World", "/Store/Maps/WorldMap"), paths(m_service.listNamedResource("/Store", NamedResourceType.NAMED_RESOURCE_ALL)));
        assertEquals(Set.of("/Store/Maps/WorldMap"), paths(m_service.listNamedResource("/Store", NamedResourceType.NAMED_MAP_AND_VIEW)));
        assertEquals(List.of("/Store/Maps"), m_service.getResourceNames("/Store", NamedResourceType.FOLDER));
        // WORLD matches both World and WorldMap, so the search ignores case and matches names that
        // contain the text.
        assertEquals(Set.of("/Store/World", "/Store/Maps/WorldMap"), paths(m_service.searchNamedResource("/Store", "WORLD", NamedResourceType.NAMED_RESOURCE_ALL)));
        assertEquals(Set.of(), paths(m_service.searchNamedResource("/Store", "world", NamedResourceType.NAMED_TILE)));
    }

    @Test
    void pathsOutsideTheRulesAreRefused()
    {
        m_service.addNamedResource("/Rules", "<Folder/>");
        m_service.addNamedResource("/Rules/T", "<NamedTable/>");
        // The first add succeeded, so the same path is refused the second time.
        assertEquals("NamedResourceEx_InvalidPathExists", code(() -> m_service.addNamedResource("/Rules/T", "<NamedTable/>")));
        assertEquals("NamedResourceEx_InvalidPathNotExists", code(() -> m_service.addNamedResource("/Rules/Missing/T", "<NamedTable/>")));
        // A table cannot be a parent; only the path /Rules/T is there, and it is a table, not a
        // folder.
        assertEquals("NamedResourceEx_InvalidNodeType", code(() -> m_service.addNamedResource("/Rules/T/U", "<NamedTable/>")));
        // A path without a leading slash and a name with a colon both fail with code E062002.
        assertEquals("E062002", code(() -> m_service.addNamedResource("Rules/U", "<NamedTable/>")));
        assertEquals("E062002", code(() -> m_service.addNamedResource("/Rules/a:b", "<NamedTable/>")));
        assertEquals("NamedResourceEx_UnsupportedDataSourceDefinition", code(() -> m_service.addNamedResource("/Rules/U", "<Unknown/>")));
    }

    @Test
    void referencesDeleteAndMove()
    {
        m_service.addNamedResource("/Refs", "<Folder/>");
        m_service.addNamedResource("/Refs/Data", "<Folder/>");
        m_service.addNamedResource("/Refs/Data/Conn", "<NamedConnection/>");
        m_service.addNamedResource("/Refs/Data/T", "<NamedTable><Connection resourceID=\"/Refs/Data/Conn\"/></NamedTable>");
        m_service.addNamedResource("/Refs/Layer", "<NamedFeatureLayer><Table resourceID=\"/Refs/Data/T\"/></NamedFeatureLayer>");

        List<NamedResourceReference> references = m_service.searchReferences("/", List.of("/Refs/Layer"));
        assertEquals("/Refs/Data/T", references.get(0).getNamedResourceReferences().get(0).getPath());
        assertEquals(NamedResourceType.NAMED_TABLE, references.get(0).getNamedResourceReferences().get(0).getResourceType());
        assertEquals("/Refs/Data/T", m_service.searchReferencedIn("/", List.of("/Refs/Data/Conn")).get(0).getNamedResourceReferences().get(0).getPath());

        // the folder is referenced from outside only by the layer; the table inside does not count
        DeleteNamedResourceResult refused = m_service.deleteNamedResource("/Refs/Data", false);
        assertFalse(refused.isDeleted());
        assertEquals(List.of("/Refs/Layer"), refused.getRefs());

        // Moving a folder rewrites the references in both the layer outside it and the table
        // inside it.
        MoveNamedResourceResult moved = m_service.moveNamedResource("/Refs/Data", "/Refs/Moved", false);
        assertTrue(moved.isMoved());
        assertEquals(List.of("/Refs/Moved"), List.copyOf(moved.getFolders()));
        assertEquals(Set.of("/Refs/Moved/Conn", "/Refs/Moved/T"), moved.getResources());
        assertEquals(NamedResourceType.NAMED_TABLE, m_service.readNamedResource("/Refs/Moved/T").getResourceType());
        assertTrue(m_service.readNamedResource("/Refs/Layer").getResourceXml().contains("resourceID=\"/Refs/Moved/T\""));
        assertTrue(m_service.readNamedResource("/Refs/Moved/T").getResourceXml().contains("resourceID=\"/Refs/Moved/Conn\""));

        m_service.addNamedResource("/Refs/Other", "<NamedTable/>");
        // Moving onto an existing path is refused unless the last argument is true, which
        // overwrites /Refs/Other.
        assertEquals("NamedResourceEx_InvalidPathExists", code(() -> m_service.moveNamedResource("/Refs/Layer", "/Refs/Other", false)));
        assertTrue(m_service.moveNamedResource("/Refs/Layer", "/Refs/Other", true).isMoved());

        // With the last argument true, the folder is deleted even though the layer, now at
        // /Refs/Other, still references a table inside it.
        assertTrue(m_service.deleteNamedResource("/Refs/Moved", true).isDeleted());
        assertEquals("NamedResourceEx_InvalidPathNotExists", code(() -> m_service.readNamedResource("/Refs/Moved/T")));
    }

    @Test
    void definitionsAreStoredWithTheirReferencesAndAMaskedPasswordKeepsTheStoredOne()
    {
        m_service.addNamedResource("/Defs", new FolderDefinition());
        JDBCConnectionDefinition connection = new JDBCConnectionDefinition();
        connection.setName("db");
        connection.setJdbcUrl("jdbc:h2:mem:defs");
        connection.setDriverProperties(new HashMap<>(Map.of("user", "sa", "password", "secret")));
        m_service.addNamedResource("/Defs/Db", connection);
        FileTableDefinition table = new FileTableDefinition();
        table.setFileName("world.tab");
        table.setConnectionName("db");
        table.setConnectionReference("/Defs/Db");
        m_service.addNamedResource("/Defs/World", table);

        // A definition object is stored as the resource type it stands for, here FOLDER.
        assertEquals(NamedResourceType.FOLDER, m_service.listNamedResource("/", NamedResourceType.FOLDER).stream()
                .filter(r -> r.getPath().equals("/Defs")).findFirst().get().getResourceType());
        // The file table's connectionReference is recorded as a reference to /Defs/Db.
        assertEquals("/Defs/Db", m_service.searchReferences("/", List.of("/Defs/World")).get(0).getNamedResourceReferences().get(0).getPath());

        // The masked value and the new URL go in a single update; afterwards the URL has changed
        // while the password stored before is kept.
        connection.getDriverProperties().put("password", "********");
        connection.setJdbcUrl("jdbc:h2:mem:other");
        m_service.updateNamedResource("/Defs/Db", connection);
        String xml = m_service.readNamedResource("/Defs/Db").getResourceXml();
        assertTrue(xml.contains("jdbc:h2:mem:other") && xml.contains("secret") && !xml.contains("********"), xml);
    }

    @Test
    void analystConfigurationIsReadFromItsSettingsPath()
    {
        Properties settings = new Properties();
        settings.setProperty("analyst.configuration", "/AnalystConfig");
        // The settings name /AnalystConfig as the path that describeAnalystConfig reads.
        NamedResourceServiceSettings.configure(settings);
        Configuration configuration = new Configuration();
        configuration.setUrl("http://localhost/analyst");
        configuration.setSessionTimeout(20);
        m_service.addNamedResource("/AnalystConfig", new AnalystConfigurationDefinition(configuration));
        assertEquals(20, m_service.describeAnalystConfig().getSessionTimeout());
    }

    @Test
    void uniqueNames()
    {
        m_service.addNamedResource("/Unique", "<Folder/>");
        assertEquals("/Unique/Map", m_service.createUniqueName("/Unique/Map"));
        m_service.addNamedResource("/Unique/Map", "<NamedMapAndView/>");
        m_service.addNamedResource("/Unique/Map_1", "<NamedMapAndView/>");
        // Map and Map_1 are both taken, so the next free suffix is _2; a free name comes back
        // unchanged.
        assertEquals("/Unique/Map_2", m_service.createUniqueName("/Unique/Map"));
    }

    @Test
    void userNameComesFromARegisteredContext()
    {
        // The context is a lambda that returns one user name.
        ISecurityContext context = () -> "alice";
        SecurityContextHolder.getSecurityContexts().add(context);
        // The context is removed in finally, so a failed assertion cannot leave it registered for
        // later code.
        try
        {
            assertEquals("alice", SecurityContextHolder.getUsername());
        }
        finally
        {
            SecurityContextHolder.getSecurityContexts().remove(context);
        }
        // After removal, the holder falls back to ANONYMOUS.
        assertEquals(SecurityContextHolder.ANONYMOUS, SecurityContextHolder.getUsername());
    }
}
