/*
 * Maps the root-level children of a named tile document onto typed values, one getter per setting.
 * Each getter reads from the root element afresh, so getters can be called in any order and more
 * than once. Text settings come back as they are, and numbers and booleans go through the
 * inherited conversions. getLayerList assembles the nested Layer and Expression elements into a
 * new TileLayerList on every call.
 */
package com.zalberio.midev.namedresource.service.util;

import com.zalberio.midev.maptiling.TileLayerList;

import java.io.InputStream;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Reads the XML of a named tile. The map (ResourceLocation), the levels and the tile width are
 * required; the expiration date is an ISO-8601 instant.
 * <pre>
 * &lt;NamedTile&gt;
 *   &lt;DisplayName/&gt; &lt;ResourceLocation resourceID="/map"/&gt; &lt;MinimumLevel/&gt; &lt;MaximumLevel/&gt; &lt;TileWidth/&gt;
 *   &lt;Projection/&gt; &lt;Bounds/&gt; &lt;MimeType/&gt;* &lt;BackgroundOpacity/&gt; &lt;PadFactor/&gt; &lt;RenderLabels/&gt;
 *   &lt;MapRendering/&gt; &lt;RasterRendering/&gt; &lt;MapResolution/&gt; &lt;ExpirationDate/&gt; &lt;MaxAge/&gt;
 *   &lt;Layer resourceID="/layer"&gt;&lt;Expression&gt;&lt;Alias/&gt;&lt;ExpressionString/&gt;&lt;ThemeExpression/&gt;&lt;/Expression&gt;*&lt;/Layer&gt;*
 * &lt;/NamedTile&gt;
 * </pre>
 */
public class NamedTileXmlReader extends ConfigurationXmlReader {

    public NamedTileXmlReader(String path, InputStream in) {
        super(path, in);
    }

    public String getDisplayName() {
        return getChildText(getRootElement(), "DisplayName");
    }

    public String getResourceLocation() {
        return getResourceID(getRequiredChild(getRootElement(), "ResourceLocation"));
    }

    /**
     * Integer.valueOf throws NumberFormatException when the text is not a decimal integer, for
     * example "3.5"; the maximum level and the tile width below behave the same way.
     */
    public Integer getMinimumLevel() {
        return Integer.valueOf(getRequiredText(getRootElement(), "MinimumLevel"));
    }

    public Integer getMaximumLevel() {
        return Integer.valueOf(getRequiredText(getRootElement(), "MaximumLevel"));
    }

    public Integer getTileWidth() {
        return Integer.valueOf(getRequiredText(getRootElement(), "TileWidth"));
    }

    public String getProjection() {
        return getChildText(getRootElement(), "Projection");
    }

    public String getBounds() {
        return getChildText(getRootElement(), "Bounds");
    }

    public List<String> getMimeTypes() {
        return getTexts(getRootElement(), "MimeType");
    }

    public Double getBackgroundOpacity() {
        return getDouble(getRootElement(), "BackgroundOpacity");
    }

    public Double getPadFactor() {
        return getDouble(getRootElement(), "PadFactor");
    }

    public Boolean getRenderLabels() {
        return getBoolean(getRootElement(), "RenderLabels");
    }

    public String getMapRendering() {
        return getChildText(getRootElement(), "MapRendering");
    }

    public String getRasterRendering() {
        return getChildText(getRootElement(), "RasterRendering");
    }

    public Integer getMapResolution() {
        return getInteger(getRootElement(), "MapResolution");
    }

    /**
     * A missing element gives null. Otherwise Instant.parse must accept the text as an ISO-8601
     * instant or a DateTimeParseException propagates, and Date.from turns the instant into a Date.
     */
    public Date getExpirationDate() {
        String text = getChildText(getRootElement(), "ExpirationDate");
        return text == null ? null : Date.from(Instant.parse(text));
    }

    public Integer getMaxAge() {
        return getInteger(getRootElement(), "MaxAge");
    }

    /**
     * Builds a fresh list on each call, so callers may change it without affecting later calls.
     * Layers keep document order, and each layer's Expression elements are appended to its
     * expression list in document order too.
     */
    public TileLayerList getLayerList() {
        TileLayerList layers = new TileLayerList();
        for (Element layerElement : getChildren(getRootElement(), "Layer")) {
            TileLayerList.TileLayerDefinition layer = new TileLayerList.TileLayerDefinition();
            // The layer's path comes from its resourceID attribute, read with the same helper as
            // ResourceLocation.
            layer.setResourcePath(getResourceID(layerElement));
            for (Element expressionElement : getChildren(layerElement, "Expression")) {
                TileLayerList.Expression expression = new TileLayerList.Expression();
                expression.setAlias(getChildText(expressionElement, "Alias"));
                expression.setExpressionString(getChildText(expressionElement, "ExpressionString"));
                expression.setThemeExpression(getBoolean(expressionElement, "ThemeExpression"));
                layer.getExpressionList().add(expression);
            }
            layers.add(layer);
        }
        return layers;
    }
}
