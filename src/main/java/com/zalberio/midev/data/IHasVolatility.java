package com.zalberio.midev.data;

/**
 * A table definition that says whether its data may change while it is in use.
 */
public interface IHasVolatility
{
    boolean isVolatile();
}
