package com.zalberio.midev.analyst.resource.project.layer;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.project.style.BitmapSymbol;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * How a layer shows in "find my nearest" results, from the FMNInfo element and its optional BitmapSymbol.
 */
public class FMNInfo {
    private final boolean m_fmnCategoryEnabled;
    private final String m_friendlyName;
    private final BitmapSymbol m_bitmap;

    private FMNInfo(IXmlReader reader) {
        m_fmnCategoryEnabled = XmlValues.flag(reader, "fmnCategoryEnabled");
        m_friendlyName = reader.getAttribute("friendlyName");
        reader.readStartElement("FMNInfo");
        m_bitmap = reader.isStartElement("BitmapSymbol") ? new BitmapSymbol(reader) : null;
        reader.readEndElement();
    }

    /**
     * The FMNInfo element at the reader, or null when it stands elsewhere.
     */
    public static FMNInfo read(IXmlReader reader) {
        return reader.isStartElement("FMNInfo") ? new FMNInfo(reader) : null;
    }

    public boolean isFmnCategoryEnabled() { return m_fmnCategoryEnabled; }
    public String getFriendlyName() { return m_friendlyName; }
    public BitmapSymbol getBitmap() { return m_bitmap; }
}
