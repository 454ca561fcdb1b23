package com.zalberio.midev.mapping;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.thematics.IFeatureStyleModifier;

import java.util.List;

/**
 * A layer drawing the features of a table, styled by its themes in order.
 */
public interface IFeatureLayer extends ILayer {
    ITable getTable();

    List<IFeatureStyleModifier> getFeatureStyleModifierList();
}
