/*
 * Writes one vector layer as an unnamed JSON object, meant to sit in an array the caller has
 * opened. The object holds an "expressionStrings" array, a "layerList" array that only group
 * layers get, the layer name and type, two reference strings, and the layer's table through a
 * NamedTableDetailsWriter. Group layers recurse through the same write method, so nested layers
 * appear as objects inside "layerList". Every writer shares one generator, so output follows call
 * order.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.VectorGroupLayerDetails;
import com.zalberio.midev.service.namedresource.VectorLayerDetails;

public final class VectorLayerDetailsWriter extends DescribeDetailsWriter
{
    // Fields
    private static final String EXPRESSION_STRINGS = "expressionStrings";
    private static final String LAYER_NAME = "layerName";
    private static final String LAYER_TYPE = "layerType";
    private static final String LAYERS_LIST = "layerList";
    private static final String NAMED_LAYER_REFERENCE = "namedLayerRef";

    private static final String NAMED_TABLE_REFERENCE = "namedTableRef";
    private static final String TABLE = "table";

    private final JacksonWriter m_jacksonWriter;
    private final NamedTableDetailsWriter m_namedTableDetailsWriter;

    VectorLayerDetailsWriter(JsonGenerator jsonGenerator)
    {
        m_jacksonWriter = new JacksonWriter( jsonGenerator );
        // The table writer receives the "table" key and the same generator, so whatever it writes
        // lands inside the current layer object.
        m_namedTableDetailsWriter = new NamedTableDetailsWriter( TABLE, jsonGenerator );
    }

    @Override
    public void write(IDescribeDetails describeDetails)
    {
        VectorLayerDetails vectorLayerDetails = (VectorLayerDetails) describeDetails;
        // A null layer writes nothing at all, not even a null, so inside an array it simply leaves
        // no element.
        if( vectorLayerDetails != null )
        {
            m_jacksonWriter.writeStartObject();

            // Expression strings
            m_jacksonWriter.writeArrayFieldStart( EXPRESSION_STRINGS );
            // A null expression list still produces "expressionStrings": [], so the key is always
            // present.
            if( vectorLayerDetails.getExpressionStrings() != null )
            {
                for( String expressionString : vectorLayerDetails.getExpressionStrings() )
                {
                    m_jacksonWriter.writeString( expressionString );
                }
            }
            m_jacksonWriter.writeEndArray();

            // If a group layer, then the group list will be populated
            if( vectorLayerDetails instanceof VectorGroupLayerDetails )
            {
                VectorGroupLayerDetails vectorGroupLayerDetails = (VectorGroupLayerDetails) vectorLayerDetails;
                // Unlike "expressionStrings", "layerList" is left out entirely when a group
                // layer's list is null. Non-group layers never get this key.
                if( vectorGroupLayerDetails.getLayerList() != null )
                {
                    m_jacksonWriter.writeArrayFieldStart( LAYERS_LIST );
                    for( VectorLayerDetails groupVectorLayerDetails : vectorGroupLayerDetails.getLayerList() )
                    {
                        // The recursive call writes each child as a complete object inside
                        // "layerList", so nesting depth follows the data.
                        write( groupVectorLayerDetails );
                    }
                    m_jacksonWriter.writeEndArray();
                }
            }

            m_jacksonWriter.writeStringField( LAYER_NAME, vectorLayerDetails.getLayerName() );
            m_jacksonWriter.writeStringField( LAYER_TYPE, vectorLayerDetails.getLayerType() );
            // These two reference fields become "" when null. The name and type above go through
            // plain writeStringField instead.
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue( NAMED_LAYER_REFERENCE, vectorLayerDetails.getNamedLayerRef() );
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue( NAMED_TABLE_REFERENCE, vectorLayerDetails.getNamedTableRef() );

            // This comes before the end of the object, so the table's output is nested in this
            // layer object.
            m_namedTableDetailsWriter.write( vectorLayerDetails.getTable() );

            m_jacksonWriter.writeEndObject();

            // Flushes after every layer, including each nested group member written through the
            // recursion.
            m_jacksonWriter.flush();
        }
    }
}
