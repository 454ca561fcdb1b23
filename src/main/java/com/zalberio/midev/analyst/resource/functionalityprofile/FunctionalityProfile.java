package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A functionality profile as its XML holds it: the ToolsProfile, ActionProfile, Watermark, Locate and
 * PrintSettings elements, then an optional GlobalCopyright text and TravelBoundaryRef reference.
 */
public class FunctionalityProfile implements IFunctionalityProfile {
    private final ToolsProfile m_toolsProfile;
    private final ActionProfile m_actionProfile;
    private final Watermark m_watermark;
    private final Locate m_locate;
    private final PrintSettings m_printSettings;
    private final String m_globalCopyright;
    private final String m_travelBoundaryRef;

    private FunctionalityProfile(IXmlReader reader) {
        m_toolsProfile = new ToolsProfile(reader);
        m_actionProfile = new ActionProfile(reader);
        m_watermark = new Watermark(reader);
        m_locate = new Locate(reader);
        m_printSettings = new PrintSettings(reader);
        m_globalCopyright = reader.readOptionalElementText("GlobalCopyright");
        m_travelBoundaryRef = XmlValues.reference(reader, "TravelBoundaryRef");
    }

    /**
     * Reads the content of the profile's element, which the reader has entered.
     */
    public static IFunctionalityProfile read(IXmlReader reader) {
        return new FunctionalityProfile(reader);
    }

    @Override public ToolsProfile getToolsProfile() { return m_toolsProfile; }
    @Override public ActionProfile getActionProfile() { return m_actionProfile; }
    @Override public Watermark getWatermark() { return m_watermark; }
    @Override public Locate getLocate() { return m_locate; }
    @Override public PrintSettings getPrintSettings() { return m_printSettings; }
    @Override public String getGlobalCopyright() { return m_globalCopyright; }
    @Override public String getTravelBoundaryRef() { return m_travelBoundaryRef; }
}
