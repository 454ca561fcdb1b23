/*
 * Describes image tiles of one size and MIME type, tagged imageTileOptions in JSON through its
 * parent's subtype list.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * Image tiles of one size and format.
 */
public class ExternalImageTileOptions extends AbstractTileOptions {
    private int m_tileSize;
    private ImageTileMimeType m_mimeType;

    private ExternalImageTileOptions() {
    }

    /**
     * Converts the MIME type string with ImageTileMimeType.fromValue here, whereas setMimeType
     * takes the enum value directly.
     */
    public ExternalImageTileOptions(int tileSize, String mimeType) {
        m_tileSize = tileSize;
        m_mimeType = ImageTileMimeType.fromValue(mimeType);
    }

    public int getTileSize() { return m_tileSize; }
    public void setTileSize(int tileSize) { m_tileSize = tileSize; }
    public ImageTileMimeType getMimeType() { return m_mimeType; }
    public void setMimeType(ImageTileMimeType mimeType) { m_mimeType = mimeType; }
}
