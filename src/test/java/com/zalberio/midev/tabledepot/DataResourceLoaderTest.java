/*
 * Checks that named resources stored in a NamedResourceService load through TableDepot as tables
 * whose metadata matches their source. The sources are an H2 table, a TAB file, a shapefile table
 * definition whose only written file is rivers.dbf, a GeoPackage, and two MISQL views over the TAB
 * table. store() runs once before any test: it creates the H2 table and the data files in a
 * temporary folder, then registers folders, connections and table definitions under /Data that
 * point at them. Each test loads a path through load(), which opens a repository Session and
 * resolves the path with a new TableDepot, and then checks columns, keys, read-only state,
 * coordinate systems, warnings or listings. The last test only converts JSON attribute definitions
 * and uses none of the stored data.
 */
package com.zalberio.midev.tabledepot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.dp.file.IFileTableDefinition;
import com.zalberio.midev.dp.tab.UnknownTABVersionException;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.jaxb.v1.FeatureCollectionUnmarshaller;
import com.zalberio.midev.feature.service.FeatureServiceOperations;
import com.zalberio.midev.feature.service.TableType;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.namedresource.service.NamedResourceService;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.service.common.json.datatypes.v1.AbstractDataType;
import com.zalberio.midev.service.common.json.serializer.v1.GeoJsonObjectDeserializer;
import com.zalberio.midev.service.namedresource.NamedResourceMessageFactory;
import com.zalberio.midev.service.namedresource.NamedTableDetails;
import com.zalberio.midev.service.namedresource.rest.json.jackson.messages.MessageWriter;
import com.zalberio.midev.table.Table;
import com.zalberio.midev.table.geojson.v1.GeoJsonFeatureCollectionUnmarshaller;

import java.io.File;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DataResourceLoaderTest
{
    /**
     * Named in-memory H2 database; DB_CLOSE_DELAY=-1 keeps it and its CITY table alive after
     * store() closes its connection, so later connections through the /Data definitions see the
     * same data.
     */
    private static final String H2 = "jdbc:h2:mem:loader;DB_CLOSE_DELAY=-1";

    @TempDir
    static File s_folder;

    /**
     * Builds everything once for the class in a fixed order: first the CITY table and a READER
     * user who may only select, then the files, then the named resources that refer to them. CITY
     * has a primary key and an index on NAME, so the describe test sees both columns as indexed.
     * /Data/Missing and /Data/NotFolder point at paths the warning test expects to be unusable.
     */
    @BeforeAll
    static void store() throws Exception
    {
        try (Connection connection = DriverManager.getConnection(H2, "sa", ""); Statement sql = connection.createStatement())
        {
            sql.execute("CREATE TABLE CITY(ID INT PRIMARY KEY, NAME VARCHAR(30) NOT NULL, POP BIGINT, FOUNDED DATE)");
            sql.execute("CREATE INDEX CITY_NAME ON CITY(NAME)");
            sql.execute("CREATE USER READER PASSWORD 'r'");
            sql.execute("GRANT SELECT ON CITY TO READER");
        }
        // A minimal version 300 TAB header with three fields; Name carries Index 1, which is why
        // the describe test expects it indexed, and the same test expects this table's key to be
        // IMPLICIT.
        write("world.tab", "!table\n!version 300\n!charset WindowsLatin1\n\nDefinition Table\n  Type NATIVE Charset \"WindowsLatin1\"\n"
                + "  Fields 3\n    ID Integer ;\n    Name Char (20) Index 1 ;\n    Area Decimal (12, 2) ;\n");
        // Carries a version number the reader does not accept, so loading /Data/Future throws
        // UnknownTABVersionException reporting 9999.
        write("future.tab", "!table\n!version 9999\n");
        // a .dbf header: 32 bytes (its length at byte 8), a 32-byte descriptor a column, 0x0D
        ByteBuffer dbf = ByteBuffer.allocate(32 + 3 * 32 + 1).order(ByteOrder.LITTLE_ENDIAN).put(0, (byte) 3).putShort(8, (short) (32 + 3 * 32 + 1));
        // Pairs of column name and dBASE type letter, read two at a time by the loop; the describe
        // test expects these columns back as STRING, DBASE_DECIMAL and DATE.
        String[] columns = {"NAME", "C", "LEN", "N", "OPENED", "D"};
        for (int i = 0; i < 3; i++)
        {
            // Descriptor i starts at 32 + 32 * i with the column name, and its type letter sits 11
            // bytes in; for i = 1 that puts LEN at offset 64 and N at offset 75. Every other
            // descriptor byte stays zero.
            dbf.put(32 + 32 * i, columns[2 * i].getBytes(StandardCharsets.US_ASCII)).put(32 + 32 * i + 11, (byte) columns[2 * i + 1].charAt(0));
        }
        // The terminator goes at offset 128, the last byte, and array() returns the whole backing
        // array whatever the position. Only rivers.dbf is written, although /Data/Rivers names
        // rivers.shp.
        Files.write(new File(s_folder, "rivers.dbf").toPath(), dbf.put(32 + 3 * 32, (byte) 0x0D).array());
        // Creates parks.gpkg through the SQLite JDBC driver and fills the GeoPackage metadata
        // tables gpkg_spatial_ref_sys, gpkg_contents and gpkg_geometry_columns for the single
        // table parks. The contents row gives min x 1, min y 2, max x 3 and max y 4, which the
        // envelope assertions check.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + new File(s_folder, "parks.gpkg")); Statement sql = connection.createStatement())
        {
            sql.execute("CREATE TABLE gpkg_spatial_ref_sys(srs_id INTEGER PRIMARY KEY, organization TEXT, organization_coordsys_id INTEGER)");
            sql.execute("INSERT INTO gpkg_spatial_ref_sys VALUES (4326, 'EPSG', 4326)");
            sql.execute("CREATE TABLE gpkg_contents(table_name TEXT PRIMARY KEY, srs_id INTEGER, min_x DOUBLE, min_y DOUBLE, max_x DOUBLE, max_y DOUBLE)");
            sql.execute("INSERT INTO gpkg_contents VALUES ('parks', 4326, 1, 2, 3, 4)");
            sql.execute("CREATE TABLE gpkg_geometry_columns(table_name TEXT, column_name TEXT)");
            sql.execute("INSERT INTO gpkg_geometry_columns VALUES ('parks', 'geom')");
            // fid as INTEGER PRIMARY KEY is expected as the EXPLICIT key, and the NOT NULL
            // constraint and index on name show up as notnull indexed in the describe test.
            sql.execute("CREATE TABLE parks(fid INTEGER PRIMARY KEY, geom BLOB, name TEXT NOT NULL)");
            sql.execute("CREATE INDEX parks_name ON parks(name)");
        }

        // Table definitions refer to their connections by path, such as /Data/H2 and /Data/Files,
        // and the views name /Data/World inside their query.
        NamedResourceService service = new NamedResourceService();
        service.addNamedResource("/Data", new FolderDefinition());
        service.addNamedResource("/Data/H2", jdbc(H2, "sa", ""));
        // only an admin may set the database's settings in the URL
        service.addNamedResource("/Data/H2Reader", jdbc("jdbc:h2:mem:loader", "READER", "r"));
        service.addNamedResource("/Data/Files", folder(s_folder));
        // A folder path that does not exist and, on the next line, the path of a file rather than
        // a folder; each one gives its own warning in the message test.
        service.addNamedResource("/Data/Missing", folder(new File(s_folder, "missing")));
        service.addNamedResource("/Data/NotFolder", folder(new File(s_folder, "world.tab")));
        service.addNamedResource("/Data/City", city("/Data/H2", false));
        // The same CITY table reached through the READER login, which can only select, so the
        // read-only test expects this one to be read-only.
        service.addNamedResource("/Data/CityReader", city("/Data/H2Reader", false));
        // readOnly set to true in the definition makes this table read-only even though sa may
        // insert.
        service.addNamedResource("/Data/CityFixed", city("/Data/H2", true));
        service.addNamedResource("/Data/World", file(new FileTableDefinition(), "world.tab"));
        service.addNamedResource("/Data/Future", file(new FileTableDefinition(), "future.tab"));
        // The spatial reference is given in the definition itself; the coordinate-system test only
        // checks that it is projected.
        ShapeFileTableDefinition rivers = file(new ShapeFileTableDefinition(), "rivers.shp");
        rivers.setSrsName("EPSG:27700");
        service.addNamedResource("/Data/Rivers", rivers);
        // The table inside the GeoPackage is picked by name, matching the parks row in
        // gpkg_contents.
        GeoPackageTableDefinition parks = file(new GeoPackageTableDefinition(), "parks.gpkg");
        parks.setDbTable("parks");
        service.addNamedResource("/Data/Parks", parks);
        // Both views share a query with a :name parameter; only WorldByName binds it, so it alone
        // is listed as a parameterized view.
        service.addNamedResource("/Data/WorldView", view(null));
        service.addNamedResource("/Data/WorldByName", view(List.of(new BoundParameter("name", "String", "Chad"))));
    }

    private static void write(String name, String text) throws Exception
    {
        // Files.writeString encodes the text as UTF-8.
        Files.writeString(new File(s_folder, name).toPath(), text);
    }

    /**
     * The credentials go in as user and password driver properties rather than in the URL.
     */
    private static JDBCConnectionDefinition jdbc(String url, String user, String password)
    {
        JDBCConnectionDefinition connection = new JDBCConnectionDefinition();
        connection.setJdbcUrl(url);
        connection.setDriverProperties(Map.of("user", user, "password", password));
        return connection;
    }

    /**
     * File tables under this connection name only their file, which is resolved against this path,
     * as the file-table test checks for world.tab.
     */
    private static FileConnectionDefinition folder(File folder)
    {
        FileConnectionDefinition connection = new FileConnectionDefinition();
        connection.setFilePath(folder.getPath());
        return connection;
    }

    /**
     * Points a table at a connection by path; the connection name is always the fixed c, so only
     * the reference tells the tables apart.
     */
    private static <T extends TableDefinition> T connected(T table, String connectionPath)
    {
        table.setConnectionName("c");
        table.setConnectionReference(connectionPath);
        return table;
    }

    private static JDBCTableDefinition city(String connectionPath, boolean readOnly)
    {
        JDBCTableDefinition city = connected(new JDBCTableDefinition(), connectionPath);
        city.setTableName("CITY");
        city.setReadOnly(readOnly);
        return city;
    }

    /**
     * Every file table built here sits on the /Data/Files connection, so fileName is relative to
     * s_folder.
     */
    private static <T extends FileTableDefinition> T file(T table, String fileName)
    {
        table.setFileName(fileName);
        return connected(table, "/Data/Files");
    }

    /**
     * Passing null for parameters leaves the view without bound parameters.
     */
    private static MISQLTableDefinition view(List<BoundParameter> parameters)
    {
        MISQLTableDefinition view = new MISQLTableDefinition();
        view.setQuery("select * from \"/Data/World\" where Name = :name");
        view.setBoundParameters(parameters);
        return view;
    }

    /**
     * Logs in, resolves the path with a fresh TableDepot and casts the result to ITable; the
     * session is closed when this returns, so callers use the table after its session has ended.
     */
    private static ITable load(String path)
    {
        try (Session session = Repository.login())
        {
            return (ITable) session.getResource(path, new TableDepot());
        }
    }

    /**
     * The columns as the describe job's details list them, and the key.
     */
    private static String describe(ITableMetadata metadata)
    {
        // Each column reads as its name and type, then notnull when it is not nullable and indexed
        // when it is indexed, joined by commas; CITY's ID gives ID INTEGER notnull indexed.
        String columns = new NamedTableDetails(metadata, null, false, false).getColumnAttributesList().stream()
                .map(c -> c.getName() + " " + c.getType() + (c.isNullable() ? "" : " notnull") + (c.isIndexed() ? " indexed" : ""))
                .collect(Collectors.joining(", "));
        // After the bar come the key type and each key attribute with a leading space, so an
        // explicit key on ID gives | EXPLICIT ID and a key without attributes gives just |
        // IMPLICIT or | NONE.
        return columns + " | " + metadata.getPrimaryKeyMetadata().getKeyType()
                + metadata.getPrimaryKeyMetadata().getAttributes().stream().map(a -> " " + a.getName()).collect(Collectors.joining());
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "/Data/City;   ID INTEGER notnull indexed, NAME STRING notnull indexed, POP LONG_INTEGER, FOUNDED DATE | EXPLICIT ID",
            "/Data/World;  ID INTEGER, Name STRING indexed, Area DBASE_DECIMAL | IMPLICIT",
            "/Data/Rivers; NAME STRING, LEN DBASE_DECIMAL, OPENED DATE | IMPLICIT",
            "/Data/Parks;  fid INTEGER indexed, geom FEATURE_GEOMETRY, name STRING notnull indexed | EXPLICIT fid",
            "/Data/WorldView; ID INTEGER, Name STRING, Area DBASE_DECIMAL | NONE"})
    void aNamedTableHasTheColumnsAndKeyOfItsDataSource(String path, String expected)
    {
        ITable table = load(path);
        // A loaded table is both a Table and a repository Resource, and its resource path is the
        // path it was requested by.
        assertTrue(table instanceof Table && table instanceof Resource);
        assertEquals(path, ((Resource) table).getPath());
        assertEquals(expected, describe(table.getMetadata()));
    }

    @ParameterizedTest
    @CsvSource({"/Data/City, false", "/Data/CityReader, true", "/Data/CityFixed, true", "/Data/World, false", "/Data/WorldView, true"})
    void aTableIsReadOnlyWhenTheUserCannotInsertOrItsDefinitionSaysSo(String path, boolean readOnly)
    {
        // isReadOnly and supportsAdd must disagree on every row: City and World accept inserts,
        // CityReader lacks the right, CityFixed is marked read-only and WorldView is a query.
        ITableMetadata metadata = load(path).getMetadata();
        assertEquals(readOnly, metadata.isReadOnly());
        assertEquals(!readOnly, metadata.supportsAdd());
    }

    @Test
    void fileTablesResolveTheirFileAgainstTheirFolderAndTellTheirCoordinateSystem()
    {
        // The file resolves against the folder of /Data/Files, and the definition is named World
        // as in its path, not world as in its file.
        IFileTableDefinition world = (IFileTableDefinition) load("/Data/World").getDefinition();
        assertEquals(new File(s_folder, "world.tab"), world.getFile());
        assertEquals("World", world.getName());

        // The coordinate system comes from the GeoPackage's srs_id 4326, and the envelope from its
        // contents row: the lower-left Y is min_y 2 and the upper-right X is max_x 3.
        ITableMetadata parks = load("/Data/Parks").getMetadata();
        assertEquals("EPSG:4326", parks.getCoordSys().getCodes().getFirstCode("EPSG").toString());
        assertEquals(2, parks.getEnvelope().getLowerLeft().getY());
        assertEquals(3, parks.getEnvelope().getUpperRight().getX());
        assertTrue(load("/Data/Rivers").getMetadata().getCoordSys().isProjected());

        // assertThrows returns the exception, so its version can be checked against the 9999
        // written to future.tab.
        assertEquals(9999, assertThrows(UnknownTABVersionException.class, () -> load("/Data/Future")).getVersion());
    }

    @Test
    void aFileConnectionWhoseFolderCannotBeUsedGivesItsWarning() throws Exception
    {
        try (Session session = Repository.login())
        {
            // A usable folder gives an empty list, while a path to a file gives the
            // not-a-directory warning first.
            assertEquals(List.of(), NamedResourceMessageFactory.getMessages(NamedResourceType.NAMED_CONNECTION, "/Data/Files", session));
            assertEquals("FileDataSourcePathNotDirectoryWarning",
                    NamedResourceMessageFactory.getMessages(NamedResourceType.NAMED_CONNECTION, "/Data/NotFolder", session).get(0).getCode());

            List<Message> messages = NamedResourceMessageFactory.getMessages(NamedResourceType.NAMED_CONNECTION, "/Data/Missing", session);
            // The messages are written inside an object opened here, so the result is a single
            // messages field; closing the generator flushes everything into the writer before it
            // is read.
            StringWriter json = new StringWriter();
            JsonGenerator generator = new JsonFactory().createGenerator(json);
            generator.writeStartObject();
            new MessageWriter(generator).write(messages);
            generator.writeEndObject();
            generator.close();
            // The warning detail is the path exactly as File.getPath gives it, so the expected
            // value is built the same way.
            String path = new File(s_folder, "missing").getPath();
            assertEquals("{\"messages\":[{\"code\":\"FileDataSourcePathDoesNotExistWarning\",\"details\":{\"message\":"
                    + "\"com.zalberio.midev.dp.file.FileDataSourcePathDoesNotExistWarning\",\"warning\":\"" + path + "\"},\"type\":\"WARNING\"}]}", json.toString());
        }
    }

    @Test
    void tablesAreListedByKind()
    {
        // Only containment is checked, because the listing also holds tables that other test
        // classes store, such as /Mapping/City.
        assertTrue(FeatureServiceOperations.listTableNames(TableType.TABLES).containsAll(List.of("/Data/City", "/Data/World", "/Data/WorldView")));
        // Only the two views stored under /Data are compared, in the order the listing gives them.
        assertEquals(List.of("/Data/WorldView", "/Data/WorldByName"), inData(FeatureServiceOperations.listTableNames(TableType.VIEW_TABLES)));
        assertEquals(List.of("/Data/WorldByName"), inData(FeatureServiceOperations.listTableNames(TableType.PARAMETERIZED_VIEW_TABLES)));
    }

    private static List<String> inData(List<String> paths)
    {
        // Keeps the paths under /Data/ and preserves their order.
        return paths.stream().filter(p -> p.startsWith("/Data/")).collect(Collectors.toList());
    }

    @Test
    void jsonAttributeDefinitionsBecomeTheCoresAttributeDefinitions()
    {
        // Each JSON attribute definition gives a name and a type name; integer and String become
        // INTEGER and STRING below.
        AbstractDataType id = (AbstractDataType) GeoJsonObjectDeserializer.deserializeGeoJsonObject("{\"name\":\"ID\",\"type\":\"integer\"}");
        AbstractDataType name = (AbstractDataType) GeoJsonObjectDeserializer.deserializeGeoJsonObject("{\"name\":\"Name\",\"type\":\"String\"}");
        // Goes from the JSON data types to the GeoJSON feature collection form, then from its
        // attribute definition list to the core collection.
        AttributeDefinitionCollection core = FeatureCollectionUnmarshaller.unmarshal(
                GeoJsonFeatureCollectionUnmarshaller.unmarshall(List.of(id, name)).getAttributeDefinitionList().getAttributeDefinition());
        assertEquals(List.of("ID", "Name"), core.stream().map(IAttributeDefinition::getName).collect(Collectors.toList()));
        assertEquals(List.of(AttributeType.INTEGER, AttributeType.STRING), core.stream().map(IAttributeDefinition::getDataType).collect(Collectors.toList()));
        // An unknown type name such as money is rejected with IllegalArgumentException as soon as
        // the JSON is read.
        assertThrows(IllegalArgumentException.class, () -> GeoJsonObjectDeserializer.deserializeGeoJsonObject("{\"name\":\"ID\",\"type\":\"money\"}"));
    }
}
