package com.zalberio.midev.messages;

import java.io.Serializable;

/**
 * Something about a resource that does not stop it from being used but that its user should know.
 */
public abstract class Warning implements Serializable
{
}
