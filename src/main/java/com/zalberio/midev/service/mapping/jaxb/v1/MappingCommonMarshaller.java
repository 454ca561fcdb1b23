package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.HorizontalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VerticalAlignmentType;

/**
 * Converts the run-time label settings to the mapping service's common schema.
 */
public final class MappingCommonMarshaller {

    private MappingCommonMarshaller() {
    }

    /**
     * The schema form of label properties. Text label properties give their duplicates, alignments, offsets
     * (their values, in the offsets' own units), recalculation, justification and style; any other kind gives
     * empty settings.
     */
    public static com.zalberio.midev.service.mappingcommon.v1.LabelProperties marshal(LabelProperties properties) {
        final com.zalberio.midev.service.mappingcommon.v1.LabelProperties to = new com.zalberio.midev.service.mappingcommon.v1.LabelProperties();
        if (properties instanceof TextLabelProperties) {
            final TextLabelProperties from = (TextLabelProperties) properties;
            to.setAllowDuplicate(from.allowDuplicate());
            if (from.getHorizontalAlignment() != null) {
                to.setHorizontalAlignment(HorizontalAlignmentType.valueOf(from.getHorizontalAlignment().name()));
            }
            if (from.getVerticalAlignment() != null) {
                to.setVerticalAlignment(VerticalAlignmentType.valueOf(from.getVerticalAlignment().name()));
            }
            if (from.getXOffset() != null) {
                to.setXOffset(from.getXOffset().getValue());
            }
            if (from.getYOffset() != null) {
                to.setYOffset(from.getYOffset().getValue());
            }
            to.setRecalculationType(from.getRecalculationType());
            to.setJustification(from.getJustification());
            to.setStyle(from.getStyle());
        }
        return to;
    }
}
