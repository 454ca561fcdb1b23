package com.zalberio.midev.dp.shape;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.feature.AttributeDefinition;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.table.TableMetadata;
import com.zalberio.midev.util.DoubleRect;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

/**
 * Reads the attribute columns of a shapefile from the header of its .dbf file: after 32 bytes
 * (the header's length at byte 8, little-endian) one 32-byte descriptor a column (its name in
 * the first 11 bytes, its type letter at byte 11) up to a 0x0D byte. Its features are keyed by
 * record number. Its extent, kept in a known coordinate system, is the bounding box in the header
 * of its .shp file beside it: little-endian doubles Xmin, Ymin, Xmax, Ymax at byte 36.
 */
public final class ShapeFileTableReader
{
    private ShapeFileTableReader()
    {
    }

    public static TableMetadata read(File dbf, boolean readOnly, CoordSys coordSys) throws IOException
    {
        AttributeDefinitionCollection attributes = new AttributeDefinitionCollection();
        try (DataInputStream in = new DataInputStream(new FileInputStream(dbf)))
        {
            byte[] start = new byte[32];
            in.readFully(start);
            int headerLength = (start[8] & 0xFF) | (start[9] & 0xFF) << 8;
            if (headerLength < 33)
            {
                throw new IOException("Not a dBase file: " + dbf);
            }
            byte[] fields = new byte[headerLength - 32];
            in.readFully(fields);
            for (int at = 0; at + 32 <= fields.length && fields[at] != 0x0D; at += 32)
            {
                int end = at;
                while (end < at + 11 && fields[end] != 0)
                {
                    end++;
                }
                String name = new String(fields, at, end - at, StandardCharsets.ISO_8859_1).trim();
                attributes.add(new AttributeDefinition(name, getAttributeType((char) fields[at + 11]), true, false));
            }
        }
        Envelope envelope = null;
        File shp = new File(dbf.getParentFile(), dbf.getName().replaceFirst("\\.dbf$", ".shp"));
        if (coordSys != null && shp.isFile())
        {
            try (InputStream in = Files.newInputStream(shp.toPath()))
            {
                ByteBuffer header = ByteBuffer.wrap(in.readNBytes(68)).order(ByteOrder.LITTLE_ENDIAN);
                envelope = new Envelope(new DoubleRect(header.getDouble(36), header.getDouble(44), header.getDouble(52), header.getDouble(60)),
                        new SpatialInfo(coordSys));
            }
        }
        return new TableMetadata(attributes, new PrimaryKeyMetadata(KeyType.IMPLICIT, List.of()), Set.of(), readOnly, coordSys, envelope);
    }

    private static AttributeType getAttributeType(char type)
    {
        switch (Character.toUpperCase(type))
        {
            case 'N':
                return AttributeType.DBASE_DECIMAL;
            case 'F':
                return AttributeType.DOUBLE;
            case 'I':
                return AttributeType.INTEGER;
            case 'L':
                return AttributeType.BOOLEAN;
            case 'D':
                return AttributeType.DATE;
            default:
                // C (characters) and M (memo) are text
                return AttributeType.STRING;
        }
    }
}
