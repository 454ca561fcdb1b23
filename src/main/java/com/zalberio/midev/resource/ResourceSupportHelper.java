/*
 * Static pass-through to Resource.getUnderlyingResource, which returns the resource itself unless
 * an implementation overrides it.
 */
package com.zalberio.midev.resource;

import com.zalberio.midev.repository.spi.Resource;

public final class ResourceSupportHelper
{
    private ResourceSupportHelper()
    {
    }

    /**
     * The object a loaded resource wraps.
     */
    public static Object getUnderlyingResource(Resource resource)
    {
        return resource.getUnderlyingResource();
    }
}
