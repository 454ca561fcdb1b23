/*
 * Describes a graduated symbol layer: its table, a value expression and a spatial expression, the
 * graduation method, and a positive and a negative symbol style. All of its state is plain
 * properties read and written through getters and setters, with no checks between them.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.service.mapping.definition.layer.GraduationMethod;

/**
 * The definition of a named graduated symbol layer.
 */
public final class GraduatedSymbolLayerDefinition extends LayerDefinition {
    private NamedTable m_table;
    private String m_valueExpression;
    private String m_spatialExpression;
    private GraduationMethod m_graduationMethod;
    /**
     * valueAtSize and ignoredValue are primitives. A definition that omits them reads as 0.0 and
     * cannot be told apart from one that sets 0.0 explicitly.
     */
    private double m_valueAtSize;
    private double m_ignoredValue;
    private Style m_positiveSymbol;
    private Style m_negativeSymbol;
    /**
     * Reads as false when absent, whether or not positiveSymbol is set.
     */
    private boolean m_showPositiveSymbol;
    /**
     * The base size stays raw JSON and passes through unchanged.
     */
    private JsonNode m_symbolBaseSize;

    public NamedTable getTable() { return m_table; }
    public void setTable(NamedTable table) { m_table = table; }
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
    public Style getPositiveSymbol() { return m_positiveSymbol; }
    public void setPositiveSymbol(Style positiveSymbol) { m_positiveSymbol = positiveSymbol; }
    public Style getNegativeSymbol() { return m_negativeSymbol; }
    public void setNegativeSymbol(Style negativeSymbol) { m_negativeSymbol = negativeSymbol; }
    public boolean isShowPositiveSymbol() { return m_showPositiveSymbol; }
    public void setShowPositiveSymbol(boolean showPositiveSymbol) { m_showPositiveSymbol = showPositiveSymbol; }
    public JsonNode getSymbolBaseSize() { return m_symbolBaseSize; }
    public void setSymbolBaseSize(JsonNode symbolBaseSize) { m_symbolBaseSize = symbolBaseSize; }

    /**
     * The kind is fixed per class: every instance answers NAMED_GRADUATED_SYMBOL_LAYER.
     */
    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_GRADUATED_SYMBOL_LAYER; }
}
