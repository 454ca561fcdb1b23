package com.zalberio.midev.security;

/**
 * The context of callers that reach the proxy from inside the program rather than through the REST
 * or SOAP front ends. The program has no sign-in of its own, so this context knows no user and
 * leaves the answer to the front ends' contexts.
 */
public class SpringSecurityContext implements ISecurityContext
{
    @Override
    public String getUsername()
    {
        return null;
    }
}
