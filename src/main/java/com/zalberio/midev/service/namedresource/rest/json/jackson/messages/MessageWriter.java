/*
 * Each message becomes an object with "code", a "details" object and, when set, "type". For error
 * details the exception goes to an ExceptionsWriter, which adds a nested "exception" object; for
 * warning details a WarningsWriter writes its fields directly into the open "details" object. All
 * three writers share one generator, so nested writers rely on this class having the right object
 * open when it calls them.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.messages;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.messages.ErrorMessageDetails;
import com.zalberio.midev.messages.IMessageDetails;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.messages.WarningMessageDetails;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import java.util.List;

/**
 * Writes a list of Message objects as a JSON "messages" array.
 */
public final class MessageWriter
{
    // Fields
    private static final String TYPE = "type";
    private static final String CODE = "code";
    private static final String MESSAGES = "messages";
    private static final String DETAILS = "details";

    private final JacksonWriter m_jacksonWriter;
    private final WarningsWriter m_warningsWriter;
    private final ExceptionsWriter m_exceptionWriter;

    public MessageWriter(JsonGenerator jsonGenerator)
    {
        m_jacksonWriter = new JacksonWriter( jsonGenerator );
        m_warningsWriter = new WarningsWriter( jsonGenerator );
        m_exceptionWriter = new ExceptionsWriter( jsonGenerator );
    }

    public void write(List<Message> messageList)
    {
        // The array is a named field, so the caller must have an object open. A null list still
        // produces "messages": [].
        m_jacksonWriter.writeArrayFieldStart( MESSAGES );

        if( messageList != null )
        {
            // List entries must be non-null, since getCode is called on each one.
            for( Message message : messageList )
            {
                m_jacksonWriter.writeStartObject();
                m_jacksonWriter.writeStringField( CODE, message.getCode() );

                IMessageDetails messageDetails = message.getDetails();
                if( messageDetails != null )
                {
                    m_jacksonWriter.writeObjectFieldStart( DETAILS );

                    // Any IMessageDetails type other than these two leaves an empty "details": {}
                    // object.
                    if( messageDetails instanceof ErrorMessageDetails )
                    {
                        ErrorMessageDetails errorMessageDetails = (ErrorMessageDetails)messageDetails;
                        // A null exception inside the error details produces "details":
                        // {"exception": null}.
                        m_exceptionWriter.write( errorMessageDetails.getException() );
                    }
                    else if( messageDetails instanceof WarningMessageDetails )
                    {
                        WarningMessageDetails warningMessageDetails = (WarningMessageDetails) messageDetails;
                        m_warningsWriter.write( warningMessageDetails );
                    }

                    m_jacksonWriter.writeEndObject();
                }
                else
                {
                    m_jacksonWriter.writeNullField( DETAILS );
                }

                // "type" is left out entirely when null, rather than written as null; otherwise it
                // holds the name() text of the type.
                if( message.getType() != null )
                {
                    m_jacksonWriter.writeStringField( TYPE, message.getType().name() );
                }
                m_jacksonWriter.writeEndObject();
            };
        }
        // Closed after the loop, so an empty or null list still produces a well-formed array.
        m_jacksonWriter.writeEndArray();
        m_jacksonWriter.flush();
    }
}
