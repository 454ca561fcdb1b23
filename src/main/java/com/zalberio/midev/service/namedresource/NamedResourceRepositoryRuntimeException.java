/*
 * Carries a repository exception's code, message and arguments under a fixed message key. All
 * three are passed as message arguments to the base exception and kept for the getters.
 */
package com.zalberio.midev.service.namedresource;

public class NamedResourceRepositoryRuntimeException extends NamedResourceRuntimeException
{

    private static final String MESSAGE_KEY="E064001";
    private final String m_repositoryExceptionCode;
    /**
     * The array is stored and returned as given, so callers share it with whoever created the
     * exception.
     */
    private final Object[] m_repositoryExceptionArgs;
    private final String m_repositoryExceptionMessage;

    public NamedResourceRepositoryRuntimeException(String repositoryExceptionCode, String repositoryExceptionMessage , Object[] repositoryExceptionArgs)
    {
        super(MESSAGE_KEY, repositoryExceptionCode,repositoryExceptionMessage,repositoryExceptionArgs);
        this.m_repositoryExceptionCode = repositoryExceptionCode;
        this.m_repositoryExceptionMessage = repositoryExceptionMessage;
        this.m_repositoryExceptionArgs = repositoryExceptionArgs;
    }

    public String getRepositoryExceptionMessage() 
    {
         return  m_repositoryExceptionMessage;
    }

    public Object[] getRepositoryExceptionArgs() 
    {
         return  m_repositoryExceptionArgs;
    }

    public String getRepositoryExceptionCode() 
    {
         return  m_repositoryExceptionCode;
    }
}
