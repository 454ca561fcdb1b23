package com.zalberio.midev.dp.tab;

import com.zalberio.midev.feature.AttributeDefinition;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.table.TableMetadata;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the columns of a MapInfo TAB table from its text .tab header: the "!version" line, then
 * "Fields n" followed by one line a column, "Name Type [(width[, decimals])] [Index n] ;". Its
 * features are keyed by row number.
 */
public final class TABTableReader
{
    /** The header versions this reader knows. */
    private static final Set<Integer> VERSIONS = Set.of(100, 300, 400, 410, 450, 650, 800, 900, 950, 1100, 1200, 1500, 1520);

    private static final Map<String, AttributeType> TYPES = Map.of("char", AttributeType.STRING, "integer", AttributeType.INTEGER,
            "smallint", AttributeType.SHORT_INTEGER, "largeint", AttributeType.LONG_INTEGER, "decimal", AttributeType.DBASE_DECIMAL,
            "float", AttributeType.DOUBLE, "date", AttributeType.DATE, "time", AttributeType.TIME, "datetime", AttributeType.DATE_TIME,
            "logical", AttributeType.BOOLEAN);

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
        return new TableMetadata(attributes, new PrimaryKeyMetadata(KeyType.IMPLICIT, List.of()), indexed, readOnly, null, null);
    }
}
