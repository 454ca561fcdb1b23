package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.language.BoundParameter;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of validating an MI SQL query: valid with its bound parameters (their types found from
 * the query), or the error and its message key and arguments.
 */
public class ValidationInfo implements Serializable
{
    private final String m_errorMessage;
    private final String m_errorKey;
    private final Object[] m_errorArgs;
    private final boolean m_complexQuery;
    private List<BoundParameter> m_boundParameters;
    private String m_parameters;

    public ValidationInfo(String errorMessage, String errorKey, Object[] errorArgs, boolean complexQuery)
    {
        m_errorMessage = errorMessage;
        m_errorKey = errorKey;
        m_errorArgs = errorArgs;
        m_complexQuery = complexQuery;
    }

    public ValidationInfo(List<BoundParameter> boundParameters, boolean complexQuery)
    {
        this(null, null, null, complexQuery);
        m_boundParameters = boundParameters;
    }

    public boolean isValid()
    {
        return m_errorKey == null && m_errorMessage == null;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    public String getErrorKey()
    {
        return m_errorKey;
    }

    public Object[] getErrorArgs()
    {
        return m_errorArgs;
    }

    public boolean isComplexQuery()
    {
        return m_complexQuery;
    }

    public List<BoundParameter> getBoundParameters()
    {
        return m_boundParameters;
    }

    /**
     * The bound parameters as JSON text, for an answer that carries them as a string.
     */
    public String getParameters()
    {
        return m_parameters;
    }

    public void setParameters(String parameters)
    {
        m_parameters = parameters;
    }
}
