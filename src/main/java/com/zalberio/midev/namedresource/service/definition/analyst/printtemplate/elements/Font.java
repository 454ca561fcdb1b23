/*
 * Bundles the colour, alignment, family, size and style of print text.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The font of print text; its colour is CSS text.
 */
public class Font {
    /**
     * Free text that is not parsed here.
     */
    private String m_color;
    private TextAlignType m_align;
    private FontFamilyType m_family;
    /**
     * An int size with no range check. It defaults to 0 when unset, while the enum fields default
     * to null.
     */
    private int m_size;
    private FontStyleType m_style;

    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
    public TextAlignType getAlign() { return m_align; }
    public void setAlign(TextAlignType align) { m_align = align; }
    public FontFamilyType getFamily() { return m_family; }
    public void setFamily(FontFamilyType family) { m_family = family; }
    public int getSize() { return m_size; }
    public void setSize(int size) { m_size = size; }
    public FontStyleType getStyle() { return m_style; }
    public void setStyle(FontStyleType style) { m_style = style; }
}
