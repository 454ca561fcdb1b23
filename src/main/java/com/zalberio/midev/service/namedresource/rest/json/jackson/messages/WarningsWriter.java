/*
 * Writes warning fields straight into the object the caller has open, without opening one of its
 * own; MessageWriter calls it inside "details". The single Warning from getArgs is tested against
 * three file data source path warning classes. Each match writes "message" holding the warning's
 * class name and "warning" holding its file path. The only state is the JacksonWriter wrapped
 * around the shared generator.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.messages;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.dp.file.FileDataSourcePathCannotReadWarning;
import com.zalberio.midev.dp.file.FileDataSourcePathDoesNotExistWarning;
import com.zalberio.midev.dp.file.FileDataSourcePathNotDirectoryWarning;
import com.zalberio.midev.messages.Warning;
import com.zalberio.midev.messages.WarningMessageDetails;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

/**
 * Writes the file data source path warnings; other warning types produce no fields.
 */
public final class WarningsWriter
{
    // Fields
    private static final String TYPE = "type";
    private static final String CODE = "code";
    private static final String MESSAGES = "messages";
    private static final String WARNING = "warning";
    private static final String EXCEPTION = "exception";
    private static final String MESSAGE = "message";
    private static final String EXCEPTION_ARGS = "args";
    private static final String DETAILS = "details";

    private final JacksonWriter m_jacksonWriter;

    public WarningsWriter(JsonGenerator jsonGenerator)
    {
        m_jacksonWriter = new JacksonWriter( jsonGenerator );
    }

    public void write(WarningMessageDetails warningMessageDetails)
    {
        // Null details write nothing; MessageWriter reaches this only after an instanceof check,
        // which is false for null.
        if( warningMessageDetails != null )
        {
            // getArgs returns one Warning, not a list, so at most two fields are written per call.
            Warning warnings = warningMessageDetails.getArgs();
            if( warnings != null )
            {
                if( warnings instanceof FileDataSourcePathCannotReadWarning )
                {
                    FileDataSourcePathCannotReadWarning fileDataSourcePathCannotReadWarning = (FileDataSourcePathCannotReadWarning) warnings;
                    // "message" holds the fully qualified class name, e.g.
                    // "com.zalberio.midev.dp.file.FileDataSourcePathCannotReadWarning", not
                    // human-readable text.
                    m_jacksonWriter.writeStringField( MESSAGE, fileDataSourcePathCannotReadWarning.getClass().getName() );
                    // The file path goes under the "warning" key.
                    m_jacksonWriter.writeStringField( WARNING, fileDataSourcePathCannotReadWarning.getFilePath() );
                }
                else if( warnings instanceof FileDataSourcePathNotDirectoryWarning )
                {
                    FileDataSourcePathNotDirectoryWarning fileDataSourcePathNotDirectoryWarning = (FileDataSourcePathNotDirectoryWarning) warnings;
                    m_jacksonWriter.writeStringField( MESSAGE, fileDataSourcePathNotDirectoryWarning.getClass().getName() );
                    m_jacksonWriter.writeStringField( WARNING, fileDataSourcePathNotDirectoryWarning.getFilePath() );
                }
                else if( warnings instanceof FileDataSourcePathDoesNotExistWarning )
                {
                    FileDataSourcePathDoesNotExistWarning fileDataSourcePathDoesNotExistWarning = (FileDataSourcePathDoesNotExistWarning) warnings;
                    m_jacksonWriter.writeStringField( MESSAGE, fileDataSourcePathDoesNotExistWarning.getClass().getName() );
                    m_jacksonWriter.writeStringField( WARNING, fileDataSourcePathDoesNotExistWarning.getFilePath() );
                }
            }
        }
        // Flushes even when nothing was written, including the null and unmatched cases.
        m_jacksonWriter.flush();
    }
}
