/*
 * Copies a browsed node tree into memory when it is constructed. The constructor reads the path,
 * type and leaf flag, copies each child by recursing into the same constructor, and then asks the
 * source node to fill this node's details map. After that, every method answers from these copies
 * alone.
 */
package com.zalberio.midev.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A copy of a browsed node and its children, with their details, that no longer needs the
 * connection it came from.
 */
public class SimpleConnectionBrowserNode implements IConnectionBrowserNode
{
    private final String m_path;
    private final String m_type;
    private final boolean m_leaf;
    private final List<IConnectionBrowserNode> m_children;
    /**
     * A LinkedHashMap keeps the details in the order the source node added them, so collectDetails
     * hands them on in that order.
     */
    private final Map<String, Object> m_details = new LinkedHashMap<>();

    public SimpleConnectionBrowserNode(IConnectionBrowserNode node)
    {
        m_path = node.getPath();
        m_type = node.getType();
        m_leaf = node.isLeaf();
        // A null child list stays null rather than becoming empty, so the copy keeps the
        // difference between the two.
        if (node.getChildren() == null)
        {
            m_children = null;
        }
        else
        {
            m_children = new ArrayList<>();
            for (IConnectionBrowserNode child : node.getChildren())
            {
                m_children.add(new SimpleConnectionBrowserNode(child));
            }
        }
        node.collectDetails(m_details);
    }

    @Override
    public String getPath()
    {
        return m_path;
    }

    @Override
    public String getType()
    {
        return m_type;
    }

    @Override
    public boolean isLeaf()
    {
        return m_leaf;
    }

    @Override
    public List<IConnectionBrowserNode> getChildren()
    {
        return m_children;
    }

    @Override
    public void collectDetails(Map<String, Object> details)
    {
        // This adds to the caller's map rather than replacing it: keys already there stay, unless
        // this node has the same key, whose value then wins.
        details.putAll(m_details);
    }
}
