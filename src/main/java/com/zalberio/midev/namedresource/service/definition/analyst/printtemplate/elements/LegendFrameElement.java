package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The frame the map legend is printed in, with the font family of its text.
 */
public class LegendFrameElement extends AbstractPrintElement {
    private FontFamilyType m_fontFamily;

    private LegendFrameElement() {
    }

    public LegendFrameElement(Position position, Size size) {
        super(position, size);
    }

    public FontFamilyType getFontFamily() { return m_fontFamily; }
    public void setFontFamily(FontFamilyType fontFamily) { m_fontFamily = fontFamily; }
}
