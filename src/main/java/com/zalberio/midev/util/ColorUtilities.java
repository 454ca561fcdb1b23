package com.zalberio.midev.util;

import java.awt.Color;

public final class ColorUtilities
{
    private ColorUtilities()
    {
    }

    /**
     * The CSS form of a colour, "#rrggbb".
     */
    public static String toCss(Color color)
    {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
