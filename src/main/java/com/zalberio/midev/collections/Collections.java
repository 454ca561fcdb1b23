package com.zalberio.midev.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for results that cross a serialisation boundary.
 */
public final class Collections
{
    private Collections()
    {
    }

    /**
     * The list itself when it already is an ArrayList, otherwise a copy. Null gives null.
     */
    public static <T> ArrayList<T> asArrayList(List<T> list)
    {
        if (list == null || list instanceof ArrayList)
        {
            return (ArrayList<T>) list;
        }
        return new ArrayList<>(list);
    }

    /**
     * The list itself when it is Serializable, otherwise a serialisable copy. Null gives null.
     */
    public static <T> List<T> makeSerializableIfNecessary(List<T> list)
    {
        if (list == null || list instanceof Serializable)
        {
            return list;
        }
        return new ArrayList<>(list);
    }
}
