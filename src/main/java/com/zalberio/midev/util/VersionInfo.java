package com.zalberio.midev.util;

public final class VersionInfo
{
    private VersionInfo()
    {
    }

    /**
     * The Implementation-Version of the jar that holds the class, or null when it runs from classes.
     */
    public static String getImplementationVersion(Class<?> type)
    {
        Package pkg = type.getPackage();
        return pkg == null ? null : pkg.getImplementationVersion();
    }
}
