/*
 * Immutable, serializable request naming the resource path to describe and how much to return: a
 * type filter, a detail level, and flags for descendants, references and referenced-in links.
 * Every public constructor and both factory methods funnel into the seven-argument constructor,
 * which normalizes the path, filter and detail level, so getters never see a null filter or detail
 * level.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.namedresource.service.NamedResourceType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * Request sent to INamedResourceServiceProxy.describe
 */
public class DescriptionRequest implements Serializable
{
	/**
	 * Filter used when the caller supplies no types: NAMED_RESOURCE_ALL plus FOLDER.
	 */
	public static final Collection<NamedResourceType> DEFAULT_FILTER = EnumSet.of(NamedResourceType.NAMED_RESOURCE_ALL, NamedResourceType.FOLDER);

	private final String m_path;
	private final Collection<NamedResourceType> m_typeFilter;
	private final DescriptionDetailType m_descriptionDetailType;
	private final boolean m_includeDescendants;
	private final boolean m_returnReferences;
	private final boolean m_returnReferencedIn;
	/**
	 * Left null by every path except the seven-argument constructor.
	 */
	private final NamedResourceType m_resourceType;

	public DescriptionRequest(String path, Collection<NamedResourceType> typeFilter, DescriptionDetailType descriptionDetailType, boolean includeDescents, boolean returnReferences, boolean returnReferencedIn)
	{
		this(path, typeFilter, descriptionDetailType, includeDescents, returnReferences, returnReferencedIn, null);
	}

	/**
	 * Path must not be null, since length() is called on it.
	 */
	public DescriptionRequest(String path, Collection<NamedResourceType> typeFilter, DescriptionDetailType descriptionDetailType, boolean includeDescents, boolean returnReferences, boolean returnReferencedIn, NamedResourceType resourceType)
	{
		// Drops one trailing slash unless the path is just the root, e.g. "/Maps/" becomes "/Maps"
		// while "/" stays "/"; "/Maps//" only loses its last slash.
		if (path.length() > 1 && path.endsWith("/"))
		{
			path = path.substring(0, path.length() - 1);
		}
		this.m_path = path;
		// A null or empty filter falls back to DEFAULT_FILTER; otherwise a read-only view over the
		// caller's collection is kept, so later changes the caller makes still show through.
		this.m_typeFilter = (typeFilter == null || typeFilter.isEmpty()) ? DEFAULT_FILTER : Collections.unmodifiableCollection(typeFilter);
		// A null detail level means FULL, which is what the five-argument and single-path
		// constructors produce.
		this.m_descriptionDetailType = descriptionDetailType == null ? DescriptionDetailType.FULL : descriptionDetailType;
		this.m_includeDescendants = includeDescents;
		this.m_returnReferences = returnReferences;
		this.m_returnReferencedIn = returnReferencedIn;
		this.m_resourceType = resourceType;
	}

	public DescriptionRequest(String path, Collection<NamedResourceType> typeFilter, boolean includeDescents, boolean returnReferences, boolean returnReferencedIn)
	{
		this(path, typeFilter, null, includeDescents, returnReferences, returnReferencedIn);
	}

	public DescriptionRequest(String path)
	{
		// Equivalent to DEFAULT_FILTER, FULL detail, and no descendants, references or
		// referenced-in.
		this(path, null, false, false, false);
	}

	public static DescriptionRequest createMinimalRequest(String path)
	{
		return new DescriptionRequest(path, null, DescriptionDetailType.MINIMAL, false, false, false);
	}

	public static DescriptionRequest createSummaryRequest(String path)
	{
		return new DescriptionRequest(path, null, DescriptionDetailType.SUMMARY, false, false, false);
	}

	public String getPath()
	{
		return m_path;
	}

	public Collection<NamedResourceType> getTypeFilter()
	{
		return m_typeFilter;
	}

	public DescriptionDetailType getDescriptionDetailType()
	{
		return m_descriptionDetailType;
	}

	public boolean isIncludeDescendants()
	{
		return m_includeDescendants;
	}

	public boolean returnReferences()
	{
		return m_returnReferences;
	}

	public boolean returnReferencedIn()
	{
		return m_returnReferencedIn;
	}

	public NamedResourceType getResourceType()
	{
		return m_resourceType;
	}
}
