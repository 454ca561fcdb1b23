package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.mapping.ILayer;

import java.util.List;

/**
 * A layer drawing the labels of its label sources, in order.
 */
public interface ILabelLayer extends ILayer {
    List<ILabelSource> getLabelSources();
}
