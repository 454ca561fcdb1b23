package com.zalberio.midev.resource;

/**
 * Something that was read from a named resource of the repository, known by that resource's path.
 */
public interface INamedResource {
    String getPath();
}
