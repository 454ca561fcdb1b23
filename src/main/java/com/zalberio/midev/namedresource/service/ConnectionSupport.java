package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.repository.Session;

import java.util.List;

/**
 * The store's jobs around connections and tables: testing and browsing connections, harvesting
 * tables, switching tables to another connection, finding and locating data sources, and validating
 * MI SQL queries.
 */
final class ConnectionSupport
{
    private ConnectionSupport()
    {
    }

    static void testDatabaseConnection(TestConnectionRequest request, Session session)
    {
        throw new UnsupportedOperationException("testDatabaseConnection");
    }

    static IConnectionBrowserNode browseConnection(BrowseConnectionRequest request, Session session)
    {
        throw new UnsupportedOperationException("browseConnection");
    }

    static HarvestResponse harvest(HarvestRequest request, Session session)
    {
        throw new UnsupportedOperationException("harvest");
    }

    static List<String> findCompatibleTablesForConnection(String connectionPath, Session session)
    {
        throw new UnsupportedOperationException("findCompatibleTablesForConnection");
    }

    static List<String> findCompatibleConnectionsForDataSource(String dataSourcePath, Session session)
    {
        throw new UnsupportedOperationException("findCompatibleConnectionsForDataSource");
    }

    static boolean isFolderValidForDataSource(String folderPath, String dataSourcePath, Session session)
    {
        throw new UnsupportedOperationException("isFolderValidForDataSource");
    }

    static List<UseConnectionResult> updateTables(String connectionPath, List<String> tablePaths, Session session)
    {
        throw new UnsupportedOperationException("updateTables");
    }

    static List<FindDataSourceResponse> findDataSources(List<FindDataSourceRequest> requests, Session session)
    {
        throw new UnsupportedOperationException("findDataSources");
    }

    static LocateDataSourceResponse locateDataSource(LocateDataSourceRequest request, Session session)
    {
        throw new UnsupportedOperationException("locateDataSource");
    }

    static LocateDatabaseDataSourceResponse locateDatabaseDataSource(LocateDatabaseDataSourceRequest request, Session session)
    {
        throw new UnsupportedOperationException("locateDatabaseDataSource");
    }

    static ValidationInfo validateQuery(String query, List<BoundParameter> boundParameters, boolean isSimpleView, Session session)
    {
        throw new UnsupportedOperationException("validateQuery");
    }
}
