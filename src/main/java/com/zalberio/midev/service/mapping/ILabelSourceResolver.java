package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;

/**
 * Gives the feature label source a label source of a label layer stands for.
 */
public interface ILabelSourceResolver {
    FeatureLabelSource resolve(LabelSource source);
}
