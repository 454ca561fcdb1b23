package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.mapping.IVisibilityConstraint;
import java.util.List;

/**
 * Something that changes the styles of a layer's features, such as a theme.
 */
public abstract class FeatureStyleModifier {
    private List<IVisibilityConstraint> m_visibilityConstraintList;

    public List<IVisibilityConstraint> getVisibilityConstraintList() { return m_visibilityConstraintList; }
    public void setVisibilityConstraintList(List<IVisibilityConstraint> visibilityConstraintList) { m_visibilityConstraintList = visibilityConstraintList; }
}
