package com.zalberio.midev.mapping;

import com.zalberio.midev.data.ITable;

/**
 * A layer drawing a symbol for each row of its table, sized by the row's value.
 */
public interface IGraduatedSymbolLayer extends ILayer {
    ITable getTable();
}
