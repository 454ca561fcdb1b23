/*
 * Collects the backing file paths of a layer into a map from a name to the file's path string.
 * getLayerFilePaths picks one branch by the first layer interface that matches, reaches the table
 * behind the layer, and records a path only when that table is a Table whose definition is a file
 * table definition. Group layers recurse into each child and merge the results. Layers matching no
 * branch, or with tables that are not file based, give an empty map.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.data.ITableDefinition;
import com.zalberio.midev.dp.file.IFileTableDefinition;
import com.zalberio.midev.mapping.IFeatureLayer;
import com.zalberio.midev.mapping.IGraduatedSymbolLayer;
import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.mapping.labeling.ILabelLayer;
import com.zalberio.midev.mapping.labeling.ILabelSource;
import com.zalberio.midev.mapping.layers.bar.IBarLayer;
import com.zalberio.midev.mapping.layers.linechart.ILineChartLayer;
import com.zalberio.midev.mapping.layers.linelinkage.ILineLinkageLayer;
import com.zalberio.midev.mapping.layers.pie.IPieLayer;
import com.zalberio.midev.table.Table;

import java.util.HashMap;
import java.util.Map;

public class LayerFilePaths
{
    /**
     * The order of the instanceof checks matters: a layer implementing several of these interfaces
     * takes only the first matching branch, so a feature layer that is also a group layer would
     * never have its children visited.
     */
    public static Map<String, String> getLayerFilePaths(ILayer layer)
    {
        Map<String, String> layerFilePaths = new HashMap<String, String>();
        if (layer instanceof IFeatureLayer)
        {
            IFeatureLayer featureLayer = ((IFeatureLayer)layer);
            if (featureLayer.getTable() instanceof Table)
            {
                // The instanceof Table check also rules out a null table before getDefinition is
                // called.
                getTableFilePath(layerFilePaths, featureLayer.getTable().getDefinition()); 
            }
        }
        else if (layer instanceof IBarLayer)
        {
            IBarLayer barLayer = ((IBarLayer)layer);
            if (barLayer.getTable() instanceof Table)
            {
                getTableFilePath(layerFilePaths, barLayer.getTable().getDefinition()); 
            }
        }
        else if (layer instanceof IPieLayer)
        {
            IPieLayer pieLayer = ((IPieLayer)layer);
            if (pieLayer.getTable() instanceof Table)
            {
                getTableFilePath(layerFilePaths, pieLayer.getTable().getDefinition()); 
            }
        }
        else if (layer instanceof ILineChartLayer)
        {
            ILineChartLayer lineChartLayer = ((ILineChartLayer)layer);
            if (lineChartLayer.getTable() instanceof Table)
            {
                getTableFilePath(layerFilePaths, lineChartLayer.getTable().getDefinition()); 
            }
        }
        else if (layer instanceof IGraduatedSymbolLayer)
        {
            IGraduatedSymbolLayer graduatedSymbolLayer = ((IGraduatedSymbolLayer)layer);
            if (graduatedSymbolLayer.getTable() instanceof Table)
            {
                getTableFilePath(layerFilePaths, graduatedSymbolLayer.getTable().getDefinition()); 
            }
        }
        else if (layer instanceof IGroupLayer)
        {
            IGroupLayer groupLayer = ((IGroupLayer)layer);
            // Children are merged with putAll, so when two children report the same table name,
            // the later child's path replaces the earlier one.
            for (ILayer childLayer : groupLayer) 
            {
                layerFilePaths.putAll(getLayerFilePaths(childLayer));
            }
        }
        else if (layer instanceof ILineLinkageLayer)
        {
             ILineLinkageLayer namedLineLinkageLayer = ((ILineLinkageLayer) layer);
             // Both tables of a line linkage layer are stored under fixed keys rather than table
             // names. Within a group holding two such layers, the second layer's paths therefore
             // overwrite the first's.
             if (namedLineLinkageLayer.getGeometryTable() instanceof Table && namedLineLinkageLayer.getGeometryTable().getDefinition() instanceof IFileTableDefinition)
             {
                 IFileTableDefinition geometryTableDefinition = ((IFileTableDefinition) namedLineLinkageLayer.getGeometryTable().getDefinition());
                 layerFilePaths.put("geometryTable",  geometryTableDefinition.getFile().toString());
             }

             if (namedLineLinkageLayer.getLinkageTable() instanceof Table && namedLineLinkageLayer.getLinkageTable().getDefinition() instanceof IFileTableDefinition)
             {
                 IFileTableDefinition linkageTableDefinition = ((IFileTableDefinition) namedLineLinkageLayer.getLinkageTable().getDefinition());
                 layerFilePaths.put("linkageTable", linkageTableDefinition.getFile().toString());
             }
        }
        else if (layer instanceof ILabelLayer)
        {
            ILabelLayer labelLayer = ((ILabelLayer)layer);
            // Only feature label sources are looked at; other label source kinds add nothing.
            // Entries are keyed by table name, so sources sharing a table write the same entry.
            for (ILabelSource labelSource : labelLayer.getLabelSources())
            {
                if(labelSource instanceof FeatureLabelSource)
                {
                    FeatureLabelSource featureLabelSource = (FeatureLabelSource)labelSource;
                    if (featureLabelSource.getTable() instanceof Table && featureLabelSource.getTable().getDefinition() instanceof IFileTableDefinition)
                    {
                        IFileTableDefinition fileTableDefinition = (IFileTableDefinition)featureLabelSource.getTable().getDefinition();
                        layerFilePaths.put(fileTableDefinition.getName(), fileTableDefinition.getFile().toString());
                    }
                }
            }
        } 
        return layerFilePaths;
    }

    /**
     * Adds an entry keyed by the definition's table name only when the definition is file based;
     * any other definition, including null, is skipped.
     */
    private static void getTableFilePath(Map<String, String> layerFilePaths, ITableDefinition tableDefinition)
    {
        if (tableDefinition instanceof IFileTableDefinition)
        {
            IFileTableDefinition fileTableDefinition = (IFileTableDefinition)tableDefinition;
            layerFilePaths.put(fileTableDefinition.getName(), fileTableDefinition.getFile().toString());
        }
    }
}
