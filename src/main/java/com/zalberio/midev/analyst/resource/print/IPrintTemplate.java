/*
 * Describes a print layout: the page properties, the map template with its furniture, and separate
 * lists for static text, lines, graphics and rectangles.
 */
package com.zalberio.midev.analyst.resource.print;

import com.zalberio.midev.analyst.resource.print.elements.GraphicElement;
import com.zalberio.midev.analyst.resource.print.elements.HorizontalLineElement;
import com.zalberio.midev.analyst.resource.print.elements.RectangleElement;
import com.zalberio.midev.analyst.resource.print.elements.StaticTextElement;
import com.zalberio.midev.analyst.resource.print.elements.VerticalLineElement;

import java.util.List;

/**
 * A print layout: the page, the map with its furniture, and the other elements by kind.
 */
public interface IPrintTemplate {
    PageProperties getPageProperties();

    /**
     * MapTemplate reads its furniture in any order and leaves absent pieces null.
     */
    MapTemplate getMapTemplate();

    /**
     * The elements come grouped by kind, with one list per kind.
     */
    List<StaticTextElement> getStaticTextElements();

    List<VerticalLineElement> getVerticalLineElements();

    List<HorizontalLineElement> getHorizontalLineElements();

    List<GraphicElement> getGraphicElements();

    List<RectangleElement> getRectangleElements();
}
