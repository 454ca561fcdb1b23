/*
 * Holds the drawing settings of a text label as a mutable bean: each field is set and read through
 * its own accessor pair, with no validation and no defaults, so any setting never set reads as
 * null. FeatureLabelSource reads getExpression to give its label info builder the label text. When
 * its properties are not of this class, that builder returns null.
 */
package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.namedresource.service.definition.label.AllowDuplicateType;
import com.zalberio.midev.namedresource.service.definition.label.Justification;
import com.zalberio.midev.namedresource.service.definition.label.LabelRelativeOrientation;
import com.zalberio.midev.namedresource.service.definition.label.RecalculationType;
import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.VerticalAlignment;
import com.zalberio.midev.unit.Angle;
import com.zalberio.midev.unit.PaperLength;

/**
 * How text labels are drawn: the expression giving the text, its style, where it sits and
 * whether labels may repeat.
 */
public final class TextLabelProperties extends LabelProperties {
    /**
     * Offsets, rotation and alignments are stored as given and are never combined here into a
     * label position; whatever draws the label decides how they apply together.
     */
    private PaperLength m_xOffset;
    private PaperLength m_yOffset;
    private AllowDuplicateType m_allowDuplicate;
    private Angle m_rotation;
    /**
     * FeatureLabelSource's label info builder reads this field each time it is asked, so a later
     * setExpression is also seen through a builder obtained earlier.
     */
    private String m_expression;
    private HorizontalAlignment m_horizontalAlignment;
    private Justification m_justification;
    private LabelRelativeOrientation m_orientationType;
    private RecalculationType m_recalculationType;
    private IFeatureGeometry m_referenceGeometry;
    private IStyle m_style;
    private VerticalAlignment m_verticalAlignment;

    public PaperLength getXOffset() { return m_xOffset; }
    public void setXOffset(PaperLength xOffset) { m_xOffset = xOffset; }
    public PaperLength getYOffset() { return m_yOffset; }
    public void setYOffset(PaperLength yOffset) { m_yOffset = yOffset; }
    public AllowDuplicateType allowDuplicate() { return m_allowDuplicate; }
    public void setAllowDuplicate(AllowDuplicateType allowDuplicate) { m_allowDuplicate = allowDuplicate; }
    public Angle getRotation() { return m_rotation; }
    public void setRotation(Angle rotation) { m_rotation = rotation; }
    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public HorizontalAlignment getHorizontalAlignment() { return m_horizontalAlignment; }
    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) { m_horizontalAlignment = horizontalAlignment; }
    public Justification getJustification() { return m_justification; }
    public void setJustification(Justification justification) { m_justification = justification; }
    public LabelRelativeOrientation getOrientationType() { return m_orientationType; }
    public void setOrientationType(LabelRelativeOrientation orientationType) { m_orientationType = orientationType; }
    public RecalculationType getRecalculationType() { return m_recalculationType; }
    public void setRecalculationType(RecalculationType recalculationType) { m_recalculationType = recalculationType; }
    public IFeatureGeometry getReferenceGeometry() { return m_referenceGeometry; }
    /**
     * Like the other setters, this stores the given reference as-is, with no copy or null check.
     */
    public void setReferenceGeometry(IFeatureGeometry referenceGeometry) { m_referenceGeometry = referenceGeometry; }
    public IStyle getStyle() { return m_style; }
    /**
     * The style is kept by reference, so the same IStyle object passed in is the one getStyle
     * returns.
     */
    public void setStyle(IStyle style) { m_style = style; }
    public VerticalAlignment getVerticalAlignment() { return m_verticalAlignment; }
    public void setVerticalAlignment(VerticalAlignment verticalAlignment) { m_verticalAlignment = verticalAlignment; }
}
