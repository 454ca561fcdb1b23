package com.zalberio.midev.namedresource.service.definition.style;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid style: the colour ("#RRGGBB") at each inflection value of the grid.
 */
public final class MapBasicGridStyle extends Style {
    private List<Inflection> m_inflection = new ArrayList<>();

    public List<Inflection> getInflection() { return m_inflection; }
    public void setInflection(List<Inflection> inflection) { m_inflection = inflection; }

    /**
     * A grid value and its colour.
     */
    public static final class Inflection {
        private double m_value;
        private String m_color;

        public double getValue() { return m_value; }
        public void setValue(double value) { m_value = value; }
        public String getColor() { return m_color; }
        public void setColor(String color) { m_color = color; }
    }
}
