package com.zalberio.midev.mapping.thematics;

import java.util.List;

/**
 * Something that changes the styles of a layer's features, such as a theme.
 */
public interface IFeatureStyleModifier {
    /**
     * The expressions it evaluates on each feature.
     */
    List<String> getExpressionStrings();
}
