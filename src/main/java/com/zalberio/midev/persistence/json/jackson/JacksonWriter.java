/*
 * Wraps a Jackson JsonGenerator so that each write rethrows an IOException as
 * UncheckedIOException, letting callers write JSON without declaring checked exceptions. Every
 * method forwards to the generator method of the same name, so the generator's own rules still
 * hold: start and end calls must pair up, and inside an object a field name must come before its
 * value. Jackson reports a misordered call as an IOException subtype, so it surfaces here as
 * UncheckedIOException too. Writes may stay in the generator's buffer until flush is called.
 */
package com.zalberio.midev.persistence.json.jackson;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A JsonGenerator whose writes throw UncheckedIOException instead of IOException.
 */
public class JacksonWriter
{
    /**
     * There is no close method, so closing the generator and its output stays with the code that
     * created it.
     */
    private final JsonGenerator m_generator;

    public JacksonWriter(JsonGenerator generator)
    {
        m_generator = generator;
    }

    /**
     * Pushes buffered output through to the generator's target; call it before reading that
     * target, since earlier writes may still be buffered.
     */
    public void flush()
    {
        try
        {
            m_generator.flush();
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Must be matched by writeEndObject; the nesting is tracked by the generator, not by this
     * class.
     */
    public void writeStartObject()
    {
        try
        {
            m_generator.writeStartObject();
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeEndObject()
    {
        try
        {
            m_generator.writeEndObject();
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeStartArray()
    {
        try
        {
            m_generator.writeStartArray();
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeEndArray()
    {
        try
        {
            m_generator.writeEndArray();
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Inside an object, each value needs exactly one field name before it; writeStringField and
     * the other field methods do both steps in one call.
     */
    public void writeFieldName(String name)
    {
        try
        {
            m_generator.writeFieldName(name);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Equivalent to writeFieldName followed by writeStartObject; close it with writeEndObject.
     */
    public void writeObjectFieldStart(String name)
    {
        try
        {
            m_generator.writeObjectFieldStart(name);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Equivalent to writeFieldName followed by writeStartArray; close it with writeEndArray.
     */
    public void writeArrayFieldStart(String name)
    {
        try
        {
            m_generator.writeArrayFieldStart(name);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * The key is still written, with a JSON null as its value; to omit the field, the caller must
     * skip the call.
     */
    public void writeNullField(String name)
    {
        try
        {
            m_generator.writeNullField(name);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Writes a bare value, valid as an array element or right after writeFieldName.
     */
    public void writeString(String value)
    {
        try
        {
            m_generator.writeString(value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeNumber(int value)
    {
        try
        {
            m_generator.writeNumber(value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeStringField(String name, String value)
    {
        try
        {
            m_generator.writeStringField(name, value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * The int, long, float and double overloads are chosen at compile time from the argument's
     * static type, so an int variable always comes here.
     */
    public void writeNumberField(String name, int value)
    {
        try
        {
            m_generator.writeNumberField(name, value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeNumberField(String name, long value)
    {
        try
        {
            m_generator.writeNumberField(name, value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeNumberField(String name, float value)
    {
        try
        {
            m_generator.writeNumberField(name, value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeNumberField(String name, double value)
    {
        try
        {
            m_generator.writeNumberField(name, value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * A primitive cannot be null; the Boolean overload below covers that case.
     */
    public void writeBooleanField(String name, boolean value)
    {
        try
        {
            m_generator.writeBooleanField(name, value);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * A null value writes a JSON null.
     */
    public void writeBooleanField(String name, Boolean value)
    {
        // Checking for null first avoids unboxing, which would throw NullPointerException. For
        // example, null writes "name": null, while Boolean.TRUE writes "name": true.
        if (value == null)
        {
            writeNullField(name);
        }
        else
        {
            writeBooleanField(name, value.booleanValue());
        }
    }

    /**
     * A null value writes an empty string.
     */
    public void writeStringFieldAndEmptyStringForNullValue(String name, String value)
    {
        // Null becomes "", so the field is always written as a string; an empty value and a
        // missing one then read the same.
        writeStringField(name, value == null ? "" : value);
    }
}
