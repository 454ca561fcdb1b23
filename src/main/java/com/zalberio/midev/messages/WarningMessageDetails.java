/*
 * Carries a Warning as the details of a warning message; getArgs hands back the same warning it
 * was given.
 */
package com.zalberio.midev.messages;

public class WarningMessageDetails implements IMessageDetails
{
    private final Warning m_warning;

    public WarningMessageDetails(Warning warning)
    {
        m_warning = warning;
    }

    public Warning getArgs()
    {
        return m_warning;
    }
}
