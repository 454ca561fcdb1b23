package com.zalberio.midev.mapping.labeling;

/**
 * How a label source draws its labels; text labels have TextLabelProperties.
 */
public abstract class LabelProperties {
}
