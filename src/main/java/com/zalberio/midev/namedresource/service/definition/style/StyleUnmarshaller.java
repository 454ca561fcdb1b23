package com.zalberio.midev.namedresource.service.definition.style;

import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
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

import org.w3c.dom.Element;

/**
 * Turns a definition style into the style the writers write. A named style is read from the
 * repository; its XML holds the style under the root named for its kind:
 * <pre>
 * &lt;NamedTextStyle&gt;&lt;MapBasicTextStyle&gt;&lt;MapBasicFontStyle&gt;
 *   &lt;FontName&gt;Arial&lt;/FontName&gt;&lt;Size&gt;10&lt;/Size&gt;&lt;Style&gt;0&lt;/Style&gt;
 *   &lt;ForegroundColor&gt;#000000&lt;/ForegroundColor&gt;&lt;BackgroundColor&gt;#FFFFFF&lt;/BackgroundColor&gt;
 * &lt;/MapBasicFontStyle&gt;&lt;/MapBasicTextStyle&gt;&lt;/NamedTextStyle&gt;
 * </pre>
 */
public final class StyleUnmarshaller {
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
        if (style instanceof MapBasicTextStyle) {
            return toTextStyle(((MapBasicTextStyle) style).getMapBasicFontStyle());
        }
        throw new IllegalArgumentException("Unsupported style: " + style.getClass().getSimpleName());
    }

    private IStyle readNamedStyle(String path) {
        String xml = JCRUtilities.getContentData(m_session.getNode(path));
        NamedResourceXmlReader reader = new NamedResourceXmlReader(path, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element root = reader.getRootElement();
        Element font = reader.getRequiredChild(reader.getRequiredChild(root, "MapBasicTextStyle"), "MapBasicFontStyle");
        MapBasicFontStyle fontStyle = new MapBasicFontStyle();
        fontStyle.setFontName(reader.getChildText(font, "FontName"));
        fontStyle.setSize(Integer.parseInt(reader.getChildText(font, "Size")));
        fontStyle.setStyle(Integer.parseInt(reader.getChildText(font, "Style")));
        fontStyle.setForegroundColor(reader.getChildText(font, "ForegroundColor"));
        fontStyle.setBackgroundColor(reader.getChildText(font, "BackgroundColor"));
        IStyle textStyle = toTextStyle(fontStyle);
        switch (root.getLocalName()) {
            case "NamedAreaStyle": return new NamedAreaStyle(path, textStyle);
            case "NamedLineStyle": return new NamedLineStyle(path, textStyle);
            case "NamedPointStyle": return new NamedPointStyle(path, textStyle);
            case "NamedTextStyle": return new NamedTextStyle(path, textStyle);
            case "NamedCompositeStyle": return new NamedCompositeStyle(path, textStyle);
            case "NamedGridStyle": return new NamedGridStyle(path, textStyle);
            case "NamedRasterStyle": return new NamedRasterStyle(path, textStyle);
            default: throw new IllegalArgumentException(path + " is not a named style");
        }
    }

    private static IStyle toTextStyle(MapBasicFontStyle font) {
        com.zalberio.midev.service.style.v1.MapBasicTextStyle textStyle = new com.zalberio.midev.service.style.v1.MapBasicTextStyle();
        if (font != null) {
            com.zalberio.midev.service.style.v1.MapBasicFontStyle fontStyle = new com.zalberio.midev.service.style.v1.MapBasicFontStyle();
            fontStyle.setFontName(font.getFontName());
            fontStyle.setSize(font.getSize());
            fontStyle.setStyle(font.getStyle());
            fontStyle.setForegroundColor(font.getForegroundColor());
            fontStyle.setBackgroundColor(font.getBackgroundColor());
            textStyle.setMapBasicFontStyle(fontStyle);
        }
        return textStyle;
    }
}
