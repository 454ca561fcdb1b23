/*
 * Fills a caller-supplied LabelSource from a label source node. It resolves the node's data source
 * reference to a DataSourceDefinition node, builds a NamedTable from it, sets the name and table
 * on the label source, and returns that same object.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.util.LabelSourceXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedTableXmlReader;

import org.w3c.dom.Node;

public  final class LabelSourceMarshaller {

    private LabelSourceMarshaller() {}

    public static LabelSource toDefinition(NamedResourceXmlReader xmlReader,  Node labelSourceNode, LabelSource labelSource) {
        NamedTableXmlReader tableXmlReader = new NamedTableXmlReader(xmlReader);
        LabelSourceXmlReader labelSourceXmlReader = new LabelSourceXmlReader(xmlReader);
        String datasourceRefId = labelSourceXmlReader.getDataSourceRefId(labelSourceNode);
        Node dataSourceDefinitionNode = tableXmlReader.getDataSourceDefinitionNode(datasourceRefId);
        // An unknown reference id fails with IllegalArgumentException naming that id, before
        // anything is set on labelSource.
        if (dataSourceDefinitionNode == null) {
            throw new IllegalArgumentException("No DataSourceDefinition exists with id " + "\"" + datasourceRefId + "\"");
        }
        String dataSourceType = tableXmlReader.getDataSourceType(dataSourceDefinitionNode);
        NamedTable table = new NamedTable();

        // Only a NamedDataSourceDefinitionRef gives the table a name, its resource id; any other
        // type leaves the table unnamed but still attached.
        switch (dataSourceType) {
            case "NamedDataSourceDefinitionRef":
                table.setName(labelSourceXmlReader.getResourceId(dataSourceDefinitionNode));
                break;
        }

        labelSource.setName(labelSourceXmlReader.getName(labelSourceNode));
        labelSource.setTable(table);
        return labelSource;
    }
}
