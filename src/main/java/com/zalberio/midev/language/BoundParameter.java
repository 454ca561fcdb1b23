/*
 * An immutable value object. Equality and the hash code both compare name, type and value and
 * allow nulls, so two parameters holding the same three strings are interchangeable in sets and
 * maps.
 */
package com.zalberio.midev.language;

import java.io.Serializable;
import java.util.Objects;

/**
 * A named parameter of an MI SQL query, with its data type and the value bound to it.
 */
public class BoundParameter implements Serializable
{
    private final String m_name;
    private final String m_type;
    private final String m_value;

    public BoundParameter(String name, String type, String value)
    {
        m_name = name;
        m_type = type;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public String getValue()
    {
        return m_value;
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false; an instance of a subclass
        // with equal fields counts as equal.
        if (!(o instanceof BoundParameter))
        {
            return false;
        }
        BoundParameter other = (BoundParameter) o;
        return Objects.equals(m_name, other.m_name) && Objects.equals(m_type, other.m_type) && Objects.equals(m_value, other.m_value);
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, so equal parameters always give equal hashes.
        return Objects.hash(m_name, m_type, m_value);
    }
}
