/*
 * Serializes a NamedTileDetails as a "details" object holding a "vectorLayers" array, and hands
 * each layer to a VectorLayerDetailsWriter that writes to the same JsonGenerator. Because both
 * writers share that generator, their output interleaves in call order, so each layer object lands
 * inside the open array. "details" is a named field, so the caller must already have a JSON object
 * open. Null details produce "details": null instead.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.NamedTileDetails;
import com.zalberio.midev.service.namedresource.VectorLayerDetails;

public final class NamedTileDetailsWriter extends DescribeDetailsWriter
{
    // Fields
    private static final String DETAILS = "details";
    private static final String VECTOR_LAYERS = "vectorLayers";

    private final JacksonWriter m_jacksonWriter;
    private final VectorLayerDetailsWriter m_vectorLayerWriter;

    NamedTileDetailsWriter(JsonGenerator jsonGenerator)
    {
        m_jacksonWriter = new JacksonWriter( jsonGenerator );
        m_vectorLayerWriter = new VectorLayerDetailsWriter( jsonGenerator );
    }

    @Override
    public void write(IDescribeDetails describeDetails)
    {
        // Any other IDescribeDetails subtype fails this cast with ClassCastException; null passes
        // the cast and is handled by the else branch.
        NamedTileDetails namedTileDetails = (NamedTileDetails) describeDetails;
        if( namedTileDetails != null )
        {
            m_jacksonWriter.writeObjectFieldStart( DETAILS );

            // Vector Layers
            m_jacksonWriter.writeArrayFieldStart( VECTOR_LAYERS );
            // A null layer list still produces the field, as an empty array "vectorLayers": [].
            if( namedTileDetails.getVectorLayers() != null )
            {
                for( VectorLayerDetails vectorLayerDetails : namedTileDetails.getVectorLayers() )
                {
                    m_vectorLayerWriter.write( vectorLayerDetails );
                };
            }
            m_jacksonWriter.writeEndArray();

            m_jacksonWriter.writeEndObject();

        }
        else
        {
            m_jacksonWriter.writeNullField( DETAILS );
        }

        // Runs on both branches, so the null case is also pushed to the generator's output.
        m_jacksonWriter.flush();
    }
}
