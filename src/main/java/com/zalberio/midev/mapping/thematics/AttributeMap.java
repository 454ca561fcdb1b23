package com.zalberio.midev.mapping.thematics;

import com.zalberio.midev.feature.IAttributeValue;

import java.util.LinkedHashMap;

/**
 * What a theme gives each single value, in the order the values were added.
 */
public class AttributeMap<T> extends LinkedHashMap<IAttributeValue, T> {
}
