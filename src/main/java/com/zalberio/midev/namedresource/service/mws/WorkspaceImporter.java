package com.zalberio.midev.namedresource.service.mws;

import com.zalberio.midev.repository.Session;

import java.io.File;

/**
 * Imports a MapInfo workspace into a folder: its tables as named tables on a file connection, its
 * maps as named maps with their layers.
 */
public final class WorkspaceImporter
{
    private WorkspaceImporter()
    {
    }

    public static ImportWorkspaceResult importWorkspace(String workspaceXml, String folderPath, File connectionFolder, String connectionPath, Session session)
    {
        throw new UnsupportedOperationException("importMapInfoWorkspace");
    }
}
