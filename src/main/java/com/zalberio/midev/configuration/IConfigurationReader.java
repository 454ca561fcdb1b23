package com.zalberio.midev.configuration;

import java.io.InputStream;

/**
 * A source of one configuration document.
 */
public interface IConfigurationReader
{
    InputStream getInputStream();
}
