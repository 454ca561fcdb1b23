/*
 * Describes a file-based named connection: getDirectory returns the path given to the constructor,
 * and the connection type is the fixed string "file".
 */
package com.zalberio.midev.service.namedresource;

public class NamedFileConnectionDetails implements INamedConnectionDetails
{
    private final String m_filePath;
    
    
    public NamedFileConnectionDetails(String filePath)
    {
       m_filePath = filePath;
    }
    
    public String getDirectory()
    {
        return m_filePath;
    }
    
    @Override
    public String getConnectionType()
    {
        return "file";
    }
}
