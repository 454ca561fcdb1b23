/*
 * Base of every print element kind, holding the five parts any element may carry. Jackson writes a
 * "type" property with the subtype name and reads it back to pick the class. Only the twelve
 * subclasses listed in JsonSubTypes are known this way, so a new element class needs an entry
 * there or some other registration before it can be read back.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An element placed on a printed page. Each kind sets the parts it has; the JSON "type" is the kind's
 * simple class name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(MapFrameElement.class), @JsonSubTypes.Type(TitleTextElement.class), @JsonSubTypes.Type(LegendFrameElement.class),
    @JsonSubTypes.Type(ScaleBarElement.class), @JsonSubTypes.Type(ScaleTextElement.class), @JsonSubTypes.Type(NorthArrowImageElement.class),
    @JsonSubTypes.Type(DateTextElement.class), @JsonSubTypes.Type(StaticTextElement.class), @JsonSubTypes.Type(VerticalLineElement.class),
    @JsonSubTypes.Type(HorizontalLineElement.class), @JsonSubTypes.Type(GraphicImageElement.class), @JsonSubTypes.Type(RectangleElement.class)})
public abstract class AbstractPrintElement {
    // Position and size come from the constructor; the remaining three parts start null and are
    // set only through setters.
    private Position m_position;
    private Size m_size;
    private Border m_border;
    private Background m_background;
    private Font m_font;

    // Both constructors are package-private, so only classes in this package can extend this one.
    AbstractPrintElement() {
    }

    // The line and scale bar kinds have no Size and pass null here.
    AbstractPrintElement(Position position, Size size) {
        m_position = position;
        m_size = size;
    }

    public Position getPosition() { return m_position; }
    public void setPosition(Position position) { m_position = position; }
    public Size getSize() { return m_size; }
    public void setSize(Size size) { m_size = size; }
    public Border getBorder() { return m_border; }
    public void setBorder(Border border) { m_border = border; }
    public Background getBackground() { return m_background; }
    public void setBackground(Background background) { m_background = background; }
    public Font getFont() { return m_font; }
    public void setFont(Font font) { m_font = font; }
}
