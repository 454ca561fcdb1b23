package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The background of a print element; its optional colour is CSS text.
 */
public class Background {
    private BackgroundStyleType m_style;
    private String m_color;

    public BackgroundStyleType getStyle() { return m_style; }
    public void setStyle(BackgroundStyleType style) { m_style = style; }
    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
}
