package com.zalberio.midev.metadata.resource;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;

public final class MetadataUtilities
{
    private MetadataUtilities()
    {
    }

    /**
     * The path of the metadata resource that describes the resource at the path (the one whose XML
     * references it), or null when none does.
     */
    public static String getMetadataPathForResource(String path, Session session)
    {
        for (String metadata : session.listResource(session.getTenantRoot(), NamedResourceType.NAMED_RESOURCE_METADATA.value(), true))
        {
            if (NamedResourceServiceUtilities.getReferences(JCRUtilities.getContentData(session.getNode(metadata))).contains(path))
            {
                return metadata;
            }
        }
        return null;
    }
}
