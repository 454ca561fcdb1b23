package com.zalberio.midev.mapping.labeling;

/**
 * A source of the labels a label layer draws.
 */
public interface ILabelSource {
}
