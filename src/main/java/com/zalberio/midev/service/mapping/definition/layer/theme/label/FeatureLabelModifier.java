/*
 * Base of the label themes and the label style override, holding the settings all of them share: a
 * description, the style part the theme applies and a list of visibility constraints.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme.label;

import com.zalberio.midev.mapping.IVisibilityConstraint;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import java.util.List;

/**
 * Something that changes the label properties of a label source, such as a label theme.
 */
public abstract class FeatureLabelModifier {
    private String m_description;
    private ApplyStylePart m_themeStylePart;
    /**
     * This is null until set; the constraint unmarshal in MappingCommonMarshaller returns either
     * null or a non-empty list.
     */
    private List<IVisibilityConstraint> m_visibilityConstraints;

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public ApplyStylePart getThemeStylePart() { return m_themeStylePart; }
    public void setThemeStylePart(ApplyStylePart themeStylePart) { m_themeStylePart = themeStylePart; }
    public List<IVisibilityConstraint> getVisibilityConstraints() { return m_visibilityConstraints; }
    public void setVisibilityConstraints(List<IVisibilityConstraint> visibilityConstraints) { m_visibilityConstraints = visibilityConstraints; }
}
