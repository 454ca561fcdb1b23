/*
 * Holds a functionality profile as plain mutable state: five nested settings objects and two
 * strings, each with a getter and setter that does no checking. The implicit constructor sets
 * nothing, so every field stays null until its setter runs. Nested objects are stored by
 * reference, so a ToolsProfile changed after it is set also changes this profile.
 * getNamedResourceType reports the kind of resource no matter which fields are filled.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.ActionProfile;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.Locate;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.PrintSettings;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.ToolsProfile;
import com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile.Watermark;

/**
 * What the users of a project may do: the tools and actions offered, the watermark, search and printing.
 */
public class FunctionalityProfileDefinition implements IResourceDefinition {
    private ToolsProfile m_toolsProfile;
    private ActionProfile m_actionProfile;
    private Watermark m_watermark;
    private Locate m_locate;
    private PrintSettings m_printSettings;
    private String m_globalCopyright;
    /**
     * A plain string, separate from the travel boundary flag in ToolsProfile; nothing here makes
     * them agree, so either may be set without the other.
     */
    private String m_travelBoundaryRef;

    @Override
    public NamedResourceType getNamedResourceType() {
        // A constant, so the reported type never depends on the field values, including when every
        // field is null.
        return NamedResourceType.NAMED_FUNCTIONALITY_PROFILE;
    }

    public ToolsProfile getToolsProfile() { return m_toolsProfile; }
    public void setToolsProfile(ToolsProfile toolsProfile) { m_toolsProfile = toolsProfile; }
    public ActionProfile getActionProfile() { return m_actionProfile; }
    public void setActionProfile(ActionProfile actionProfile) { m_actionProfile = actionProfile; }
    public Watermark getWatermark() { return m_watermark; }
    public void setWatermark(Watermark watermark) { m_watermark = watermark; }
    public Locate getLocate() { return m_locate; }
    public void setLocate(Locate locate) { m_locate = locate; }
    public PrintSettings getPrintSettings() { return m_printSettings; }
    public void setPrintSettings(PrintSettings printSettings) { m_printSettings = printSettings; }
    public String getGlobalCopyright() { return m_globalCopyright; }
    public void setGlobalCopyright(String globalCopyright) { m_globalCopyright = globalCopyright; }
    public String getTravelBoundaryRef() { return m_travelBoundaryRef; }
    public void setTravelBoundaryRef(String travelBoundaryRef) { m_travelBoundaryRef = travelBoundaryRef; }
}
