package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Defines possible User Roles
 */
public enum RoleType {
    ADMIN("admin"),
    SUB_ADMIN("subAdmin"),
    ADMIN_OR_SUB_ADMIN("adminOrSubAdmin"),
    USER("user");

    private final String value;

    /**
     * Built from values() during class initialisation, after the constants exist. It is used only
     * in the error message of fromValue.
     */
    private static final List<String> ALL_VALUES = getAllValues();

    RoleType(String v) {
        this.value = v;
    }

    /**
     * Jackson serializes each constant as this string. For example, ADMIN_OR_SUB_ADMIN becomes
     * "adminOrSubAdmin".
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Return a Role for a valid String value
     * Case insensitive
     *
     * @param role Role defined by String
     * @return the matching Role
     */
    public static RoleType fromValue(String role) {
        // Matches the camel-case value, not the constant name, ignoring case. So "SUBADMIN" yields
        // SUB_ADMIN, while "SUB_ADMIN" throws. A null role matches nothing and throws.
        for (RoleType roleType : RoleType.values()) {
            if (roleType.value.equalsIgnoreCase(role)) {
                return roleType;
            }
        }

        throw new IllegalArgumentException("Invalid Role: " + role + ". Allowed values are " + ALL_VALUES);
    }

    /**
     * Generate a list of all valid Role values
     *
     * @return list of all Role values
     */
    private static List<String> getAllValues() {
        return Arrays.stream(values())
                .map(RoleType::value)
                .collect(Collectors.toList());
    }
}
