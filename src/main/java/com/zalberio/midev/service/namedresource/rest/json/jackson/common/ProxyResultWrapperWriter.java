package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.zalberio.midev.service.namedresource.ProxyResultWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Abstract class for proxy result wrapper writer.
 */
public abstract class ProxyResultWrapperWriter<T extends Serializable> {
    /**
     * write proxy result wrapper.
     * @param proxyResultWrappers - list of proxy result wrapper. cannot be null or empty.
     */
    public abstract void write(final List<ProxyResultWrapper<T>> proxyResultWrappers);
}
