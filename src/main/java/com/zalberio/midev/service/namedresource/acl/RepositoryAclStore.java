/*
 * Answers access-control questions from two sources: the entries stored on repository nodes
 * through ACLManager, and a user-to-roles map read once from a properties file in the constructor.
 * The constructor also registers that map with ACLManager, so these roles count when the
 * repository computes permissions. Reading and merging entries is limited to users who hold the
 * admin or sub-admin role under the name SecurityContextHolder gives; the listing methods make no
 * such check. Each repository operation opens its own session and closes it when it is done.
 */
package com.zalberio.midev.service.namedresource.acl;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.ACLManager;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.RoleType;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.UserDetails;
import com.zalberio.midev.util.VersionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

/**
 * The access entries kept in the repository (see ACLManager), with the users and roles of the login
 * service's users file ("user: password, role, ..."). Setting it up makes those roles count in the
 * permissions the repository answers.
 */
public class RepositoryAclStore implements IAclStore
{
    /**
     * Maps each user name to its roles and is filled only in the constructor. It is a TreeMap, so
     * listUsers and listUsersWithDetails come out sorted by name.
     */
    private final Map<String, List<String>> m_userRoles = new TreeMap<>();

    public RepositoryAclStore(Path usersFile)
    {
        Properties users = new Properties();
        try (InputStream in = Files.newInputStream(usersFile))
        {
            users.load(in);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
        for (String user : users.stringPropertyNames())
        {
            List<String> roles = new ArrayList<>();
            // Properties gives the text after "user:", so index 0 is the password and is skipped.
            // For "u1: pw, editor, admin", u1 gets [editor, admin]; a line that holds only a
            // password gives an empty list.
            String[] parts = users.getProperty(user).split(",");
            for (int i = 1; i < parts.length; i++)
            {
                roles.add(parts[i].trim());
            }
            m_userRoles.put(user, roles);
        }
        // A user who is not in the file resolves to an empty list, never to null.
        ACLManager.setUserRoles(user -> m_userRoles.getOrDefault(user, List.of()));
    }

    private static String repositoryPath(String path)
    {
        // Turns any path into an absolute repository path: null or empty becomes the root,
        // "maps/a" becomes "/maps/a", and an absolute path is kept as it is.
        return path == null || path.isEmpty() ? "/" : path.startsWith("/") ? path : "/" + path;
    }

    /**
     * The entries set on the path and on every node below it, by path; for the admin and sub-admin
     * roles only.
     */
    @Override
    public Map<String, Acl> getAcls(String path)
    {
        checkAdminOrSubAdmin();
        return acls(path);
    }

    private void checkAdminOrSubAdmin()
    {
        if (!hasRole(RoleType.ADMIN_OR_SUB_ADMIN))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_AccessDenied");
        }
    }

    private static Map<String, Acl> acls(String path)
    {
        // The TreeMap orders the result by path, so a parent's path sorts before the paths of its
        // descendants.
        Map<String, Acl> acls = new TreeMap<>();
        try (Session session = Repository.login())
        {
            collect(session.getNode(repositoryPath(path)), acls);
        }
        catch (RepositoryException ex)
        {
            throw new IllegalStateException(ex);
        }
        return acls;
    }

    private static void collect(Node node, Map<String, Acl> acls) throws RepositoryException
    {
        List<AclEntry> entries = ACLManager.getEntries(node);
        // A node with no entries is left out of the map, but its children are still visited.
        if (!entries.isEmpty())
        {
            acls.put(node.getPath(), new Acl(entries));
        }
        for (NodeIterator children = node.getNodes(); children.hasNext();)
        {
            collect(children.nextNode(), acls);
        }
    }

    /**
     * Adds the entries to their paths. An entry of an unknown user or role is left out and named;
     * an entry that an entry of the same user or role and type already set differently contradicts,
     * or one for a missing path, is left out as conflicting. ACLs exported by another version of the
     * program are refused. For the admin and sub-admin roles only.
     */
    @Override
    public MergeResult mergeAcls(Map<String, Acl> aclMap, String version)
    {
        checkAdminOrSubAdmin();
        // The versions are compared only when both are known, so a null export version or an
        // unknown running version lets the merge go ahead.
        String current = VersionInfo.getImplementationVersion(getClass());
        if (version != null && current != null && !version.equals(current))
        {
            throw new IllegalArgumentException("The ACLs were exported by version " + version + " and cannot be merged into version " + current + ".");
        }
        MergeResult result = new MergeResult();
        // A role counts as known only if some user in the file holds it.
        List<String> roles = listRoles();
        try (Session session = Repository.login())
        {
            for (Map.Entry<String, Acl> acl : aclMap.entrySet())
            {
                String path = repositoryPath(acl.getKey());
                // An ACL for a missing path reports every one of its entries as conflicting, and
                // no node is created.
                if (!session.pathExists(path))
                {
                    acl.getValue().getEntries().forEach(entry -> result.addConflictingAclEntry(path, entry));
                    continue;
                }
                Node node = session.getNode(path);
                // Holds the node's current entries; accepted entries are appended here and written
                // back with one setEntries call for each path.
                List<AclEntry> entries = ACLManager.getEntries(node);
                for (AclEntry entry : acl.getValue().getEntries())
                {
                    if (entry.isPrincipal() ? !m_userRoles.containsKey(entry.getSidName()) : !roles.contains(entry.getSidName()))
                    {
                        if (entry.isPrincipal())
                        {
                            result.addMissingUser(entry.getSidName());
                        }
                        else
                        {
                            result.addMissingRole(entry.getSidName());
                        }
                    }
                    else if (entries.stream().anyMatch(e -> sameSid(e, entry) && !e.equals(entry)))
                    {
                        // An entry with the same name, principal flag and type is already present
                        // with different content. The existing entry is kept and the incoming one
                        // is reported as conflicting.
                        result.addConflictingAclEntry(path, entry);
                    }
                    else if (!entries.contains(entry))
                    {
                        // An identical entry is skipped, so merging the same export twice adds
                        // nothing.
                        entries.add(entry);
                    }
                }
                ACLManager.setEntries(node, entries);
            }
            // A single save at the end covers every path, so nothing is saved until all paths have
            // been processed.
            session.getJcrSession().save();
        }
        catch (RepositoryException ex)
        {
            throw new IllegalStateException(ex);
        }
        return result;
    }

    private static boolean sameSid(AclEntry a, AclEntry b)
    {
        // String.valueOf lets two null type names compare as equal instead of throwing.
        return a.getSidName().equals(b.getSidName()) && a.isPrincipal() == b.isPrincipal() && String.valueOf(a.getTypeName()).equals(String.valueOf(b.getTypeName()));
    }

    @Override
    public List<String> listUsers()
    {
        return new ArrayList<>(m_userRoles.keySet());
    }

    @Override
    public List<String> listRoles()
    {
        TreeSet<String> roles = new TreeSet<>();
        // Collects the union of all users' roles, without duplicates and in sorted order; a role
        // that no user in the file holds does not appear.
        m_userRoles.values().forEach(roles::addAll);
        return new ArrayList<>(roles);
    }

    /**
     * The users and roles that have entries on folders, or on resources.
     */
    @Override
    public Map<String, List<String>> listUsersAndRolesWithPermission(boolean folderPermission)
    {
        TreeSet<String> users = new TreeSet<>();
        TreeSet<String> roles = new TreeSet<>();
        try (Session session = Repository.login())
        {
            for (Map.Entry<String, Acl> acl : acls("/").entrySet())
            {
                // Each path from the scan of the whole tree is tested for being a folder. Only
                // paths of the kind asked for contribute, with principals going to users and all
                // other entries to roles.
                boolean folder = NamedResourceServiceUtilities.getNodeType(session.getNode(acl.getKey())) == NamedResourceType.FOLDER;
                if (folder == folderPermission)
                {
                    acl.getValue().getEntries().forEach(entry -> (entry.isPrincipal() ? users : roles).add(entry.getSidName()));
                }
            }
        }
        Map<String, List<String>> result = new LinkedHashMap<>();
        // The map always has the keys "users" and "roles", in that order, and each list is sorted
        // with no duplicates.
        result.put("users", new ArrayList<>(users));
        result.put("roles", new ArrayList<>(roles));
        return result;
    }

    @Override
    public Map<String, List<String>> listRoles(List<String> userNames)
    {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (String user : userNames)
        {
            // A user who is not in the file maps to an empty list instead of being left out.
            result.put(user, m_userRoles.getOrDefault(user, List.of()));
        }
        return result;
    }

    @Override
    public Map<String, List<String>> listUsers(List<String> roleNames)
    {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (String role : roleNames)
        {
            List<String> users = new ArrayList<>();
            // Every user is scanned for each role, and a role that nobody holds maps to an empty
            // list.
            m_userRoles.forEach((user, roles) -> {
                if (roles.contains(role))
                {
                    users.add(user);
                }
            });
            result.put(role, users);
        }
        return result;
    }

    /**
     * Each user with their roles and the highest of admin, sub-admin and user that they hold.
     */
    @Override
    public List<UserDetails> listUsersWithDetails()
    {
        List<UserDetails> details = new ArrayList<>();
        // ADMIN ranks above SUB_ADMIN, which ranks above USER, so a user who holds both admin
        // roles is reported as ADMIN and one who holds neither as USER.
        m_userRoles.forEach((user, roles) -> details.add(new UserDetails(user, roles,
                roles.contains(RoleType.ADMIN.value()) ? RoleType.ADMIN : roles.contains(RoleType.SUB_ADMIN.value()) ? RoleType.SUB_ADMIN : RoleType.USER)));
        return details;
    }

    @Override
    public boolean hasRole(RoleType role)
    {
        // A logged-in name that is not in the file has no roles, so every check returns false for
        // it.
        List<String> roles = m_userRoles.getOrDefault(getLoggedInUserName(), List.of());
        if (role == RoleType.ADMIN_OR_SUB_ADMIN)
        {
            return roles.contains(RoleType.ADMIN.value()) || roles.contains(RoleType.SUB_ADMIN.value());
        }
        return roles.contains(role.value());
    }

    @Override
    public String getLoggedInUserName()
    {
        return SecurityContextHolder.getUsername();
    }
}
