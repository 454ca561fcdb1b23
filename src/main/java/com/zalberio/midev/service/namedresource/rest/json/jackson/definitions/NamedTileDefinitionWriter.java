/*
 * Turns a TileDefinition into a "definition" JSON object whose keys follow alphabetical order, or
 * a "definition": null field when the definition is null. Optional numeric and boolean values are
 * skipped when null. maximumLevel, minimumLevel, tileWidth and mimeTypes are dereferenced
 * directly, so they must be set. Each layer becomes an object holding an expression list, written
 * by a private helper, and a resource path.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.maptiling.TileLayerList.Expression;
import com.zalberio.midev.maptiling.TileLayerList.TileLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.DateWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import java.util.ArrayList;

public final class NamedTileDefinitionWriter extends NamedResourceDefinitionWriter<TileDefinition> {

    private static final String DEFINITION = "definition";
    private static final String BACKGROUND_OPACITY = "backgroundOpacity";
    private static final String BOUNDS = "bounds";
    private static final String DISPLAY_NAME = "displayName";
    private static final String EXPIRATION_DATE = "expirationDate";
    private static final String LAYER_LIST = "layerList";
    private static final String MAXIMUM_LEVEL = "maximumLevel";
    private static final String MIME_TYPES = "mimeTypes";
    private static final String MINIMUM_LEVEL = "minimumLevel";
    private static final String PAD_FACTOR = "padFactor";
    private static final String PROJECTION = "projection";
    private static final String RENDER_LABELS = "renderLabels";
    private static final String RESOURCE_LOCATION = "resourceLocation";
    private static final String RESOURCE_PATH = "resourcePath";
    private static final String TILE_WIDTH = "tileWidth";
    private static final String NAMED_RESOURCE_TYPE = "namedResourceType";
    private static final String EXPRESSION_LIST = "expressionList";
    private static final String ALIAS = "alias";
    private static final String EXPRESSION_STRING = "expressionString";
    private static final String THEME_EXPRESSION = "themeExpression";
    /**
     * In alphabetical order "maxAge" sorts before "maximumLevel", because 'A' precedes 'i'. That
     * is why it is written just ahead of that key.
     */
    private static final String MAX_AGE = "maxAge"; //optional

    private final JacksonWriter m_jacksonWriter;
    private final DateWriter m_dateWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    /**
     * The three helpers share one generator, so their output interleaves in call order inside the
     * definition object.
     */
    NamedTileDefinitionWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_dateWriter = new DateWriter(jsonGenerator);
        this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    /**
     * On a null definition, writes a null field and flushes before returning. Otherwise it writes
     * the keys in sequence, closes the object and flushes.
     */
    @Override
    public void write(final TileDefinition tileDefinition) {
        if (tileDefinition == null) {
            this.m_jacksonWriter.writeNullField(DEFINITION);
            this.m_jacksonWriter.flush();
            return;
        }
        this.m_jacksonWriter.writeObjectFieldStart(DEFINITION);
        //write the property names in alphabetical order
        if (tileDefinition.getBackgroundOpacity() != null) {
        // floatValue narrows the stored number, so a Double of 0.75 is written as the float 0.75.
        this.m_jacksonWriter.writeNumberField(BACKGROUND_OPACITY, tileDefinition.getBackgroundOpacity().floatValue());
            } 
        //gives field bounds: bounding box string
        this.m_jacksonWriter.writeStringField(BOUNDS, tileDefinition.getBounds());
        this.m_jacksonWriter.writeStringField(DISPLAY_NAME, tileDefinition.getDisplayName());
        if (tileDefinition.getExpirationDate() != null) {
        // The expiration date is written by DateWriter under its key, and only when it is present.
        this.m_dateWriter.write(EXPIRATION_DATE, tileDefinition.getExpirationDate());
            }                
        
        //each layerList entry is an object with expressionList and resourcePath
        this.m_jacksonWriter.writeArrayFieldStart(LAYER_LIST);
        // A null layer list still yields an empty "layerList" array, because the array is opened
        // and closed outside this check.
        if (tileDefinition.getLayerList()!=null) {
        for (TileLayerDefinition t : tileDefinition.getLayerList() ) {        
            // Each layer is an unnamed object inside the array. If the expression list is null, it
            // holds only resourcePath.
            m_jacksonWriter.writeStartObject();            
            //expression list
            this.writeExpressionList(t.getExpressionList());
            //resource path
            this.m_jacksonWriter.writeStringField(RESOURCE_PATH,t.getResourcePath());                              
            m_jacksonWriter.writeEndObject();                        
            }
        }
        this.m_jacksonWriter.writeEndArray();
        if (tileDefinition.getMaxAge() != null) {
        this.m_jacksonWriter.writeNumberField(MAX_AGE,tileDefinition.getMaxAge().intValue());
            }
        
        // intValue is called without a null test, so a null maximum level throws
        // NullPointerException. The definition object is left open when that happens.
        this.m_jacksonWriter.writeNumberField(MAXIMUM_LEVEL,tileDefinition.getMaximumLevel().intValue());
        
        this.m_jacksonWriter.writeArrayFieldStart(MIME_TYPES);
        // Unlike the layer list, mimeTypes is iterated without a null test, so it must not be
        // null.
        for (String s :tileDefinition.getMimeTypes()) {
            this.m_jacksonWriter.writeString(s);
        }
        this.m_jacksonWriter.writeEndArray();
        // Has the same precondition as maximumLevel: getMinimumLevel must be non-null.
        this.m_jacksonWriter.writeNumberField(MINIMUM_LEVEL,tileDefinition.getMinimumLevel().intValue());
        //NAMED RESOURCE TYPE
        this.m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE,tileDefinition.getNamedResourceType());
        if (tileDefinition.getPadFactor() != null) {
        this.m_jacksonWriter.writeNumberField(PAD_FACTOR,tileDefinition.getPadFactor().floatValue());        
            }
        this.m_jacksonWriter.writeStringField(PROJECTION,tileDefinition.getProjection());
        //renderLabels may be null
        if (tileDefinition.getRenderLabels() != null) {
        this.m_jacksonWriter.writeBooleanField(RENDER_LABELS,tileDefinition.getRenderLabels());
            }
        this.m_jacksonWriter.writeStringField(RESOURCE_LOCATION,tileDefinition.getResourceLocation());
        // Has the same precondition: tileWidth must be non-null or intValue throws.
        this.m_jacksonWriter.writeNumberField(TILE_WIDTH,tileDefinition.getTileWidth().intValue());
        this.m_jacksonWriter.writeEndObject();     
        this.m_jacksonWriter.flush();
    }
    
    /**
     * Writes the expressionList array field; nothing is written for a null list.
     * @param expressionList the expressions of a tile layer
     */
    private void writeExpressionList(final ArrayList<Expression> expressionList) {
    // A null list omits the "expressionList" key entirely, rather than writing an empty array.
    if (expressionList != null) {
        this.m_jacksonWriter.writeArrayFieldStart(EXPRESSION_LIST);
        for (Expression expression : expressionList) {
        this.m_jacksonWriter.writeStartObject();
        //write three fields from expression
        this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ALIAS,expression.getAlias());
        this.m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(EXPRESSION_STRING,expression.getExpressionString());
        // A null theme flag is written as false, so every expression object always carries
        // themeExpression.
        if (expression.getThemeExpression() != null) {
            this.m_jacksonWriter.writeBooleanField(THEME_EXPRESSION, expression.getThemeExpression());
                        }
        else {
            this.m_jacksonWriter.writeBooleanField(THEME_EXPRESSION, false);
        }
        this.m_jacksonWriter.writeEndObject();                        
        }        
        this.m_jacksonWriter.writeEndArray();
        }
    }

}
