package com.zalberio.midev.security;

/**
 * Tells who makes the current call, as one of the program's front ends sees it.
 */
public interface ISecurityContext
{
    /**
     * The user of the current call, or null when this context does not know it.
     */
    String getUsername();
}
