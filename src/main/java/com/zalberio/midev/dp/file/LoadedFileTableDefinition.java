package com.zalberio.midev.dp.file;

import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.table.LoadedTableDefinition;

import java.io.File;

/**
 * The definition of a loaded file table, with its file resolved against its connection's folder.
 */
public class LoadedFileTableDefinition extends LoadedTableDefinition implements IFileTableDefinition
{
    private final File m_file;

    public LoadedFileTableDefinition(TableDefinition definition, File file)
    {
        super(definition);
        m_file = file;
    }

    @Override
    public String getName()
    {
        String name = m_file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @Override
    public File getFile()
    {
        return m_file;
    }
}
