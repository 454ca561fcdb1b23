package com.zalberio.midev.feature.util;

import com.zalberio.midev.feature.IAttributeDefinition;

import java.util.ArrayList;

/**
 * The attribute definitions of a table or feature collection, in column order.
 */
public class AttributeDefinitionCollection extends ArrayList<IAttributeDefinition> {
}
