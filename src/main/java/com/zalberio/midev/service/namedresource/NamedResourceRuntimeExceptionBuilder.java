/*
 * Maps any exception to a NamedResourceRuntimeException for message reporting. build first walks
 * down the cause chain, then checks the root against a fixed order of known exception types. Each
 * known type becomes its own subclass carrying the relevant detail. Anything else becomes the base
 * exception, with a message key chosen by exception kind and the root's message as the argument.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.repository.RepositoryRuntimeException;
import com.zalberio.midev.util.AbstractMapInfoException;
import com.zalberio.midev.util.AbstractMapInfoRuntimeException;

public final class NamedResourceRuntimeExceptionBuilder
{
    private static final Logger LOG = LoggerFactory.getLogger(NamedResourceRuntimeExceptionBuilder.class);

    public static NamedResourceRuntimeException build(Exception ex)
    {
        // The exception is logged here at debug level before unwinding, so the log shows the full
        // wrapper chain rather than only the root.
        if(LOG.isDebugEnabled())
        {
            LOG.debug(ex.getMessage(), ex);
        }

        //Extract the root cause, we will base our logic on that
        ex = unwind(ex);    
        
        if (ex instanceof com.zalberio.midev.namedresource.service.util.MissingElementException)
        {
            //A portion of a Named Map graph is missing.
            return new MissingElementException(((com.zalberio.midev.namedresource.service.util.MissingElementException) ex).getMissingElement());
        }     
        
        if (ex instanceof com.zalberio.midev.service.namedresource.definition.UnsupportedConnectionDefinitionException)
        {
            //The Named Connection references a database that is not supported in this environment.
            return new UnsupportedConnectionDefinitionException(((com.zalberio.midev.service.namedresource.definition.UnsupportedConnectionDefinitionException) ex).getConnectionDefinitionType());
        }
        
        if (ex instanceof com.zalberio.midev.dp.tab.UnknownTABVersionException) 
        {
            //An issue has occurred with the TAB file version
            return new UnknownTABVersionException(((com.zalberio.midev.dp.tab.UnknownTABVersionException) ex).getVersion());
        }
        
        if (ex instanceof RepositoryRuntimeException)
        {
            //This will get the repository specific messaging and info out of the Repository Layer
            RepositoryRuntimeException repoEx = (RepositoryRuntimeException)ex;
            return new NamedResourceRepositoryRuntimeException(repoEx.getCode(), repoEx.getMessage(),
                    repoEx.getArgs());
        }

        String code;

        // Example: an IllegalStateException reaches the final else and gets E069001, while an
        // UnsupportedOperationException gets E063001.
        if(ex instanceof AbstractMapInfoRuntimeException || ex instanceof AbstractMapInfoException)
        {
            // Only the exact message text NamedResourceEx_JCRAccessDenied selects E064002; every
            // other message from these exception types gets E064001.
            if(ex.getMessage().equals("NamedResourceEx_JCRAccessDenied"))
            {
                code = "E064002";
            }
            else
            {
                code = "E064001";
            }
        }
        else if(ex instanceof IllegalArgumentException)
        {
            code = "E064001";
        }
        else if (ex instanceof UnsupportedOperationException)
        {
            code = "E063001";
        }
        else
        {
            code = "E069001";
        }

        return new NamedResourceRuntimeException(code, ex, ex.getMessage());
    }

    /**
     * Steps down only while the current exception is a RuntimeException with an Exception cause. A
     * checked exception therefore stops the walk even if it has a cause, and an Error cause is
     * never reached. For example, a RuntimeException wrapping an IOException that wraps another
     * RuntimeException yields the IOException.
     */
    private static Exception unwind(Exception ex)
    {
        while(ex instanceof RuntimeException && ex.getCause() instanceof Exception)
        {
            ex = (Exception)ex.getCause();
        }

        return ex;
    }
}
