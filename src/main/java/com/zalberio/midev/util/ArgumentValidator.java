/*
 * Static argument checks that throw IllegalArgumentException naming the argument;
 * assertNotEmptyString rejects null and zero-length text but passes whitespace-only text.
 */
package com.zalberio.midev.util;

public final class ArgumentValidator
{
    private ArgumentValidator()
    {
    }

    public static void assertNotNullReference(String name, Object value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException(name + " must not be null.");
        }
    }

    public static void assertNotEmptyString(String name, String value)
    {
        if (value == null || value.isEmpty())
        {
            throw new IllegalArgumentException(name + " must not be empty.");
        }
    }
}
