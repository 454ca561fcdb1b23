package com.zalberio.midev.namedresource.service.definition.theme;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * The label themes of a label source, in the order they apply.
 */
public final class LabelThemeList {
    private List<LabelTheme> m_labelTheme = new ArrayList<>();

    @JsonProperty("labelThemeList")
    public List<LabelTheme> getLabelTheme() { return m_labelTheme; }
    public void setLabelTheme(List<LabelTheme> labelTheme) { m_labelTheme = labelTheme; }
}
