package com.zalberio.midev.admin;

/**
 * Marks a service component that the program administers: it is created at start and disposed of
 * at stop.
 */
public interface IAdministration
{
    void dispose();
}
