package com.zalberio.midev.repository.spi;

/**
 * A resource loaded from the repository, known by its path.
 */
public interface Resource
{
    String getPath();

    /**
     * What the resource wraps, when it stands in front of a loaded object; itself otherwise.
     */
    default Object getUnderlyingResource()
    {
        return this;
    }
}
