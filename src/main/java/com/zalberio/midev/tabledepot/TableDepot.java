package com.zalberio.midev.tabledepot;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;

import java.util.HashMap;
import java.util.Map;

import javax.jcr.Node;

/**
 * Loads resources from the repository into their run-time objects (tables, connections, layers,
 * maps, tiles, ...), each path once: a resource that several others reference is loaded a single
 * time within one depot.
 */
public class TableDepot
{
    private final Map<String, Object> m_loaded = new HashMap<>();
    private Session m_session;

    /**
     * The resource at the path, loaded through the session.
     */
    public Object getResource(String path, Session session)
    {
        m_session = session;
        return getResource(path);
    }

    /**
     * The resource at the path, loaded through this depot's session; used for the resources a
     * resource references.
     */
    public Object getResource(String path)
    {
        Object resource = m_loaded.get(path);
        if (resource == null)
        {
            Node node = m_session.getNode(path);
            NamedResourceType type = NamedResourceServiceUtilities.getNodeType(node);
            String xml = type == NamedResourceType.FOLDER ? null : JCRUtilities.getContentData(node);
            switch (type)
            {
                case NAMED_TABLE:
                case NAMED_CONNECTION:
                    resource = DataResourceLoader.load(path, type, xml, this);
                    break;
                default:
                    resource = MappingResourceLoader.load(path, type, xml, this);
            }
            m_loaded.put(path, resource);
        }
        return resource;
    }

    public Session getSession()
    {
        return m_session;
    }
}
