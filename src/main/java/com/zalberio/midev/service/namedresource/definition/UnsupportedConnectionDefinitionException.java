package com.zalberio.midev.service.namedresource.definition;

/**
 * Exception thrown when a connection cannot be matched to a connection definition
 */
public final class UnsupportedConnectionDefinitionException extends RuntimeException {
    /**
     * Kept separately so callers can get the unsupported type without parsing the message.
     */
    private final String m_connectionDefinitionType;

    /**
     * Create exception
     * @param connectionDefinitionType requested connection definition type
     */
    public UnsupportedConnectionDefinitionException(final String connectionDefinitionType) {
        // A null type is rendered as "null" in the message by string concatenation.
        super("Connection definition type is not supported: " + connectionDefinitionType);
        m_connectionDefinitionType = connectionDefinitionType;
    }

    /**
     * Returns the connection definition type that could not be resolved
     * @return the connection definition type that could not be resolved
     */
    public String getConnectionDefinitionType() {
        return m_connectionDefinitionType;
    }
}
