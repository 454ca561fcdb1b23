package com.zalberio.midev.repository;

/**
 * No resource is stored at a path.
 */
public class ResourceNotFoundException extends RepositoryRuntimeException
{
    public ResourceNotFoundException(String path)
    {
        super("RepositoryEx_ResourceNotFound", null, path);
    }
}
