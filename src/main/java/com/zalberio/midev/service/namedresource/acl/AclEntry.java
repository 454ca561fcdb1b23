/*
 * Describes one ACL entry: a named subject, whether it is a principal, a type name, and allow and
 * deny bitmasks, with value equality over all five fields.
 */
package com.zalberio.midev.service.namedresource.acl;

import java.io.Serializable;

public class AclEntry  implements Serializable {

    private String m_sidName;
    private boolean m_principal;
    private String m_typeName;
    /**
     * Allow and deny are the only fields that can change after construction.
     */
    private int m_allow;
    private int m_deny;

    public AclEntry(final String sidName, final boolean principal,
                    final String typeName, final int allow, final int deny) {
        m_sidName = sidName;
        m_principal = principal;
        m_typeName = typeName;
        m_allow = allow;
        m_deny = deny;
    }

    public String getSidName() {
        return m_sidName;
    }

    public boolean isPrincipal() {
        return m_principal;
    }

    public int getAllow() {
        return m_allow;
    }

    public int getDeny() {
        return m_deny;
    }

    /**
     * Because equals and hashCode include allow and deny, changing them alters the entry's hash.
     * An entry should therefore not be changed while it is held in a hash-based set or used as a
     * map key.
     */
    public void setAllow(int allow) {
        m_allow = allow;
    }

    public void setDeny(int deny) {
        m_deny = deny;
    }

    public String getTypeName() {
        return m_typeName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AclEntry aclEntry = (AclEntry) o;

        if (m_principal != aclEntry.m_principal) {
            return false;
        }
        if (m_allow != aclEntry.m_allow) {
            return false;
        }
        if (m_deny != aclEntry.m_deny) {
            return false;
        }
        // A null name or type name compares equal only to null.
        if (m_sidName != null ? !m_sidName.equals(aclEntry.m_sidName) : aclEntry.m_sidName != null) {
            return false;
        }
        return m_typeName != null ? m_typeName.equals(aclEntry.m_typeName) : aclEntry.m_typeName == null;

    }

    @Override
    public String toString() {
        // The principal flag is left out of the text, so two entries that differ only in it print
        // the same, for example [type, sid, 1, 0].
        final StringBuilder str = new StringBuilder("[");
        str.append(getTypeName()).append(", ").append(getSidName())
                .append(", ").append(getAllow()).append(", ").append(getDeny());
        return str.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiply-by-31 scheme. Null
        // strings count as 0 and the flag counts as 1 or 0.
        int result = m_sidName != null ? m_sidName.hashCode() : 0;
        result = 31 * result + (m_principal ? 1 : 0);
        result = 31 * result + (m_typeName != null ? m_typeName.hashCode() : 0);
        result = 31 * result + m_allow;
        result = 31 * result + m_deny;
        return result;
    }
}
