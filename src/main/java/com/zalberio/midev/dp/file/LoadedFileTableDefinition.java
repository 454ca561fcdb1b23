package com.zalberio.midev.dp.file;

import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.table.LoadedTableDefinition;

import java.io.File;

/**
 * The definition of a loaded file table, with its name and its file resolved against its connection's
 * folder.
 */
public class LoadedFileTableDefinition extends LoadedTableDefinition implements IFileTableDefinition
{
    private final String m_name;
    private final File m_file;

    public LoadedFileTableDefinition(TableDefinition definition, String name, File file)
    {
        super(definition);
        m_name = name;
        m_file = file;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public File getFile()
    {
        return m_file;
    }
}
