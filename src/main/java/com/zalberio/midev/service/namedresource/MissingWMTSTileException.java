/*
 * Reports a missing WMTS tile, passing the tile path as the only message argument.
 */
package com.zalberio.midev.service.namedresource;

public final class MissingWMTSTileException extends NamedResourceRuntimeException
{
    public MissingWMTSTileException(String tilePath)
    {
        super("E064001", tilePath);
    }
    
}
