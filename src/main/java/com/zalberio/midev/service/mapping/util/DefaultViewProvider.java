package com.zalberio.midev.service.mapping.util;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.coordsys.util.CoordSysUtilities;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.mapping.labeling.ILabelLayer;
import com.zalberio.midev.mapping.labeling.ILabelSource;
import com.zalberio.midev.mapping.resource.AbstractNamedLayer;
import com.zalberio.midev.mapping.resource.NamedLineLinkageLayer;
import com.zalberio.midev.service.common.json.mapping.v1.ViewDescription;
import com.zalberio.midev.service.mapping.v1.Point;
import com.zalberio.midev.unit.Distance;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.util.DoubleRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The view a table or layer is first shown in: its extent (or, without one, the bounds of its
 * coordinate system), centred, zoomed to the extent's width. Projected coordinate systems are taken
 * to be in metres; a degree of longitude is taken as its length at the equator.
 */
public final class DefaultViewProvider {
    private static final double METRES_PER_DEGREE = 111319.49079327357;

    private DefaultViewProvider() {
    }

    /**
     * Null for a table without a coordinate system.
     */
    public static ViewDescription getDefaultViewDescription(ITable table) {
        ITableMetadata metadata = table.getMetadata();
        return metadata.getCoordSys() == null ? null : view(metadata.getCoordSys(), extent(metadata));
    }

    /**
     * The extents of the layer's tables (those of its members, or of its label sources) in the
     * coordinate system of the first of them; the whole world in EPSG:4326 when none has one.
     */
    public static ViewDescription getDefaultViewDescription(ILayer layer) {
        CoordSys coordSys = null;
        DoubleRect bounds = null;
        for (ITable table : tables(layer, new ArrayList<>())) {
            ITableMetadata metadata = table == null ? null : table.getMetadata();
            if (metadata != null && metadata.getCoordSys() != null && (coordSys == null
                    || Objects.equals(CoordSysUtilities.getSRSName(coordSys), CoordSysUtilities.getSRSName(metadata.getCoordSys())))) {
                coordSys = metadata.getCoordSys();
                DoubleRect extent = extent(metadata);
                bounds = bounds == null ? extent : new DoubleRect(Math.min(bounds.getXmin(), extent.getXmin()), Math.min(bounds.getYmin(), extent.getYmin()),
                        Math.max(bounds.getXmax(), extent.getXmax()), Math.max(bounds.getYmax(), extent.getYmax()));
            }
        }
        if (coordSys == null) {
            coordSys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("EPSG:4326");
            bounds = coordSys.getMBR();
        }
        return view(coordSys, bounds);
    }

    private static List<ITable> tables(ILayer layer, List<ITable> tables) {
        if (layer instanceof IGroupLayer) {
            for (ILayer member : (IGroupLayer) layer) {
                tables(member, tables);
            }
        } else if (layer instanceof ILabelLayer) {
            for (ILabelSource labelSource : ((ILabelLayer) layer).getLabelSources()) {
                tables.add(((FeatureLabelSource) labelSource).getTable());
            }
        } else {
            tables.add(((AbstractNamedLayer<?>) layer).getTable());
            if (layer instanceof NamedLineLinkageLayer) {
                tables.add(((NamedLineLinkageLayer) layer).getLinkageTable());
            }
        }
        return tables;
    }

    private static DoubleRect extent(ITableMetadata metadata) {
        Envelope envelope = metadata.getEnvelope();
        return envelope == null ? metadata.getCoordSys().getMBR() : new DoubleRect(envelope.getLowerLeft().getX(),
                envelope.getLowerLeft().getY(), envelope.getUpperRight().getX(), envelope.getUpperRight().getY());
    }

    private static ViewDescription view(CoordSys coordSys, DoubleRect bounds) {
        double width = bounds.getXmax() - bounds.getXmin();
        Point center = new Point((bounds.getXmin() + bounds.getXmax()) / 2, (bounds.getYmin() + bounds.getYmax()) / 2,
                CoordSysUtilities.getSRSName(coordSys));
        Distance zoom = new Distance(coordSys.isProjected() ? width : width * METRES_PER_DEGREE, LinearUnit.METER);
        return new ViewDescription(new Envelope(bounds, new SpatialInfo(coordSys)), center, zoom, coordSys.isProjected());
    }
}
