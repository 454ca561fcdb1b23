package com.zalberio.midev.mapping.labeling;

/**
 * What gives each label of a label source its text: an expression over the feature's columns.
 */
public interface ILabelInfoBuilder {
    String getExpression();
}
