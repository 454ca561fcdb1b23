/*
 * Holds four raster display settings as plain mutable fields with no checks; a new instance starts
 * at zero brightness, contrast and translucency and with grayscale off, from Java's field
 * defaults.
 */
package com.zalberio.midev.service.style.v1;

import com.zalberio.midev.style.IStyle;

/**
 * A raster style: brightness and contrast (percent), grayscale, and translucency (percent).
 */
public final class MapBasicRasterStyle implements IStyle {
    private int m_brightness;
    private int m_contrast;
    /**
     * Primitive, so it cannot be unset: false stands both for off and for never set.
     */
    private boolean m_grayscale;
    private int m_translucency;

    public int getBrightness() { return m_brightness; }
    public void setBrightness(int brightness) { m_brightness = brightness; }
    public int getContrast() { return m_contrast; }
    public void setContrast(int contrast) { m_contrast = contrast; }
    public boolean isGrayscale() { return m_grayscale; }
    public void setGrayscale(boolean grayscale) { m_grayscale = grayscale; }
    public int getTranslucency() { return m_translucency; }
    public void setTranslucency(int translucency) { m_translucency = translucency; }
}
