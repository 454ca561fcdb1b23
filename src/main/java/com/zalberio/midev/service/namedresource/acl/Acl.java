/*
 * Holds an ordered, serializable list of ACL entries, whose text form is each entry's own text
 * inside brackets.
 */
package com.zalberio.midev.service.namedresource.acl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Acl implements Serializable {

    private List<AclEntry> m_entries;

    public Acl() {
        this(new ArrayList<AclEntry>());
    }

    /**
     * The given list is copied, so later changes to it do not affect this ACL, and a null list
     * throws. getEntries, by contrast, hands out the live internal list.
     */
    public Acl(final List<AclEntry> entries) {
        m_entries = new ArrayList<AclEntry>(entries);
    }

    public List<AclEntry> getEntries()  {
        return m_entries;
    }

    public void addEntry(final AclEntry entry) {
        m_entries.add(entry);
    }

    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();

        builder.append("[");
        for (AclEntry ent : m_entries) {
            builder.append(ent.toString());
        }
        builder.append("]");

        return builder.toString();

    }

}
