/*
 * Resolves a WMTS layer identifier to the TileDefinition it serves, and rejects tiles that do not
 * fit the WMTS simple profile. getTileDefinition opens a repository session and reads every WMTS
 * layer resource under the tenant root to find those with the identifier. It checks that exactly
 * one matches and that the match's named tile path points at a named tile node, then loads the
 * tile and runs checkSimpleProfile. That check selects the expected bounds by the projection's
 * index, then tests bounds, tile width and levels, throwing a WMTS exception on the first failure.
 */
package com.zalberio.midev.wmts;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.namedresource.service.util.NamedWMTSLayerXmlReader;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.definition.TileDefinitionMarshaller;
import com.zalberio.midev.wmts.exception.DuplicateWMTSLayerIdentifierException;
import com.zalberio.midev.wmts.exception.WMTSRuntimeException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSSimpleProfileTileBoundsException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSSimpleProfileTileWidthException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSTileLevelException;
import com.zalberio.midev.wmts.exception.tile.MissingWMTSTileException;
import com.zalberio.midev.wmts.exception.tile.UnsupportedWMTSSimpleProfileTileProjectionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Finds in the repository what the WMTS serves: the named tile of the WMTS layer with an
 * identifier, which must fit the WMTS simple profile.
 */
public class WMTSResourceProvider {

    /** The projections the simple profile allows. */
    private static final List<String> PROJECTIONS = new ArrayList<>(Arrays.asList("EPSG:3857", "EPSG:4326"));
    /**
     * A projection's position in PROJECTIONS selects its row of BOUNDS, so the two must stay in
     * the same order. MERCATOR fills every value of the first row, which belongs to EPSG:3857.
     */
    private static final double MERCATOR = 20037508.342789244;
    /** The bounds each projection's tiles must cover, as minX, minY, maxX, maxY. */
    private static final double[][] BOUNDS = {{-MERCATOR, -MERCATOR, MERCATOR, MERCATOR}, {-180, -90, 180, 90}};
    /**
     * A tile must be exactly this many pixels wide; any other width fails the check.
     */
    private static final int TILE_WIDTH = 256;
    /** The levels of the well-known scale sets of the simple profile. */
    private static final int MIN_LEVEL = 0;
    /**
     * A tile may use any sub-range of levels from 0 to 18, as long as its minimum is not above its
     * maximum.
     */
    private static final int MAX_LEVEL = 18;

    /**
     * The named tile of the one WMTS layer with the identifier, after the checks of the simple
     * profile: projection, then bounds, tile width and levels.
     */
    public TileDefinition getTileDefinition(String identifier) {
        // The session closes on return and on every exception below, because all the checks run
        // inside the try-with-resources.
        try (Session session = Repository.login()) {
            ArrayList<String> layers = new ArrayList<>();
            String tilePath = null;
            // Every WMTS layer is parsed, not just those up to the first match, so duplicates can
            // be found. tilePath keeps the tile of the last match, which matters only when there
            // is exactly one.
            for (String path : session.listResource(session.getTenantRoot(), NamedResourceType.NAMED_WMTS_LAYER.value(), true)) {
                NamedWMTSLayerXmlReader layer = new NamedWMTSLayerXmlReader(path, content(session, path));
                if (layer.getIdentifier().equals(identifier)) {
                    layers.add(path);
                    tilePath = layer.getNamedTilePath();
                }
            }
            // Duplicates are reported before the not-found case, and the exception names every
            // matching layer path.
            if (layers.size() > 1) {
                throw new DuplicateWMTSLayerIdentifierException(identifier, layers);
            }
            if (layers.isEmpty()) {
                throw new WMTSRuntimeException("No WMTS layer has the identifier " + identifier);
            }
            // The conditions short-circuit, so getNode runs only once the path is known to exist.
            // A blank path, a missing node or a node of another type all give
            // MissingWMTSTileException.
            if (StringUtils.isBlank(tilePath) || !session.pathExists(tilePath)
                    || !JCRUtilities.isNodeType(session.getNode(tilePath), NamedResourceType.NAMED_TILE.value())) {
                throw new MissingWMTSTileException(tilePath);
            }
            TileDefinition tile = TileDefinitionMarshaller.toDefinition(tilePath, content(session, tilePath));
            // The tile is returned only after it passes every profile check.
            checkSimpleProfile(tilePath, tile);
            return tile;
        }
    }

    /**
     * Reads the node's content data as a string and wraps its UTF-8 bytes in a stream for the XML
     * readers.
     */
    private static InputStream content(Session session, String path) {
        return new ByteArrayInputStream(JCRUtilities.getContentData(session.getNode(path)).getBytes(StandardCharsets.UTF_8));
    }

    private static void checkSimpleProfile(String tilePath, TileDefinition tile) {
        // Upper-casing makes the match ignore case, so epsg:4326 selects index 1. A null
        // projection stays null, and indexOf then returns -1.
        int projection = PROJECTIONS.indexOf(StringUtils.upperCase(tile.getProjection()));
        if (projection < 0) {
            throw new UnsupportedWMTSSimpleProfileTileProjectionException(tilePath, PROJECTIONS);
        }
        double[] expected = BOUNDS[projection];
        if (!hasBounds(tile.getBounds(), expected)) {
            // The expected bounds are reported as Double.toString values joined by commas, for
            // example -180.0,-90.0,180.0,90.0 for EPSG:4326.
            String expectedBounds = Arrays.stream(expected).mapToObj(Double::toString).collect(Collectors.joining(","));
            throw new InvalidWMTSSimpleProfileTileBoundsException(tilePath, expectedBounds);
        }
        if (tile.getTileWidth() != TILE_WIDTH) {
            throw new InvalidWMTSSimpleProfileTileWidthException(tilePath, TILE_WIDTH);
        }
        // Three cases share one exception: a minimum below 0, a maximum above 18, or an inverted
        // range such as minimum 5 with maximum 3.
        if (tile.getMinimumLevel() < MIN_LEVEL || tile.getMaximumLevel() > MAX_LEVEL || tile.getMinimumLevel() > tile.getMaximumLevel()) {
            throw new InvalidWMTSTileLevelException(tilePath, MIN_LEVEL, MAX_LEVEL);
        }
    }

    /**
     * Whether the bounds (four numbers apart by commas or spaces) are the expected ones, to within
     * a hundred millionth.
     */
    private static boolean hasBounds(String bounds, double[] expected) {
        // Splitting on runs of commas and whitespace accepts both -180,-90,180,90 and -180 -90 180
        // 90. Null or blank bounds become one empty value, which fails the count test.
        String[] values = StringUtils.trimToEmpty(bounds).split("[,\\s]+");
        if (values.length != expected.length) {
            return false;
        }
        try {
            for (int i = 0; i < values.length; i++) {
                // The allowed error scales with the expected value but never drops below 1e-8. For
                // the Mercator bound it is about 0.2, and for 180 it is 1.8e-6.
                if (Math.abs(Double.parseDouble(values[i]) - expected[i]) > 1e-8 * Math.max(1, Math.abs(expected[i]))) {
                    return false;
                }
            }
        } catch (NumberFormatException ex) {
            // A value that is not a number means the bounds do not match, and no parse error
            // reaches the caller.
            return false;
        }
        return true;
    }
}
