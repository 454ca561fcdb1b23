/*
 * Serializable result of describing one named resource. The constructor fixes name, dates, type
 * and permissions; everything else, including extension, definition, details, references,
 * referenced-in, metadata name and messages, is filled in later through setters and reads as null
 * until set. References and referenced-in hold further DescriptionResponse objects, so one
 * response can carry a graph of related resources.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.collections.Collections;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Returned from INamedResourceServiceProxy.describe
 */
public class DescriptionResponse implements Serializable
{

	private final String m_name;

	private final Date m_createdDate;

	private final Date m_modifiedDate;

	private final NamedResourceType m_type;

	private final List<Permission> m_permissions;

	/**
	 * Null until setDescriptionExtension is called; for folders this can be a
	 * FolderDescriptionExtension.
	 */
	private IDescriptionExtension m_descriptionExtension;

	private IResourceDefinition m_definition;

	/**
	 * Null until setDetails is called; a FolderDetails here carries the folder's child responses.
	 */
	private IDescribeDetails m_details;

	private List<DescriptionResponse> m_references;

	private List<DescriptionResponse> m_referencedIn;

	private String m_metadataName;

	private List<Message> m_messages;

	public DescriptionResponse(String name, Date createdDate, Date modifiedDate, NamedResourceType type, List<Permission> permissions)
	{
		this.m_name = name;
		this.m_createdDate = createdDate;
		this.m_modifiedDate = modifiedDate;
		this.m_type = type;
		// Keeps whatever makeSerializableIfNecessary returns, not necessarily the caller's list.
		this.m_permissions = Collections.makeSerializableIfNecessary(permissions);
	}

	/**
	 * @return the m_name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * @return the m_createdDate
	 */
	public Date getCreatedDate()
	{
		return m_createdDate;
	}

	/**
	 * @return the m_modifiedDate
	 */
	public Date getModifiedDate()
	{
		return m_modifiedDate;
	}

	/**
	 * @return the m_type
	 */
	public NamedResourceType getType()
	{
		return m_type;
	}

	/**
	 * @return the m_permissions
	 */
	public List<Permission> getPermissions()
	{
		return m_permissions;
	}

	public IDescriptionExtension getDescriptionExtension()
	{
		return m_descriptionExtension;
	}

	public void setDescriptionExtension(IDescriptionExtension descriptionExtension)
	{
		this.m_descriptionExtension = descriptionExtension;
	}

	public IDescribeDetails getDetails()
	{
		return m_details;
	}

	public void setDetails(IDescribeDetails details)
	{
		this.m_details = details;
	}

	public IResourceDefinition getDefinition()
	{
		return m_definition;
	}

	public void setDefinition(IResourceDefinition definition)
	{
		this.m_definition = definition;
	}

	public List<DescriptionResponse> getReferences()
	{
		return m_references;
	}

	public void setReferences(List<DescriptionResponse> references)
	{
		// Wrapped read-only after the serializable conversion, so callers of getReferences cannot
		// add or remove entries through the returned list.
		this.m_references = java.util.Collections.unmodifiableList(Collections.makeSerializableIfNecessary(references));
	}

	public List<DescriptionResponse> getReferencedIn()
	{
		return m_referencedIn;
	}

	public void setReferencedIn(List<DescriptionResponse> referencedIn)
	{
		this.m_referencedIn = java.util.Collections.unmodifiableList(Collections.makeSerializableIfNecessary(referencedIn));
	}

	public String getMetadataName()
	{
		return m_metadataName;
	}

	public void setMetadataName(String metadataName)
	{
		this.m_metadataName = metadataName;
	}

	public List<Message> getMessages()
	{
		return m_messages;
	}

	public void setMessages(List<Message> messages)
	{
		// Stored as given, without the read-only wrapping applied to references and referenced-in.
		this.m_messages = messages;
	}
}
