package com.zalberio.midev.service.namedresource;

/**
 * What a user may do with a resource. ALL stands for the four others together.
 */
public enum Permission
{
    READ, MODIFY, ADD, REMOVE, ALL
}
