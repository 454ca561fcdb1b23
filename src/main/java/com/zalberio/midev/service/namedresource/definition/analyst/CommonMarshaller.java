/*
 * Static helpers shared by the package's marshallers. They convert options, envelopes and points
 * from analyst resource and geometry types into definition types, naming each coordinate system by
 * the SRS name that CoordSysUtilities gives.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.Option;
import com.zalberio.midev.coordsys.util.CoordSysUtilities;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.Point;

import java.util.ArrayList;
import java.util.List;

public final class CommonMarshaller {

    private CommonMarshaller() {
    }

    /**
     * Builds a new list in source order with one name/value Option per entry. Duplicates are kept,
     * and an empty input gives an empty list. The callers in this package check for a non-empty
     * list before calling.
     */
    static List<com.zalberio.midev.namedresource.service.definition.analyst.Option> toOptions(final List<Option> optionsList) {
        final List<com.zalberio.midev.namedresource.service.definition.analyst.Option> options = new ArrayList<>();
        for (final Option prop : optionsList) {
            final com.zalberio.midev.namedresource.service.definition.analyst.Option option = new com.zalberio.midev.namedresource.service.definition.analyst.Option();
            option.setName(prop.getName());
            option.setValue(prop.getValue());
            options.add(option);
        }
        return options;
    }

    static Extents toExtents(final Envelope envelope) {
        String projection = CoordSysUtilities.getSRSName(envelope.getSpatialInfo().getCoordSys());
        // Arguments are taken from the two corners in the order lower-left X, upper-right X,
        // upper-right Y, lower-left Y. For example, corners (1, 2) and (5, 8) give (srs, 1, 5, 8,
        // 2).
        return new Extents(projection, envelope.getLowerLeft().getX(), envelope.getUpperRight().getX(), envelope.getUpperRight().getY(), envelope.getLowerLeft().getY());
    }

    static Point toPoint(final IPoint centre) {
        String srsName = CoordSysUtilities.getSRSName(centre.getSpatialInfo().getCoordSys());
        // Only X and Y go into a new two-element array, followed by the SRS name.
        return new Point(new double[] {centre.getX(), centre.getY()}, srsName);
    }
}
