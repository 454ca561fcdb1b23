/*
 * Turns the XML content of one repository resource into its run-time mapping object, with the
 * branch chosen by the resource's named type. TableDepot calls load with the path, the type and
 * the XML. Anything the resource references, such as label sources or map layers, is fetched back
 * through the same depot, so a shared resource is built once and then reused. A MappingModelReader
 * bound to that depot parses layers and label sources, and most branches first turn the XML root
 * element into a JSON tree. Any type the switch doesn't list raises UnsupportedOperationException.
 */
package com.zalberio.midev.tabledepot;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.labeling.ILabelSource;
import com.zalberio.midev.mapping.resource.NamedLabelLayer;
import com.zalberio.midev.mapping.resource.NamedMapAndView;
import com.zalberio.midev.maptiling.resource.NamedTile;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.style.NamedStyle;
import com.zalberio.midev.namedresource.service.definition.style.StyleUnmarshaller;
import com.zalberio.midev.namedresource.service.util.NamedFeatureLabelSourceXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedLabelLayerXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;
import com.zalberio.midev.service.namedresource.definition.TileDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMTSLayerDefinitionMarshaller;
import com.zalberio.midev.wmts.layer.IWMTSLayer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads named layers, maps, tiles, label sources, styles and WMTS layers. Layers and maps are
 * Resources known by their path; what they reference is loaded through the depot.
 */
final class MappingResourceLoader
{
    private MappingResourceLoader()
    {
    }

    /**
     * TableDepot passes null xml for a FOLDER; FOLDER has no case here, so it ends in the default
     * branch, whose message is the type followed by the path.
     */
    static Object load(String path, NamedResourceType type, String xml, TableDepot depot)
    {
        // A new reader is made on each call, but it holds the depot, so the references it resolves
        // share the depot's cache of loaded paths.
        MappingModelReader reader = new MappingModelReader(depot);
        switch (type)
        {
            case NAMED_FEATURE_LAYER:
            case NAMED_LINE_LINKAGE_LAYER:
            case NAMED_GRADUATED_SYMBOL_LAYER:
            case NAMED_BAR_LAYER:
            case NAMED_PIE_LAYER:
            case NAMED_LINE_CHART_LAYER:
            case NAMED_GROUP_LAYER:
                // All seven layer types take one path: the root element becomes JSON, and
                // readLayer uses the type to pick which layer to build.
                return reader.readLayer(path, type, JsonXml.toJson(new NamedResourceXmlReader(path, in(xml)).getRootElement()));
            case NAMED_LABEL_LAYER:
            {
                NamedLabelLayerXmlReader xmlReader = new NamedLabelLayerXmlReader(path, in(xml));
                List<ILabelSource> labelSources = new ArrayList<>();
                NodeList nodes = xmlReader.getLabelSources();
                // Sources are kept in document order. Nodes whose local name is anything else, or
                // is null as on text nodes, are skipped.
                for (int i = 0; i < nodes.getLength(); i++)
                {
                    Node node = nodes.item(i);
                    if ("NamedLabelSourceRef".equals(node.getLocalName()))
                    {
                        // A reference is resolved through the depot, which may load it now; a path
                        // that isn't a label source fails here with ClassCastException.
                        labelSources.add((ILabelSource) depot.getResource(xmlReader.getNamedLabelSourceRefResourceId(node)));
                    }
                    else if ("LabelSource".equals(node.getLocalName()))
                    {
                        // An inline source has no repository path of its own, so null is passed
                        // where a named source passes its path.
                        labelSources.add(reader.readLabelSource(null, xmlReader.getResourceXmlReader(), (Element) node));
                    }
                }
                // The layer's own properties come from the same reader's root element, read after
                // its label sources.
                LabelLayer layer = reader.layer(new LabelLayer(), JsonXml.toJson(xmlReader.getResourceXmlReader().getRootElement()));
                return new NamedLabelLayer(path, layer, labelSources);
            }
            case NAMED_FEATURE_LABEL_SOURCE:
            {
                NamedFeatureLabelSourceXmlReader xmlReader = new NamedFeatureLabelSourceXmlReader(path, in(xml));
                return reader.readLabelSource(path, xmlReader.getResourceXmlReader(), (Element) xmlReader.getLabelSourceNode());
            }
            case NAMED_MAP_AND_VIEW:
            {
                JsonNode map = JsonXml.toJson(new NamedResourceXmlReader(path, in(xml)).getRootElement());
                List<ILayer> layers = new ArrayList<>();
                // Each entry under the map description's layers gives a layer path in its name
                // field, and layers keep the listed order.
                for (JsonNode layer : MappingModelReader.items(map.path("MapDescription"), "layers"))
                {
                    layers.add((ILayer) depot.getResource(MappingModelReader.text(layer, "name")));
                }
                return new NamedMapAndView(path, layers);
            }
            case NAMED_TILE:
                return new NamedTile(path, TileDefinitionMarshaller.toDefinition(path, in(xml)));
            case NAMED_AREA_STYLE:
            case NAMED_LINE_STYLE:
            case NAMED_POINT_STYLE:
            case NAMED_TEXT_STYLE:
            case NAMED_COMPOSITE_STYLE:
            case NAMED_GRID_STYLE:
            case NAMED_RASTER_STYLE:
            {
                // The xml argument isn't read here: only the name is set to the path, and the
                // unmarshaller, given the depot's session, fills in the rest.
                NamedStyle style = new NamedStyle();
                style.setName(path);
                return new StyleUnmarshaller(depot.getSession()).unmarshal(style);
            }
            case NAMED_WMTS_LAYER:
                // Only the identifier of the parsed WMTS definition is kept.
                return new WMTSLayer(path, WMTSLayerDefinitionMarshaller.toDefinition(path, in(xml)).getIdentifier());
            default:
                throw new UnsupportedOperationException(type + " " + path);
        }
    }

    /**
     * Gives the readers and marshallers, which take streams, the string's UTF-8 bytes.
     */
    private static InputStream in(String xml)
    {
        return IOUtils.toInputStream(xml, StandardCharsets.UTF_8);
    }

    /**
     * A named WMTS layer, known to clients by its identifier.
     */
    private static final class WMTSLayer implements IWMTSLayer, Resource
    {
        /**
         * Returned by getPath for Resource; the identifier below is what IWMTSLayer exposes.
         */
        private final String m_path;
        private final String m_identifier;

        WMTSLayer(String path, String identifier)
        {
            m_path = path;
            m_identifier = identifier;
        }

        @Override
        public String getPath()
        {
            return m_path;
        }

        @Override
        public String getIdentifier()
        {
            return m_identifier;
        }
    }
}
