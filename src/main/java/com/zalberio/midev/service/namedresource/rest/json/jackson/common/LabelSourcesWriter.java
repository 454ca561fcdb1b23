package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;
import com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource;

import java.util.List;
import java.util.Map;

/**
 * JSON writer for a List of {@link LabelSource} objects in JSON format
 */
public final class LabelSourcesWriter {

    private static final String LABEL_SOURCE = "labelSource";
    private static final String LAYER_SOURCE_TYPE = "type";
    private static final String NAMED_LABEL_SOURCE_PATH = "path";
    private static final String NAME = "name";
    private static final String IS_LABEL_SOURCE_RENDERABLE = "renderable";

    private final JacksonWriter m_jacksonWriter;
    private final LabelPropertiesWriter m_labelPropertiesWriter;
    private final TableWriter m_tableWriter;
    private final ThemesWriter m_themesWriter;
    private final VisibilityConstraintsWriter m_visibilityConstraintsWriter;

    /**
     * Package-private. All nested writers share one generator, so their fields land inside the
     * object opened for each label source.
     */
    LabelSourcesWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_labelPropertiesWriter = new LabelPropertiesWriter(jsonGenerator);
        m_tableWriter = new TableWriter(jsonGenerator);
        m_themesWriter = new ThemesWriter(jsonGenerator);
        m_visibilityConstraintsWriter = new VisibilityConstraintsWriter(jsonGenerator);
    }

    /**
     * Writes {@link LabelSource} objects. This method calls {@link LabelSourcesWriter#write(List, Map)} with
     * labelSources parameter and null table files mapping parameter.
     * @param labelSourceList The list of label sources to be marshalled. Can be null
     */
    public void write(List<LabelSource> labelSourceList) {
        // A null path mapping is passed on to the table writer.
        write(labelSourceList, null);
    }

    /**
     * Serializes a list of label sources to JSON
     * @param labelSourceList The list of label sources to be marshalled. Can be null
     * @param layerFilePaths Mapping between the file path and file designation to be used in serialized JSON output.
     *                       Can be null.
     */
    public void write(List<LabelSource> labelSourceList, Map<String, String> layerFilePaths) {
        // The array field is always written. A null list produces an empty array rather than null.
        m_jacksonWriter.writeArrayFieldStart(LABEL_SOURCE);
        if (labelSourceList != null) {
            for (LabelSource labelSource : labelSourceList) {
                m_jacksonWriter.writeStartObject();
                if (labelSource instanceof FeatureLabelSource) {
                    FeatureLabelSource featureLabelSource = (FeatureLabelSource) labelSource;
                    // The "type" value is the runtime class's simple name. A subclass passes the
                    // instanceof check but reports its own name, and renaming a class changes the
                    // JSON.
                    m_jacksonWriter.writeStringField(LAYER_SOURCE_TYPE, featureLabelSource.getClass().getSimpleName());
                    // A null label makes the properties use the default "labelProperties" field
                    // name.
                    m_labelPropertiesWriter.write(null, featureLabelSource.getLabelProperties());
                    m_jacksonWriter.writeStringField(NAME, featureLabelSource.getName());
                    m_jacksonWriter.writeBooleanField(IS_LABEL_SOURCE_RENDERABLE, featureLabelSource.isRenderable());
                    // Only feature label sources use layerFilePaths. Named label sources never
                    // consult it.
                    m_tableWriter.write(null, featureLabelSource.getTable(), layerFilePaths);
                    m_themesWriter.writeLabelThemes(featureLabelSource.getFeatureLabelModifiers());
                    m_visibilityConstraintsWriter.write(featureLabelSource.getVisibilityConstraints());
                } else if (labelSource instanceof NamedLabelSource) {
                    NamedLabelSource namedLabelSource = (NamedLabelSource) labelSource;
                    m_jacksonWriter.writeStringField(LAYER_SOURCE_TYPE, namedLabelSource.getClass().getSimpleName());
                    m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(NAMED_LABEL_SOURCE_PATH, namedLabelSource.getPath());
                    m_jacksonWriter.writeBooleanField(IS_LABEL_SOURCE_RENDERABLE, namedLabelSource.isRenderable());
                } else {
                    // The exception is thrown mid-array, after earlier elements and this element's
                    // start object were written. A null list element also reaches this line and
                    // fails with NullPointerException on getClass().
                    throw new WritingJSONException("Unsupported Label source type: " + labelSource.getClass().getSimpleName());
                }
                m_jacksonWriter.writeEndObject();
            }
        }
        m_jacksonWriter.writeEndArray();
        m_jacksonWriter.flush();
    }

}
