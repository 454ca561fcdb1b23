/*
 * Holds the label settings of the mapping service's common schema as a plain mutable bean. Each
 * field has one getter and one setter, and nothing is checked, converted or derived between them,
 * so a getter returns exactly what was last set.
 */
package com.zalberio.midev.service.mappingcommon.v1;

import com.zalberio.midev.namedresource.service.definition.label.AllowDuplicateType;
import com.zalberio.midev.namedresource.service.definition.label.Justification;
import com.zalberio.midev.namedresource.service.definition.label.RecalculationType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.HorizontalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VerticalAlignmentType;

/**
 * The label settings of the mapping service's common schema. The style is one of the
 * service.style.v1 styles.
 */
public final class LabelProperties {
    /**
     * This field and the alignment, recalculation-type and justification fields stay null until
     * they are set, so a bean that was never filled reports null for each of them.
     */
    private AllowDuplicateType m_allowDuplicate;
    /**
     * The boolean settings default to false, so a new object permits neither labels outside the
     * view nor overlapping labels until a setter turns them on.
     */
    private boolean m_allowOutOfView;
    private boolean m_allowOverlap;
    private HorizontalAlignmentType m_horizontalAlignment;
    private VerticalAlignmentType m_verticalAlignment;
    /**
     * Both offsets default to 0.0, and the class stores no unit for them.
     */
    private double m_xOffset;
    private double m_yOffset;
    private RecalculationType m_recalculationType;
    private Justification m_justification;
    /**
     * The style is typed as Object so that any of the style classes can be stored. Nothing checks
     * its type, so a reader has to test it with instanceof before casting.
     */
    private Object m_style;

    public AllowDuplicateType getAllowDuplicate() { return m_allowDuplicate; }
    public void setAllowDuplicate(AllowDuplicateType allowDuplicate) { m_allowDuplicate = allowDuplicate; }
    public boolean isAllowOutOfView() { return m_allowOutOfView; }
    public void setAllowOutOfView(boolean allowOutOfView) { m_allowOutOfView = allowOutOfView; }
    public boolean isAllowOverlap() { return m_allowOverlap; }
    public void setAllowOverlap(boolean allowOverlap) { m_allowOverlap = allowOverlap; }
    public HorizontalAlignmentType getHorizontalAlignment() { return m_horizontalAlignment; }
    public void setHorizontalAlignment(HorizontalAlignmentType horizontalAlignment) { m_horizontalAlignment = horizontalAlignment; }
    public VerticalAlignmentType getVerticalAlignment() { return m_verticalAlignment; }
    public void setVerticalAlignment(VerticalAlignmentType verticalAlignment) { m_verticalAlignment = verticalAlignment; }
    public double getXOffset() { return m_xOffset; }
    public void setXOffset(double xOffset) { m_xOffset = xOffset; }
    public double getYOffset() { return m_yOffset; }
    public void setYOffset(double yOffset) { m_yOffset = yOffset; }
    public RecalculationType getRecalculationType() { return m_recalculationType; }
    public void setRecalculationType(RecalculationType recalculationType) { m_recalculationType = recalculationType; }
    public Justification getJustification() { return m_justification; }
    public void setJustification(Justification justification) { m_justification = justification; }
    public Object getStyle() { return m_style; }
    public void setStyle(Object style) { m_style = style; }
}
