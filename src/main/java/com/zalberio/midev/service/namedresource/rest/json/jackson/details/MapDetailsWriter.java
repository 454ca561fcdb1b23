/*
 * Serializes map describe details as a "details" object with a describeMapResponse part, holding
 * the map's layers and a view description, followed by a top-level vectorLayers array. Layers,
 * zoom, center and bounds go through helper writers that share the generator. The view's bounds
 * come from the coordinate system named by the map center's SRS. Each optional part (the response,
 * its map, its view, the vector layer list) is written as an explicit null field when absent, so
 * the keys stay present for clients.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.coordsys.util.CoordSysUtilities;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.mapping.definition.map.Map;
import com.zalberio.midev.service.mapping.json.jackson.ViewDescriptionWriter;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.namedresource.DescribeNamedMapResponse;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.MapDetails;
import com.zalberio.midev.service.namedresource.VectorLayerDetails;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.LayersWriter;
import com.zalberio.midev.util.DoubleRect;

import java.util.List;

public final class MapDetailsWriter extends DescribeDetailsWriter {

    private final static String DETAILS = "details";
    private final static String DESCRIBE_MAP_RESPONSE = "describeMapResponse";
    private final static String MAP_DESCRIPTION = "MapDescription";
    private final static String VERSION = "version";
    private final static String VECTOR_LAYERS = "vectorLayers";
    private final static String MAP_VIEW_DESCRIPTION = "ViewDescription";
    private final static String IS_PROJECTED = "projected";
    private final static String NAME = "name";
    private final JacksonWriter m_jacksonWriter;
    private final ViewDescriptionWriter m_viewDescriptionWriter;
    private final LayersWriter m_layerWriter;
    private final VectorLayerDetailsWriter m_vectoryLayersDetailsWriter;

   MapDetailsWriter(JsonGenerator jsonGenerator){
       m_jacksonWriter = new JacksonWriter(jsonGenerator);
       m_viewDescriptionWriter = new ViewDescriptionWriter(jsonGenerator);
       m_layerWriter = new LayersWriter(jsonGenerator);
       m_vectoryLayersDetailsWriter = new VectorLayerDetailsWriter(jsonGenerator);
   }

    @Override
    public void write(IDescribeDetails describeDetails) {
        // A null input passes the cast and ends in the null details branch; any other details type
        // throws ClassCastException.
        MapDetails mapDetails = (MapDetails)describeDetails;
        if(mapDetails!=null){
            m_jacksonWriter.writeObjectFieldStart(DETAILS);
            DescribeNamedMapResponse describeNamedMapResponse = mapDetails.getDescribeMapResponse();
            if(describeNamedMapResponse!=null){
                m_jacksonWriter.writeObjectFieldStart(DESCRIBE_MAP_RESPONSE);
                Map map = describeNamedMapResponse.getMap();
                if(map!=null){
                    m_jacksonWriter.writeObjectFieldStart(MAP_DESCRIPTION);
                    // The version is fixed at "1.0", and the name comes from the response path,
                    // not from the map itself.
                    m_jacksonWriter.writeStringField(VERSION,"1.0");
                    m_jacksonWriter.writeStringField(NAME,describeNamedMapResponse.getPath());
                    // LayersWriter writes the layers array into the still-open MapDescription
                    // object, so this call must come before that object is closed.
                    m_layerWriter.writeAsLayerArray(map.getLayers());
                    //Vector layers are written in the details section below
                    m_jacksonWriter.writeEndObject();
                }
                else{
                    m_jacksonWriter.writeNullField(MAP_DESCRIPTION);
                }
                ZoomAndCenterMapView mapView = describeNamedMapResponse.getView();
                if(mapView!=null){
                    //Write out the key
                    m_jacksonWriter.writeObjectFieldStart(MAP_VIEW_DESCRIPTION);
                    m_viewDescriptionWriter.writeZoom(mapView.getZoomLevel());
                    m_viewDescriptionWriter.writeCenter(mapView.getMapCenter());
                    //All these behaviors needs to be extracted out into a util class
                    String srsName = mapView.getMapCenter().getSrsName();
                    CoordSys coordSys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(srsName);
                    writeBounds(coordSys);
                    m_jacksonWriter.writeBooleanField(IS_PROJECTED, CoordSysUtilities.isProjected(coordSys));
                    // Width, height and unit are copied straight from the view, and getUnit() is
                    // expected to be non-null.
                    m_jacksonWriter.writeNumberField("width",mapView.getWidth());
                    m_jacksonWriter.writeNumberField("height", mapView.getHeight());
                    m_jacksonWriter.writeStringField("unit", mapView.getUnit().value());
                    //Write End for the mapView
                    m_jacksonWriter.writeEndObject();
                }
                else{
                    m_jacksonWriter.writeNullField(MAP_VIEW_DESCRIPTION);
                }
                m_jacksonWriter.writeEndObject();
            }
            else{
                m_jacksonWriter.writeNullField(DESCRIBE_MAP_RESPONSE);
            }
            // A null list is written as "vectorLayers":null, while an empty list gives []. Each
            // element is written into the open array by VectorLayerDetailsWriter.
            List<VectorLayerDetails> vectorLayerDetailsList = mapDetails.getVectorLayers();
            if(vectorLayerDetailsList!=null)
            {
                m_jacksonWriter.writeArrayFieldStart(VECTOR_LAYERS);
                for(VectorLayerDetails vectorLayerDetails:vectorLayerDetailsList){
                    m_vectoryLayersDetailsWriter.write(vectorLayerDetails);
                }
                m_jacksonWriter.writeEndArray();
            }
            else{
                m_jacksonWriter.writeNullField(VECTOR_LAYERS);
            }
            //Write out the details object
            m_jacksonWriter.writeEndObject();
        }
        else
        {
            m_jacksonWriter.writeNullField(DETAILS);
        }
        m_jacksonWriter.flush();
    }

    /**
     * Takes the bounds from the coordinate system's minimum bounding rectangle, not from the
     * view's zoom or size, so every view in the same coordinate system gets the same bounds. The
     * rectangle is wrapped in an Envelope with that system's spatial info before
     * ViewDescriptionWriter writes it.
     */
    private void writeBounds(CoordSys coordSys)
    {
        //TODO this logic should not be here
        DoubleRect bounds = coordSys.getMBR();
        Envelope bbox = new Envelope(bounds, new SpatialInfo( coordSys ));
        m_viewDescriptionWriter.writeBounds(bbox);
    }
}
