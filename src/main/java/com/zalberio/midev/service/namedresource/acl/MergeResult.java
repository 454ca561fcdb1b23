/*
 * Collects the outcome of merging ACLs: the names of users and roles that were missing and, for
 * each path, the entries that conflicted.
 */
package com.zalberio.midev.service.namedresource.acl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MergeResult {

    private Collection<String> m_missingUsers;
    private Collection<String> m_missingRoles;
    private Map<String, Collection<AclEntry>> m_conflictingEntries;

    /**
     * All three collections start empty, so a fresh result reports nothing missing or conflicting
     * and the getters never return null.
     */
    public MergeResult() {
       this.m_missingUsers = new ArrayList<String>();
       this.m_missingRoles = new ArrayList<String>();
       this.m_conflictingEntries = new HashMap<String, Collection<AclEntry>>();
    }

    public void addMissingUser(final String name) {
        m_missingUsers.add(name);
    }

    public void addMissingRole(final String name) {
        m_missingRoles.add(name);
    }

    /**
     * The list for a path is created on first use; entries are appended in call order and
     * duplicates are kept.
     */
    public void addConflictingAclEntry(final String path, final AclEntry entry) {
        Collection<AclEntry> entries = m_conflictingEntries.get(path);
        if (entries == null) {
            entries = new ArrayList<AclEntry>();
            m_conflictingEntries.put(path, entries);
        }
        entries.add(entry);
    }

    /**
     * The getters return the live collections, not copies.
     */
    public Collection<String> getMissingUsers() {
        return m_missingUsers;
    }

    public Collection<String> getMissingRoles() {
        return m_missingRoles;
    }

    public Map<String, Collection<AclEntry>> getConflictingEntries() {
        return m_conflictingEntries;
    }

}
