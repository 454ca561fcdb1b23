/*
 * Checks whether a WMTS layer's tile definition can be opened, and turns any failure into
 * user-facing messages. getMessages asks a new WMTSResourceProvider for the definition by the
 * layer's identifier and ignores the result, so only a thrown exception matters. That exception is
 * logged and passed to build. build maps known WMTS tile and layer errors to the named-resource
 * exceptions of the same kind, and hands everything else to NamedResourceRuntimeExceptionBuilder.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.wmts.WMTSResourceProvider;
import com.zalberio.midev.wmts.exception.WMTSRuntimeException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSSimpleProfileTileBoundsException;
import com.zalberio.midev.wmts.exception.tile.InvalidWMTSSimpleProfileTileWidthException;
import com.zalberio.midev.wmts.exception.tile.UnsupportedWMTSSimpleProfileTileProjectionException;
import com.zalberio.midev.wmts.layer.IWMTSLayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class NamedWMTSLayerMessageFactory {

    private static final Logger LOG = LoggerFactory.getLogger(NamedWMTSLayerMessageFactory.class);

    /**
     * Returns an empty list when the definition loads, or a list holding exactly one message when
     * it throws. Because the identifier lookup is inside the try, a null layer also ends up as a
     * message instead of escaping.
     */
    public static List<Message> getMessages(IWMTSLayer wmtsLayer) {
        final List<Message> messages = new ArrayList<Message>();
        try {
            WMTSResourceProvider prov = new WMTSResourceProvider();
            prov.getTileDefinition(wmtsLayer.getIdentifier());
        } catch (Exception e) {
            LOG.error("An error occurred trying to open WMTS Layer definition.", e);
            messages.add(new Message(build(e)));
        }
        return messages;
    }

    /**
     * Branches are tested in order, so an exception that is an instance of several listed types
     * takes the first match. The WMTS exception types and the result types share simple names,
     * which is why both sides are written fully qualified.
     */
    private static NamedResourceRuntimeException build(final Exception e) {
        if (e instanceof WMTSRuntimeException) {
            if (e instanceof com.zalberio.midev.wmts.exception.tile.MissingWMTSTileException) {
                com.zalberio.midev.wmts.exception.tile.MissingWMTSTileException ex
                        = (com.zalberio.midev.wmts.exception.tile.MissingWMTSTileException) e;
                String tilePath = ex.getNamedTilePath();
                // A blank tile path from the missing-tile error is passed on as an empty string;
                // the other branches pass the path unchanged.
                if (StringUtils.isBlank(tilePath)) {
                    tilePath = "";
                }
                return new com.zalberio.midev.service.namedresource.MissingWMTSTileException(tilePath);
            } else if (e instanceof com.zalberio.midev.wmts.exception.DuplicateWMTSLayerIdentifierException) {
                com.zalberio.midev.wmts.exception.DuplicateWMTSLayerIdentifierException ex
                        = (com.zalberio.midev.wmts.exception.DuplicateWMTSLayerIdentifierException) e;
                return new com.zalberio.midev.service.namedresource.DuplicateWMTSLayerIdentifierException(ex.getIdentifier(), ex.getWmtsLayers());
            } else if (e instanceof UnsupportedWMTSSimpleProfileTileProjectionException) {
                UnsupportedWMTSSimpleProfileTileProjectionException ex = (UnsupportedWMTSSimpleProfileTileProjectionException) e;
                return new com.zalberio.midev.service.namedresource.UnsupportedWMTSTileProjectionException(ex.getNamedTilePath(), ex.getExpectedProjections());
            } else if (e instanceof InvalidWMTSSimpleProfileTileBoundsException) {
                InvalidWMTSSimpleProfileTileBoundsException ex = (InvalidWMTSSimpleProfileTileBoundsException) e;
                return new com.zalberio.midev.service.namedresource.InvalidWMTSTileBoundsException(ex.getNamedTilePath(), ex.getExpectedBounds());
            } else if (e instanceof InvalidWMTSSimpleProfileTileWidthException) {
                InvalidWMTSSimpleProfileTileWidthException ex = (InvalidWMTSSimpleProfileTileWidthException) e;
                return new com.zalberio.midev.service.namedresource.InvalidWMTSTileWidthException(ex.getNamedTilePath(), ex.getExpectedTileWidth());
            } else if (e instanceof com.zalberio.midev.wmts.exception.tile.InvalidWMTSTileLevelException) {
                com.zalberio.midev.wmts.exception.tile.InvalidWMTSTileLevelException ex
                        = (com.zalberio.midev.wmts.exception.tile.InvalidWMTSTileLevelException) e;
                return new com.zalberio.midev.service.namedresource.InvalidWMTSTileLevelException(ex.getNamedTilePath(), ex.getMinLevel(), ex.getMaxLevel());
            }
            // A WMTS error with no specific mapping is wrapped with its own text as the message
            // argument and the original as the cause.
            return new NamedResourceRuntimeException("E064001", e, e.getMessage());
        }

        // Exceptions outside the WMTS hierarchy, including a null pointer from a null layer, are
        // converted by the shared builder.
        return NamedResourceRuntimeExceptionBuilder.build(e);
    }
}
