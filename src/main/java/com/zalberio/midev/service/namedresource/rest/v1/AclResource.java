package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.acl.Acl;
import com.zalberio.midev.service.namedresource.acl.AclEntry;
import com.zalberio.midev.service.namedresource.acl.IAclStore;
import com.zalberio.midev.service.namedresource.acl.MergeResult;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.RoleType;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.UserDetails;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.util.VersionInfo;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.apache.commons.collections4.CollectionUtils;

/**
 * JAX-RS resource over the ACL store. Every endpoint passes the caller's Authorization header and
 * security context to the shared RSSecurityContext before it reads or changes anything, so the
 * store and username lookups act for that caller.
 */
public class AclResource {
    private static final String VERSION = "Version";
    private static final String EXPORTER = "Exporter";
    private static final String CREATED = "Created";
    private static final String ACLS = "AccessControlList";

    private final IAclStore m_aclStore;
    private final RSSecurityContext m_restSecurityContext;

    /**
     * One mapper is shared by all requests, both for parsing merge bodies and for every instance
     * of this resource.
     */
    private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();

    /**
     * Constructor
     * 
     * @param aclStore
     *            IAclStore instance for ACL management
     * @param restSecurityContext
     *            RSSecurityContext instance for REST security context
     */
    public AclResource(final IAclStore aclStore, final RSSecurityContext restSecurityContext) {
        m_aclStore = aclStore;
        m_restSecurityContext = restSecurityContext;
    }

    /**
     * get Acl entries on the path.
     * 
     * @param path
     *            the resource name
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the ACL entries with the version, who made the request and when it was made as a Map.
     */
    @GET
    @Path("/{path:.*}")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, Object> getAcls(@PathParam(value = "path") final String path,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        // This GET matches any path, including "users" and "roles". JAX-RS sends those to the
        // endpoints with literal paths, so only other names reach here as ACL resource paths.
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Insertion order is kept so the JSON lists Version, Exporter, Created and
        // AccessControlList in that order. The capacity of 4 matches the four keys.
        final Map<String, Object> response = new LinkedHashMap<>(4);
        // The same Version key is what mergeAcl looks for, so this response can be sent back
        // unchanged as a merge body.
        response.put(VERSION, VersionInfo.getImplementationVersion(this.getClass()));
        response.put(EXPORTER, m_restSecurityContext.getUsername());
        // The export time is taken when the request is served and formatted as ISO 8601.
        response.put(CREATED, (new MIDate(Calendar.getInstance().getTime())).toISO8601FormattedString());
        response.put(ACLS, m_aclStore.getAcls(path));
        return response;
    }

    /**
     * Merge ACL settings, passing the version from the request to the store
     * 
     * @param body
     *            the request body in JSON, either the ACL settings alone or wrapped together with a version
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the response contains the merge result
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    public Response mergeAcl(byte[] body, @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        try {
            // Parse failures raise IOException and are rethrown below as WritingJSONException.
            JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree(body);
            final Map<String, Acl> acls = new HashMap<String, Acl>();
            String verStr = null;
            // A top-level Version key marks the wrapped form, the same shape getAcls returns. The
            // resource-to-ACL map is then read from AccessControlList, and Exporter and Created
            // are ignored. Without Version, the whole body is taken as that map and the version
            // stays null.
            if (rootNode.has(VERSION)) {
                verStr = rootNode.get(VERSION).asText();
                rootNode = rootNode.get(ACLS);
            }
            // Each field name is a resource path, and its value holds that resource's ACL.
            for (final Iterator<String> iterator = rootNode.fieldNames(); iterator.hasNext();) {
                String resource = iterator.next();
                JsonNode aclJsonNode = rootNode.get(resource);
                Acl acl = new Acl();
                JsonNode aclEntries = aclJsonNode.get("entries");
                // A resource with no "entries" array is left out of the map entirely, so the merge
                // does not see it. An empty array still adds an empty Acl.
                if (aclEntries != null && aclEntries.isArray()) {
                    for (final JsonNode aclEntryNode : aclEntries) {
                        // sidName, principal, allow and deny are read from each entry. typeName is
                        // optional and passed as null when the field is absent or null.
                        AclEntry aclEntryObj = new AclEntry(aclEntryNode.get("sidName").asText(),
                                aclEntryNode.get("principal").asBoolean(),
                                aclEntryNode.hasNonNull("typeName") ? aclEntryNode.get("typeName").asText() : null,
                                aclEntryNode.get("allow").asInt(), aclEntryNode.get("deny").asInt());
                        acl.addEntry(aclEntryObj);
                    }
                    acls.put(resource, acl);
                }
            }
            // The version is null for an unwrapped body, and the store receives it as given.
            final MergeResult result = m_aclStore.mergeAcls(acls, verStr);
            return Response.ok(result).build();
        } catch (IOException e) {
            throw new WritingJSONException(e.getMessage());
        }
    }

    /**
     * list all the users available
     * 
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return all the users found
     */
    @GET
    @Path("/users")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listUsers(@HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        return m_aclStore.listUsers();
    }

    /**
     * list all the roles available
     * 
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return all the roles found
     */
    @GET
    @Path("/roles")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listRoles(@HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        return m_aclStore.listRoles();
    }

    /**
     * list users and roles with permissions
     * 
     * @param onFolder
     *            whether the permissions apply on folder or resource
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return users and roles as Map
     */
    @GET
    @Path("/permissions/users-roles")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, List<String>> listUsersAndRolesWithPermission(@QueryParam("onFolder") final boolean onFolder,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        // A missing onFolder query parameter binds as false.
        return m_aclStore.listUsersAndRolesWithPermission(onFolder);
    }

    /**
     * list the roles associated with the userName
     * 
     * @param userName
     *            the user Name
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the list of role Name that associates to the user
     */
    @GET
    @Path("/roles/{userName:.*}")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listRoles(@PathParam(value = "userName") final String userName,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        // This delegates to the batch form, which sets the credential and checks the input. If the
        // store's map has no entry for this user, the result is null.
        Map<String, List<String>> userRolesMap = listRoles(Collections.singletonList(userName), authorizationString,
                securityContext);
        return userRolesMap.get(userName);
    }

    /**
     * list the roles associated with the user names
     * 
     * @param users
     *            the user Names
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the Map object that associates each user name and its role name (user name as key and list of role names
     *         as associated roles)
     */
    @POST
    @Path("/roles")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, List<String>> listRoles(final List<String> users,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        // The check runs after the credential is set. A null list and an empty list are both
        // rejected.
        if (CollectionUtils.isEmpty(users)) {
            throw new IllegalArgumentException("Users are not specified.");
        }
        return m_aclStore.listRoles(users);
    }

    /**
     * list the users associated with the roleName
     * 
     * @param roleName
     *            the Role Name
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the list of user names associated with the role
     */
    @GET
    @Path("/users/{roleName:.*}")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> listUsers(@PathParam(value = "roleName") final String roleName,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        // This delegates to the batch form, which sets the credential and checks the input. If the
        // store's map has no entry for this role, the result is null.
        Map<String, List<String>> roleUsersMap = listUsers(Collections.singletonList(roleName), authorizationString,
                securityContext);
        return roleUsersMap.get(roleName);
    }

    /**
     * list the users associated with the roles
     * 
     * @param roles
     *            the role Names
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the Map object containing association between input role names and associated users
     */
    @POST
    @Path("/users")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, List<String>> listUsers(final List<String> roles,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // A null list and an empty list are both rejected before the store is asked.
        if (CollectionUtils.isEmpty(roles)) {
            throw new IllegalArgumentException("Roles are not specified.");
        }
        return m_aclStore.listUsers(roles);
    }

    /**
     * list all the users available with details
     * 
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return the Map containing key as "users" and list of UserDetails as values
     */
    @GET
    @Path("/users-roles")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, List<UserDetails>> listUsersWithDetails(
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        // The list is wrapped under the single key "users".
        return Collections.singletonMap("users", m_aclStore.listUsersWithDetails());
    }

    /**
     * Checks if credential used by the user has given role
     * 
     * @param role
     *            the name of the role
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return a Map from the role name to true if the user with the current credential has the given role
     */
    @GET
    @Path("/user")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, Boolean> hasRole(@QueryParam("role") final String role,
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        // The key is the role string exactly as sent, while the check uses the RoleType that
        // fromValue maps it to.
        return Collections.singletonMap(role, m_aclStore.hasRole(RoleType.fromValue(role)));
    }

    /**
     * Get logged in user name
     * 
     * @param authorizationString
     *            the authorization header value
     * @param securityContext
     *            the Jax-RS security context
     * @return username of the current logged in user
     */
    @GET
    @Path("/loggedInUser")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, String> getLoggedInUserName(
            @HeaderParam(HttpHeaders.AUTHORIZATION) final String authorizationString,
            @Context final SecurityContext securityContext) {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        return Collections.singletonMap("loggedInUser", m_aclStore.getLoggedInUserName());
    }
}
