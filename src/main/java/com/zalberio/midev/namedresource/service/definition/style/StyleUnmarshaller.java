/*
 * Converts definition styles into the model's IStyle objects. A style given in full goes through
 * Jackson's convertValue into the model class of the same simple name. A NamedStyle instead has
 * its XML loaded through the instance's session, and its inner MapBasic element is turned into
 * JSON and read as a definition Style. That style is then converted the same way and wrapped, with
 * its path, in the Named class its root picks.
 */
package com.zalberio.midev.namedresource.service.definition.style;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.resource.NamedAreaStyle;
import com.zalberio.midev.style.resource.NamedCompositeStyle;
import com.zalberio.midev.style.resource.NamedGridStyle;
import com.zalberio.midev.style.resource.NamedLineStyle;
import com.zalberio.midev.style.resource.NamedPointStyle;
import com.zalberio.midev.style.resource.NamedRasterStyle;
import com.zalberio.midev.style.resource.NamedTextStyle;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;

import org.w3c.dom.Element;

/**
 * Turns a definition style into the style the writers write. A named style is read from the
 * repository; its XML holds the style of its kind (MapBasicAreaStyle under NamedAreaStyle, and so
 * on), its elements named by the fields of the definition style:
 * <pre>
 * &lt;NamedTextStyle&gt;&lt;MapBasicTextStyle&gt;&lt;MapBasicFontStyle&gt;
 *   &lt;FontName&gt;Arial&lt;/FontName&gt;&lt;Size&gt;10&lt;/Size&gt;&lt;Style&gt;0&lt;/Style&gt;
 *   &lt;ForegroundColor&gt;#000000&lt;/ForegroundColor&gt;&lt;BackgroundColor&gt;#FFFFFF&lt;/BackgroundColor&gt;
 * &lt;/MapBasicFontStyle&gt;&lt;/MapBasicTextStyle&gt;&lt;/NamedTextStyle&gt;
 * &lt;NamedAreaStyle&gt;&lt;MapBasicAreaStyle&gt;
 *   &lt;MapBasicPen&gt;&lt;Width&gt;1&lt;/Width&gt;&lt;Pattern&gt;2&lt;/Pattern&gt;&lt;Color&gt;#000000&lt;/Color&gt;&lt;/MapBasicPen&gt;
 *   &lt;MapBasicBrush&gt;&lt;Pattern&gt;2&lt;/Pattern&gt;&lt;ForegroundColor&gt;#00FF00&lt;/ForegroundColor&gt;&lt;/MapBasicBrush&gt;
 * &lt;/MapBasicAreaStyle&gt;&lt;/NamedAreaStyle&gt;
 * &lt;NamedGridStyle&gt;&lt;MapBasicGridStyle&gt;&lt;Inflection&gt;&lt;Value&gt;0&lt;/Value&gt;&lt;Color&gt;#0000FF&lt;/Color&gt;&lt;/Inflection&gt;...
 * </pre>
 */
public final class StyleUnmarshaller {
    /**
     * Serves both conversions. Case-insensitive properties let XML names such as FontName fill
     * fontName. A lone value where a list is expected, such as a single Inflection, becomes a
     * one-element list. Unknown properties are skipped, so extra elements do not fail a read.
     */
    private static final ObjectMapper MAPPER = JsonMapper.builder()
            .enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES)
            .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    /**
     * Stored by the constructor and used for every named style read; the class never closes it.
     */
    private final Session m_session;

    public StyleUnmarshaller(Session session) {
        m_session = session;
    }

    /**
     * A missing named style is the repository's PathNotFoundException; a style of another kind
     * is refused.
     */
    public IStyle unmarshal(Style style) {
        if (style instanceof NamedStyle) {
            return readNamedStyle(((NamedStyle) style).getName());
        }
        // Each definition style has the model class of the same name and fields.
        try {
            // For a MapBasicLineStyle, the model class is the package of the model
            // MapBasicTextStyle plus ".MapBasicLineStyle". Renaming a definition style class
            // therefore breaks its conversion, and a class found that is no IStyle fails the cast.
            return (IStyle) MAPPER.convertValue(style, Class.forName(
                    com.zalberio.midev.service.style.v1.MapBasicTextStyle.class.getPackageName() + "." + style.getClass().getSimpleName()));
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException("Unsupported style: " + style.getClass().getSimpleName(), ex);
        }
    }

    /**
     * Content not of the resource's kind is the reader's MissingElementException.
     */
    private IStyle readNamedStyle(String path) {
        String xml = JCRUtilities.getContentData(m_session.getNode(path));
        NamedResourceXmlReader reader = new NamedResourceXmlReader(path, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element root = reader.getRootElement();
        BiFunction<String, IStyle, IStyle> named;
        // Only the root's local name, not its namespace, picks the wrapper, which takes the path
        // and the converted style.
        switch (root.getLocalName()) {
            case "NamedAreaStyle": named = NamedAreaStyle::new; break;
            case "NamedLineStyle": named = NamedLineStyle::new; break;
            case "NamedPointStyle": named = NamedPointStyle::new; break;
            case "NamedTextStyle": named = NamedTextStyle::new; break;
            case "NamedCompositeStyle": named = NamedCompositeStyle::new; break;
            case "NamedGridStyle": named = NamedGridStyle::new; break;
            case "NamedRasterStyle": named = NamedRasterStyle::new; break;
            default: throw new IllegalArgumentException(path + " is not a named style");
        }
        // Anchored to the start, so NamedGridStyle gives MapBasicGridStyle, which is both the
        // child element to read and the definition type id.
        String kind = root.getLocalName().replaceFirst("^Named", "MapBasic");
        JsonNode content = JsonXml.toJson(reader.getRequiredChild(root, kind));
        // Where the conversion gives no JSON object, an empty one is used, so the style keeps its
        // default field values.
        ObjectNode json = content.isObject() ? (ObjectNode) content : MAPPER.createObjectNode();
        // Set after the content is read, replacing any "type" in it, so that Jackson picks the
        // subtype. A composite's inner styles need no type, being read with no type id.
        json.put("type", kind);
        // Every kind the switch lets through is a registered MapBasic subtype, so the recursive
        // unmarshal converts it by name and stops there.
        return named.apply(path, unmarshal(MAPPER.convertValue(json, Style.class)));
    }
}
