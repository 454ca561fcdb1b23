/*
 * Serializes theme definitions to JSON through a Jackson generator: named-resource label themes,
 * mapping-layer label modifiers and mapping-layer style modifiers. Each public method writes one
 * field into the object the generator is currently in. It checks each theme's runtime class,
 * writes a "type" tag and the fields for that kind, and hands styles, label properties, attribute
 * values, legend rows, theme properties and visibility constraints to helper writers. All helpers
 * wrap the same generator, so the JSON field order is exactly the order of calls made here.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.data.range.Range;
import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.data.range.RangeBinList;
import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.mapping.thematics.AllOthers;
import com.zalberio.midev.mapping.thematics.AttributeMap;
import com.zalberio.midev.namedresource.service.definition.theme.LabelBin;
import com.zalberio.midev.namedresource.service.definition.theme.LabelBinList;
import com.zalberio.midev.namedresource.service.definition.theme.LabelCustomRangeTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelIndividualValueTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelOverrideTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelRangeBin;
import com.zalberio.midev.namedresource.service.definition.theme.LabelRangeBinList;
import com.zalberio.midev.namedresource.service.definition.theme.LabelRangeTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelTheme;
import com.zalberio.midev.namedresource.service.definition.theme.LabelThemeList;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.mapping.definition.layer.theme.CustomRangeTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.DotDensityTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.FeatureStyleModifier;
import com.zalberio.midev.service.mapping.definition.layer.theme.FeatureStyleOverride;
import com.zalberio.midev.service.mapping.definition.layer.theme.IndividualValueTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.RangeTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.CustomRangeLabelTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.FeatureLabelModifier;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.IndividualValueLabelTheme;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.LabelStyleOverride;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.RangeLabelTheme;
import com.zalberio.midev.style.IStyle;

import java.util.List;
import java.util.Map;

/**
 * Each public method closes every object and array it opens. Several of them can therefore be
 * called one after another on the same instance to add several theme fields to one enclosing
 * object.
 */
public final class ThemesWriter
{
	/**
	 * THEME_LIST and THEME are shared by writeLabelThemes and writeStyleThemes, so label and style
	 * modifiers produce the same themeList/theme nesting.
	 */
	private static final String THEME_LIST = "themeList";
	private static final String THEME = "theme";
	private static final String TYPE = "type";
	private static final String START_STYLE = "startStyle";
	private static final String END_STYLE = "endStyle";
	private static final String ALL_OTHERS = "allOthers";
	private static final String POINT_STYLE = "pointStyle";
	private static final String EXPRESSION = "expression";
	private static final String APPLY_STYLE_PART = "applyStylePart";
	private static final String SPREAD_BY = "spreadBy";
	private static final String COLOR_SPREAD_BY = "colorSpreadBy";
	private static final String SIZE_SPREAD = "sizeSpread";
	private static final String BASE_STYLE = "baseStyle";
	
	/**
	 * When a bin list is present it is written as rangeBinList/rangeBin or binList/bin, depending
	 * on the helper. A null bin list is written as binList: null in every helper, whichever name
	 * the present case would have used.
	 */
	private static final String RANGE_BIN_LIST = "rangeBinList";
	private static final String RANGE_BIN = "rangeBin";
	private static final String BIN_LIST = "binList";
	private static final String BIN = "bin";
	private static final String LOWER_BOUND = "lowerBound";
	private static final String UPPER_BOUND = "upperBound";
	private static final String NUMERIC_NULL = "numericNull";
	private static final String ALLOW_EMPTY_STRING = "allowEmptyString";
	private static final String VALUE = "value";
	private static final String DESCRIPTION = "description";
	private static final String LEGEND_TEXT = "legendText";
	private static final String VALUE_PER_DOT = "valuePerDot";
	
	private static final String LABEL_THEME_LIST = "labelThemeList";
	private static final String START_LABEL_PROPERTIES = "startLabelProperties";
	private static final String END_LABEL_PROPERTIES = "endLabelProperties";
	
	
	/**
	 * Each helper serializes one kind of sub-structure, and all are built around the single
	 * generator passed to the constructor, so their output interleaves into one JSON stream.
	 */
	private final JacksonWriter m_jacksonWriter;
	private final LabelPropertiesWriter m_labelPropertiesWriter;
	private final StyleWriter m_styleWriter;
	private final VisibilityConstraintsWriter m_visibilityConstraintsWriter;
	private final ThemePropertiesWriter m_themePropertiesWriter;
	private final AttributeWriter m_attributeWriter;
	private final LegendRowOverrideWriter m_legendRowOverrideWriter;
	
	/**
	 * Before any public method is called, the generator must be inside an object. Each method
	 * begins by writing a named field, which Jackson only accepts in object context.
	 */
	public ThemesWriter(final JsonGenerator jsonGenerator)
	{
		m_jacksonWriter = new JacksonWriter(jsonGenerator);
		m_labelPropertiesWriter = new LabelPropertiesWriter(jsonGenerator);
		m_styleWriter = new StyleWriter(jsonGenerator);
		m_visibilityConstraintsWriter = new VisibilityConstraintsWriter(jsonGenerator);
		m_themePropertiesWriter = new ThemePropertiesWriter(jsonGenerator);
		m_attributeWriter = new AttributeWriter(jsonGenerator);
		m_legendRowOverrideWriter = new LegendRowOverrideWriter(jsonGenerator);
	}
	
	/**
	 * Writes named-resource label themes as a bare array field, labelThemeList, not inside the
	 * themeList object wrapper that the two mapping-layer methods use. A null list becomes
	 * "labelThemeList": null rather than a missing key.
	 */
	public void writeLabelThemeList(final LabelThemeList labelThemeList)
	{
		if (labelThemeList != null)
		{
			m_jacksonWriter.writeArrayFieldStart(LABEL_THEME_LIST);
			
			// Elements are written in the order returned by getLabelTheme(). Each pass opens one
			// object and closes it at the bottom of the loop, which keeps the array balanced for
			// the supported types.
			for (final LabelTheme labelTheme : labelThemeList.getLabelTheme())
			{
				m_jacksonWriter.writeStartObject();
				// instanceof also matches subclasses, so a class extending one of these types
				// takes the first matching branch. Reordering the checks can change which fields
				// such a class produces.
				if (labelTheme instanceof LabelRangeTheme)
				{
					final LabelRangeTheme labelRangeTheme = (LabelRangeTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, labelRangeTheme.getClass().getSimpleName());
					
					// Range themes write start and end label properties, then the range theme
					// properties, then the allOthers label properties. All of them go into the
					// current element object.
					m_labelPropertiesWriter.write(START_LABEL_PROPERTIES, labelRangeTheme.getStartLabelProperties());
					m_labelPropertiesWriter.write(END_LABEL_PROPERTIES, labelRangeTheme.getEndLabelProperties());
					m_themePropertiesWriter.write(labelRangeTheme.getRangeThemeProperties());
					m_labelPropertiesWriter.write(ALL_OTHERS, labelRangeTheme.getAllOthers());
					
				}
				else if (labelTheme instanceof LabelOverrideTheme)
				{
					final LabelOverrideTheme labelOverrideTheme = (LabelOverrideTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, labelOverrideTheme.getClass().getSimpleName());
					
					// Passing a null field name lets LabelPropertiesWriter emit the override's
					// label properties without a field name of its own; they land inside the
					// element object just opened.
					m_labelPropertiesWriter.write(null, labelOverrideTheme.getLabelProperties());
				}
				else if (labelTheme instanceof LabelCustomRangeTheme)
				{
					final LabelCustomRangeTheme labelCustomRangeTheme = (LabelCustomRangeTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, labelCustomRangeTheme.getClass().getSimpleName());
					// For custom range themes the expression comes right after type, while
					// individual-value themes write it last. A reader that looks fields up by name
					// sees no difference.
					m_jacksonWriter.writeStringField(EXPRESSION, labelCustomRangeTheme.getExpression());
					
					m_labelPropertiesWriter.write(ALL_OTHERS, labelCustomRangeTheme.getAllOthers());
					writeLabelRangeBinList(labelCustomRangeTheme.getLabelRangeBinList());
					
					// applyStylePart is always present: it holds the enum constant's name when set
					// and an explicit null otherwise, so readers can rely on the key existing.
					if (labelCustomRangeTheme.getApplyStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, labelCustomRangeTheme.getApplyStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
				}
				else if (labelTheme instanceof LabelIndividualValueTheme)
				{
					final LabelIndividualValueTheme labelIndividualValueTheme = (LabelIndividualValueTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, labelIndividualValueTheme.getClass().getSimpleName());
					
					// Individual-value label bins go through writeLabelBinList, which writes each
					// bin's value without its attribute type, unlike the range and mapping-layer
					// bins.
					writeLabelBinList(labelIndividualValueTheme.getLabelBinList());
					m_labelPropertiesWriter.write(ALL_OTHERS, labelIndividualValueTheme.getAllOthers());
					
					if(labelIndividualValueTheme.getApplyStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, labelIndividualValueTheme.getApplyStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
					m_jacksonWriter.writeStringField(EXPRESSION, labelIndividualValueTheme.getExpression());
				}
				else 
				{
					// Any other LabelTheme subtype stops the whole write with
					// WritingJSONException, whose message carries the theme's simple class name.
					throw new WritingJSONException("Unsupported theme type: " + labelTheme.getClass().getSimpleName());
				}
				
				// Visibility constraints apply to every theme kind, so they are written once after
				// the fields for that kind, just before the element is closed.
				m_visibilityConstraintsWriter.write(labelTheme.getVisibilityConstraintList());
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			
		} else
		{
			m_jacksonWriter.writeNullField(LABEL_THEME_LIST);
		}
		
		// Runs on both branches, so whatever the generator has buffered reaches its target even
		// when only a null field was written.
		m_jacksonWriter.flush();
	}
	
	/**
	 * Writes mapping-layer label modifiers as themeList: { theme: [ {...}, ... ] }. A null list
	 * becomes an explicit null field.
	 */
	public void writeLabelThemes(final List<FeatureLabelModifier> labelThemes)
	{
		if (labelThemes != null)
		{
			m_jacksonWriter.writeObjectFieldStart(THEME_LIST);
			m_jacksonWriter.writeArrayFieldStart(THEME);
			for (final FeatureLabelModifier labelTheme : labelThemes)
			{
				m_jacksonWriter.writeStartObject();
				// Description is written before the type dispatch. Every element, even one that
				// later fails as unsupported, has its description written first.
				m_jacksonWriter.writeStringField(DESCRIPTION, labelTheme.getDescription());
				
				if (labelTheme instanceof LabelStyleOverride)
				{
					final LabelStyleOverride theme = (LabelStyleOverride)labelTheme;
					
					m_jacksonWriter.writeStringField(TYPE, theme.getClass().getSimpleName());
					
					// A style override has no bins or range properties: only its unnamed label
					// properties and the applyStylePart tag taken from getThemeStylePart().
					m_labelPropertiesWriter.write(null, theme.getLabelProperties());
					
					if (theme.getThemeStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, theme.getThemeStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
				}
				else if (labelTheme instanceof RangeLabelTheme)
				{
					final RangeLabelTheme theme = (RangeLabelTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, theme.getClass().getSimpleName());
					
					m_labelPropertiesWriter.write(START_LABEL_PROPERTIES, theme.getStartLabelProperties());
					m_labelPropertiesWriter.write(END_LABEL_PROPERTIES, theme.getEndLabelProperties());
					m_themePropertiesWriter.write(theme.getRangeThemeProperties());
					
					m_labelPropertiesWriter.write(ALL_OTHERS, theme.getAllOthers());
					
					if (theme.getThemeStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, theme.getThemeStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
				}
				else if (labelTheme instanceof CustomRangeLabelTheme)
				{
					final CustomRangeLabelTheme theme = (CustomRangeLabelTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, theme.getClass().getSimpleName());
					m_jacksonWriter.writeStringField(EXPRESSION, theme.getExpression());
					
					m_labelPropertiesWriter.write(ALL_OTHERS, theme.getAllOthers());
					// Java picks the writeLabelRangeBinList overload at compile time from the
					// static type returned by getLabelRangeBinList(). Both overloads produce the
					// same JSON shape.
					writeLabelRangeBinList(theme.getLabelRangeBinList());
					
					if (theme.getThemeStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, theme.getThemeStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
				}
				else if (labelTheme instanceof IndividualValueLabelTheme)
				{
					final IndividualValueLabelTheme theme = (IndividualValueLabelTheme)labelTheme;
					m_jacksonWriter.writeStringField(TYPE, theme.getClass().getSimpleName());
					
					// Bins come from getBinMap() and go through writeLabelPropertiesBinList, which
					// writes binList/bin with each key's attribute type as well as its value.
					writeLabelPropertiesBinList(theme.getBinMap());
					m_labelPropertiesWriter.write(ALL_OTHERS, theme.getAllOthers());
					
					if(theme.getThemeStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, theme.getThemeStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
					m_jacksonWriter.writeStringField(EXPRESSION, theme.getExpression());
					// numericNull and allowEmptyString are written on every call, as a number and
					// a boolean, with no null branch.
					m_jacksonWriter.writeNumberField(NUMERIC_NULL, theme.getNumericNull());
					m_jacksonWriter.writeBooleanField(ALLOW_EMPTY_STRING, theme.isAllowEmptyString());
				}
				else 
				{
					throw new WritingJSONException("Unsupported theme type: " + labelTheme.getClass().getSimpleName());
				}
				
				m_visibilityConstraintsWriter.write(labelTheme.getVisibilityConstraints());
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
			
		} else
		{
			m_jacksonWriter.writeNullField(THEME_LIST);
		}
		
		m_jacksonWriter.flush();
	}
	
	/**
	 * Writes style modifiers as themeList: { theme: [...] }, the same nesting writeLabelThemes
	 * uses. Each element gets its type, then the fields for that kind, then visibility
	 * constraints. A null list becomes "themeList": null.
	 */
	public void writeStyleThemes(final List<FeatureStyleModifier> themes)
	{
		if (themes != null)
		{
			m_jacksonWriter.writeObjectFieldStart(THEME_LIST);
			m_jacksonWriter.writeArrayFieldStart(THEME);
			for (final FeatureStyleModifier theme : themes)
			{
				m_jacksonWriter.writeStartObject();
				
				if (theme instanceof FeatureStyleOverride)
				{
					final FeatureStyleOverride styleOverride = (FeatureStyleOverride)theme;
					// Override themes get the fixed tag "OverrideTheme" instead of a class name,
					// so this tag does not follow the class name the way every other branch's tag
					// does.
					m_jacksonWriter.writeStringField(TYPE, "OverrideTheme");
					
					m_styleWriter.write(styleOverride.getStyle(), null);
				}
				else if (theme instanceof IndividualValueTheme)
				{
					final IndividualValueTheme valueTheme = (IndividualValueTheme)theme;
					m_jacksonWriter.writeStringField(TYPE, valueTheme.getClass().getSimpleName());
					
					writeStyleBinList(valueTheme);
					
					// When allOthers is present, its style goes under allOthers and its legend row
					// override follows through LegendRowOverrideWriter. When it is absent, only
					// allOthers: null is written and no legend row output appears.
					final AllOthers allOthers = valueTheme.getAllOthers();
					if(allOthers != null)
					{
						m_styleWriter.write(allOthers.getStyle(), ALL_OTHERS);
						m_legendRowOverrideWriter.write(allOthers.getLegendRowOverride());
					}
					else
					{
						m_jacksonWriter.writeNullField(ALL_OTHERS);
					}
					
					m_jacksonWriter.writeStringField(EXPRESSION, valueTheme.getExpression());
					m_jacksonWriter.writeNumberField(NUMERIC_NULL, valueTheme.getNumericNull());
					m_jacksonWriter.writeBooleanField(ALLOW_EMPTY_STRING, valueTheme.isAllowEmptyString());
					
					if(valueTheme.getApplyStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, valueTheme.getApplyStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
				}
				else if (theme instanceof DotDensityTheme)
				{
					final DotDensityTheme densityTheme = (DotDensityTheme)theme;
					m_jacksonWriter.writeStringField(TYPE, densityTheme.getClass().getSimpleName());
					// Among the style themes, only the dot-density branch writes a description
					// field.
					m_jacksonWriter.writeStringField(DESCRIPTION, densityTheme.getDescription());
					
					m_jacksonWriter.writeStringField(EXPRESSION, densityTheme.getExpression());
					m_jacksonWriter.writeStringField(LEGEND_TEXT, densityTheme.getLegendText());
					// The point style goes under pointStyle, and valuePerDot follows as a number;
					// these two, with expression and legendText, make up the whole dot-density
					// payload apart from type and description.
					m_styleWriter.write(densityTheme.getPointStyle(), POINT_STYLE);
					m_jacksonWriter.writeNumberField(VALUE_PER_DOT, densityTheme.getValuePerDot());
				}
				else if (theme instanceof RangeTheme)
				{
					final RangeTheme rangeTheme = (RangeTheme)theme;
					m_jacksonWriter.writeStringField(TYPE, rangeTheme.getClass().getSimpleName());
					
					m_styleWriter.write(rangeTheme.getStartStyle(), START_STYLE);
					m_styleWriter.write(rangeTheme.getEndStyle(), END_STYLE);
					
					// Range and custom range themes pass their legend row override maps so that
					// writeRangeBinList can attach a legend row to each bin that has one.
					writeRangeBinList(rangeTheme.getRangeBinList(), rangeTheme.getLegendRowOverride());
					// For RangeTheme, getAllOthers() is handed straight to StyleWriter as a style.
					// IndividualValueTheme instead wraps its all-others style with a legend row
					// override.
					m_styleWriter.write(rangeTheme.getAllOthers(), ALL_OTHERS);
					
					m_themePropertiesWriter.write(rangeTheme.getRangeThemeProperties());
				}
				else if(theme instanceof CustomRangeTheme)
				{
					final CustomRangeTheme customTheme = (CustomRangeTheme)theme;
					m_jacksonWriter.writeStringField(TYPE, customTheme.getClass().getSimpleName());

					writeRangeBinList(customTheme.getRangeBinList(), customTheme.getLegendRowOverride());
					
					m_styleWriter.write(customTheme.getAllOthersStyle(), ALL_OTHERS);
					m_legendRowOverrideWriter.write(customTheme.getAllOthersLegendRowOverride());
					
					m_jacksonWriter.writeStringField(EXPRESSION, customTheme.getExpression());
					
					if (customTheme.getApplyStylePart() != null)
					{
						m_jacksonWriter.writeStringField(APPLY_STYLE_PART, customTheme.getApplyStylePart().name());
					}
					else
					{
						m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
					}
					
					// These three enum values are written with name() and no null check, unlike
					// applyStylePart. They must be non-null for a custom range theme, or a
					// NullPointerException ends the write.
					m_jacksonWriter.writeStringField(SPREAD_BY, customTheme.getSpreadBy().name());
					m_jacksonWriter.writeStringField(COLOR_SPREAD_BY, customTheme.getColorSpreadBy().name());
					m_jacksonWriter.writeStringField(SIZE_SPREAD, customTheme.getSpreadBySizeMethod().name());
					
					// baseStyle is left out entirely when null, not written as null, so a reader
					// must treat a missing key as no base style.
					if(customTheme.getBaseStyle() != null)
					{
						m_styleWriter.write(customTheme.getBaseStyle(), BASE_STYLE);
					}
				}
				else
				{
					throw new WritingJSONException("Unsupported theme type: " + theme.getClass().getSimpleName());
				}
				
				m_visibilityConstraintsWriter.write(theme.getVisibilityConstraintList());
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
			
		} else
		{
			m_jacksonWriter.writeNullField(THEME_LIST);
		}
		
		m_jacksonWriter.flush();
	}
	
	/**
	 * Each bin object holds the bin's value, written by writeAttributeValueValue without the
	 * attribute type, followed by the bin's label properties with no field name. The present list
	 * uses the range names rangeBinList/rangeBin.
	 */
	private void writeLabelBinList(final LabelBinList labelBinList)
	{
		
		if(labelBinList != null)
		{
			m_jacksonWriter.writeObjectFieldStart(RANGE_BIN_LIST);
			m_jacksonWriter.writeArrayFieldStart(RANGE_BIN);
			for(final LabelBin binItem : labelBinList.getLabelBin())
			{
				m_jacksonWriter.writeStartObject();
				// The value-only form differs from writeAttributeTypeAndValue used by the other
				// bin writers, so these bins carry no type information for their value.
				m_attributeWriter.writeAttributeValueValue(binItem.getValue());
				m_labelPropertiesWriter.write(null, binItem.getLabelProperties());
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
		}
		else
		{
			m_jacksonWriter.writeNullField(BIN_LIST);
		}
	}
	
	/**
	 * Writes named-resource label range bins. Each bin object has lowerBound and upperBound, each
	 * written with attribute type and value, followed by the bin's label properties with no field
	 * name.
	 */
	private void writeLabelRangeBinList(final LabelRangeBinList rangeBinList)
	{
		
		if(rangeBinList != null)
		{
			m_jacksonWriter.writeObjectFieldStart(RANGE_BIN_LIST);
			m_jacksonWriter.writeArrayFieldStart(RANGE_BIN);
			for(final LabelRangeBin rangeBin : rangeBinList.getLabelRangeBin())
			{
				m_jacksonWriter.writeStartObject();
				
				m_attributeWriter.writeAttributeTypeAndValue(LOWER_BOUND, rangeBin.getLowerBound());
				m_attributeWriter.writeAttributeTypeAndValue(UPPER_BOUND, rangeBin.getUpperBound());
				
				m_labelPropertiesWriter.write(null, rangeBin.getLabelProperties());
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
		}
		else
		{
			m_jacksonWriter.writeNullField(BIN_LIST);
		}
	}
	
	/**
	 * Same layout for mapping-layer label range bins, where each bin's label properties come from
	 * RangeBin.getStyle(). Only the input type differs from the overload above.
	 */
	private void writeLabelRangeBinList(final RangeBinList<TextLabelProperties> rangeBinList)
	{
		
		if(rangeBinList != null)
		{
			m_jacksonWriter.writeObjectFieldStart(RANGE_BIN_LIST);
			m_jacksonWriter.writeArrayFieldStart(RANGE_BIN);
			for(final RangeBin<TextLabelProperties> rangeBin : rangeBinList)
			{
				m_jacksonWriter.writeStartObject();
				
				m_attributeWriter.writeAttributeTypeAndValue(LOWER_BOUND, rangeBin.getLowerBound());
				m_attributeWriter.writeAttributeTypeAndValue(UPPER_BOUND, rangeBin.getUpperBound());
				
				m_labelPropertiesWriter.write(null, rangeBin.getStyle());
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
		}
		else
		{
			m_jacksonWriter.writeNullField(BIN_LIST);
		}
	}
	
	
	/**
	 * Writes style range bins the same way as the label range bins, but with a style per bin and
	 * an optional legend row override per bin taken from legendRowOverrideMap.
	 */
	private void writeRangeBinList(final RangeBinList<IStyle> rangeBinList, final Map<Range, LegendRowOverride> legendRowOverrideMap)
	{
		
		if(rangeBinList != null)
		{
			m_jacksonWriter.writeObjectFieldStart(RANGE_BIN_LIST);
			m_jacksonWriter.writeArrayFieldStart(RANGE_BIN);
			for(final RangeBin<IStyle> rangeBin : rangeBinList)
			{
				m_jacksonWriter.writeStartObject();
				
				m_attributeWriter.writeAttributeTypeAndValue(LOWER_BOUND, rangeBin.getLowerBound());
				m_attributeWriter.writeAttributeTypeAndValue(UPPER_BOUND, rangeBin.getUpperBound());
				
				// A null field name makes StyleWriter write the bin's style without its own key,
				// inside the bin object opened above.
				m_styleWriter.write(rangeBin.getStyle(), null);
				
				// A null map means no bin gets a legend row. A map with no entry for a bin only
				// skips the legend row for that bin.
				if(legendRowOverrideMap != null)
				{
					// The lookup key is rebuilt from the bin's lower bound, upper bound and
					// visibility. An override is found only if the map holds a key that Range's
					// equals and hashCode treat as equal. For example, a visible bin from 0 to 10
					// looks up new Range(0, 10, true).
					final Range range = new Range(rangeBin.getLowerBound(), rangeBin.getUpperBound(), rangeBin.isVisible());
					
					final LegendRowOverride legendRowOverride = legendRowOverrideMap.get(range);
					if(legendRowOverride != null)
					{
						m_legendRowOverrideWriter.write(legendRowOverride);
					}
				}
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
		}
		else
		{
			m_jacksonWriter.writeNullField(BIN_LIST);
		}
	}
	
	/**
	 * Bins are written in the AttributeMap's entrySet iteration order. Each bin object holds value
	 * with its attribute type, then the label properties with no field name.
	 */
	private void writeLabelPropertiesBinList(final AttributeMap<LabelProperties> binList)
	{
		
		if(binList != null)
		{
			m_jacksonWriter.writeObjectFieldStart(BIN_LIST);
			m_jacksonWriter.writeArrayFieldStart(BIN);
			for(final Map.Entry<IAttributeValue, LabelProperties> bin : binList.entrySet())
			{
				m_jacksonWriter.writeStartObject();
				m_attributeWriter.writeAttributeTypeAndValue(VALUE, bin.getKey());
				m_labelPropertiesWriter.write(null, bin.getValue());
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
		}
		else
		{
			m_jacksonWriter.writeNullField(BIN_LIST);
		}
	}
	
	/**
	 * Takes the whole theme because both the bin map and the legend row override map come from it.
	 * Output order follows the bin map's entrySet, like writeLabelPropertiesBinList.
	 */
	private void writeStyleBinList(final IndividualValueTheme theme)
	{
		final AttributeMap<IStyle> binList = theme.getBinMap();
		final Map<IAttributeValue, LegendRowOverride> legendRowOverrideMap = theme.getLegendRowOverride();
		
		if(binList != null)
		{
			m_jacksonWriter.writeObjectFieldStart(BIN_LIST);
			m_jacksonWriter.writeArrayFieldStart(BIN);
			for(final Map.Entry<IAttributeValue, IStyle> bin : binList.entrySet())
			{
				m_jacksonWriter.writeStartObject();
				m_attributeWriter.writeAttributeTypeAndValue(VALUE, bin.getKey());
				
				m_styleWriter.write(bin.getValue(), null);
				
				if(legendRowOverrideMap != null)
				{
					// Overrides are looked up with the bin's own key, so an override appears only
					// for a value that also has a bin, and only when the two IAttributeValue keys
					// are equal under the map's equality.
					final LegendRowOverride legendRowOverride = legendRowOverrideMap.get(bin.getKey());
					if(legendRowOverride != null)
					{
						m_legendRowOverrideWriter.write(legendRowOverride);
					}
				}
				
				m_jacksonWriter.writeEndObject();
			}
			m_jacksonWriter.writeEndArray();
			m_jacksonWriter.writeEndObject();
		}
		else
		{
			m_jacksonWriter.writeNullField(BIN_LIST);
		}
	}
}
