package com.zalberio.midev.persistence.json.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperFactory
{
    private static final ObjectMapper DEFAULT_INSTANCE = create();

    private ObjectMapperFactory()
    {
    }

    /**
     * A new mapper that its caller may configure.
     */
    public static ObjectMapper create()
    {
        return new ObjectMapper();
    }

    /**
     * One shared mapper, for reading and writing only: it must not be reconfigured.
     */
    public static ObjectMapper defaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
}
