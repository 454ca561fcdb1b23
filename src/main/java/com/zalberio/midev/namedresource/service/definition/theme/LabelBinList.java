/*
 * Holds an individual value label theme's bins in a list that starts empty.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * The bins of an individual value label theme.
 */
public final class LabelBinList {
    private List<LabelBin> m_labelBin = new ArrayList<>();

    /**
     * Its JSON name is "rangeBin", the same name a range bin list uses.
     */
    @JsonProperty("rangeBin")
    public List<LabelBin> getLabelBin() { return m_labelBin; }
    public void setLabelBin(List<LabelBin> labelBin) { m_labelBin = labelBin; }
}
