/*
 * Signals an unrecognised TAB version number, which is passed to the parent as the message
 * argument and kept for getVersion.
 */
package com.zalberio.midev.service.namedresource;

public final class UnknownTABVersionException extends NamedResourceRuntimeException {
    private final static String MESSAGE_KEY = "E063017";
    
    private final int m_version;
    
    public UnknownTABVersionException(final int version) {
        super(MESSAGE_KEY, version);
        m_version = version;
    }

    public int getVersion() {
        return m_version;
    }
    
}
