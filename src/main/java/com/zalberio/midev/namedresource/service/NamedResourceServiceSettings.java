package com.zalberio.midev.namedresource.service;

import java.util.Properties;

/**
 * The places in the repository that the store's jobs use, as the program's settings name them.
 */
public final class NamedResourceServiceSettings
{
    private static volatile String s_analystConfigurationPath = "/Analyst/Configuration";
    private static volatile String s_symbolsFolder = "/Symbols";
    private static volatile String s_usersFolder = "/Users";

    private NamedResourceServiceSettings()
    {
    }

    /**
     * Takes analyst.configuration, symbols.folder and users.folder from the settings; absent ones keep
     * their defaults.
     */
    public static void configure(Properties settings)
    {
        s_analystConfigurationPath = settings.getProperty("analyst.configuration", s_analystConfigurationPath);
        s_symbolsFolder = settings.getProperty("symbols.folder", s_symbolsFolder);
        s_usersFolder = settings.getProperty("users.folder", s_usersFolder);
    }

    /** The path of the analyst configuration resource. */
    public static String getAnalystConfigurationPath()
    {
        return s_analystConfigurationPath;
    }

    /** The folder that holds the custom symbols. */
    public static String getSymbolsFolder()
    {
        return s_symbolsFolder;
    }

    /** The folder that holds one folder a user. */
    public static String getUsersFolder()
    {
        return s_usersFolder;
    }
}
