package com.zalberio.midev.namedresource.service.xml;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The resource XML of definitions kept in the JSON form their writers give (layers, maps, label
 * settings): each field is an element named by its key holding its value, each item of an array an
 * element named by the array's key, in order. An object naming another resource, a table or a
 * "Named..." style or layer, is a reference: its name is the element's resourceID attribute; so is
 * a feature layer's namedLabelSourceRef, read back as an object of that name.
 */
public final class JsonXml {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonXml() {
    }

    /**
     * The whole document of a definition, under the root its type names.
     */
    public static String toXml(IResourceDefinition definition) {
        XmlBuilder xml = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        ObjectNode fields = MAPPER.valueToTree(definition);
        fields.remove("namedResourceType");
        add(xml, xml.root(), fields);
        return xml.toString();
    }

    /**
     * Adds an element for each field of the object under the parent; null fields add nothing.
     */
    public static void add(XmlBuilder xml, Element parent, JsonNode object) {
        for (Iterator<Map.Entry<String, JsonNode>> fields = object.fields(); fields.hasNext();) {
            Map.Entry<String, JsonNode> field = fields.next();
            add(xml, parent, field.getKey(), field.getValue());
        }
    }

    private static void add(XmlBuilder xml, Element parent, String key, JsonNode value) {
        if (value.isArray()) {
            for (JsonNode item : value) {
                add(xml, parent, key, item);
            }
        } else if (value.isObject()) {
            Element element = xml.add(parent, key);
            ObjectNode fields = (ObjectNode) value.deepCopy();
            if (fields.path("name").isTextual()
                    && (fields.path("type").asText().startsWith("Named") || key.toLowerCase().endsWith("table"))) {
                xml.attribute(element, XmlBuilder.RESOURCE_ID, fields.remove("name").asText());
            }
            add(xml, element, fields);
        } else if ("namedLabelSourceRef".equals(key)) {
            xml.addReference(parent, key, value.asText(null));
        } else if (!value.isNull()) {
            xml.add(parent, key, value.asText());
        }
    }

    /**
     * Adds an element of that name holding the fields of a bean; a null bean adds nothing.
     */
    public static void addBean(XmlBuilder xml, Element parent, String name, Object bean) {
        if (bean != null) {
            add(xml, xml.add(parent, name), MAPPER.valueToTree(bean));
        }
    }

    /**
     * The bean of that type an element written by addBean holds, its texts trimmed; a missing element
     * gives null.
     */
    public static <T> T toBean(Element element, Class<T> type) {
        if (element == null) {
            return null;
        }
        JsonNode json = toJson(element);
        return MAPPER.convertValue(json.isObject() ? trim((ObjectNode) json) : MAPPER.createObjectNode(), type);
    }

    private static ObjectNode trim(ObjectNode object) {
        object.fields().forEachRemaining(field -> {
            if (field.getValue().isTextual()) {
                field.setValue(TextNode.valueOf(field.getValue().asText().trim()));
            } else if (field.getValue().isObject()) {
                trim((ObjectNode) field.getValue());
            }
        });
        return object;
    }

    /**
     * The JSON of an element: an object of its child elements (those sharing a name as an array)
     * and of the name it references, or else its text.
     */
    public static JsonNode toJson(Element element) {
        ObjectNode object = JsonNodeFactory.instance.objectNode();
        if (element.hasAttribute(XmlBuilder.RESOURCE_ID)) {
            object.put("name", element.getAttribute(XmlBuilder.RESOURCE_ID));
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                JsonNode value = toJson((Element) child);
                JsonNode previous = object.get(child.getLocalName());
                if (previous == null) {
                    object.set(child.getLocalName(), value);
                } else if (previous.isArray()) {
                    ((ArrayNode) previous).add(value);
                } else {
                    object.putArray(child.getLocalName()).add(previous).add(value);
                }
            }
        }
        return object.size() > 0 ? object : TextNode.valueOf(element.getTextContent());
    }
}
