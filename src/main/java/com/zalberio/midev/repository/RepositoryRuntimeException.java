package com.zalberio.midev.repository;

import com.zalberio.midev.util.MapInfoRuntimeException;

/**
 * A repository operation failed; the code is a RepositoryEx_ message key.
 */
public class RepositoryRuntimeException extends MapInfoRuntimeException
{
    public RepositoryRuntimeException(String code, Throwable cause, Object... args)
    {
        super(code, cause, args);
    }
}
