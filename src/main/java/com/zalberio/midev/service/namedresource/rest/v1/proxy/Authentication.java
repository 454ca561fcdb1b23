/*
 * Authentication methods a request selects through its auth parameter, case-insensitively; a blank
 * parameter means NONE.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

public enum Authentication {
    NONE,
    BASIC,
    OAUTH,
    SESSION_TOKEN
}
