package com.zalberio.midev.feature.service;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers about the named tables of the repository for the feature service.
 */
public final class FeatureServiceOperations
{
    private FeatureServiceOperations()
    {
    }

    /**
     * The paths of the named tables of the kind, anywhere in the repository: all of them, the MI
     * SQL views, or the views with bound parameters.
     */
    public static List<String> listTableNames(TableType tableType)
    {
        List<String> names = new ArrayList<>();
        try (Session session = Repository.login())
        {
            for (String path : session.listResource("/", NamedResourceType.NAMED_TABLE.value(), true))
            {
                if (tableType == TableType.TABLES || isView(path, JCRUtilities.getContentData(session.getNode(path)), tableType))
                {
                    names.add(path);
                }
            }
        }
        return names;
    }

    private static boolean isView(String path, String xml, TableType tableType)
    {
        TableDefinition definition = TableDefinitionMarshaller.toDefinition(path, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        if (!(definition instanceof MISQLTableDefinition))
        {
            return false;
        }
        List<?> parameters = ((MISQLTableDefinition) definition).getBoundParameters();
        return tableType == TableType.VIEW_TABLES || (parameters != null && !parameters.isEmpty());
    }
}
