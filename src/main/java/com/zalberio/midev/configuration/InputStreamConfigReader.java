package com.zalberio.midev.configuration;

import java.io.InputStream;

/**
 * A configuration document read from a stream that the caller owns.
 */
public class InputStreamConfigReader implements IConfigurationReader
{
    private final InputStream m_inputStream;

    public InputStreamConfigReader(InputStream inputStream)
    {
        m_inputStream = inputStream;
    }

    @Override
    public InputStream getInputStream()
    {
        return m_inputStream;
    }
}
