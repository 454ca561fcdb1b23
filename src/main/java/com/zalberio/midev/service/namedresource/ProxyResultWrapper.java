/*
 * Pairs a name with either a result or an exception, and is serializable as long as the result
 * type is.
 */
package com.zalberio.midev.service.namedresource;

import java.io.Serializable;

public class ProxyResultWrapper<T extends Serializable> implements Serializable {

    private final String m_name;
    private final T      m_response;
    private final Exception m_exception;
    
    public ProxyResultWrapper(String name, T response) {
        m_name = name;
        m_response = response;
        m_exception = null;
    }
    
    /**
     * Each constructor leaves the other slot null, so a wrapper built with a null result has both
     * slots null.
     */
    public ProxyResultWrapper(String name, Exception exception) {
        m_name = name;
        m_response = null;
        m_exception = exception;
    }

    public String getName() {
        return m_name;
    }

    public T getResult() {
        return m_response;
    }
    
    public Exception getException() {
        return m_exception;
    }

}
