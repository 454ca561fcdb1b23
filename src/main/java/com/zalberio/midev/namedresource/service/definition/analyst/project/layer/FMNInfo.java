/*
 * Pairs a BitmapSymbol with a category flag and a display name; BusinessFeatureLayer and
 * FeatureLayerBusinessMap each hold one as their FMN options.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.layer;

import com.zalberio.midev.namedresource.service.definition.analyst.project.style.BitmapSymbol;

/**
 * How a layer shows in "find my nearest" results: its symbol, name and whether it is a category there.
 */
public class FMNInfo {
    private BitmapSymbol m_bitmap;
    private boolean m_fmnCategoryEnabled;
    private String m_friendlyName;

    /**
     * Private, for reflective creation; the flag starts false and both references null.
     */
    private FMNInfo() {
    }

    /**
     * The friendly name is not taken here and stays null until setFriendlyName runs.
     */
    public FMNInfo(BitmapSymbol bitmap, boolean fmnCategoryEnabled) {
        m_bitmap = bitmap;
        m_fmnCategoryEnabled = fmnCategoryEnabled;
    }

    public BitmapSymbol getBitmap() { return m_bitmap; }
    public void setBitmap(BitmapSymbol bitmap) { m_bitmap = bitmap; }
    public boolean isFmnCategoryEnabled() { return m_fmnCategoryEnabled; }
    public void setFmnCategoryEnabled(boolean fmnCategoryEnabled) { m_fmnCategoryEnabled = fmnCategoryEnabled; }
    public String getFriendlyName() { return m_friendlyName; }
    public void setFriendlyName(String friendlyName) { m_friendlyName = friendlyName; }
}
