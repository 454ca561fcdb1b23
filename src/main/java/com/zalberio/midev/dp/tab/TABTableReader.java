package com.zalberio.midev.dp.tab;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.dp.jdbc.JDBCTableReader;
import com.zalberio.midev.feature.AttributeDefinition;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.table.TableMetadata;
import com.zalberio.midev.util.DoubleRect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the columns of a MapInfo TAB table from its text .tab header: the "!version" line, then
 * "Fields n" followed by one line a column, "Name Type [(width[, decimals])] [Index n] ;". Its
 * features are keyed by row number. Its coordinate system and extent come from the header of its
 * .map file, where it has one.
 */
public final class TABTableReader
{
    /** The header versions this reader knows. */
    private static final Set<Integer> VERSIONS = Set.of(100, 300, 400, 410, 450, 650, 800, 900, 950, 1100, 1200, 1500, 1520);

    private static final Map<String, AttributeType> TYPES = Map.of("char", AttributeType.STRING, "integer", AttributeType.INTEGER,
            "smallint", AttributeType.SHORT_INTEGER, "largeint", AttributeType.LONG_INTEGER, "decimal", AttributeType.DBASE_DECIMAL,
            "float", AttributeType.DOUBLE, "date", AttributeType.DATE, "time", AttributeType.TIME, "datetime", AttributeType.DATE_TIME,
            "logical", AttributeType.BOOLEAN);

    /** The first number of the header block of a .map file, at byte 0x100. */
    private static final int MAP_COOKIE = 42424242;

    /**
     * The EPSG codes of .map coordinate systems, written "projection,datum" and, when projected,
     * ",units,parameters", trailing zeros left out.
     */
    private static final Map<String, String> EPSG = Map.of("1,104", "4326", "1,115", "4258", "1,79", "4277",
            "8,79,7,-2,49,0.9996012717,400000,-100000", "27700", "10,157,7", "3857");

    /** UTM on WGS 84: the central meridian, and the false northing of the southern zones. */
    private static final Pattern UTM = Pattern.compile("8,104,7,(-?\\d+),0,0\\.9996,500000(,10000000)?");

    private TABTableReader()
    {
    }

    public static TableMetadata read(File tab, boolean readOnly) throws IOException
    {
        List<String> lines = Files.readAllLines(tab.toPath(), StandardCharsets.ISO_8859_1);
        AttributeDefinitionCollection attributes = new AttributeDefinitionCollection();
        Set<String> indexed = new HashSet<>();
        for (int i = 0; i < lines.size(); i++)
        {
            String[] words = lines.get(i).trim().split("\\s+");
            if (words.length > 1 && words[0].equalsIgnoreCase("!version"))
            {
                int version = Integer.parseInt(words[1]);
                if (!VERSIONS.contains(version))
                {
                    throw new UnknownTABVersionException(version);
                }
            }
            else if (words.length > 1 && words[0].equalsIgnoreCase("Fields"))
            {
                int count = Integer.parseInt(words[1]);
                for (String line : lines.subList(i + 1, i + 1 + count))
                {
                    String[] column = line.replaceAll("\\(.*?\\)|;", " ").trim().split("\\s+");
                    AttributeType type = column.length > 1 ? TYPES.get(column[1].toLowerCase()) : null;
                    if (type == null)
                    {
                        throw new IOException("Unknown column in " + tab + ": " + line.trim());
                    }
                    if (column.length > 2 && column[2].equalsIgnoreCase("Index"))
                    {
                        indexed.add(column[0]);
                    }
                    attributes.add(new AttributeDefinition(column[0], type, true, false));
                }
                i += count;
            }
        }
        Envelope extent = readMap(new File(tab.getParentFile(), tab.getName().replaceFirst("\\.tab$", ".map").replaceFirst("\\.TAB$", ".MAP")));
        return new TableMetadata(attributes, new PrimaryKeyMetadata(KeyType.IMPLICIT, List.of()), indexed, readOnly,
                extent == null ? null : extent.getSpatialInfo().getCoordSys(), extent);
    }

    /**
     * The extent in the coordinate system of a .map file, from its little-endian header block: the
     * bounds in integer coordinates at byte 0x110, the quadrant of their origin at 0x161, the datum
     * at 0x16A, the projection at 0x16D, its units at 0x16F, the scales and displacements that turn
     * integer coordinates into real ones at 0x170, the projection's parameters at 0x190. Null
     * without the file or without an EPSG code for its projection and datum.
     */
    private static Envelope readMap(File map) throws IOException
    {
        if (!map.isFile())
        {
            return null;
        }
        ByteBuffer header;
        try (InputStream in = Files.newInputStream(map.toPath()))
        {
            header = ByteBuffer.wrap(in.readNBytes(0x1C0)).order(ByteOrder.LITTLE_ENDIAN);
        }
        if (header.limit() < 0x1C0 || header.getInt(0x100) != MAP_COOKIE)
        {
            throw new IOException("Not a MapInfo .map file: " + map);
        }
        StringBuilder clause = new StringBuilder().append(header.get(0x16D)).append(',').append(header.getShort(0x16A));
        if (header.get(0x16D) != 1)
        {
            clause.append(',').append(header.get(0x16F));
            for (int i = 0; i < 6; i++)
            {
                clause.append(',').append(BigDecimal.valueOf(header.getDouble(0x190 + 8 * i)).stripTrailingZeros().toPlainString());
            }
        }
        String key = clause.toString().replaceFirst("(,0)+$", "");
        String epsg = EPSG.get(key);
        Matcher utm = UTM.matcher(key);
        if (utm.matches() && (Integer.parseInt(utm.group(1)) + 183) % 6 == 0)
        {
            epsg = (utm.group(2) == null ? "326" : "327") + String.format("%02d", (Integer.parseInt(utm.group(1)) + 183) / 6);
        }
        CoordSys coordSys = JDBCTableReader.getCoordSys(epsg == null ? null : "EPSG:" + epsg);
        if (coordSys == null)
        {
            return null;
        }
        // x at even indexes, y at odd; the origin's quadrant tells which are negated
        int quadrant = header.get(0x161);
        double[] corners = new double[4];
        for (int i = 0; i < 4; i++)
        {
            boolean negated = quadrant == 0 || quadrant == 3 || quadrant == (i % 2 == 0 ? 2 : 4);
            double scale = header.getDouble(0x170 + 8 * (i % 2));
            double displacement = header.getDouble(0x180 + 8 * (i % 2));
            int value = header.getInt(0x110 + 4 * i);
            corners[i] = negated ? -(value + displacement) / scale : (value - displacement) / scale;
        }
        return new Envelope(new DoubleRect(Math.min(corners[0], corners[2]), Math.min(corners[1], corners[3]),
                Math.max(corners[0], corners[2]), Math.max(corners[1], corners[3])), new SpatialInfo(coordSys));
    }
}
