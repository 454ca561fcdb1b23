package com.zalberio.midev.mapping.configuration;

/**
 * The cache of rendered map images: the directory they are written to, the URL they are served
 * from, how long a file lives and how often the directory is swept.
 */
public class ImageCacheConfig {

    private String m_directory;
    private String m_accessBaseUrl;
    private Integer m_fileExpire;
    private Integer m_scanInterval;

    public String getDirectory() { return m_directory; }
    public void setDirectory(String directory) { m_directory = directory; }
    public String getAccessBaseUrl() { return m_accessBaseUrl; }
    public void setAccessBaseUrl(String accessBaseUrl) { m_accessBaseUrl = accessBaseUrl; }
    public Integer getFileExpire() { return m_fileExpire; }
    public void setFileExpire(Integer fileExpire) { m_fileExpire = fileExpire; }
    public Integer getScanInterval() { return m_scanInterval; }
    public void setScanInterval(Integer scanInterval) { m_scanInterval = scanInterval; }
}
