/*
 * Describes a layer that draws lines between features of a geometry table, related through a
 * linkage table. It holds four expressions (source, destination, relationship and metric), a point
 * style for each end, a direction-arrow switch and feature style modifiers. Each field is stored
 * as set, with no check that the expressions fit the tables, and unset fields are null or false.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.service.mapping.definition.layer.theme.FeatureStyleModifier;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.table.definition.Table;
import java.util.List;

/**
 * A layer drawing lines between the features of a geometry table that a linkage table relates.
 */
public final class LineLinkageLayer extends Layer {
    /**
     * The two tables are separate fields, and nothing here stops the same table from being set for
     * both.
     */
    private Table m_geometryTable;
    private Table m_linkageTable;
    /**
     * All four expressions are plain strings, and none is parsed or checked here.
     */
    private String m_sourceExpression;
    private String m_destinationExpression;
    private String m_relationshipExpression;
    private String m_metricExpression;
    /**
     * Each end has its own style, and either may be null independently of the other.
     */
    private IStyle m_sourcePointStyle;
    private IStyle m_destinationPointStyle;
    /**
     * An unset switch reads as false.
     */
    private boolean m_directionArrowOn;
    /**
     * The list passed in is kept as is, and it uses the same FeatureStyleModifier type as
     * FeatureLayer.
     */
    private List<FeatureStyleModifier> m_featureStyleModifiers;

    public Table getGeometryTable() { return m_geometryTable; }
    public void setGeometryTable(Table geometryTable) { m_geometryTable = geometryTable; }
    public Table getLinkageTable() { return m_linkageTable; }
    public void setLinkageTable(Table linkageTable) { m_linkageTable = linkageTable; }
    public String getSourceExpression() { return m_sourceExpression; }
    public void setSourceExpression(String sourceExpression) { m_sourceExpression = sourceExpression; }
    public String getDestinationExpression() { return m_destinationExpression; }
    public void setDestinationExpression(String destinationExpression) { m_destinationExpression = destinationExpression; }
    public String getRelationshipExpression() { return m_relationshipExpression; }
    public void setRelationshipExpression(String relationshipExpression) { m_relationshipExpression = relationshipExpression; }
    public String getMetricExpression() { return m_metricExpression; }
    public void setMetricExpression(String metricExpression) { m_metricExpression = metricExpression; }
    public IStyle getSourcePointStyle() { return m_sourcePointStyle; }
    public void setSourcePointStyle(IStyle sourcePointStyle) { m_sourcePointStyle = sourcePointStyle; }
    public IStyle getDestinationPointStyle() { return m_destinationPointStyle; }
    public void setDestinationPointStyle(IStyle destinationPointStyle) { m_destinationPointStyle = destinationPointStyle; }
    public boolean isDirectionArrowOn() { return m_directionArrowOn; }
    public void setDirectionArrowOn(boolean directionArrowOn) { m_directionArrowOn = directionArrowOn; }
    public List<FeatureStyleModifier> getFeatureStyleModifiers() { return m_featureStyleModifiers; }
    public void setFeatureStyleModifiers(List<FeatureStyleModifier> featureStyleModifiers) { m_featureStyleModifiers = featureStyleModifiers; }
}
