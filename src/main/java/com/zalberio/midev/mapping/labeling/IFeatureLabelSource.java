package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.data.ITable;

/**
 * A source of labels for the features of a table.
 */
public interface IFeatureLabelSource {
    String getName();

    boolean isRenderable();

    /**
     * The table whose features are labelled.
     */
    ITable getTable();

    /**
     * How the labels are drawn.
     */
    LabelProperties getBaseProperties();

    /**
     * What gives each label its text.
     */
    ILabelInfoBuilder getLabelInfoBuilder();
}
