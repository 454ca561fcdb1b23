/*
 * Holds every setting of how a label source draws labels. These are the x and y offsets, the label
 * expression, the angle, alignments, justification and orientation, when positions are
 * recalculated, and whether duplicates, overlap and out-of-view labels are allowed. It also holds
 * the style and a reference point. It has no logic and no constructor, so the doubles start at 0,
 * the booleans at false and all references at null until they are set.
 */
package com.zalberio.midev.namedresource.service.definition.label;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalberio.midev.namedresource.service.definition.geometries.Point;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.HorizontalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VerticalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.namedresource.service.definition.unit.Angle;

/**
 * How a label source draws its labels.
 */
public final class LabelProperties {
    private double m_xOffset;
    private double m_yOffset;
    private AllowDuplicateType m_allowDuplicate;
    private boolean m_allowOutOfView;
    private boolean m_allowOverlap;
    private Angle m_angle;
    private String m_expression;
    private HorizontalAlignmentType m_horizontalAlignment;
    private Justification m_justification;
    private LabelRelativeOrientation m_labelRelativeOrientation;
    private RecalculationType m_recalculationType;
    private Point m_referenceGeometry;
    private Style m_style;
    private VerticalAlignmentType m_verticalAlignment;

    /**
     * Without this annotation, the lower-case getter name would make Jackson call the property
     * "xOffset". The annotation renames it to "XOffset", and Jackson applies that name to
     * setxOffset as well, because both accessors belong to one property.
     */
    @JsonProperty("XOffset")
    public double getxOffset() { return m_xOffset; }
    public void setxOffset(double xOffset) { m_xOffset = xOffset; }
    /**
     * Renamed in the same way as XOffset, so JSON uses "YOffset" for both reading and writing.
     */
    @JsonProperty("YOffset")
    public double getyOffset() { return m_yOffset; }
    public void setyOffset(double yOffset) { m_yOffset = yOffset; }
    /**
     * Like the recalculation, justification and alignment enums, the allow-duplicate enum uses its
     * constant name as its text form.
     */
    public AllowDuplicateType getAllowDuplicate() { return m_allowDuplicate; }
    public void setAllowDuplicate(AllowDuplicateType allowDuplicate) { m_allowDuplicate = allowDuplicate; }
    public boolean isAllowOutOfView() { return m_allowOutOfView; }
    public void setAllowOutOfView(boolean allowOutOfView) { m_allowOutOfView = allowOutOfView; }
    public boolean isAllowOverlap() { return m_allowOverlap; }
    public void setAllowOverlap(boolean allowOverlap) { m_allowOverlap = allowOverlap; }
    public Angle getAngle() { return m_angle; }
    public void setAngle(Angle angle) { m_angle = angle; }
    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public HorizontalAlignmentType getHorizontalAlignment() { return m_horizontalAlignment; }
    public void setHorizontalAlignment(HorizontalAlignmentType horizontalAlignment) { m_horizontalAlignment = horizontalAlignment; }
    public Justification getJustification() { return m_justification; }
    public void setJustification(Justification justification) { m_justification = justification; }
    public LabelRelativeOrientation getLabelRelativeOrientation() { return m_labelRelativeOrientation; }
    public void setLabelRelativeOrientation(LabelRelativeOrientation labelRelativeOrientation) { m_labelRelativeOrientation = labelRelativeOrientation; }
    public RecalculationType getRecalculationType() { return m_recalculationType; }
    public void setRecalculationType(RecalculationType recalculationType) { m_recalculationType = recalculationType; }
    /**
     * Kept in its GeoJSON form. GeometryUnmarshaller.unmarshal turns it into a geometry in the
     * coordinate system its crs names, or with no coordinate system when the crs is absent.
     */
    public Point getReferenceGeometry() { return m_referenceGeometry; }
    public void setReferenceGeometry(Point referenceGeometry) { m_referenceGeometry = referenceGeometry; }
    public Style getStyle() { return m_style; }
    public void setStyle(Style style) { m_style = style; }
    public VerticalAlignmentType getVerticalAlignment() { return m_verticalAlignment; }
    public void setVerticalAlignment(VerticalAlignmentType verticalAlignment) { m_verticalAlignment = verticalAlignment; }
}
