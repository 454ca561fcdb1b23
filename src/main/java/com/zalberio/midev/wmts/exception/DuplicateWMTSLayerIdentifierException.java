/*
 * An unchecked WMTS exception raised when more than one WMTS layer has the same identifier. It
 * keeps the identifier and the paths of every layer that uses it.
 */
package com.zalberio.midev.wmts.exception;

import java.util.List;

/**
 * Two WMTS layers share an identifier.
 */
public class DuplicateWMTSLayerIdentifierException extends WMTSRuntimeException
{
    private final String m_identifier;
    private final List<String> m_wmtsLayers;

    public DuplicateWMTSLayerIdentifierException(String identifier, List<String> wmtsLayers)
    {
        // The list appears through its toString, for example: The WMTS layer identifier roads is
        // used by [/a, /b].
        super("The WMTS layer identifier " + identifier + " is used by " + wmtsLayers);
        m_identifier = identifier;
        m_wmtsLayers = wmtsLayers;
    }

    public String getIdentifier()
    {
        return m_identifier;
    }

    public List<String> getWmtsLayers()
    {
        return m_wmtsLayers;
    }
}
