package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.namedresource.service.util.NamedConnectionXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.namedresource.service.util.NamedTableXmlReader;
import com.zalberio.midev.namedresource.service.xml.DefinitionXml;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.definition.analyst.AnalystConfigurationDefinitionMarshaller;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The named resource store: resources kept as XML in the repository under paths, with the folders
 * that hold them and the references between them. Each call works in a session of its own.
 */
public class NamedResourceService
{
    private static <T> T inSession(Function<Session, T> operation)
    {
        try (Session session = Repository.login())
        {
            return operation.apply(session);
        }
    }

    /**
     * Adds the resource that the XML describes (its root element names its kind; Folder makes a
     * folder) at a free path in an existing folder.
     */
    public boolean addNamedResource(String path, String xml)
    {
        NamedResourceType type = NamedResourceServiceUtilities.getResourceType(xml);
        return inSession(session -> {
            NamedResourceServiceOperations.add(path, type, xml, session);
            return true;
        });
    }

    /**
     * Replaces the XML of an existing resource with XML of the same kind.
     */
    public boolean updateNamedResource(String path, String xml)
    {
        NamedResourceType type = NamedResourceServiceUtilities.getResourceType(xml);
        return inSession(session -> {
            NamedResourceServiceOperations.update(path, type, xml, session);
            return true;
        });
    }

    /**
     * Adds the resource a definition describes; a FolderDefinition makes a folder. A password still
     * masked as a GET answer shows it is not stored.
     */
    public void addNamedResource(String path, IResourceDefinition definition)
    {
        if (definition instanceof FolderDefinition)
        {
            addNamedResource(path, "<Folder/>");
            return;
        }
        restorePassword(definition, null);
        addNamedResource(path, DefinitionXml.toXml(definition));
    }

    /**
     * Replaces a resource with the one a definition describes. A password that comes back masked, as
     * a GET answers it, keeps the stored one.
     */
    public void updateNamedResource(String path, IResourceDefinition definition)
    {
        restorePassword(definition, definition instanceof JDBCConnectionDefinition || definition instanceof TableDefinition ? readNamedResource(path).getResourceXml() : null);
        updateNamedResource(path, DefinitionXml.toXml(definition));
    }

    private static final String MASK = "********";

    private static void restorePassword(IResourceDefinition definition, String storedXml)
    {
        boolean table = definition instanceof TableDefinition;
        Object connection = table ? ((TableDefinition) definition).getConnection() : definition;
        if (!(connection instanceof JDBCConnectionDefinition))
        {
            return;
        }
        Map<String, String> properties = ((JDBCConnectionDefinition) connection).getDriverProperties();
        if (properties == null || !MASK.equals(properties.get("password")))
        {
            return;
        }
        properties.remove("password");
        if (storedXml == null)
        {
            return;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(storedXml.getBytes(StandardCharsets.UTF_8));
        Map<String, String> stored;
        if (table)
        {
            NamedTableXmlReader reader = new NamedTableXmlReader(null, in);
            org.w3c.dom.Node inline = reader.getInlineDBConnectionNode(reader.getActiveDataSourceDefinitionNode());
            stored = inline == null ? Map.of() : new NamedConnectionXmlReader(reader.getResourceXmlReader()).getDriverProperties(inline);
        }
        else
        {
            NamedConnectionXmlReader reader = new NamedConnectionXmlReader(null, in);
            stored = reader.getDriverProperties(reader.getConnectionNode());
        }
        if (stored.get("password") != null)
        {
            properties.put("password", stored.get("password"));
        }
    }

    public NamedResource readNamedResource(String path)
    {
        return inSession(session -> NamedResourceServiceOperations.read(path, session));
    }

    public DeleteNamedResourceResult deleteNamedResource(String path, boolean force)
    {
        return inSession(session -> NamedResourceServiceOperations.delete(path, force, session));
    }

    public List<NamedResource> listNamedResource(String path, NamedResourceType type)
    {
        return inSession(session -> NamedResourceServiceOperations.listNamedResource(path, type, session));
    }

    public List<NamedResource> searchNamedResource(String path, String contains, NamedResourceType type)
    {
        return inSession(session -> NamedResourceServiceOperations.search(path, contains, type, session));
    }

    public List<NamedResourceReference> searchReferences(String searchPath, List<String> paths)
    {
        return inSession(session -> NamedResourceServiceOperations.searchReferences(searchPath, paths, session));
    }

    public List<NamedResourceReference> searchReferencedIn(String searchPath, List<String> paths)
    {
        return inSession(session -> NamedResourceServiceOperations.searchReferencedIn(searchPath, paths, session));
    }

    public MoveNamedResourceResult moveNamedResource(String from, String to, boolean force)
    {
        return inSession(session -> NamedResourceServiceOperations.move(from, to, force, session));
    }

    public String createUniqueName(String suggestedPath)
    {
        return inSession(session -> NamedResourceServiceOperations.createUniqueName(suggestedPath, session));
    }

    /**
     * The paths of the folders, or resources of the kind, below a path.
     */
    public List<String> getResourceNames(String startingPath, NamedResourceType type)
    {
        List<String> names = new ArrayList<>();
        for (NamedResource resource : listNamedResource(startingPath, type))
        {
            names.add(resource.getPath());
        }
        return names;
    }

    /**
     * The analyst configuration, from the resource the settings name.
     */
    public AnalystConfigurationDefinition describeAnalystConfig()
    {
        String xml = readNamedResource(NamedResourceServiceSettings.getAnalystConfigurationPath()).getResourceXml();
        return AnalystConfigurationDefinitionMarshaller.toDefinition(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Nothing to release: every call closes its own session.
     */
    public void dispose()
    {
    }
}
