package com.zalberio.midev.repository;

/**
 * Nothing is stored at a path.
 */
public class PathNotFoundException extends RepositoryRuntimeException
{
    public PathNotFoundException(String code, String path)
    {
        super(code, null, path);
    }
}
