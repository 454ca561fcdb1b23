package com.zalberio.midev.analyst.resource.routing;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A routing database and whether it may be used, from a Database element.
 */
public class Database {
    private final String m_name;
    private final boolean m_enabled;

    Database(IXmlReader reader) {
        m_name = XmlValues.text(reader, "name");
        m_enabled = XmlValues.flag(reader, "enabled");
        reader.skipElement();
    }

    public String getName() { return m_name; }
    public boolean isEnabled() { return m_enabled; }
}
