package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.project.theme.ITheme;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A business map that themes the features of the layer its resourceID references, with one theme element.
 */
public class ThematicLayerBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final ITheme m_theme;

    ThematicLayerBusinessMap(IXmlReader reader) {
        super(reader);
        readContentStart(reader);
        m_theme = ITheme.read(reader);
        reader.readEndElement();
    }

    public ITheme getTheme() { return m_theme; }
}
