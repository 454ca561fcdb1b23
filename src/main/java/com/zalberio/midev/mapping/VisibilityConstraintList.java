package com.zalberio.midev.mapping;

import java.util.ArrayList;

/**
 * The visibility constraints of a layer, label source or theme; all must hold for it to show.
 */
public class VisibilityConstraintList extends ArrayList<IVisibilityConstraint> {
}
