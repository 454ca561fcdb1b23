package com.zalberio.midev.util;

import java.util.Arrays;

public final class ResourceBundleChainFactory
{
    private ResourceBundleChainFactory()
    {
    }

    /**
     * A chain over the named bundles, searched in the order given.
     */
    public static ResourceBundleChain getResourceBundleChain(String... baseNames)
    {
        return new ResourceBundleChain(Arrays.asList(baseNames));
    }
}
