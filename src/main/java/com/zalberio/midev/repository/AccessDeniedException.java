package com.zalberio.midev.repository;

import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.util.ResourceBundleChain;
import com.zalberio.midev.util.ResourceBundleChainFactory;

/**
 * The user of a session lacks a permission on a path: the service's access denial (REST 403) over
 * the repository's refusal NamedResourceEx_JCRAccessDenied (the SOAP fault E064002).
 */
public class AccessDeniedException extends MapInfoRuntimeException
{
    private static final ResourceBundleChain NAMED_RESOURCE_RBC = ResourceBundleChainFactory.getResourceBundleChain("com.zalberio.midev.namedresource.resource.NamedResource", "com.zalberio.midev.service.common.Common");

    public AccessDeniedException(String path)
    {
        super("NamedResourceEx_AccessDenied", new MapInfoRuntimeException("NamedResourceEx_JCRAccessDenied", new Object[] {path}), new Object[] {path});
    }

    @Override
    protected ResourceBundleChain getResourceBundleChain()
    {
        return NAMED_RESOURCE_RBC;
    }
}
