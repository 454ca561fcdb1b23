/*
 * Turns map layer definitions into JSON on one JsonGenerator. The constructor wraps that generator
 * in a JacksonWriter and in six helper writers (tables, visibility constraints, label sources,
 * styles, themes, label properties), so every piece is appended to the same stream in the order
 * the calls are made. The two public methods open a named "layers" array field or a named "layer"
 * object field. They hand each layer to writeLayer, which picks a per-type method by the layer's
 * runtime class, and then flush. Group layers call back into the array writer, so nested groups
 * produce nested "layers" arrays.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.mapping.definition.layer.BarLayer;
import com.zalberio.midev.service.mapping.definition.layer.Category;
import com.zalberio.midev.service.mapping.definition.layer.ChartAxis;
import com.zalberio.midev.service.mapping.definition.layer.ChartPlot;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLayer;
import com.zalberio.midev.service.mapping.definition.layer.GraduatedSymbolLayer;
import com.zalberio.midev.service.mapping.definition.layer.Grid;
import com.zalberio.midev.service.mapping.definition.layer.GroupLayer;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;
import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.definition.layer.LineChartLayer;
import com.zalberio.midev.service.mapping.definition.layer.LineLinkageLayer;
import com.zalberio.midev.service.mapping.definition.layer.NamedLayer;
import com.zalberio.midev.service.mapping.definition.layer.PieLayer;
import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.VerticalAlignment;
import com.zalberio.midev.unit.PaperLength;

import java.util.List;
import java.util.Map;

/**
 * Writes the objects that implement the com.zalberio.midev.service.mapping.definition.layer.Layer interface
 * to JSON.
 *
 */
public final class LayersWriter {


	// Fields specific to the layers
	
	private static final String LAYER = "layer";
	/**
	 * Key of the array written by writeAsLayerArray, used both for the top-level list and for the
	 * children of each group layer.
	 */
	private static final String LAYERS = "layers";
	/**
	 * The value stored under this key is the runtime class's simple name, so renaming a layer
	 * class changes the JSON that is produced.
	 */
	private static final String LAYER_TYPE = "type";
	/**
	 * LAYER_DESCRIPTION, CATEGORY_DESCRIPTION and DESCRIPTION all map to "description". Each
	 * per-type method uses only one of them per object, so no object gets the key twice.
	 */
	private static final String LAYER_DESCRIPTION ="description";
	private static final String LAYER_NAMED_LABEL_SOURCE_REFERENCE = "namedLabelSourceRef";
	private static final String LAYER_DESTINATION_EXPRESSION = "destinationExpression";
	/**
	 * Same key as IS_RENDERABLE further down; some layer types use one constant and some the
	 * other, but the JSON key is identical.
	 */
	private static final String IS_LAYER_RENDERABLE = "renderable";
	private static final String NAMED_TABLE_REFERENCE = "namedTableRef";
	/**
	 * Filled from NamedLayer.getPath(), not from a name getter.
	 */
	private static final String LAYER_NAME = "name";
	private static final String GEOMETRY_TABLE = "geometryTable";
	private static final String LINKAGE_TABLE = "linkageTable";
	private static final String DIRECTION_ARROW_ENABLED = "directionArrowEnabled";
	private static final String METRIC_EXPRESSION = "metricExpression";
	private static final String RELATIONSHIP_EXPRESSION = "relationshipExpression";
	private static final String SOURCE_EXPRESSION = "sourceExpression";
	private static final String DESTINATION_POINT_STYLE = "destinationPointStyle";
	private static final String SOURCE_POINT_STYLE = "sourcePointStyle";
	/**
	 * X_OFFSET and Y_OFFSET begin with capital letters, unlike the other keys; readers of the JSON
	 * must match that casing.
	 */
	private static final String X_OFFSET = "XOffset";
	private static final String Y_OFFSET = "YOffset";
	/**
	 * The four base-size keys each name a small object holding mapScale and useScale; the type of
	 * layer decides which key is used.
	 */
	private static final String BAR_BASE_SIZE = "barBaseSize";
	private static final String PIE_BASE_SIZE = "pieBaseSize";
	private static final String CHART_BASE_SIZE = "chartBaseSize";
	private static final String SYMBOL_BASE_SIZE = "symbolBaseSize";
	private static final String MAP_SCALE = "mapScale";
	private static final String USE_SCALE = "useScale";
	private static final String BORDER = "border";
	private static final String CATEGORY_LIST = "categoryList";
	private static final String CATEGORY = "category";
	private static final String CATEGORY_APPLY_STYLE = "applyStyle";
	private static final String CATEGORY_DESCRIPTION = "description";
	private static final String CATEGORY_EXPRESSION = "expression";
	private static final String CHART_EFFECT_TYPE = "chartEffectType";
	private static final String CHART_HEIGHT = "chartHeight";
	/**
	 * "uom" and "value" form the inner shape shared by chartHeight, chartWidth and the pie
	 * diameter.
	 */
	private static final String CHART_UOM = "uom";
	private static final String CHART_VALUE = "value";
	private static final String CHART_TYPE = "chartType";
	private static final String CHART_WIDTH = "chartWidth";
	private static final String DESCRIPTION = "description";
	private static final String GRADUATED = "graduated";
	private static final String GRADUATION = "graduation";
	private static final String GRADUATION_METHOD = "graduationMethod";
	/**
	 * Written inside the "graduation" object for bar and pie layers, but at the top level of a
	 * graduated symbol layer.
	 */
	private static final String VALUE_AT_SIZE = "valueAtSize";
	private static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
	private static final String VERTICAL_ALIGNMENT = "verticalAlignment";
	private static final String INDEPENDENT_SCALE = "independentScale";
	private static final String OPACITY = "opacity";
	private static final String IS_RENDERABLE = "renderable";
	private static final String SPATIAL_EXPRESSION = "spatialExpression";
	private static final String START_ANGLE = "startAngle";
	private static final String WEDGE_DIRECTION = "wedgeRenderDirection";
	private static final String DEPTH_FACTOR = "depthFactor";
	private static final String DIAMETER = "diameter";
	private static final String CHART_PLOT = "chartPlot";
	private static final String DOMAIN_AXIS = "domainAxis";
	private static final String DOMAIN_GRID = "domainGrid";
	private static final String RANGE_AXIS = "rangeAxis";
	private static final String RANGE_GRID = "rangeGrid";
	/**
	 * Holds the axis label's visibility as a boolean, not label text.
	 */
	private static final String LABEL = "label";
	private static final String VISIBLE = "visible";
	private static final String LINE = "line";
	private static final String IS_VISIBLE_OUTLINE = "visibleOutline";
	private static final String IGNORED_VALUE = "ignoredValue";
	private static final String NEGATIVE_SYMBOL = "negativeSymbol";
	private static final String POSITIVE_SYMBOL = "positiveSymbol";
	private static final String SHOW_POSITIVE_SYMBOL = "showPositiveSymbol";
	private static final String VALUE_EXPRESSION = "valueExpression";
		
	/**
	 * All seven writers below are built on the same JsonGenerator, so their output interleaves in
	 * call order; writing through a different generator would break the nesting of objects and
	 * arrays.
	 */
	private final JacksonWriter m_jacksonWriter;
	private final TableWriter m_tableWriter;
	private final VisibilityConstraintsWriter m_visibilityConstraintsWriter;
	private final LabelSourcesWriter m_labelSourceWriter;
	private final StyleWriter m_styleWriter;
	private final ThemesWriter m_themesWriter;
	private final LabelPropertiesWriter m_labelPropertiesWriter;


	/**
	 * Creates an instance of LayersWriter.
	 * @param jsonGenerator The JsonGenerator to be used for writing JSON.
	 */
	public LayersWriter(JsonGenerator jsonGenerator) {

		// Each helper gets the same generator, which is not copied, and the constructor holds no
		// other state.
		m_jacksonWriter = new JacksonWriter(jsonGenerator);
		m_tableWriter = new TableWriter(jsonGenerator);
		m_visibilityConstraintsWriter = new VisibilityConstraintsWriter(jsonGenerator);
		m_labelSourceWriter = new LabelSourcesWriter(jsonGenerator);
		m_styleWriter = new StyleWriter(jsonGenerator);
		m_themesWriter = new ThemesWriter(jsonGenerator);
		m_labelPropertiesWriter = new LabelPropertiesWriter(jsonGenerator);

	}

	/**
	 * Writes a list of layers
	 * @param layers The list of layers to be written
	 */
	public void writeAsLayerArray(List<Layer> layers) {

		// The public array variant has no path map, so every table and label source written
		// through it receives null for layerFilePaths.
		writeAsLayerArray(layers, null);

	}

	/**
	 * Writes a single layer object in a JSON Object
	 * @param layer The layer to be written
	 * @param layerFilePaths The map between layer and file paths.
	 */
	public void writeAsLayerObject(Layer layer, Map<String,String> layerFilePaths) {

		// A null layer still produces the key, as "layer": null, rather than leaving it out.
		if (layer != null) {

			// writeLayer only writes fields, so the enclosing object is opened and closed here.
			m_jacksonWriter.writeObjectFieldStart(LAYER);
			writeLayer(layer, layerFilePaths);
			m_jacksonWriter.writeEndObject();

		}
		else {
			m_jacksonWriter.writeNullField(LAYER);
		}

		// Flushes once the whole object, including any nested group arrays, has been written.
		m_jacksonWriter.flush();

	}

	/**
	 * Writes a list of layers
	 * @param layers The list of layer to be written
	 * @param layerFilePaths The map between layer and file paths.
	 */
	private void writeAsLayerArray(List<Layer> layers, Map<String,String> layerFilePaths) {

		// The array field is opened even when layers is null, so both a null list and an empty
		// list give "layers": [].
		m_jacksonWriter.writeArrayFieldStart(LAYERS);

		if (layers != null) {

			for (Layer layer : layers) {

				// Each element gets its own object here because writeLayer writes only fields; the
				// per-type methods rely on an object already being open.
				m_jacksonWriter.writeStartObject();
				writeLayer(layer, layerFilePaths);
				m_jacksonWriter.writeEndObject();

			}

		}

		m_jacksonWriter.writeEndArray();

		// Runs for nested group arrays too, because writeGroupLayer calls this method, so one
		// top-level call may flush several times.
		m_jacksonWriter.flush();

	}

	/**
	 * Writes a single Layer object
	 * @param layer The layer to be written
	 * @param layerFilePaths The map between layer and file paths.
	 */
	private void writeLayer(Layer layer, Map<String,String> layerFilePaths) {


		// This branch is reached with null only from the array loop, since writeAsLayerObject
		// checks for null first. A list [a, null] becomes [{...a's fields}, {"layer": null}].
		if (layer != null) {

			// The first instanceof that matches wins, so if one of these types extends another,
			// the more specific one must be tested before it.
			if (layer instanceof FeatureLayer) {

				writeFeatureLayer((FeatureLayer)layer, layerFilePaths);

			}
			else if (layer instanceof NamedLayer) {

				writeNamedLayer((NamedLayer)layer);

			}
			else if (layer instanceof LineLinkageLayer) {

				writeLineLinkageLayer((LineLinkageLayer)layer, layerFilePaths);

			}
			else if (layer instanceof LabelLayer) {

				writeLabelLayer((LabelLayer)layer, layerFilePaths);

			}
			else if (layer instanceof BarLayer) {

				writeBarLayer((BarLayer)layer, layerFilePaths);

			}
			else if (layer instanceof PieLayer) {

				writePieLayer((PieLayer)layer, layerFilePaths);

			}
			else if (layer instanceof LineChartLayer) {

				writeLineChartLayer((LineChartLayer)layer, layerFilePaths);

			}
			else if (layer instanceof GraduatedSymbolLayer) {

				writeGraduatedSymbolLayer((GraduatedSymbolLayer)layer, layerFilePaths);

			}
			else if (layer instanceof GroupLayer) {

				writeGroupLayer((GroupLayer)layer, layerFilePaths);

			}
			else {
				// Any other Layer implementation stops the write with WritingJSONException. The
				// exception is thrown after the element's object was opened, so that object and
				// its array are left unclosed in the output.
				throw new WritingJSONException ("Unsupported layer type: "+layer.getClass().getSimpleName());
			}

		}
		else {
			m_jacksonWriter.writeNullField(LAYER);
		}


	}

	/**
	 * Writes the attributes of a FeatureLayer
	 */
	private void writeFeatureLayer(FeatureLayer featureLayer, Map<String,String> layerFilePaths) {

		// Every per-type method begins with the type key, so the layer kind is the first field of
		// each layer object.
		m_jacksonWriter.writeStringField(LAYER_TYPE, featureLayer.getClass().getSimpleName());
		m_jacksonWriter.writeStringField(LAYER_DESCRIPTION, featureLayer.getDescription());

		// Unlike most optional values in this class, a null label source reference is left out
		// entirely instead of being written as null.
		if (featureLayer.getNamedLabelSourceRef() != null) {

			m_jacksonWriter.writeStringField(LAYER_NAMED_LABEL_SOURCE_REFERENCE, featureLayer.getNamedLabelSourceRef());

		}

		m_labelPropertiesWriter.write(null, featureLayer.getLabelProperties());
		m_jacksonWriter.writeBooleanField(IS_LAYER_RENDERABLE, featureLayer.isRenderable());
		// The table is written with the path map the caller gave, which is null when the call came
		// through the public writeAsLayerArray.
		m_tableWriter.write(null, featureLayer.getTable(), layerFilePaths);
		m_themesWriter.writeStyleThemes(featureLayer.getFeatureStyleModifiers());
		m_visibilityConstraintsWriter.write(featureLayer.getVisibilityConstraints());

	}

	/**
	 * Writes the attributes of NamedLayer
	 */
	private void writeNamedLayer(NamedLayer namedLayer) {

		m_jacksonWriter.writeStringField(LAYER_TYPE, namedLayer.getClass().getSimpleName());
		m_jacksonWriter.writeStringField(LAYER_DESCRIPTION, namedLayer.getDescription());
		m_jacksonWriter.writeBooleanField(IS_LAYER_RENDERABLE, namedLayer.isRenderable());
		// Null values here become empty strings rather than JSON null, so a reader never sees null
		// for namedTableRef or name.
		m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(NAMED_TABLE_REFERENCE, namedLayer.getNamedTableRef());
		m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LAYER_NAME, namedLayer.getPath());
		m_visibilityConstraintsWriter.write(namedLayer.getVisibilityConstraints());

	}

	/**
	 * Writes the attributes of a LineLinkageLayer
	 */
	private void writeLineLinkageLayer(LineLinkageLayer lineLinkageLayer, Map<String,String> layerFilePaths) {

		// A line linkage layer has two tables, so they are written under distinct keys; other
		// layer types pass null as the table key.
		m_jacksonWriter.writeStringField(LAYER_TYPE, lineLinkageLayer.getClass().getSimpleName());
		m_jacksonWriter.writeStringField(LAYER_DESCRIPTION, lineLinkageLayer.getDescription());
		m_jacksonWriter.writeStringField(LAYER_DESTINATION_EXPRESSION, lineLinkageLayer.getDestinationExpression());
		// StyleWriter takes the style first and the key second, the reverse of the argument order
		// TableWriter uses.
		m_styleWriter.write(lineLinkageLayer.getDestinationPointStyle(), DESTINATION_POINT_STYLE);
		m_jacksonWriter.writeBooleanField(DIRECTION_ARROW_ENABLED, lineLinkageLayer.isDirectionArrowOn());
		m_tableWriter.write(GEOMETRY_TABLE, lineLinkageLayer.getGeometryTable(), layerFilePaths);
		m_tableWriter.write(LINKAGE_TABLE, lineLinkageLayer.getLinkageTable(), layerFilePaths);
		m_jacksonWriter.writeStringField(METRIC_EXPRESSION, lineLinkageLayer.getMetricExpression());
		m_jacksonWriter.writeStringField(RELATIONSHIP_EXPRESSION, lineLinkageLayer.getRelationshipExpression());
		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, lineLinkageLayer.isRenderable());
		m_jacksonWriter.writeStringField(SOURCE_EXPRESSION, lineLinkageLayer.getSourceExpression());
		m_styleWriter.write(lineLinkageLayer.getSourcePointStyle(), SOURCE_POINT_STYLE);
		m_themesWriter.writeStyleThemes(lineLinkageLayer.getFeatureStyleModifiers());
		m_visibilityConstraintsWriter.write(lineLinkageLayer.getVisibilityConstraints());

	}

	/**
	 * Writes the attributes of a LabelLayer
	 */
	private void writeLabelLayer(LabelLayer labelLayer, Map<String,String> layerFilePaths) {

		m_jacksonWriter.writeStringField(LAYER_TYPE, labelLayer.getClass().getSimpleName());
		m_jacksonWriter.writeStringField(LAYER_DESCRIPTION, labelLayer.getDescription());
		// Label sources receive the path map as well, so they get null when written through the
		// public array method.
		m_labelSourceWriter.write(labelLayer.getLabelSources(), layerFilePaths);
		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, labelLayer.isRenderable());
		m_visibilityConstraintsWriter.write(labelLayer.getVisibilityConstraints());

	}

	/**
	 * Writes the attributes of a BarLayer
	 */
	private void writeBarLayer(BarLayer barLayer, Map<String,String> layerFilePaths) {

		// Bar layers write no LAYER_DESCRIPTION; their description comes later under DESCRIPTION,
		// which is the same JSON key.
		m_jacksonWriter.writeStringField(LAYER_TYPE, barLayer.getClass().getSimpleName());

		m_jacksonWriter.writeNumberField(X_OFFSET, barLayer.getxOffset());
		m_jacksonWriter.writeNumberField(Y_OFFSET, barLayer.getyOffset());

		// Produces, for example, "barBaseSize": {"mapScale": 50000, "useScale": true} from the
		// reference map scale and the use-scale flag.
		m_jacksonWriter.writeObjectFieldStart(BAR_BASE_SIZE);
		m_jacksonWriter.writeNumberField(MAP_SCALE, barLayer.getRefMapScale());
		m_jacksonWriter.writeBooleanField(USE_SCALE, barLayer.isUseScale());
		m_jacksonWriter.writeEndObject();

		m_styleWriter.write(barLayer.getBorderStyle(), BORDER);

		writeCategoryList(barLayer.getCategoryList());

		// Enum values are written by name(); a missing value is written as an explicit null so the
		// key is always there.
		if (barLayer.getChartEffectType() != null) {

			m_jacksonWriter.writeStringField(CHART_EFFECT_TYPE, barLayer.getChartEffectType().name());

		}
		else {

			m_jacksonWriter.writeNullField(CHART_EFFECT_TYPE);

		}

		writeChartHeight(barLayer.getChartHeight());

		if (barLayer.getChartType() != null) {

			m_jacksonWriter.writeStringField(CHART_TYPE, barLayer.getChartType().name());

		}
		else {

			m_jacksonWriter.writeNullField(CHART_TYPE);

		}

		writeChartWidth(barLayer.getChartWidth());

		m_jacksonWriter.writeStringField(DESCRIPTION, barLayer.getDescription());
		// The graduated flag is written on its own, apart from the graduation object below; the
		// two are not tied together here.
		m_jacksonWriter.writeBooleanField(GRADUATED, barLayer.isGraduated());

		// The graduation object exists only when a method is set. Its valueAtSize comes from
		// getSumForSize, for example {"graduationMethod": "X", "valueAtSize": 100}.
		if (barLayer.getGraduationMethod() != null) {

			m_jacksonWriter.writeObjectFieldStart(GRADUATION);
			m_jacksonWriter.writeStringField(GRADUATION_METHOD, barLayer.getGraduationMethod().name());
			m_jacksonWriter.writeNumberField(VALUE_AT_SIZE, barLayer.getSumForSize());
			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(GRADUATION);

		}

		writeHorizontalAlignment(barLayer.getHorizontalAlignment());

		m_jacksonWriter.writeBooleanField(INDEPENDENT_SCALE, barLayer.isIndependentScale());
		m_jacksonWriter.writeNumberField(OPACITY, barLayer.getOpacity());
		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, barLayer.isRenderable());
		// The spatialExpression key is filled from the reference geometry expression.
		m_jacksonWriter.writeStringField(SPATIAL_EXPRESSION, barLayer.getReferenceGeometryExpression());
		m_tableWriter.write(null, barLayer.getTable(), layerFilePaths);
		writeVerticalAlignment(barLayer.getVerticalAlignment());
		m_visibilityConstraintsWriter.write(barLayer.getVisibilityConstraints());

	}

	/**
	 * Writes the attribute of a PieLayer
	 */
	private void writePieLayer(PieLayer pieLayer, Map<String,String> layerFilePaths) {

		// Pie layers write no offsets and no LAYER_DESCRIPTION; the border style goes under
		// "border", the same key bar layers use.
		m_jacksonWriter.writeStringField(LAYER_TYPE, pieLayer.getClass().getSimpleName());
		m_styleWriter.write(pieLayer.getBorder(), BORDER);

		writeCategoryList(pieLayer.getCategoryList());

		if (pieLayer.getChartEffectType() != null) {

			m_jacksonWriter.writeStringField(CHART_EFFECT_TYPE, pieLayer.getChartEffectType().name());

		}
		else {

			m_jacksonWriter.writeNullField(CHART_EFFECT_TYPE);

		}
		if (pieLayer.getChartType() != null) {

			m_jacksonWriter.writeStringField(CHART_TYPE, pieLayer.getChartType().name());

		}
		else {

			m_jacksonWriter.writeNullField(CHART_TYPE);

		}

		// The depth factor is written as a plain number with no null check, so it is always
		// present.
		m_jacksonWriter.writeNumberField(DEPTH_FACTOR, pieLayer.getDepthFactor());

		m_jacksonWriter.writeStringField(DESCRIPTION, pieLayer.getDescription());

		// The diameter uses the same uom/value object shape as chart height and width, with the
		// unit enum's name as uom.
		if (pieLayer.getDiameter() != null) {

			m_jacksonWriter.writeObjectFieldStart(DIAMETER);
			m_jacksonWriter.writeStringField(CHART_UOM, pieLayer.getDiameter().getUnit().name());
			m_jacksonWriter.writeNumberField(CHART_VALUE, pieLayer.getDiameter().getValue());
			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(DIAMETER);

		}

		m_jacksonWriter.writeBooleanField(GRADUATED, pieLayer.isGraduated());

		if (pieLayer.getGraduationMethod() != null) {

			m_jacksonWriter.writeObjectFieldStart(GRADUATION);
			m_jacksonWriter.writeStringField(GRADUATION_METHOD, pieLayer.getGraduationMethod().name());
			// For pies, valueAtSize is taken from getSumForDiameter rather than from a size sum.
			m_jacksonWriter.writeNumberField(VALUE_AT_SIZE, pieLayer.getSumForDiameter());
			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(GRADUATION);

		}

		writeHorizontalAlignment(pieLayer.getHorizontalAlignment());

		m_jacksonWriter.writeNumberField(OPACITY, pieLayer.getOpacity());

		// Same mapScale/useScale shape as barBaseSize, but under the pieBaseSize key.
		m_jacksonWriter.writeObjectFieldStart(PIE_BASE_SIZE);
		m_jacksonWriter.writeNumberField(MAP_SCALE, pieLayer.getRefMapScale());
		m_jacksonWriter.writeBooleanField(USE_SCALE, pieLayer.isUseScale());
		m_jacksonWriter.writeEndObject();

		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, pieLayer.isRenderable());
		m_jacksonWriter.writeStringField(SPATIAL_EXPRESSION, pieLayer.getSpatialExpression());
		m_jacksonWriter.writeNumberField(START_ANGLE,  pieLayer.getStartAngle());
		m_tableWriter.write(null, pieLayer.getTable(), layerFilePaths);
		writeVerticalAlignment(pieLayer.getVerticalAlignment());
		m_visibilityConstraintsWriter.write(pieLayer.getVisibilityConstraints());

		// The wedge direction comes last, after the visibility constraints, and is an explicit
		// null when it is unset.
		if (pieLayer.getWedgeRenderDirection() != null) {

			m_jacksonWriter.writeStringField(WEDGE_DIRECTION, pieLayer.getWedgeRenderDirection().name());

		}
		else {

			m_jacksonWriter.writeNullField(WEDGE_DIRECTION);

		}

	}

	/**
	 * Writes the attributes of a LineChartLayer
	 */
	private void writeLineChartLayer(LineChartLayer lineChartLayer, Map<String, String> layerFilePaths) {

		// Line chart layers write no chart type, effect type or graduation; their line style goes
		// under "line".
		m_jacksonWriter.writeStringField(LAYER_TYPE, lineChartLayer.getClass().getSimpleName());
		m_styleWriter.write(lineChartLayer.getLine(), LINE);
		writeCategoryList(lineChartLayer.getCategoryList());
		// Same base-size shape as the bar and pie layers, under the chartBaseSize key.
		m_jacksonWriter.writeObjectFieldStart(CHART_BASE_SIZE);
		m_jacksonWriter.writeNumberField(MAP_SCALE, lineChartLayer.getRefMapScale());
		m_jacksonWriter.writeBooleanField(USE_SCALE, lineChartLayer.isUseScale());
		m_jacksonWriter.writeEndObject();
		writeChartHeight(lineChartLayer.getChartHeight());
		writeChartWidth(lineChartLayer.getChartWidth());

		m_jacksonWriter.writeStringField(DESCRIPTION, lineChartLayer.getDescription());
		// Both axes go through writeAxis, which writes an explicit null when an axis is missing.
		writeAxis(lineChartLayer.getDomainAxis(), DOMAIN_AXIS);

		writeHorizontalAlignment(lineChartLayer.getHorizontalAlignment());

		m_jacksonWriter.writeNumberField(OPACITY, lineChartLayer.getOpacity());
		writeAxis(lineChartLayer.getRangeAxis(), RANGE_AXIS);
		// The plot is written after the range axis, as a nested object.
		writeChartPlot(lineChartLayer.getChartPlot());

		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, lineChartLayer.isRenderable());
		m_jacksonWriter.writeStringField(SPATIAL_EXPRESSION, lineChartLayer.getReferenceGeometryExpression());
		m_tableWriter.write(null, lineChartLayer.getTable(), layerFilePaths);
		writeVerticalAlignment(lineChartLayer.getVerticalAlignment());
		m_visibilityConstraintsWriter.write(lineChartLayer.getVisibilityConstraints());

	}

	/**
	 * Write the Chart Plot object.
	 * This object is used by line chart layers. It includes the style of the plot of the chart,
	 * and its range and domain grids
	 */
	private void writeChartPlot(ChartPlot chartPlot) {

		// A missing plot is written as "chartPlot": null.
		if (chartPlot != null) {

			m_jacksonWriter.writeObjectFieldStart(CHART_PLOT);
			m_jacksonWriter.writeBooleanField(IS_VISIBLE_OUTLINE, chartPlot.isOutlineVisible());

			// The plot style is passed with a null key, so whatever StyleWriter emits for a null
			// name ends up inside the chartPlot object.
			m_styleWriter.write(chartPlot.getPlotStyle(), null);

			// The range grid is written before the domain grid; a missing grid adds no key at all.
			writeGrid(chartPlot.getRangeGrid(), RANGE_GRID);
			writeGrid(chartPlot.getDomainGrid(), DOMAIN_GRID);

			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(CHART_PLOT);

		}

	}

	/**
	 * Write the Grid object. Useful for the rangeGrid and domainGrid of a line chart layer
	 */
	private void writeGrid(Grid grid, String name) {

		// Unlike writeAxis and writeChartPlot, a null grid writes nothing. A plot with no domain
		// grid therefore has no domainGrid key rather than "domainGrid": null.
		if (grid != null) {

			m_jacksonWriter.writeObjectFieldStart(name);
			m_jacksonWriter.writeBooleanField(VISIBLE, grid.isGridVisible());
			// The grid style is written with a null key inside the grid object, next to the
			// visible flag.
			m_styleWriter.write(grid.getGridStyle(), null);
			m_jacksonWriter.writeEndObject();


		}

	}

	/**
	 * Write the graduated symbol layers found in layers[]
	 */
	private void writeGraduatedSymbolLayer(GraduatedSymbolLayer graduatedSymbolLayer, Map<String, String> layerFilePaths) {


		// Graduated symbol layers write graduationMethod and valueAtSize directly on the layer
		// object, not inside a "graduation" object.
		m_jacksonWriter.writeStringField(LAYER_TYPE, graduatedSymbolLayer.getClass().getSimpleName());

		m_jacksonWriter.writeStringField(DESCRIPTION, graduatedSymbolLayer.getDescription());

		if (graduatedSymbolLayer.getGraduationMethod() != null) {

			m_jacksonWriter.writeStringField(GRADUATION_METHOD, graduatedSymbolLayer.getGraduationMethod().name());

		}
		else {

			m_jacksonWriter.writeNullField(GRADUATION_METHOD);

		}

		m_jacksonWriter.writeNumberField(IGNORED_VALUE, graduatedSymbolLayer.getIgnoredValue());
		// The negative and positive symbols are written through StyleWriter under their own keys.
		m_styleWriter.write(graduatedSymbolLayer.getNegativeSymbol(), NEGATIVE_SYMBOL);
		m_styleWriter.write(graduatedSymbolLayer.getPositiveSymbol(), POSITIVE_SYMBOL);
		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, graduatedSymbolLayer.isRenderable());
		m_jacksonWriter.writeBooleanField(SHOW_POSITIVE_SYMBOL, graduatedSymbolLayer.isShowPositiveSymbol());
		m_jacksonWriter.writeStringField(SPATIAL_EXPRESSION, graduatedSymbolLayer.getSpatialExpression());
		// Here the base size comes from getReferenceScale and isReferenceScaleEnabled, but uses
		// the same mapScale/useScale keys as the chart layers.
		m_jacksonWriter.writeObjectFieldStart(SYMBOL_BASE_SIZE);
		m_jacksonWriter.writeNumberField(MAP_SCALE, graduatedSymbolLayer.getReferenceScale());
		m_jacksonWriter.writeBooleanField(USE_SCALE, graduatedSymbolLayer.isReferenceScaleEnabled());
		m_jacksonWriter.writeEndObject();
		m_tableWriter.write(null, graduatedSymbolLayer.getTable(), layerFilePaths);
		// A number written with no null check, so this key is always present.
		m_jacksonWriter.writeNumberField(VALUE_AT_SIZE, graduatedSymbolLayer.getValueAtSize());
		m_jacksonWriter.writeStringField(VALUE_EXPRESSION, graduatedSymbolLayer.getValueExpression());
		m_visibilityConstraintsWriter.write(graduatedSymbolLayer.getVisibilityConstraints());


	}

	/**
	 * Write the group layers found in layers[]
	 */
	private void writeGroupLayer(GroupLayer groupLayer, Map<String, String> layerFilePaths) {

		// A group holds only a description, its child layers, the renderable flag and visibility
		// constraints.
		m_jacksonWriter.writeStringField(LAYER_TYPE, groupLayer.getClass().getSimpleName());
		m_jacksonWriter.writeStringField(LAYER_DESCRIPTION, groupLayer.getDescription());
		// Recursion: the children become a nested "layers" array inside this group's object, using
		// the same path map. Nesting in the JSON follows the depth of the groups.
		writeAsLayerArray(groupLayer.getLayers(), layerFilePaths);
		m_jacksonWriter.writeBooleanField(IS_RENDERABLE, groupLayer.isRenderable());
		m_visibilityConstraintsWriter.write(groupLayer.getVisibilityConstraints());
		
	}

	/**
	 * Writes a list of categories of a chart layer.
	 */
	private void writeCategoryList(List<Category> categories) {


		// Output shape is {"categoryList": {"category": [ ... ]}}. A null list gives
		// "categoryList": null, and an empty list gives {"category": []}.
		if (categories != null) {

			m_jacksonWriter.writeObjectFieldStart(CATEGORY_LIST);

			m_jacksonWriter.writeArrayFieldStart(CATEGORY);

			for (Category category : categories) {

				// Each category gets its own object holding applyStyle, description, expression
				// and the fill style.
				m_jacksonWriter.writeStartObject();

				m_jacksonWriter.writeBooleanField(CATEGORY_APPLY_STYLE, category.isApplyStyle());
				m_jacksonWriter.writeStringField(CATEGORY_DESCRIPTION, category.getDescription());
				m_jacksonWriter.writeStringField(CATEGORY_EXPRESSION, category.getExpression());
				// The fill style is written with a null key inside the category object.
				m_styleWriter.write(category.getFill(), null);

				m_jacksonWriter.writeEndObject();

			}

			m_jacksonWriter.writeEndArray();

			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(CATEGORY_LIST);

		}

	}

	/**
	 * Writes a length as {"uom": unit name, "value": number}, or "chartHeight": null when no
	 * height is set.
	 */
	private void writeChartHeight(PaperLength chartHeight) {

		if (chartHeight != null) {

			m_jacksonWriter.writeObjectFieldStart(CHART_HEIGHT);
			m_jacksonWriter.writeStringField(CHART_UOM, chartHeight.getUnit().name());
			m_jacksonWriter.writeNumberField(CHART_VALUE, chartHeight.getValue());
			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(CHART_HEIGHT);

		}

	}

	/**
	 * Same shape as writeChartHeight, under the chartWidth key; a null width gives "chartWidth":
	 * null.
	 */
	private void writeChartWidth(PaperLength chartWidth) {

		if (chartWidth != null) {

			m_jacksonWriter.writeObjectFieldStart(CHART_WIDTH);
			m_jacksonWriter.writeStringField(CHART_UOM, chartWidth.getUnit().name());
			m_jacksonWriter.writeNumberField(CHART_VALUE, chartWidth.getValue());
			m_jacksonWriter.writeEndObject();

		}
		else {

			m_jacksonWriter.writeNullField(CHART_WIDTH);

		}

	}

	/**
	 * Writes the enum's name, or an explicit null, so the key is always present.
	 */
	private void writeHorizontalAlignment(HorizontalAlignment horizontalAlignment) {

		if (horizontalAlignment != null) {

			m_jacksonWriter.writeStringField(HORIZONTAL_ALIGNMENT, horizontalAlignment.name());

		}
		else {

			m_jacksonWriter.writeNullField(HORIZONTAL_ALIGNMENT);

		}

	}

	/**
	 * Mirrors writeHorizontalAlignment: the enum's name, or null under the verticalAlignment key.
	 */
	private void writeVerticalAlignment(VerticalAlignment verticalAlignment) {


		if (verticalAlignment != null) {

			m_jacksonWriter.writeStringField(VERTICAL_ALIGNMENT, verticalAlignment.name());

		}
		else {

			m_jacksonWriter.writeNullField(VERTICAL_ALIGNMENT);

		}

	}

	/**
	 * The key is supplied by the caller, so the same method serves both the domain axis and the
	 * range axis.
	 */
	private void writeAxis(ChartAxis axis, String name) {

		if (axis != null) {

			m_jacksonWriter.writeObjectFieldStart(name);
			// "label" holds whether the axis label is shown; "visible" below holds whether the
			// axis itself is shown.
			m_jacksonWriter.writeBooleanField(LABEL, axis.isLabelVisible());
			// The axis style is written with a null key, between the two booleans inside the axis
			// object.
			m_styleWriter.write(axis.getAxisStyle(), null);
			m_jacksonWriter.writeBooleanField(VISIBLE, axis.isVisible());
			m_jacksonWriter.writeEndObject();

		}
		else {

			// A missing axis is written as an explicit null under its key, unlike writeGrid, which
			// leaves the key out.
			m_jacksonWriter.writeNullField(name);

		}

	}


}
