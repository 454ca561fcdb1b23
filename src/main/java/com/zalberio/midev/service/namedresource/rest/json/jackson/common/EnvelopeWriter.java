/*
 * Writes a geometry envelope as an envelope object that holds a pos array with the lower-left
 * corner followed by the upper-right corner, plus an srsName taken from the coordinate system's
 * codes. When there is no envelope it writes envelope as null.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.coordsys.CodeSet;
import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.util.Code;

public final class EnvelopeWriter {

    private final static String ENVELOPE = "envelope";
    private final static String POS = "pos";
    private final static String MVALUE = "MValue";
    private final static String X = "x";
    private final static String Y = "y";
    private final static String Z = "z";
    private final static String SRS_NAME = "srsName";

    private final JacksonWriter m_jacksonWriter;

    /**
     * Package-private, so only code in this package can create one.
     */
    EnvelopeWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    public void write(Envelope envelope) {
        if(envelope != null) {
            m_jacksonWriter.writeObjectFieldStart(ENVELOPE);
            m_jacksonWriter.writeArrayFieldStart(POS);
            writeDirectPosition(envelope.getLowerLeft());
            writeDirectPosition(envelope.getUpperRight());
            m_jacksonWriter.writeEndArray();

            // The spatial info and its coordinate system must be non-null here. The EPSG code is
            // preferred and a mapinfo code is the fallback; with neither, the srsName field is
            // left out.
            CodeSet codes = envelope.getSpatialInfo().getCoordSys().getCodes();
            Code code = codes.getFirstCode("epsg");

            if(code == null) {
                code = codes.getFirstCode("mapinfo");
            }

            if(code != null) {
                m_jacksonWriter.writeStringField(SRS_NAME, code.toString());
            }

            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();

        } else {
            m_jacksonWriter.writeNullField(ENVELOPE);
        }

        m_jacksonWriter.flush();
    }

    /**
     * Each corner becomes an object with MValue, x, y and z, and a missing M is written as 0.0.
     */
    private void writeDirectPosition(DirectPosition directPosition) {
        m_jacksonWriter.writeStartObject();

        // MVALUE default to 0.0 if null
        m_jacksonWriter.writeNumberField(MVALUE, directPosition.getM() != null ? directPosition.getM().getDouble() : 0.0);
        m_jacksonWriter.writeNumberField(X, directPosition.getX());
        m_jacksonWriter.writeNumberField(Y, directPosition.getY());

        // JSON has no literal for infinity, so an infinite Z of either sign is written as the
        // integer 0; for example, a Z of negative infinity gives z: 0.
        if(Double.isInfinite(directPosition.getZ())) {
            m_jacksonWriter.writeNumberField(Z, 0L);
        } else {
            m_jacksonWriter.writeNumberField(Z, directPosition.getZ());
        }

        m_jacksonWriter.writeEndObject();
    }
}
