package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The border of a print element; its colour is CSS text and colour and width are optional.
 */
public class Border {
    private BorderStyleType m_style;
    private String m_color;
    private Double m_width;

    public BorderStyleType getStyle() { return m_style; }
    public void setStyle(BorderStyleType style) { m_style = style; }
    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
    public Double getWidth() { return m_width; }
    public void setWidth(Double width) { m_width = width; }
}
