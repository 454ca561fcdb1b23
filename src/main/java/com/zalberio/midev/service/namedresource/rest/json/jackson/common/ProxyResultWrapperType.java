package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

/**
 * enum to define proxy result wrapper.
 */
public enum ProxyResultWrapperType {
    /**
     * Wrapper with description text.
     */
    DESCRIBE,

    /**
     * Wrapper for NamedResource Move result.
     */
    MOVE,

    /**
     * Wrapper for NamedResource Delete result.
     */
    DELETE;
}
