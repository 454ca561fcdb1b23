/*
 * Holds one user's name, role names and RoleType, and Jackson serializes it through the getters
 * with the properties ordered user, roles, type.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.zalberio.midev.util.ArgumentValidator;

import java.io.Serializable;
import java.util.List;

/**
 * Contains a User's details
 */
@JsonPropertyOrder({"user", "roles", "type"})
public final class UserDetails implements Serializable {
    private final String m_user;
    private final List<String> m_roles;
    private final RoleType m_type;

    public UserDetails(final String user,
                       final List<String> roles,
                       final RoleType type) {

        // The user must be a non-empty string and the type must be non-null. Roles are not checked
        // and may be null.
        ArgumentValidator.assertNotEmptyString("user", user);
        ArgumentValidator.assertNotNullReference("type", type);

        this.m_user = user;
        // The list reference is stored as passed, and getRoles returns that same reference.
        this.m_roles = roles;
        this.m_type = type;
    }

    public String getUser() {
        return m_user;
    }

    public List<String> getRoles() {
        return m_roles;
    }

    public RoleType getType() {
        return m_type;
    }
}
