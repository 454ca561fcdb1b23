package com.zalberio.midev.analyst.resource.functionalityprofile;

/**
 * What the users of a project may do.
 */
public interface IFunctionalityProfile {
    ToolsProfile getToolsProfile();

    ActionProfile getActionProfile();

    Watermark getWatermark();

    Locate getLocate();

    PrintSettings getPrintSettings();

    String getGlobalCopyright();

    String getTravelBoundaryRef();
}
