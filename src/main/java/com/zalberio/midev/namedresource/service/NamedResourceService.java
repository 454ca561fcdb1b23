/*
 * Most public methods here open a repository session through inSession, pass it to a static helper
 * (NamedResourceServiceOperations, NamedResourceSupport, ConnectionSupport or WorkspaceImporter)
 * and close it before returning. A few build on other public methods instead and so reach a
 * session the same way. No field holds state between calls, so the methods can be called in any
 * order. Checked failures leave as RepositoryRuntimeException while unchecked ones pass through as
 * they are. The definition-based add and update first turn a definition into XML, handling a
 * masked JDBC password on the way, and then go through the XML-based methods.
 */
package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSNamespaceDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.namedresource.service.mws.ImportWorkspaceResult;
import com.zalberio.midev.namedresource.service.mws.WorkspaceImporter;
import com.zalberio.midev.namedresource.service.util.NamedConnectionXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.namedresource.service.util.NamedTableXmlReader;
import com.zalberio.midev.namedresource.service.xml.DefinitionXml;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.RepositoryRuntimeException;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.definition.analyst.AnalystConfigurationDefinitionMarshaller;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The named resource store: resources kept as XML in the repository under paths, with the folders
 * that hold them and the references between them. Each call works in a session of its own.
 */
public class NamedResourceService
{
    /** An operation on a session. */
    private interface Call<T>
    {
        /**
         * Unlike a plain function, may throw checked exceptions; inSession turns those into
         * RepositoryRuntimeException.
         */
        T apply(Session session) throws Exception;
    }

    /**
     * Runs one operation in a freshly logged-in session and returns its result. The
     * try-with-resources closes the session before either catch clause runs, so the session is
     * closed whether the operation returned or threw. An exception thrown while closing is caught
     * by the same two clauses.
     */
    private static <T> T inSession(Call<T> operation)
    {
        try (Session session = Repository.login())
        {
            return operation.apply(session);
        }
        catch (RuntimeException ex)
        {
            // An unchecked exception is rethrown as it is, so it keeps its own type and message
            // instead of being wrapped a second time.
            throw ex;
        }
        catch (Exception ex)
        {
            // Every checked exception gets the same key, RepositoryEx_InvalidPath, whatever its
            // cause, with the cause's message passed as the argument.
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, ex.getMessage());
        }
    }

    /**
     * Counterpart of Call for operations that return nothing.
     */
    private interface Job
    {
        void run(Session session) throws Exception;
    }

    private static void inSessionDo(Job job)
    {
        inSession(session -> {
            job.run(session);
            // The null result is thrown away; inSessionDo itself returns nothing.
            return null;
        });
    }

    /**
     * Adds the resource that the XML describes (its root element names its kind; Folder makes a
     * folder) at a free path in an existing folder.
     */
    public boolean addNamedResource(String path, String xml)
    {
        // The kind is read from the XML before inSession runs, so any failure there happens before
        // a session is opened and is not wrapped by inSession.
        NamedResourceType type = NamedResourceServiceUtilities.getResourceType(xml);
        return inSession(session -> {
            NamedResourceServiceOperations.add(path, type, xml, session);
            // Returns true whenever add completes; a failure reaches the caller as an exception,
            // never as false.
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
            // A folder is stored as a bare Folder root element, the form the XML-based add reads
            // as a folder.
            addNamedResource(path, "<Folder/>");
            return;
        }
        // With no stored XML to restore from, a masked password is simply removed, so the new
        // resource is stored without a password rather than with the mask as its value.
        restorePassword(definition, null);
        addNamedResource(path, DefinitionXml.toXml(definition));
    }

    /**
     * Replaces a resource with the one a definition describes. A password that comes back masked, as
     * a GET answers it, keeps the stored one.
     */
    public void updateNamedResource(String path, IResourceDefinition definition)
    {
        // Stored XML is read only for the two kinds whose password restorePassword can restore. It
        // is read whether or not a password is masked, in a separate session that closes before
        // the update opens its own.
        restorePassword(definition, definition instanceof JDBCConnectionDefinition || definition instanceof TableDefinition ? readNamedResource(path).getResourceXml() : null);
        updateNamedResource(path, DefinitionXml.toXml(definition));
    }

    /**
     * Compared by exact equality with the password property, so any other value, an empty one
     * included, is kept as given.
     */
    private static final String MASK = "********";

    /**
     * Changes the definition's driver properties in place. When the password equals MASK, it is
     * removed and then replaced by the stored password if storedXml holds one. For a
     * TableDefinition the connection checked is the one the table holds. Any other kind, or a
     * table whose connection is not a JDBCConnectionDefinition, is left untouched. Example:
     * {user=a, password=********} with stored password s becomes {user=a, password=s}; with no
     * stored password it becomes {user=a}.
     */
    private static void restorePassword(IResourceDefinition definition, String storedXml)
    {
        boolean table = definition instanceof TableDefinition;
        Object connection = table ? ((TableDefinition) definition).getConnection() : definition;
        if (!(connection instanceof JDBCConnectionDefinition))
        {
            return;
        }
        Map<String, String> properties = ((JDBCConnectionDefinition) connection).getDriverProperties();
        // A connection with no driver properties, or with no masked password, goes through
        // unchanged.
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
            // A table's stored connection is read from the inline connection under its active data
            // source definition. A stored table with no inline connection yields an empty map, so
            // the masked password stays removed.
            org.w3c.dom.Node inline = reader.getInlineDBConnectionNode(reader.getActiveDataSourceDefinitionNode());
            stored = inline == null ? Map.of() : new NamedConnectionXmlReader(reader.getResourceXmlReader()).getDriverProperties(inline);
        }
        else
        {
            NamedConnectionXmlReader reader = new NamedConnectionXmlReader(null, in);
            stored = reader.getDriverProperties(reader.getConnectionNode());
        }
        // Restores only when the stored side has a password; otherwise the key stays absent rather
        // than being set to null.
        if (stored.get("password") != null)
        {
            properties.put("password", stored.get("password"));
        }
    }

    public NamedResource readNamedResource(String path)
    {
        // This and the other one-line methods below pass their arguments to a helper inside
        // inSession; what they return for a missing path depends on that helper.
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
        // Lists everything in one session through listNamedResource and keeps only the paths, in
        // the order they were listed.
        List<String> names = new ArrayList<>();
        for (NamedResource resource : listNamedResource(startingPath, type))
        {
            names.add(resource.getPath());
        }
        return names;
    }

    public SearchResponse search(SearchRequest request)
    {
        return inSession(session -> NamedResourceSupport.search(request, session));
    }

    public List<String> listSymbolFolders()
    {
        // The method reference fits Call because listSymbolFolders takes only the session.
        return inSession(NamedResourceSupport::listSymbolFolders);
    }

    public List<SymbolInfo> getCustomSymbols(String path, boolean includeImage)
    {
        return inSession(session -> NamedResourceSupport.getCustomSymbols(path, includeImage, session));
    }

    public void saveCustomSymbol(String path, String base64Image)
    {
        // inSessionDo is used wherever the helper returns nothing.
        inSessionDo(session -> NamedResourceSupport.saveCustomSymbol(path, base64Image, session));
    }

    public void deleteCustomSymbol(String path)
    {
        inSessionDo(session -> NamedResourceSupport.deleteCustomSymbol(path, session));
    }

    public byte[] getThumbnail(String path)
    {
        return inSession(session -> NamedResourceSupport.getThumbnail(path, session));
    }

    public void putThumbnail(String path, String base64Image)
    {
        inSessionDo(session -> NamedResourceSupport.putThumbnail(path, base64Image, session));
    }

    public void createUsersFolder(List<String> users)
    {
        inSessionDo(session -> NamedResourceSupport.createUsersFolder(users, session));
    }

    public void deleteUsersFolder(List<String> users)
    {
        inSessionDo(session -> NamedResourceSupport.deleteUsersFolder(users, session));
    }

    public List<String> listUsersFolder()
    {
        return inSession(NamedResourceSupport::listUsersFolder);
    }

    public void addWFSNamespace(String path, WFSNamespaceDefinition definition)
    {
        inSessionDo(session -> NamedResourceSupport.addWFSNamespace(path, definition, session));
    }

    public void updateWFSNamespace(String path, WFSNamespaceDefinition definition)
    {
        inSessionDo(session -> NamedResourceSupport.updateWFSNamespace(path, definition, session));
    }

    public void deleteWFSNamespace(String path, String identifier)
    {
        inSessionDo(session -> NamedResourceSupport.deleteWFSNamespace(path, identifier, session));
    }

    public List<FeatureTypeResponse> getFeatureTypes(String namespaceIdentifier)
    {
        return inSession(session -> NamedResourceSupport.getFeatureTypes(namespaceIdentifier, session));
    }

    public void testDatabaseConnection(TestConnectionRequest request)
    {
        inSessionDo(session -> ConnectionSupport.testDatabaseConnection(request, session));
    }

    public IConnectionBrowserNode browseConnection(BrowseConnectionRequest request)
    {
        return inSession(session -> ConnectionSupport.browseConnection(request, session));
    }

    public HarvestResponse harvest(HarvestRequest request)
    {
        return inSession(session -> ConnectionSupport.harvest(request, session));
    }

    public List<String> findCompatibleTablesForConnection(String connectionPath)
    {
        return inSession(session -> ConnectionSupport.findCompatibleTablesForConnection(connectionPath, session));
    }

    public List<String> findCompatibleConnectionsForDataSource(String dataSourcePath)
    {
        return inSession(session -> ConnectionSupport.findCompatibleConnectionsForDataSource(dataSourcePath, session));
    }

    public boolean isFolderValidForDataSource(String folderPath, String dataSourcePath)
    {
        return inSession(session -> ConnectionSupport.isFolderValidForDataSource(folderPath, dataSourcePath, session));
    }

    public List<UseConnectionResult> updateTables(String connectionPath, List<String> tablePaths)
    {
        return inSession(session -> ConnectionSupport.updateTables(connectionPath, tablePaths, session));
    }

    public List<FindDataSourceResponse> findDataSources(List<FindDataSourceRequest> requests)
    {
        return inSession(session -> ConnectionSupport.findDataSources(requests, session));
    }

    public LocateDataSourceResponse locateDataSource(LocateDataSourceRequest request)
    {
        return inSession(session -> ConnectionSupport.locateDataSource(request, session));
    }

    public LocateDatabaseDataSourceResponse locateDatabaseDataSource(LocateDatabaseDataSourceRequest request)
    {
        return inSession(session -> ConnectionSupport.locateDatabaseDataSource(request, session));
    }

    public ValidationInfo validateQueryString(String query, boolean isSimpleView)
    {
        // A plain query string is validated with null passed for the bound parameters.
        return validateQuery(query, null, isSimpleView);
    }

    public ValidationInfo validateQuery(String query, List<BoundParameter> boundParameters, boolean isSimpleView)
    {
        return inSession(session -> ConnectionSupport.validateQuery(query, boundParameters, isSimpleView, session));
    }

    /**
     * Imports a MapInfo workspace into a folder, its tables on the file connection whose repository
     * path is connectionPath, their files found from the folder localPath (the connection's own folder
     * when null).
     */
    public ImportWorkspaceResult importMapInfoWorkspace(String workspaceXml, String folderPath, File connectionPath, String localPath)
    {
        // The two paths change form on the way: the local folder string becomes a File and the
        // connection File goes on as its path string, a null staying null in both cases. The
        // importer takes the local File before the connection path.
        return inSession(session -> WorkspaceImporter.importWorkspace(workspaceXml, folderPath, localPath == null ? null : new File(localPath),
                connectionPath == null ? null : connectionPath.getPath(), session));
    }

    /**
     * The analyst configuration, from the resource the settings name.
     */
    public AnalystConfigurationDefinition describeAnalystConfig()
    {
        // The resource is read in its own session, and the XML is parsed only after that session
        // is closed, as UTF-8 bytes for the marshaller.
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
