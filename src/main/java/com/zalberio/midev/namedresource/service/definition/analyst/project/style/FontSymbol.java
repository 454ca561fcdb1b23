/*
 * A symbol described by a font name, an integer shape, an integer size, a border string and a
 * colour string, all stored as given with no checks.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

/**
 * A symbol drawn from a character of a symbol font.
 */
public class FontSymbol {
    private String m_name;
    private int m_shape;
    private int m_size;
    private String m_border;
    private String m_color;

    private FontSymbol() {
    }

    /**
     * The colour is not taken here and stays null until setColor runs.
     */
    public FontSymbol(String name, int shape, int size, String border) {
        m_name = name;
        m_shape = shape;
        m_size = size;
        m_border = border;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public int getShape() { return m_shape; }
    public void setShape(int shape) { m_shape = shape; }
    public int getSize() { return m_size; }
    public void setSize(int size) { m_size = size; }
    public String getBorder() { return m_border; }
    public void setBorder(String border) { m_border = border; }
    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
}
