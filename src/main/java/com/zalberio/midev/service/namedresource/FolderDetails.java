/*
 * Folder details holding the folder's child descriptions as a read-only list; passing null content
 * throws.
 */
package com.zalberio.midev.service.namedresource;

import java.util.Collections;
import java.util.List;

public class FolderDetails implements IDescribeDetails
{
	private final List<DescriptionResponse> m_content;

	public FolderDetails(List<DescriptionResponse> content)
	{
		this.m_content = Collections.unmodifiableList(content);
	}

	/**
	 * @return the m_content
	 */
	public List<DescriptionResponse> getContent()
	{
		return m_content;
	}
}
