package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

/**
 * The key types of a table as the JSON names them.
 */
enum KeyType {
    NONE("None"), IMPLICIT("Implicit"), EXPLICIT("Explicit");

    private final String m_value;

    KeyType(String value) {
        m_value = value;
    }

    public String value() {
        return m_value;
    }
}
