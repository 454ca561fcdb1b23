/*
 * Describes a layer that draws a symbol for each row of its table, sized from a value expression
 * by a graduation method. It holds separate styles for positive and negative values, a switch for
 * showing the positive one, an ignored value, and a reference scale with its own switch. Like the
 * other definition beans, it only stores what is set.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.table.definition.Table;

/**
 * A layer drawing a symbol for each row of its table, sized by the row's value.
 */
public final class GraduatedSymbolLayer extends Layer {
    private Table m_table;
    private String m_valueExpression;
    /**
     * This is a second expression string next to the value expression; both stay null until set.
     */
    private String m_spatialExpression;
    private GraduationMethod m_graduationMethod;
    /**
     * An unset value reads as 0.0, since the field is a plain double.
     */
    private double m_valueAtSize;
    /**
     * A double has no unset state, so an ignored value never set reads as 0.0.
     */
    private double m_ignoredValue;
    private IStyle m_positiveSymbol;
    private IStyle m_negativeSymbol;
    /**
     * Only the positive symbol has a show flag here; the negative symbol has none.
     */
    private boolean m_showPositiveSymbol;
    /**
     * The scale is kept when referenceScaleEnabled is false; the two are set independently.
     */
    private double m_referenceScale;
    private boolean m_referenceScaleEnabled;

    public Table getTable() { return m_table; }
    public void setTable(Table table) { m_table = table; }
    public String getValueExpression() { return m_valueExpression; }
    public void setValueExpression(String valueExpression) { m_valueExpression = valueExpression; }
    public String getSpatialExpression() { return m_spatialExpression; }
    public void setSpatialExpression(String spatialExpression) { m_spatialExpression = spatialExpression; }
    public GraduationMethod getGraduationMethod() { return m_graduationMethod; }
    public void setGraduationMethod(GraduationMethod graduationMethod) { m_graduationMethod = graduationMethod; }
    public double getValueAtSize() { return m_valueAtSize; }
    public void setValueAtSize(double valueAtSize) { m_valueAtSize = valueAtSize; }
    public double getIgnoredValue() { return m_ignoredValue; }
    public void setIgnoredValue(double ignoredValue) { m_ignoredValue = ignoredValue; }
    public IStyle getPositiveSymbol() { return m_positiveSymbol; }
    public void setPositiveSymbol(IStyle positiveSymbol) { m_positiveSymbol = positiveSymbol; }
    public IStyle getNegativeSymbol() { return m_negativeSymbol; }
    public void setNegativeSymbol(IStyle negativeSymbol) { m_negativeSymbol = negativeSymbol; }
    public boolean isShowPositiveSymbol() { return m_showPositiveSymbol; }
    public void setShowPositiveSymbol(boolean showPositiveSymbol) { m_showPositiveSymbol = showPositiveSymbol; }
    public double getReferenceScale() { return m_referenceScale; }
    public void setReferenceScale(double referenceScale) { m_referenceScale = referenceScale; }
    public boolean isReferenceScaleEnabled() { return m_referenceScaleEnabled; }
    public void setReferenceScaleEnabled(boolean referenceScaleEnabled) { m_referenceScaleEnabled = referenceScaleEnabled; }
}
