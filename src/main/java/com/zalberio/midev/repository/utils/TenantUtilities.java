package com.zalberio.midev.repository.utils;

public final class TenantUtilities
{
    private TenantUtilities()
    {
    }

    /**
     * The path as its tenant sees it: the tenant root taken off its front. With the root "/" the path
     * stays as it is.
     */
    public static String removeTenantRoot(String tenantRoot, String path)
    {
        if (tenantRoot == null || "/".equals(tenantRoot) || !path.startsWith(tenantRoot))
        {
            return path;
        }
        String relative = path.substring(tenantRoot.length());
        return relative.startsWith("/") ? relative : "/" + relative;
    }
}
