/*
 * Parses a data-bind XML document into a DataBindDefinition that pairs a spatial table and its
 * bind column with an associated table and its bind column, along with each column's data type.
 * XML read errors become NamedResourceRuntimeException carrying the resource path.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.databind.DataBind;
import com.zalberio.midev.analyst.resource.databind.DataBindTable;
import com.zalberio.midev.analyst.resource.databind.IDataBind;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.DataBindDefinition;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;

public final class DataBindDefinitionMarshaller {

    private DataBindDefinitionMarshaller() {
        // Throwing here makes even reflective instantiation of this static-only class fail.
        throw new AssertionError();
    }

    public static DataBindDefinition toDefinition(String path, InputStream is) {
        try (IXmlReader xmlReader = new XmlReaderImpl(is, false)) {
            // The start and end element calls bracket the content that DataBind.read consumes, so
            // the reader must be on the outer element before the read and must find its matching
            // close after it.
            xmlReader.readStartElement();
            final IDataBind dataBindTable = DataBind.read(xmlReader);
            xmlReader.readEndElement();
            final DataBindTable spatialTable = dataBindTable.getSpatialTable();
            final DataBindTable associatedTable = dataBindTable.getAssociatedTable();
            final DataBindDefinition def = new DataBindDefinition(spatialTable.getTablePath(), spatialTable.getBindColumn(),
                    associatedTable.getTablePath(), associatedTable.getBindColumn());
            // The constructor takes only paths and column names. The two data types are added
            // afterwards by setters.
            def.setSpatialBindColumnDataType(spatialTable.getDataType());
            def.setAssociatedBindColumnDataType(associatedTable.getDataType());
            return def;
        } catch (XmlReaderException ex) {
            // Try-with-resources has already closed the reader when this handler runs. The path is
            // the only message argument.
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[] {path});
        }
    }
}
