/*
 * Serializes layer describe details for any named layer type as a "details" object containing a
 * viewDescription object, the layer itself and a vectorLayers array, or writes "details":null for
 * null input. Zoom, center and bounds go through ViewDescriptionWriter and the layer through
 * LayersWriter, all on the same generator, so the calls must run in the order shown to keep the
 * objects correctly nested.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.common.json.mapping.v1.ViewDescription;
import com.zalberio.midev.service.mapping.json.jackson.ViewDescriptionWriter;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.LayerDetails;
import com.zalberio.midev.service.namedresource.VectorLayerDetails;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.LayersWriter;

/**
 * Serializes Layer details which include Vector layer Could be any layer such as Named Feature Layer, Label Layer, etc .. etc
 */
public final class NamedLayersDetailsWriter extends DescribeDetailsWriter {

    private final static String DETAILS = "details";
    private final static String VIEW_DESCRIPTION = "viewDescription";
    private final static String VECTOR_LAYERS = "vectorLayers";
    private final static String PROJECTED = "projected";

    private final JacksonWriter m_jacksonWriter;
    private final ViewDescriptionWriter m_viewDescriptionWriter;
    private final LayersWriter m_layersWriter;
    private final VectorLayerDetailsWriter m_vectorLayerDetailsWriter;

    NamedLayersDetailsWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_viewDescriptionWriter = new ViewDescriptionWriter(jsonGenerator);
        m_layersWriter = new LayersWriter(jsonGenerator);
        m_vectorLayerDetailsWriter = new VectorLayerDetailsWriter(jsonGenerator);
    }

    @Override
    public void write(IDescribeDetails describeDetails) {
        // A null input passes the cast and takes the null branch; any other details type throws
        // ClassCastException.
        LayerDetails layerDetails = (LayerDetails) describeDetails;
        if (layerDetails != null) {
            m_jacksonWriter.writeObjectFieldStart(DETAILS);
            //View Description
            m_jacksonWriter.writeObjectFieldStart(VIEW_DESCRIPTION);
            // A missing view description has no null branch here, so getViewDescription() is
            // expected to be non-null whenever details exist.
            ViewDescription viewDescription = layerDetails.getViewDescription();
            m_viewDescriptionWriter.writeZoom(viewDescription.getZoom());
            m_viewDescriptionWriter.writeCenter(viewDescription.getCenter());
            m_viewDescriptionWriter.writeBounds(viewDescription.getBounds());
            m_jacksonWriter.writeBooleanField(PROJECTED, viewDescription.isProjected());
            // Closes viewDescription before the layer is written, so the layer fields land
            // directly inside details.
            m_jacksonWriter.writeEndObject();
            //Write the Layer details
            m_layersWriter.writeAsLayerObject(layerDetails.getLayer(), layerDetails.getInLineFilePath());
            //Writing out the VectorLayer details
            m_jacksonWriter.writeArrayFieldStart(VECTOR_LAYERS);
            // The vectorLayers array is always opened and closed, so a null list yields
            // "vectorLayers":[] rather than the null field the map writer emits.
            if ( layerDetails.getVectorLayers() != null) {
                for (VectorLayerDetails vectorLayerDetails : layerDetails.getVectorLayers()) {
                    m_vectorLayerDetailsWriter.write(vectorLayerDetails);
                }
            }
            m_jacksonWriter.writeEndArray();
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(DETAILS);
        }
        m_jacksonWriter.flush();
    }
}
