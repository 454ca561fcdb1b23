/*
 * Reports a tile whose projection is not among the expected ones, passing the tile path and the
 * expected projections as message arguments.
 */
package com.zalberio.midev.service.namedresource;

import java.util.List;

public final class UnsupportedWMTSTileProjectionException extends NamedResourceRuntimeException {

    public UnsupportedWMTSTileProjectionException(final String namedTilePath, final List<String> expectedProjections) {
        super("E064001", namedTilePath, expectedProjections);
    }
}
