/*
 * Converts run-time layers into their definition objects. marshal(ILayer) starts from the
 * definition held by the layer, which must be an AbstractNamedLayer. For a group it replaces the
 * member list with NamedLayer references built by reference. For a label layer it rebuilds the
 * source list: sources without a path are described in full, and sources with a path become
 * NamedLabelSource entries. A table is given only as a NamedTable carrying its path and name, and
 * path yields a path only for tables that are a Resource.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.mapping.labeling.ILabelLayer;
import com.zalberio.midev.mapping.labeling.ILabelSource;
import com.zalberio.midev.mapping.resource.AbstractNamedLayer;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.service.mapping.definition.layer.GroupLayer;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;
import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.NamedLayer;
import com.zalberio.midev.table.definition.NamedTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes run-time layers and label sources as the writers write them. The layers of a group and
 * the named label sources of a label layer are given by reference.
 */
public final class LayerMarshaller {

    private LayerMarshaller() {
    }

    public static Layer marshal(ILayer layer) {
        // The cast throws ClassCastException for any other layer; the setters below act on the
        // object getLayer returns, and that same object is returned.
        Layer described = ((AbstractNamedLayer<?>) layer).getLayer();
        // The group test comes first, so a layer that is both a group and a label layer is handled
        // as a group.
        if (layer instanceof IGroupLayer) {
            List<Layer> members = new ArrayList<>();
            for (ILayer member : (IGroupLayer) layer) {
                // Members are not described recursively; a nested group appears only as its path
                // and a few shared settings.
                members.add(reference(member));
            }
            ((GroupLayer) described).setLayers(members);
        } else if (layer instanceof ILabelLayer) {
            List<LabelSource> labelSources = new ArrayList<>();
            for (ILabelSource labelSource : ((ILabelLayer) layer).getLabelSources()) {
                // Every label source must be a run-time FeatureLabelSource, or the cast throws
                // ClassCastException.
                FeatureLabelSource featureLabelSource = (FeatureLabelSource) labelSource;
                // Without a path the source can't be given by reference, so it is written in full.
                if (featureLabelSource.getPath() == null) {
                    labelSources.add(marshal(featureLabelSource));
                } else {
                    NamedLabelSource named = new NamedLabelSource();
                    named.setPath(featureLabelSource.getPath());
                    // A reference carries only the path and the renderable flag.
                    named.setRenderable(featureLabelSource.isRenderable());
                    labelSources.add(named);
                }
            }
            ((LabelLayer) described).setLabelSources(labelSources);
        }
        return described;
    }

    /**
     * A feature label source described in full, its table by reference.
     */
    public static com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource marshal(FeatureLabelSource labelSource) {
        com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource described =
                new com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource();
        described.setName(labelSource.getName());
        described.setRenderable(labelSource.isRenderable());
        String tablePath = path(labelSource.getTable());
        // When the table is not a Resource, no table is set at all.
        if (tablePath != null) {
            NamedTable table = new NamedTable();
            table.setPath(tablePath);
            // The name is the text after the last '/', so "/Samples/World" gives "World"; with no
            // slash lastIndexOf is -1 and the whole path is used.
            table.setName(tablePath.substring(tablePath.lastIndexOf('/') + 1));
            described.setTable(table);
        }
        // The source's base properties are what go out as its label properties.
        described.setLabelProperties(labelSource.getBaseProperties());
        described.setFeatureLabelModifiers(labelSource.getFeatureLabelModifiers());
        described.setVisibilityConstraints(labelSource.getVisibilityConstraints());
        return described;
    }

    /**
     * A named layer given by reference: its path and that of its table, with its description,
     * renderable flag and visibility constraints.
     */
    static NamedLayer reference(ILayer layer) {
        AbstractNamedLayer<?> named = (AbstractNamedLayer<?>) layer;
        NamedLayer reference = new NamedLayer();
        reference.setPath(named.getPath());
        // This is null when the layer's table is not a Resource.
        reference.setNamedTableRef(path(named.getTable()));
        reference.setDescription(named.getLayer().getDescription());
        reference.setRenderable(named.getLayer().isRenderable());
        reference.setVisibilityConstraints(named.getLayer().getVisibilityConstraints());
        return reference;
    }

    private static String path(ITable table) {
        return table instanceof Resource ? ((Resource) table).getPath() : null;
    }
}
