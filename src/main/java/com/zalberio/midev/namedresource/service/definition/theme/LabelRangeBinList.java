/*
 * Wraps the range bins of a custom range label theme in a list that starts empty.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * The ranges of a custom range label theme.
 */
public final class LabelRangeBinList {
    private List<LabelRangeBin> m_labelRangeBin = new ArrayList<>();

    /**
     * Written and read under "rangeBin", the name LabelBinList uses as well.
     */
    @JsonProperty("rangeBin")
    public List<LabelRangeBin> getLabelRangeBin() { return m_labelRangeBin; }
    public void setLabelRangeBin(List<LabelRangeBin> labelRangeBin) { m_labelRangeBin = labelRangeBin; }
}
