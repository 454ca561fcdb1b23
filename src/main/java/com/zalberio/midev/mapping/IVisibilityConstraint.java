package com.zalberio.midev.mapping;

/**
 * A condition under which a layer, label source or theme is shown.
 */
public interface IVisibilityConstraint {
}
