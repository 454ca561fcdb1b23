/*
 * Snapshots a table's metadata for a describe response. The primary key metadata and add support
 * are read from the metadata, while the read-only and volatile flags and the view description come
 * from the caller. One ColumnAttributes entry is built per attribute definition, in the order the
 * metadata returns them.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.service.common.json.mapping.v1.ViewDescription;

import java.util.ArrayList;
import java.util.List;

public class NamedTableDetails implements IDescribeDetails
{
    private final ViewDescription m_viewDescription;
    /**
     * Filled only by the constructor; getColumnAttributesList returns this same list, so callers
     * can change it.
     */
    private List<ColumnAttributes> m_columnAttributesList = new ArrayList<ColumnAttributes>();
    private PrimaryKeyMetadata m_primaryKeyMetadata;
    private boolean m_supportsAdd;    
    private boolean m_readOnly;
    private boolean m_volatile;

    public NamedTableDetails(ITableMetadata metadata, ViewDescription viewDescription, boolean isReadonly, boolean isVolatile)
    {
        m_primaryKeyMetadata = metadata.getPrimaryKeyMetadata();
        m_supportsAdd = metadata.supportsAdd();
        m_viewDescription = viewDescription;
        m_readOnly = isReadonly;
        m_volatile = isVolatile;
        
        for(IAttributeDefinition attributeDefinition : metadata.getAttributeDefinitions())
        {
            String name = attributeDefinition.getName();
            AttributeType type = attributeDefinition.getDataType();
            // Indexing is looked up in the table metadata by column name, while read-only and
            // nullable come from the attribute definition itself. A column's read-only flag here
            // is therefore separate from the table-wide m_readOnly.
            boolean isIndexed = metadata.isIndexed(name);
            boolean isReadOnly = attributeDefinition.isReadOnly();
            boolean isNullable = attributeDefinition.isNullable();            
            
            m_columnAttributesList.add(new ColumnAttributes(name, type, isIndexed, isReadOnly, isNullable));    
        }             
    }
    
    public PrimaryKeyMetadata getPrimaryKeyMetadata()   
    {
        return m_primaryKeyMetadata;
    }   
    
    public List<ColumnAttributes> getColumnAttributesList()
    {
        return m_columnAttributesList;
    }  
    
    public boolean isSupportsAdd()
    {
        return m_supportsAdd;
    }
    
    public boolean isReadOnly()
    {
        return m_readOnly;
    }
    
    public boolean isVolatile()
    {
        return m_volatile;
    }

    public ViewDescription getViewDescription()
    {
        return m_viewDescription;
    }  
}
