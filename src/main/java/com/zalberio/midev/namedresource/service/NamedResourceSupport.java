/*
 * Static helpers that carry out the store's side jobs on an open Session, leaning on
 * NamedResourceServiceOperations for path checks, existence checks, reads and updates. Folder
 * locations come from NamedResourceServiceSettings on each call, so a later configure is seen by
 * the next call. Symbol paths given by callers are relative to the symbols folder and are mapped
 * to absolute paths and back. WFS namespace edits read, change and write back a whole
 * configuration: readWfs parses the stored XML, the namespace list is changed in memory, and
 * writeWfs saves it through update. The methods that write end by saving the JCR session.
 */
package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSNamespaceDefinition;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.namedresource.service.xml.WFSConfigurationXml;
import com.zalberio.midev.repository.ACLManager;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.acl.AclEntry;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WFSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WFSFeatureTypeDefinitionMarshaller;
import com.zalberio.midev.service.wfs.configuration.Namespace;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.jcr.Binary;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.commons.io.IOUtils;

/**
 * The store's jobs around resources: search, custom symbols, thumbnails, users' folders, and the
 * namespaces and feature types of WFS configurations. Symbols are image files (nt:file) below the
 * symbols folder of the settings; a thumbnail is a binary property of its resource.
 */
final class NamedResourceSupport
{
    /**
     * Name of the binary property on a resource's own node that holds its thumbnail; getThumbnail
     * and putThumbnail both use it.
     */
    private static final String THUMBNAIL = "nr:thumbnail";

    private NamedResourceSupport()
    {
    }

    /**
     * The marshallers take a stream, so stored XML strings are handed to them as UTF-8 bytes.
     */
    private static InputStream stream(String xml)
    {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The resources below the path whose name holds the phrase, and, when asked, that are tables over a
     * data source of that name or type.
     */
    static SearchResponse search(SearchRequest request, Session session)
    {
        List<String> paths = new ArrayList<>();
        // Giving either a data source name or a type switches to table-only search; each hit's
        // table definition must then match both filters given.
        boolean byDataSource = request.getDataSourceName() != null || request.getDataSourceType() != null;
        // A null phrase becomes "", and every name contains "", so such a request lists every
        // resource of the kind below the path.
        String phrase = request.getSearchPhrase() == null ? "" : request.getSearchPhrase();
        for (NamedResource resource : NamedResourceServiceOperations.search(request.getPath(), phrase,
                byDataSource ? NamedResourceType.NAMED_TABLE : NamedResourceType.NAMED_RESOURCE_ALL, session))
        {
            if (byDataSource)
            {
                // The listing returns resources without their XML, so each table's content is read
                // again from its node before it is parsed.
                TableDefinition table = TableDefinitionMarshaller.toDefinition(resource.getPath(),
                        stream(JCRUtilities.getContentData(session.getNode(resource.getPath()))));
                // A table that does not parse to a definition is skipped, not reported.
                if (table == null || !matches(request.getDataSourceName(), table.getDataSourceName()) || !matches(request.getDataSourceType(), table.getDataSourceType()))
                {
                    continue;
                }
            }
            paths.add(resource.getPath());
        }
        return new SearchResponse(paths);
    }

    private static boolean matches(String wanted, String value)
    {
        // A null filter accepts anything; otherwise the comparison ignores case, and a null value
        // never matches a set filter.
        return wanted == null || wanted.equalsIgnoreCase(value);
    }

    private static String symbolPath(String path)
    {
        String folder = NamedResourceServiceSettings.getSymbolsFolder();
        // Maps a caller's path into the symbols folder, with or without a leading slash: with
        // folder "/Symbols", "arrows/red.png" and "/arrows/red.png" both give
        // "/Symbols/arrows/red.png", while null, "" and "/" give "/Symbols" itself.
        return path == null || path.isEmpty() || "/".equals(path) ? folder : folder + (path.startsWith("/") ? path : "/" + path);
    }

    private static String relative(String path)
    {
        // Drops the folder and the slash after it: "/Symbols/arrows" gives "arrows". The path must
        // lie strictly below the symbols folder; the folder's own path is too short and substring
        // throws.
        return path.substring(NamedResourceServiceSettings.getSymbolsFolder().length() + 1);
    }

    /**
     * The folders below the symbols folder, relative to it.
     */
    static List<String> listSymbolFolders(Session session)
    {
        List<String> folders = new ArrayList<>();
        // A missing symbols folder yields an empty list rather than an error.
        if (session.pathExists(NamedResourceServiceSettings.getSymbolsFolder()))
        {
            session.listResource(NamedResourceServiceSettings.getSymbolsFolder(), NamedResourceType.FOLDER.value(), true).forEach(f -> folders.add(relative(f)));
        }
        return folders;
    }

    /**
     * The symbols in a folder below the symbols folder, with their images in base64 when asked.
     */
    static List<SymbolInfo> getCustomSymbols(String path, boolean includeImage, Session session) throws RepositoryException, IOException
    {
        List<SymbolInfo> symbols = new ArrayList<>();
        // getExistingNode refuses a malformed or missing folder before anything is listed; only
        // nt:file nodes count as symbols.
        for (String symbol : session.listResource(NamedResourceServiceOperations.getExistingNode(symbolPath(path), session).getPath(), "nt:file", false))
        {
            Node content = session.getNode(symbol).getNode("jcr:content");
            String image = null;
            if (includeImage)
            {
                // The whole image is read into memory before encoding; try-with-resources closes
                // the stream even when reading fails.
                try (InputStream in = content.getProperty("jcr:data").getBinary().getStream())
                {
                    image = Base64.getEncoder().encodeToString(IOUtils.toByteArray(in));
                }
            }
            // The symbol's path is given relative to the symbols folder, its MIME type as stored,
            // and its image as null unless asked for.
            symbols.add(new SymbolInfo(relative(symbol), NamedResourceServiceOperations.nameOf(symbol), content.getProperty("jcr:mimeType").getString(), image));
        }
        return symbols;
    }

    /**
     * Saves a symbol image, given in base64, at a path below the symbols folder, making the folders on
     * the way; a symbol already there is replaced.
     */
    static void saveCustomSymbol(String path, String base64Image, Session session) throws RepositoryException, IOException
    {
        String target = symbolPath(path);
        // The mapped path is checked too, so a bad segment in the caller's part is refused before
        // anything is written.
        NamedResourceServiceOperations.validatePath(target);
        session.checkPermission(target, ACLManager.MODIFY);
        // The MIME decoder accepts base64 split over lines.
        byte[] bytes = Base64.getMimeDecoder().decode(base64Image);
        // Missing folders on the way are made and saved one by one through add, before the symbol
        // itself is written.
        Node parent = makeFolders(NamedResourceServiceOperations.parentOf(target), session);
        String name = NamedResourceServiceOperations.nameOf(target);
        // An existing node of that name is removed and made anew; the removal and the new file are
        // saved together below.
        if (parent.hasNode(name))
        {
            parent.getNode(name).remove();
        }
        Node content = parent.addNode(name, "nt:file").addNode("jcr:content", "nt:resource");
        // The MIME type is worked out from the image bytes, not from the file name.
        content.setProperty("jcr:mimeType", NamedResourceServiceUtilities.getMimeType(bytes));
        content.setProperty("jcr:data", session.getJcrSession().getValueFactory().createBinary(new ByteArrayInputStream(bytes)));
        session.getJcrSession().save();
    }

    /**
     * Deletes a symbol, or a folder of symbols; the symbols folder itself is not a symbol.
     */
    static void deleteCustomSymbol(String path, Session session) throws RepositoryException
    {
        // null, "", "/" and "/" plus nothing all map to the symbols folder, so each is refused
        // here.
        if (symbolPath(path).equals(NamedResourceServiceSettings.getSymbolsFolder()))
        {
            throw new NamedResourceRuntimeException("E062005");
        }
        Node symbol = NamedResourceServiceOperations.getExistingNode(symbolPath(path), session);
        // REMOVE is checked on this node only; removing it also takes every symbol and folder
        // beneath it.
        session.checkPermission(symbol.getPath(), ACLManager.REMOVE);
        symbol.remove();
        session.getJcrSession().save();
    }

    /**
     * The folder at the path, made with any missing folder above it.
     */
    private static Node makeFolders(String path, Session session)
    {
        // Recurses up to the nearest existing ancestor, then adds folders top-down: with only "/"
        // present, making "/Users/bob" adds "/Users" then "/Users/bob". add refuses when an
        // ancestor on the way is not a folder.
        if (!session.pathExists(path))
        {
            makeFolders(NamedResourceServiceOperations.parentOf(path), session);
            NamedResourceServiceOperations.add(path, NamedResourceType.FOLDER, null, session);
        }
        // An existing node is returned as it is, whatever its type.
        return session.getNode(path);
    }

    static byte[] getThumbnail(String path, Session session) throws RepositoryException, IOException
    {
        Node node = NamedResourceServiceOperations.getExistingNode(path, session);
        if (!node.hasProperty(THUMBNAIL))
        {
            // A missing thumbnail is reported as a missing path, the resource path with
            // "/thumbnail" appended.
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidPathNotExists", path + "/thumbnail");
        }
        Binary binary = node.getProperty(THUMBNAIL).getBinary();
        try (InputStream in = binary.getStream())
        {
            return IOUtils.toByteArray(in);
        }
    }

    static void putThumbnail(String path, String base64Image, Session session) throws RepositoryException
    {
        Node node = NamedResourceServiceOperations.getExistingNode(path, session);
        session.checkPermission(path, ACLManager.MODIFY);
        // Overwrites any thumbnail already there; the MIME decoder accepts base64 split over
        // lines.
        node.setProperty(THUMBNAIL, session.getJcrSession().getValueFactory().createBinary(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64Image))));
        session.getJcrSession().save();
    }

    /**
     * Makes a folder for each user below the users' folder (and that folder when missing), in which
     * the user may read and write.
     */
    static void createUsersFolder(List<String> users, Session session) throws RepositoryException
    {
        // Makes the users' folder, and any folder above it, when missing.
        Node root = makeFolders(NamedResourceServiceSettings.getUsersFolder(), session);
        for (String user : users)
        {
            // An existing user folder is reused, so a repeated call only makes sure the entry
            // below is there.
            Node folder = root.hasNode(user) ? root.getNode(user) : makeFolders(root.getPath() + "/" + user, session);
            List<AclEntry> entries = ACLManager.getEntries(folder);
            // The entry grants the user ACLManager.ALL on the folder.
            AclEntry entry = new AclEntry(user, true, null, ACLManager.ALL, 0);
            // The list is rewritten only when no equal entry is in it, so repeated calls do not
            // stack identical entries.
            if (!entries.contains(entry))
            {
                entries.add(entry);
                ACLManager.setEntries(folder, entries);
            }
        }
        // The folders were saved as add made them; this save stores the access entries.
        session.getJcrSession().save();
    }

    static void deleteUsersFolder(List<String> users, Session session) throws RepositoryException
    {
        for (String user : users)
        {
            String path = NamedResourceServiceSettings.getUsersFolder() + "/" + user;
            // Users without a folder are skipped silently; a removed folder takes all its content
            // with it.
            if (session.pathExists(path))
            {
                session.getNode(path).remove();
            }
        }
        // One save commits every removal at once.
        session.getJcrSession().save();
    }

    /**
     * The users who have a folder below the users' folder.
     */
    static List<String> listUsersFolder(Session session) throws RepositoryException
    {
        List<String> users = new ArrayList<>();
        if (session.pathExists(NamedResourceServiceSettings.getUsersFolder()))
        {
            for (NodeIterator children = session.getNode(NamedResourceServiceSettings.getUsersFolder()).getNodes(); children.hasNext();)
            {
                Node child = children.nextNode();
                // Only folder-typed children count as users' folders; other nodes there are left
                // out.
                if (child.isNodeType(NamedResourceType.FOLDER.value()))
                {
                    users.add(child.getName());
                }
            }
        }
        return users;
    }

    private static WFSConfigurationDefinition readWfs(String path, Session session)
    {
        // read already refuses a folder; the kind check here refuses any other kind of resource.
        NamedResource resource = NamedResourceServiceOperations.read(path, session);
        if (resource.getResourceType() != NamedResourceType.NAMED_WFS_CONFIGURATION)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", path);
        }
        return WFSConfigurationDefinitionMarshaller.toDefinition(path, stream(resource.getResourceXml()));
    }

    private static void writeWfs(String path, WFSConfigurationDefinition wfs, Session session)
    {
        // update checks that the node is still a WFS configuration and the MODIFY permission,
        // stamps jcr:lastModified and saves.
        NamedResourceServiceOperations.update(path, NamedResourceType.NAMED_WFS_CONFIGURATION, WFSConfigurationXml.toXml(wfs), session);
    }

    private static Namespace find(WFSConfigurationDefinition wfs, String identifier)
    {
        for (Namespace namespace : wfs.getNamespaces())
        {
            // First namespace whose identifier is exactly equal wins; null when none matches.
            if (namespace.getIdentifier().equals(identifier))
            {
                return namespace;
            }
        }
        return null;
    }

    /**
     * Adds a namespace to a WFS configuration; without an identifier it gets a new one, and one that
     * is taken is refused.
     */
    static void addWFSNamespace(String path, WFSNamespaceDefinition definition, Session session)
    {
        WFSConfigurationDefinition wfs = readWfs(path, session);
        // A missing or empty identifier gets a random UUID, written into the caller's definition,
        // so the caller sees the identifier chosen.
        if (definition.getIdentifier() == null || definition.getIdentifier().isEmpty())
        {
            definition.setIdentifier(UUID.randomUUID().toString());
        }
        else if (find(wfs, definition.getIdentifier()) != null)
        {
            // A taken identifier is refused with IllegalArgumentException, before anything is
            // changed or saved.
            throw new IllegalArgumentException("The namespace identifier " + definition.getIdentifier() + " is already used.");
        }
        Namespace namespace = new Namespace();
        namespace.setIdentifier(definition.getIdentifier());
        namespace.setPrefix(definition.getPrefix());
        namespace.setUri(definition.getUri());
        wfs.getNamespaces().add(namespace);
        writeWfs(path, wfs, session);
    }

    static void updateWFSNamespace(String path, WFSNamespaceDefinition definition, Session session)
    {
        WFSConfigurationDefinition wfs = readWfs(path, session);
        // Prefix and URI of the matching namespace are replaced; the identifier itself cannot
        // change here.
        Namespace namespace = find(wfs, definition.getIdentifier());
        if (namespace == null)
        {
            throw new IllegalArgumentException("No namespace has the identifier " + definition.getIdentifier() + ".");
        }
        namespace.setPrefix(definition.getPrefix());
        namespace.setUri(definition.getUri());
        writeWfs(path, wfs, session);
    }

    static void deleteWFSNamespace(String path, String identifier, Session session)
    {
        WFSConfigurationDefinition wfs = readWfs(path, session);
        for (Iterator<Namespace> it = wfs.getNamespaces().iterator(); it.hasNext();)
        {
            // Only the first namespace with the identifier is removed, and the configuration is
            // saved at once.
            if (it.next().getIdentifier().equals(identifier))
            {
                it.remove();
                writeWfs(path, wfs, session);
                return;
            }
        }
        // Reached only when no namespace matched; nothing is written.
        throw new IllegalArgumentException("No namespace has the identifier " + identifier + ".");
    }

    /**
     * The feature types, anywhere in the repository, that belong to the namespace.
     */
    static List<FeatureTypeResponse> getFeatureTypes(String namespaceIdentifier, Session session)
    {
        List<FeatureTypeResponse> featureTypes = new ArrayList<>();
        // Scans from the tenant root at every depth and parses each feature type's XML to test its
        // namespace, so the cost grows with the number of feature types stored.
        for (String path : session.listResource(session.getTenantRoot(), NamedResourceType.NAMED_WFS_FEATURE_TYPE.value(), true))
        {
            WFSFeatureTypeDefinition featureType = WFSFeatureTypeDefinitionMarshaller.toDefinition(path, stream(JCRUtilities.getContentData(session.getNode(path))));
            if (namespaceIdentifier.equals(featureType.getNamespaceIdentifier()))
            {
                featureTypes.add(new FeatureTypeResponse(featureType.getName(), featureType.getTitle(), featureType.getTablePath()));
            }
        }
        return featureTypes;
    }
}
