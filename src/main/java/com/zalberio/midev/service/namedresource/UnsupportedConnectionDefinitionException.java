/*
 * Signals a connection definition type that is not supported. The type string is passed to the
 * parent as the message argument and kept for getConnectionDefinitionType.
 */
package com.zalberio.midev.service.namedresource;

public final class UnsupportedConnectionDefinitionException extends NamedResourceRuntimeException {

    private final static String MESSAGE_KEY = "E064001";
    
    private final String m_connectionDefinitionType;
    
    public UnsupportedConnectionDefinitionException(final String connectionDefinitionType) {
        super(MESSAGE_KEY, connectionDefinitionType);
        m_connectionDefinitionType = connectionDefinitionType;
    }

    public String getConnectionDefinitionType() {
        return m_connectionDefinitionType;
    }
    
}
