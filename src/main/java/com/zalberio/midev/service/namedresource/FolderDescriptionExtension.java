/*
 * Folder-specific extension recording only whether the folder is a leaf.
 */
package com.zalberio.midev.service.namedresource;

public class FolderDescriptionExtension implements IDescriptionExtension
{
	private final boolean m_isLeaf;

	public FolderDescriptionExtension(boolean isLeaf)
	{
		this.m_isLeaf = isLeaf;
	}

	/**
	 * @return the m_isLeaf
	 */
	public boolean isLeaf()
	{
		return m_isLeaf;
	}
}
