package com.zalberio.midev.security;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The security contexts of the program's front ends. The user of a call is the first one a context
 * knows.
 */
public final class SecurityContextHolder
{
    /** The user of a call that no context knows. */
    public static final String ANONYMOUS = "anonymous";

    private static final List<ISecurityContext> s_contexts = new CopyOnWriteArrayList<>();

    private SecurityContextHolder()
    {
    }

    public static List<ISecurityContext> getSecurityContexts()
    {
        return s_contexts;
    }

    /**
     * The registered context of that class, or null.
     */
    public static <T extends ISecurityContext> T getSecurityContext(Class<T> type)
    {
        for (ISecurityContext context : s_contexts)
        {
            if (type.isInstance(context))
            {
                return type.cast(context);
            }
        }
        return null;
    }

    public static String getUsername()
    {
        for (ISecurityContext context : s_contexts)
        {
            String username = context.getUsername();
            if (username != null)
            {
                return username;
            }
        }
        return ANONYMOUS;
    }
}
