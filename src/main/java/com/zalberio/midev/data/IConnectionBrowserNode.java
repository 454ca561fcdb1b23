package com.zalberio.midev.data;

import java.util.List;
import java.util.Map;

/**
 * A node of the tree a connection is browsed as: a folder, schema or table of its data source.
 */
public interface IConnectionBrowserNode
{
    String getPath();

    String getType();

    boolean isLeaf();

    List<IConnectionBrowserNode> getChildren();

    /**
     * Puts what is known of the node (columns, key, row count, ...) into the map, by name.
     */
    void collectDetails(Map<String, Object> details);
}
