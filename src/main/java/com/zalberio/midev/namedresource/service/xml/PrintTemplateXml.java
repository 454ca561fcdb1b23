/*
 * Builds the print template XML, placing each print element by its exact runtime class. The seven
 * kinds keyed in MAP_TEMPLATE_NAMES go inside MapTemplate, and every other element goes directly
 * under the root. toXml writes the PageProperties attributes, creates MapTemplate, then passes
 * each element with both parents to write. write adds the element under its XML name, sets
 * position, size and kind-specific attributes, and appends Border, Background and Font children.
 * The two name maps decide both where an element goes and what it is called.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.PrintTemplateDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.PageProperties;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.AbstractPrintElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Background;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Border;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.DateTextElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Font;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.GraphicImageElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.HorizontalLineElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.LegendFrameElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.MapFrameElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.NorthArrowImageElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Position;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.RectangleElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.ScaleBarElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.ScaleTextElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Size;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.StaticTextElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.TitleTextElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.VerticalLineElement;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Writes a print template definition as the XML PrintTemplateReader reads: PageProperties, a MapTemplate
 * holding the map and its furniture, then the other elements. An element's position and size are its left,
 * top, width and height attributes.
 */
public final class PrintTemplateXml {

    /** The XML names of the kinds that the MapTemplate holds. */
    private static final Map<Class<?>, String> MAP_TEMPLATE_NAMES = Map.of(MapFrameElement.class, "MapElement",
        TitleTextElement.class, "TitleElement", LegendFrameElement.class, "LegendElement", ScaleBarElement.class, "ScaleBarElement",
        ScaleTextElement.class, "ScaleTextElement", NorthArrowImageElement.class, "NorthArrowElement", DateTextElement.class, "DateElement");
    /** The XML names of the other kinds. */
    private static final Map<Class<?>, String> OTHER_NAMES = Map.of(StaticTextElement.class, "StaticTextElement",
        VerticalLineElement.class, "VerticalLineElement", HorizontalLineElement.class, "HorizontalLineElement",
        GraphicImageElement.class, "GraphicElement", RectangleElement.class, "RectangleElement");

    private PrintTemplateXml() {
    }

    public static String toXml(PrintTemplateDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        final Element root = builder.root();
        final PageProperties page = definition.getPageProperties();
        // PageProperties is always added, with no attributes when the definition has none. It
        // comes before MapTemplate in the document.
        final Element pageElement = builder.add(root, "PageProperties");
        if (page != null) {
            AnalystXmlCommon.attributes(builder, pageElement, "height", page.getHeight(), "width", page.getWidth(), "unit", page.getUnit(),
                "showFMNResults", page.isShowFMNResults(), "showCalloutInfo", page.isShowCalloutInfo(), "orientation", page.getOrientation(),
                "size", page.getSize(), "marginRight", page.getMarginRight(), "marginLeft", page.getMarginLeft(),
                "marginTop", page.getMarginTop(), "marginBottom", page.getMarginBottom());
        }
        // MapTemplate is created before the loop and is always present, even when empty, so map
        // elements can be appended to it in list order.
        final Element mapTemplate = builder.add(root, "MapTemplate");
        if (definition.getElements() != null) {
            for (AbstractPrintElement element : definition.getElements()) {
                // Elements keep their list order within each parent, but map and other kinds are
                // split. For example, a list of Title, StaticText, MapFrame puts TitleElement then
                // MapElement inside MapTemplate, and StaticTextElement under the root after
                // MapTemplate.
                write(builder, element, mapTemplate, root);
            }
        }
        return builder.toString();
    }

    private static void write(XmlBuilder builder, AbstractPrintElement element, Element mapTemplate, Element root) {
        // The maps are keyed by exact class through getClass, so a subclass of a listed kind
        // matches no key.
        final boolean inMapTemplate = MAP_TEMPLATE_NAMES.containsKey(element.getClass());
        // The same test picks both the parent and the name map. ScaleBarElement.class is in
        // MAP_TEMPLATE_NAMES, so it is written as ScaleBarElement inside MapTemplate;
        // GraphicImageElement.class is in OTHER_NAMES, so it is written as GraphicElement under
        // the root.
        final Element xml = builder.add(inMapTemplate ? mapTemplate : root,
            (inMapTemplate ? MAP_TEMPLATE_NAMES : OTHER_NAMES).get(element.getClass()));
        final Position position = element.getPosition();
        // Position and size are checked separately, so an element may get left and top without
        // width and height, or the reverse.
        if (position != null) {
            AnalystXmlCommon.attributes(builder, xml, "left", position.getLeft(), "top", position.getTop());
        }
        final Size size = element.getSize();
        if (size != null) {
            AnalystXmlCommon.attributes(builder, xml, "width", size.getWidth(), "height", size.getHeight());
        }
        // Only the first matching branch runs, so each element gets at most one kind-specific
        // attribute. For scale bars, horizontal lines and vertical lines, this attribute has the
        // same name as one set from Size just above and is written after it.
        if (element instanceof ScaleBarElement) {
            builder.attribute(xml, "width", ((ScaleBarElement) element).getWidth());
        } else if (element instanceof HorizontalLineElement) {
            builder.attribute(xml, "width", ((HorizontalLineElement) element).getWidth());
        } else if (element instanceof VerticalLineElement) {
            builder.attribute(xml, "height", ((VerticalLineElement) element).getHeight());
        } else if (element instanceof NorthArrowImageElement) {
            builder.attribute(xml, "src", ((NorthArrowImageElement) element).getSrc());
        } else if (element instanceof GraphicImageElement) {
            builder.attribute(xml, "src", ((GraphicImageElement) element).getSrc());
        } else if (element instanceof StaticTextElement) {
            builder.attribute(xml, "text", ((StaticTextElement) element).getText());
        } else if (element instanceof LegendFrameElement) {
            builder.attribute(xml, "fontFamily", ((LegendFrameElement) element).getFontFamily());
        } else if (element instanceof DateTextElement) {
            // The date format is read with getDateFormat but written under the attribute name
            // "format".
            builder.attribute(xml, "format", ((DateTextElement) element).getDateFormat());
        }
        // Border, Background and Font become child elements of the print element, each added only
        // when set, in this fixed order.
        final Border border = element.getBorder();
        if (border != null) {
            AnalystXmlCommon.add(builder, xml, "Border", "style", border.getStyle(), "color", border.getColor(), "width", border.getWidth());
        }
        final Background background = element.getBackground();
        if (background != null) {
            AnalystXmlCommon.add(builder, xml, "Background", "style", background.getStyle(), "color", background.getColor());
        }
        final Font font = element.getFont();
        if (font != null) {
            // Colour, alignment, family, size and style all go as attributes on one Font element.
            AnalystXmlCommon.add(builder, xml, "Font", "color", font.getColor(), "align", font.getAlign(), "family", font.getFamily(),
                "size", font.getSize(), "style", font.getStyle());
        }
    }
}
