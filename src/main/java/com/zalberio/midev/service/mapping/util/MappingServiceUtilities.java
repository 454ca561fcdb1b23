/*
 * Reads the view stored with a named map. It loads the node's content from the repository as XML,
 * finds the ViewDescription element, converts it to JSON with JsonXml, and builds a
 * ZoomAndCenterMapView from the centre, zoom, width, height and unit fields.
 */
package com.zalberio.midev.service.mapping.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.mapping.v1.DistanceUnit;
import com.zalberio.midev.service.mapping.v1.Point;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.unit.Distance;
import com.zalberio.midev.unit.LinearUnit;

import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Element;

/**
 * Reads what the mapping service keeps with named maps.
 */
public final class MappingServiceUtilities {

    private MappingServiceUtilities() {
    }

    /**
     * The view a named map is kept with, its ViewDescription (see JsonXml): centre, zoom, size and
     * unit; null for a map kept without one.
     */
    public static ZoomAndCenterMapView getMapView(String path) {
        String xml;
        // The session is closed as soon as the content has been read; all parsing below works on
        // the string alone.
        try (Session session = Repository.login()) {
            xml = JCRUtilities.getContentData(session.getNode(path));
        }
        NamedResourceXmlReader reader = new NamedResourceXmlReader(path, IOUtils.toInputStream(xml, StandardCharsets.UTF_8));
        // A map stored without this element gives null, not a view filled with zeros.
        Element viewElement = reader.getChild(reader.getRootElement(), "ViewDescription");
        if (viewElement == null) {
            return null;
        }
        JsonNode view = JsonXml.toJson(viewElement);
        // path() never returns null. A missing field gives a missing node, whose asDouble() is 0.0
        // and whose asText(null) is null, so an absent coordinate reads as 0 and an absent srsName
        // as null.
        JsonNode center = view.path("center");
        JsonNode zoom = view.path("zoom");
        return new ZoomAndCenterMapView(new Point(center.path("x").asDouble(), center.path("y").asDouble(), center.path("srsName").asText(null)),
                new Distance(zoom.path("value").asDouble(), LinearUnit.valueOf(zoom.path("uom").asText())),
                view.path("width").asDouble(), view.path("height").asDouble(), DistanceUnit.valueOf(view.path("unit").asText()));
    }
}
