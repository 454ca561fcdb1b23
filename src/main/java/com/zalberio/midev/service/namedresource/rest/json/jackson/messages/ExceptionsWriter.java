/*
 * Serializes an exception as an "exception" object field. The object holds "type", the runtime
 * class name, and "message"; the project's own exception families also get "code" and a positional
 * "args" array. NamedResourceRuntimeException subtypes with fixed argument layouts are tested
 * first, then the generic NamedResourceRuntimeException, then AbstractMapInfoRuntimeException. Any
 * other exception gets only type and message. The casts on args assume each layout exactly: a
 * mismatch throws ClassCastException or ArrayIndexOutOfBoundsException after fields are already
 * written. A null exception produces "exception": null.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.messages;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.DuplicateWMTSLayerIdentifierException;
import com.zalberio.midev.service.namedresource.InvalidWMTSTileBoundsException;
import com.zalberio.midev.service.namedresource.InvalidWMTSTileLevelException;
import com.zalberio.midev.service.namedresource.InvalidWMTSTileWidthException;
import com.zalberio.midev.service.namedresource.MissingWMTSTileException;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.UnsupportedWMTSTileProjectionException;
import com.zalberio.midev.util.AbstractMapInfoRuntimeException;

import java.util.ArrayList;

public final class ExceptionsWriter
{

    private static final String TYPE = "type";
    private static final String CODE = "code";
    private static final String EXCEPTION = "exception";
    private static final String MESSAGE = "message";
    private static final String EXCEPTION_ARGS = "args";

    private final JacksonWriter m_jacksonWriter;

    public ExceptionsWriter(JsonGenerator jsonGenerator)
    {
        m_jacksonWriter = new JacksonWriter( jsonGenerator );
    }

    public void write(Exception exception)
    {
        if( exception != null )
        {
            // This opens a named field, so the caller must have an object open; MessageWriter
            // calls this right after opening "details".
            m_jacksonWriter.writeObjectFieldStart( EXCEPTION );
            // Each subtype with a fixed argument layout is tested before the generic fallback
            // branch, so its args never reach the loop that skips non-string values.
            if( exception instanceof NamedResourceRuntimeException )
            {
                if( exception instanceof MissingWMTSTileException )
                {
                    MissingWMTSTileException missingWMTSTileException = (MissingWMTSTileException) exception;
                    // getClass().getName() gives the fully qualified runtime class, e.g.
                    // "com.zalberio.midev.service.namedresource.MissingWMTSTileException".
                    m_jacksonWriter.writeStringField( TYPE, missingWMTSTileException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, missingWMTSTileException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, missingWMTSTileException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = missingWMTSTileException.getArgs();
                    // Null or empty args still produce "args": [], so this key is present for
                    // every branch of this family.
                    if( args != null && args.length > 0 )
                    {
                        for( Object arg : args )
                        {
                            // Every arg must be a String; any other type throws ClassCastException
                            // after the array has been opened.
                            m_jacksonWriter.writeString( (String) arg );
                        }
                    }
                    m_jacksonWriter.writeEndArray();
                }
                else if( exception instanceof DuplicateWMTSLayerIdentifierException )
                {
                    DuplicateWMTSLayerIdentifierException duplicateWMTSLayerIdentifierException = (DuplicateWMTSLayerIdentifierException) exception;
                    m_jacksonWriter.writeStringField( TYPE, duplicateWMTSLayerIdentifierException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, duplicateWMTSLayerIdentifierException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, duplicateWMTSLayerIdentifierException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = duplicateWMTSLayerIdentifierException.getArgs();
                    // Only emptiness is checked, yet args[1] is read below, so a non-empty array
                    // needs at least two entries: a String, then an ArrayList<String>. For
                    // example, args {"L1", ["a","b"]} produce "args": ["L1", ["a","b"]].
                    if( args != null && args.length > 0 )
                    {
                        // Arg 0 - string value
                        m_jacksonWriter.writeString( (String) args[0] );

                        // Arg 1 - list of strings, written as a nested array
                        m_jacksonWriter.writeStartArray();
                        // An unchecked cast: a null list throws NullPointerException here, and a
                        // list holding non-strings fails when its elements are read as String.
                        for( String layerIdentifier : (ArrayList<String>) args[1] )
                        {
                            m_jacksonWriter.writeString( layerIdentifier );
                        }
                        m_jacksonWriter.writeEndArray();
                    }
                    m_jacksonWriter.writeEndArray();
                }
                else if( exception instanceof UnsupportedWMTSTileProjectionException )
                {
                    UnsupportedWMTSTileProjectionException unsupportedWMTSTileProjectionException = (UnsupportedWMTSTileProjectionException) exception;
                    m_jacksonWriter.writeStringField( TYPE, unsupportedWMTSTileProjectionException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, unsupportedWMTSTileProjectionException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, unsupportedWMTSTileProjectionException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = unsupportedWMTSTileProjectionException.getArgs();
                    if( args != null && args.length > 0 )
                    {
                        // Arg 0 - string value
                        m_jacksonWriter.writeString( (String) args[0] );

                        // Arg 1 - list of strings, written as a nested array
                        m_jacksonWriter.writeStartArray();
                        // The same layout as the duplicate-identifier case: a string, then a
                        // nested array of the supported projection identifiers.
                        ArrayList<String> supportedProjFuids = (ArrayList<String>)args[1];
                        for( String projFuid : supportedProjFuids )
                        {
                            m_jacksonWriter.writeString( projFuid );
                        }
                        m_jacksonWriter.writeEndArray();
                    }
                    m_jacksonWriter.writeEndArray();
                }
                else if( exception instanceof InvalidWMTSTileBoundsException )
                {
                    InvalidWMTSTileBoundsException invalidWMTSTileBoundsException = (InvalidWMTSTileBoundsException) exception;
                    m_jacksonWriter.writeStringField( TYPE, invalidWMTSTileBoundsException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, invalidWMTSTileBoundsException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, invalidWMTSTileBoundsException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = invalidWMTSTileBoundsException.getArgs();
                    // Written like the missing-tile case, with every arg cast to String.
                    if( args != null && args.length > 0 )
                    {
                        for( Object arg : args )
                        {
                            m_jacksonWriter.writeString( (String) arg );
                        }
                    }
                    m_jacksonWriter.writeEndArray();
                }
                else if( exception instanceof InvalidWMTSTileWidthException )
                {
                    InvalidWMTSTileWidthException invalidWMTSTileWidthException = (InvalidWMTSTileWidthException) exception;
                    m_jacksonWriter.writeStringField( TYPE, invalidWMTSTileWidthException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, invalidWMTSTileWidthException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, invalidWMTSTileWidthException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = invalidWMTSTileWidthException.getArgs();
                    if( args != null && args.length > 0 )
                    {
                        // Arg 0 - string value
                        // Arg 1 - integer value
                        m_jacksonWriter.writeString( (String) args[0] );
                        // The Integer is written as a JSON number, not a string, so args {"w",
                        // 300} produce "args": ["w", 300]. Any other numeric type, such as Long,
                        // fails the cast.
                        m_jacksonWriter.writeNumber( ((Integer) args[1]).intValue() );
                    }
                    m_jacksonWriter.writeEndArray();
                }
                else if( exception instanceof InvalidWMTSTileLevelException )
                {
                    InvalidWMTSTileLevelException invalidWMTSTileLevelException = (InvalidWMTSTileLevelException) exception;
                    m_jacksonWriter.writeStringField( TYPE, invalidWMTSTileLevelException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, invalidWMTSTileLevelException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, invalidWMTSTileLevelException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = invalidWMTSTileLevelException.getArgs();
                    // Three entries are expected: args {"layer", 5, 0} produce "args": ["layer",
                    // 5, 0], with the last two as JSON numbers.
                    if( args != null && args.length > 0 )
                    {
                        // Arg 0 - string value
                        // Arg 1, Arg 2 - integer values
                        m_jacksonWriter.writeString( (String) args[0] );
                        m_jacksonWriter.writeNumber( ((Integer) args[1]).intValue() );
                        m_jacksonWriter.writeNumber( ((Integer) args[2]).intValue() );
                    }
                    m_jacksonWriter.writeEndArray();
                }
                else
                {
                    // Fallback for every NamedResourceRuntimeException not matched above.
                    NamedResourceRuntimeException namedResourceRuntimeException = (NamedResourceRuntimeException) exception;
                    m_jacksonWriter.writeStringField( TYPE, namedResourceRuntimeException.getClass().getName() );
                    m_jacksonWriter.writeStringField( MESSAGE, namedResourceRuntimeException.getMessage() );
                    m_jacksonWriter.writeStringField( CODE, namedResourceRuntimeException.getCode() );

                    m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                    Object[] args = namedResourceRuntimeException.getArgs();
                    if( args != null && args.length > 0 )
                    {
                        for( Object arg : args )
                        {
                            // Unlike the other branches, non-String args are dropped instead of
                            // cast, so {"a", 3, "b"} produce "args": ["a", "b"].
                            if( arg instanceof String )
                            {
                                m_jacksonWriter.writeString( (String) arg );
                            }
                        }
                    }
                    m_jacksonWriter.writeEndArray();
                }
            }
            else if( exception instanceof AbstractMapInfoRuntimeException )
            {
                // The second exception family with code and args. It uses the all-strings layout,
                // so a non-String arg throws ClassCastException.
                AbstractMapInfoRuntimeException abstractMapInfoRuntimeException = (AbstractMapInfoRuntimeException)exception;
                m_jacksonWriter.writeStringField( TYPE, abstractMapInfoRuntimeException.getClass().getName() );
                m_jacksonWriter.writeStringField( MESSAGE, abstractMapInfoRuntimeException.getMessage() );
                m_jacksonWriter.writeStringField( CODE,  abstractMapInfoRuntimeException.getCode() );

                m_jacksonWriter.writeArrayFieldStart( EXCEPTION_ARGS );
                Object[] args = abstractMapInfoRuntimeException.getArgs();
                if( args != null && args.length > 0 )
                {
                    for( Object arg : args )
                    {
                        m_jacksonWriter.writeString( (String)arg );
                    }
                }
                m_jacksonWriter.writeEndArray();
            }
            else
            {
                // Other exceptions get no "code" or "args" keys, so clients must treat those two
                // keys as optional.
                m_jacksonWriter.writeStringField( TYPE, exception.getClass().getName() );
                m_jacksonWriter.writeStringField( MESSAGE, exception.getMessage() );
            }

            // Closes the object opened for every non-null branch above.
            m_jacksonWriter.writeEndObject();
        }
        else
        {
            m_jacksonWriter.writeNullField( EXCEPTION );
        }
        // Flushes in both branches, including the null field case.
        m_jacksonWriter.flush();
    }
}
