/*
 * Declares a store of ACLs keyed by string, looked up by path and merged back under a version,
 * plus queries on users, roles and the logged-in user. NoAclStore in this package implements it
 * with fixed answers.
 */
package com.zalberio.midev.service.namedresource.acl;

import com.zalberio.midev.service.namedresource.rest.json.jackson.common.RoleType;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.UserDetails;

import java.util.List;
import java.util.Map;

public interface IAclStore {
    Map<String,Acl> getAcls(String path);
    MergeResult mergeAcls(Map<String, Acl> aclMap, String version);
    List<String> listUsers();
    List<String> listRoles();
    Map<String, List<String>> listUsersAndRolesWithPermission(boolean folderPermission);
    Map<String, List<String>> listRoles(final List<String> userNames);
    Map<String, List<String>> listUsers(final List<String> roleNames);
    List<UserDetails> listUsersWithDetails();
    boolean hasRole(RoleType role);
    String getLoggedInUserName();
}
