package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.namedresource.service.xml.TableXml;
import com.zalberio.midev.namedresource.service.xml.XmlBuilder;
import com.zalberio.midev.repository.ACLManager;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.RepositoryRuntimeException;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The store's operations on an open session. Every resource is one node whose primary type is its
 * kind and whose nr:content property holds its XML; folders are nr:Folder nodes. Changes are saved
 * by the operation that makes them.
 */
public final class NamedResourceServiceOperations
{
    /** A name of one path segment: no slash, colon, brackets, bar, star or control character. */
    private static final Pattern NAME = Pattern.compile("[^/:\\[\\]|*\\p{Cntrl}]+");

    private NamedResourceServiceOperations()
    {
    }

    /**
     * Refuses a path that is not absolute, ends in a slash, or has an empty or ill-formed segment. The
     * root "/" is valid.
     */
    public static void validatePath(String path)
    {
        if (path == null || !path.startsWith("/"))
        {
            throw new NamedResourceRuntimeException("E062002", path);
        }
        if (!"/".equals(path))
        {
            for (String segment : path.substring(1).split("/", -1))
            {
                if (!NAME.matcher(segment).matches() || ".".equals(segment) || "..".equals(segment))
                {
                    throw new NamedResourceRuntimeException("E062002", path);
                }
            }
        }
    }

    static String parentOf(String path)
    {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    static String nameOf(String path)
    {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The node at an existing path; a missing one is NamedResourceEx_InvalidPathNotExists.
     */
    static Node getExistingNode(String path, Session session)
    {
        validatePath(path);
        if (!session.pathExists(path))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidPathNotExists", path);
        }
        return session.getNode(path);
    }

    /**
     * Adds a folder, or a resource of the kind its XML names, at a path that is free and whose parent
     * folder exists.
     */
    public static void add(String path, NamedResourceType type, String xml, Session session)
    {
        validatePath(path);
        if ("/".equals(path) || session.pathExists(path))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidPathExists", path);
        }
        Node parent = getExistingNode(parentOf(path), session);
        if (NamedResourceServiceUtilities.getNodeType(parent) != NamedResourceType.FOLDER)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", parentOf(path));
        }
        session.checkPermission(parentOf(path), ACLManager.ADD);
        try
        {
            Node node = parent.addNode(nameOf(path), type.value());
            if (type != NamedResourceType.FOLDER)
            {
                node.setProperty(JCRUtilities.CONTENT, xml);
            }
            session.getJcrSession().save();
        }
        catch (RepositoryException ex)
        {
            throw repositoryError(ex, path);
        }
    }

    /**
     * Replaces the XML of an existing resource with XML of the same kind.
     */
    public static void update(String path, NamedResourceType type, String xml, Session session)
    {
        Node node = getExistingNode(path, session);
        if (NamedResourceServiceUtilities.getNodeType(node) != type)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", path);
        }
        session.checkPermission(path, ACLManager.MODIFY);
        if (type != NamedResourceType.FOLDER)
        {
            setContent(node, xml);
            save(session, path);
        }
    }

    static void setContent(Node node, String xml)
    {
        try
        {
            node.setProperty(JCRUtilities.CONTENT, xml);
            node.setProperty("jcr:lastModified", Calendar.getInstance());
        }
        catch (RepositoryException ex)
        {
            throw repositoryError(ex, xml);
        }
    }

    static void save(Session session, String path)
    {
        try
        {
            session.getJcrSession().save();
        }
        catch (RepositoryException ex)
        {
            throw repositoryError(ex, path);
        }
    }

    /**
     * A stored resource with its XML; a folder is not a resource.
     */
    public static NamedResource read(String path, Session session)
    {
        Node node = getExistingNode(path, session);
        NamedResourceType type = NamedResourceServiceUtilities.getNodeType(node);
        if (type == NamedResourceType.FOLDER)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", path);
        }
        return new NamedResource(path, type, JCRUtilities.getContentData(node));
    }

    /**
     * The folders (FOLDER) or resources (NAMED_RESOURCE_ALL, or one kind) below a path, at any
     * depth, in document order.
     */
    public static List<NamedResource> listNamedResource(String path, NamedResourceType type, Session session)
    {
        getExistingNode(path, session);
        List<NamedResource> resources = new ArrayList<>();
        for (String child : session.listResource(path, type.value(), true))
        {
            resources.add(new NamedResource(child, NamedResourceServiceUtilities.getNodeType(session.getNode(child)), null));
        }
        return resources;
    }

    /**
     * The resources below a path, of the type, whose name holds the text, whatever its case.
     */
    public static List<NamedResource> search(String path, String contains, NamedResourceType type, Session session)
    {
        String text = contains.toLowerCase(Locale.ROOT);
        List<NamedResource> found = new ArrayList<>();
        for (NamedResource resource : listNamedResource(path, type, session))
        {
            if (nameOf(resource.getPath()).toLowerCase(Locale.ROOT).contains(text))
            {
                found.add(resource);
            }
        }
        return found;
    }

    /**
     * Whether a reference points at the path or, the path being a folder, at something in it.
     */
    static boolean pointsAt(String reference, String path)
    {
        return reference.equals(path) || reference.startsWith("/".equals(path) ? "/" : path + "/");
    }

    /**
     * The resources below the search path whose XML references the path or something under it,
     * leaving out those under the path itself.
     */
    public static Set<String> referencedIn(String searchPath, String path, Session session)
    {
        return referencing(searchPath, path, false, session);
    }

    private static Set<String> referencing(String searchPath, String path, boolean inside, Session session)
    {
        Set<String> referencing = new LinkedHashSet<>();
        for (String candidate : session.listResource(searchPath, NamedResourceType.NAMED_RESOURCE_ALL.value(), true))
        {
            if (!inside && pointsAt(candidate, path))
            {
                continue;
            }
            for (String reference : NamedResourceServiceUtilities.getReferences(JCRUtilities.getContentData(session.getNode(candidate))))
            {
                if (pointsAt(reference, path))
                {
                    referencing.add(candidate);
                    break;
                }
            }
        }
        return referencing;
    }

    /**
     * For each path, the resources it references (those that exist below the search path).
     */
    public static List<NamedResourceReference> searchReferences(String searchPath, List<String> paths, Session session)
    {
        List<NamedResourceReference> result = new ArrayList<>();
        for (String path : paths)
        {
            Node node = getExistingNode(path, session);
            NamedResourceType type = NamedResourceServiceUtilities.getNodeType(node);
            List<NamedResourceReference> references = new ArrayList<>();
            if (type != NamedResourceType.FOLDER)
            {
                for (String reference : NamedResourceServiceUtilities.getReferences(JCRUtilities.getContentData(node)))
                {
                    if (pointsAt(reference, searchPath) && session.pathExists(reference) && session.hasPermission(reference, ACLManager.READ))
                    {
                        references.add(reference(reference, session));
                    }
                }
            }
            result.add(new NamedResourceReference(path, type, references));
        }
        return result;
    }

    /**
     * For each path, the resources below the search path that reference it.
     */
    public static List<NamedResourceReference> searchReferencedIn(String searchPath, List<String> paths, Session session)
    {
        List<NamedResourceReference> result = new ArrayList<>();
        for (String path : paths)
        {
            Node node = getExistingNode(path, session);
            List<NamedResourceReference> referencing = new ArrayList<>();
            for (String candidate : referencedIn(searchPath, path, session))
            {
                referencing.add(reference(candidate, session));
            }
            result.add(new NamedResourceReference(path, NamedResourceServiceUtilities.getNodeType(node), referencing));
        }
        return result;
    }

    private static NamedResourceReference reference(String path, Session session)
    {
        return new NamedResourceReference(path, NamedResourceServiceUtilities.getNodeType(session.getNode(path)), new ArrayList<>());
    }

    /**
     * Deletes a folder with its content, or a resource, unless resources elsewhere reference it: then
     * only when forced. The result names those resources either way.
     */
    public static DeleteNamedResourceResult delete(String path, boolean force, Session session)
    {
        Node node = getExistingNode(path, session);
        checkRemove(path, session);
        List<String> refs = new ArrayList<>(referencedIn("/", path, session));
        if (!refs.isEmpty() && !force)
        {
            return new DeleteNamedResourceResult(false, refs);
        }
        try
        {
            node.remove();
        }
        catch (RepositoryException ex)
        {
            throw repositoryError(ex, path);
        }
        save(session, path);
        return new DeleteNamedResourceResult(true, refs);
    }

    /**
     * Refuses the user the removal of the node at the path unless he may remove it and every node
     * beneath it, whether he may read them or not.
     */
    private static void checkRemove(String path, Session session)
    {
        session.checkPermission(path, ACLManager.REMOVE);
        try
        {
            for (NodeIterator children = session.getJcrSession().getNode(path).getNodes(); children.hasNext();)
            {
                checkRemove(children.nextNode().getPath(), session);
            }
        }
        catch (RepositoryException ex)
        {
            throw repositoryError(ex, path);
        }
    }

    /**
     * Moves a folder or resource to a free path (or, when forced, over what is there) in an existing
     * folder, keeping content and type. References to what moved are turned to the new paths; the
     * resources whose references were turned are the result's cause.
     */
    public static MoveNamedResourceResult move(String from, String to, boolean force, Session session)
    {
        Node node = getExistingNode(from, session);
        validatePath(to);
        if ("/".equals(from) || pointsAt(to, from))
        {
            throw new NamedResourceRuntimeException("E062002", to);
        }
        Node parent = getExistingNode(parentOf(to), session);
        if (NamedResourceServiceUtilities.getNodeType(parent) != NamedResourceType.FOLDER)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", parentOf(to));
        }
        session.checkPermission(from, ACLManager.REMOVE);
        session.checkPermission(parentOf(to), ACLManager.ADD);
        Set<String> folders = new LinkedHashSet<>();
        Set<String> resources = new LinkedHashSet<>();
        (NamedResourceServiceUtilities.getNodeType(node) == NamedResourceType.FOLDER ? folders : resources).add(to);
        for (String path : session.listResource(from, NamedResourceType.FOLDER.value(), true))
        {
            folders.add(to + path.substring(from.length()));
        }
        for (String path : session.listResource(from, NamedResourceType.NAMED_RESOURCE_ALL.value(), true))
        {
            resources.add(to + path.substring(from.length()));
        }
        Set<String> referencing = new LinkedHashSet<>();
        for (String path : referencing("/", from, true, session))
        {
            referencing.add(pointsAt(path, from) ? to + path.substring(from.length()) : path);
        }
        try
        {
            if (session.pathExists(to))
            {
                if (!force)
                {
                    throw new NamedResourceRuntimeException("NamedResourceEx_InvalidPathExists", to);
                }
                checkRemove(to, session);
                session.getNode(to).remove();
            }
            session.getJcrSession().move(from, to);
            Set<String> cause = new LinkedHashSet<>();
            for (String path : referencing)
            {
                if (session.pathExists(path))
                {
                    Node referencingNode = session.getNode(path);
                    setContent(referencingNode, retarget(JCRUtilities.getContentData(referencingNode), from, to));
                    cause.add(path);
                }
            }
            session.getJcrSession().save();
            return new MoveNamedResourceResult(true, folders, resources, cause);
        }
        catch (RepositoryException ex)
        {
            throw repositoryError(ex, to);
        }
    }

    /**
     * The XML with every reference to the old path, or to something under it, turned to the new path,
     * in the references and in the table paths of a view's query.
     */
    static String retarget(String xml, String from, String to)
    {
        try
        {
            Element root = NamedResourceServiceUtilities.getXmlDocElement(xml);
            NodeList elements = root.getOwnerDocument().getElementsByTagNameNS("*", "*");
            for (int i = 0; i < elements.getLength(); i++)
            {
                Element element = (Element) elements.item(i);
                String reference = element.getAttribute(XmlBuilder.RESOURCE_ID);
                if (!reference.isEmpty() && pointsAt(reference, from))
                {
                    element.setAttribute(XmlBuilder.RESOURCE_ID, to + reference.substring(from.length()));
                }
                if ("Query".equals(element.getLocalName()))
                {
                    // a view finds its tables by their quoted paths in its query
                    element.setTextContent(TableXml.TABLE_PATH.matcher(element.getTextContent()).replaceAll(table -> Matcher.quoteReplacement(
                            pointsAt(table.group(1), from) ? "\"" + to + table.group(1).substring(from.length()) + "\"" : table.group())));
                }
            }
            return NamedResourceServiceUtilities.xmlToString(root, false);
        }
        catch (Exception ex)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, xml);
        }
    }

    /**
     * The path itself when it is free, otherwise the first free one of path_1, path_2, ...
     */
    public static String createUniqueName(String path, Session session)
    {
        validatePath(path);
        String candidate = path;
        for (int i = 1; session.pathExists(candidate); i++)
        {
            candidate = path + "_" + i;
        }
        return candidate;
    }

    private static RepositoryRuntimeException repositoryError(RepositoryException ex, String path)
    {
        return new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, path);
    }
}
