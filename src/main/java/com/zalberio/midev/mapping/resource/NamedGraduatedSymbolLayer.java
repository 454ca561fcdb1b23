/*
 * Binds a described graduated symbol layer to its repository path and loaded table; everything it
 * exposes, including its name taken from the path's last segment, comes from AbstractNamedLayer.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.IGraduatedSymbolLayer;
import com.zalberio.midev.service.mapping.definition.layer.GraduatedSymbolLayer;

/**
 * A named graduated symbol layer loaded from the repository.
 */
public final class NamedGraduatedSymbolLayer extends AbstractNamedLayer<GraduatedSymbolLayer> implements IGraduatedSymbolLayer {
    public NamedGraduatedSymbolLayer(String path, GraduatedSymbolLayer layer, ITable table) {
        super(path, layer, table);
    }
}
