/*
 * Wraps the list of visibility constraints. The list starts empty and the setter replaces it with
 * the given list rather than a copy. Each entry's type string picks its Jackson subclass.
 */
package com.zalberio.midev.namedresource.service.definition.mappingcommon;

import java.util.ArrayList;
import java.util.List;

/**
 * The visibility constraints of a layer, label source or theme.
 */
public final class VisibilityConstraintList {
    private List<VisibilityConstraint> m_visibilityConstraint = new ArrayList<>();

    public List<VisibilityConstraint> getVisibilityConstraint() { return m_visibilityConstraint; }
    public void setVisibilityConstraint(List<VisibilityConstraint> visibilityConstraint) { m_visibilityConstraint = visibilityConstraint; }
}
