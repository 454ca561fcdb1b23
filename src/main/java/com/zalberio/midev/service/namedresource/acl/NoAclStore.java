/*
 * Implements the ACL store with no backing data. Lookups and listings return empty collections, a
 * merge reports nothing, every role check passes and the user name is empty.
 */
package com.zalberio.midev.service.namedresource.acl;

import com.zalberio.midev.service.namedresource.rest.json.jackson.common.RoleType;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.UserDetails;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NoAclStore implements IAclStore {
    @Override
    public Map<String, Acl> getAcls(final String path) {
        // Collections.emptyMap and emptyList return shared immutable instances, so a caller that
        // tries to add to them gets an UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public MergeResult mergeAcls(final Map<String, Acl> aclMap, final String version) {
        // aclMap and version are not read, and nothing is stored.
        return new MergeResult(); // return an empty result.
    }

    @Override
    public List<String> listUsers() {
        return Collections.emptyList();
    }

    @Override
    public List<String> listRoles() {
        return Collections.emptyList();
    }

    @Override
    public Map<String, List<String>> listUsersAndRolesWithPermission(final boolean folderPermission) {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<String>> listRoles(final List<String> userNames) {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<String>> listUsers(final List<String> roleNames) {
        return Collections.emptyMap();
    }

    @Override
    public List<UserDetails> listUsersWithDetails() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasRole(RoleType role) {
        // Returns true for any role, including null, so code gated on hasRole is never blocked.
        return true;
    }

    @Override
    public String getLoggedInUserName() {
        return "";
    }
}
