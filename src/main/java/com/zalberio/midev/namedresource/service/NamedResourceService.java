package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;

import java.util.ArrayList;
import java.util.List;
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
     * Nothing to release: every call closes its own session.
     */
    public void dispose()
    {
    }
}
