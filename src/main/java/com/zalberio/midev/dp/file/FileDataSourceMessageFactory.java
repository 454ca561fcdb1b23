/*
 * Checks the folder of a file data source and turns the first problem found into one warning
 * message. getMessages casts without checking, so a caller must first get true from supports. The
 * checks run in order: the folder exists, then it is a directory, then it is readable. A missing
 * folder therefore yields only the does-not-exist warning.
 */
package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.IDataSourceMessageFactory;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.messages.WarningMessageDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Warns when the folder of a file data source is missing, is not a folder or cannot be read; the
 * message code is the warning's simple class name.
 */
public class FileDataSourceMessageFactory implements IDataSourceMessageFactory
{
    @Override
    public boolean supports(IDataSource dataSource)
    {
        return dataSource instanceof FileDataSource;
    }

    @Override
    public List<Message> getMessages(IDataSource dataSource)
    {
        // Any other kind of data source fails here with a ClassCastException.
        File folder = ((FileDataSource) dataSource).getFolder();
        String path = folder.getPath();
        FileDataSourcePathWarning warning = null;
        if (!folder.exists())
        {
            warning = new FileDataSourcePathDoesNotExistWarning(path);
        }
        else if (!folder.isDirectory())
        {
            warning = new FileDataSourcePathNotDirectoryWarning(path);
        }
        else if (!folder.canRead())
        {
            warning = new FileDataSourcePathCannotReadWarning(path);
        }
        // When the folder passes every check, the result is an empty list, not null.
        List<Message> messages = new ArrayList<>();
        if (warning != null)
        {
            // For example, a missing folder gives the code
            // "FileDataSourcePathDoesNotExistWarning".
            messages.add(new Message(warning.getClass().getSimpleName(), Message.Type.WARNING, new WarningMessageDetails(warning)));
        }
        return messages;
    }
}
