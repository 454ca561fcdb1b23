/*
 * Round-trips connection, table and metadata definitions through their XML builders and
 * marshallers and compares the Jackson trees; a JDBC driver password is expected back masked. For
 * all fixtures except the view, it then runs the matching named-resource writer and checks that
 * its JSON reads back into the class with the same values. A second test feeds XML with a required
 * part missing and checks which element the exception names. For a DB connection lacking a JDBC
 * URL, it instead checks that an unsupported-connection exception names the connection type.
 * Fixtures come from single-quoted JSON through the shared MAPPER.
 */
package com.zalberio.midev.namedresource.service.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.ImmutableList;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MetadataDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.util.MissingElementException;
import com.zalberio.midev.service.namedresource.definition.ConnectionDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.NamedMetadataMarshaller;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.UnsupportedConnectionDefinitionException;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedResourceDefinitionWriter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

class TableConnectionXmlTest {

    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonParser.Feature.ALLOW_SINGLE_QUOTES);
    /**
     * A JDBC connection without a name, used as a standalone connection once a name is spliced in
     * and as the inline connection of a JDBC table. Its driver password is the value the round
     * trip expects to come back masked.
     */
    private static final String INLINE = "{'connectionType':'jdbc','dbType':'h2','jdbcUrl':'jdbc:h2:mem:t',"
            + "'driverProperties':{'user':'sa','password':'secret'}}";

    static List<IResourceDefinition> definitions() throws Exception {
        // A view whose query uses the parameter @p. The bound parameters are set after parsing,
        // one of them with a null value, so the XML round trip also carries a parameter that has
        // no value.
        MISQLTableDefinition view = def(MISQLTableDefinition.class, "{'dataSourceType':'view','query':'select * from \"/t\" where a = @p','dataSourceId':'v'}");
        view.setBoundParameters(Arrays.asList(new BoundParameter("p", "String", "x"), new BoundParameter("q", "Integer", null)));
        // Covers both connection kinds and every table kind below. JDBC tables appear twice: once
        // referring to a stored connection, and once with an inline connection and x/y attributes
        // instead of a geometry attribute.
        return Arrays.asList(
                def(FileConnectionDefinition.class, "{'connectionType':'file','name':'files','filePath':'/data'}"),
                def(JDBCConnectionDefinition.class, INLINE.replace("{", "{'name':'db',")),
                def(ShapeFileTableDefinition.class, "{'dataSourceType':'shape','fileName':'a.shp','srsName':'EPSG:4326','charSet':'UTF-8',"
                        + "'generateSpatialIndex':true,'connectionName':'c','connectionReference':'/Connections/files'}"),
                def(FileTableDefinition.class, "{'dataSourceType':'tab','fileName':'b.tab','readOnly':true,'volatile':true,'dataSourceId':'d','dataSourceName':'B'}"),
                def(GeoPackageTableDefinition.class, "{'dataSourceType':'geopackage','fileName':'c.gpkg','dbTable':'roads'}"),
                def(GeodatabaseTableDefinition.class, "{'dataSourceType':'geodatabase','fileName':'/d/x.gdb','dataset':'net','dbTable':'roads','srsName':'EPSG:27700'}"),
                def(JDBCTableDefinition.class, "{'dataSourceType':'jdbc','schemaName':'s','tableName':'t','dbQuery':'select 1','featureGeometryAttribute':'GEOM',"
                        + "'srsName':'EPSG:4326','srid':'4326','keyAttribute':'ID','styleAttribute':'ST','styleReference':'/Styles/s',"
                        + "'readOnlyAttributes':['A','B'],'geohashIndexAttribute':'GH','spatialIndexPrecision':'7','connectionName':'c','connectionReference':'/Connections/db'}"),
                def(JDBCTableDefinition.class, "{'dataSourceType':'jdbc','tableName':'t','xAttribute':'X','yAttribute':'Y','srsName':'EPSG:3857','connection':" + INLINE + "}"),
                view,
                def(MetadataDefinition.class, "{'resourceId':'/Samples/World','description':'The world','keywords':['a','b']}"));
    }

    /**
     * definition -> XML -> the marshaller -> an equal definition (its password masked); and the
     * JSON its writer makes of that reads back into the class with the same fields.
     */
    @ParameterizedTest
    @MethodSource("definitions")
    void roundTrip(IResourceDefinition definition) throws Exception {
        String xml;
        IResourceDefinition read;
        String writer;
        // The kind decides the XML builder, the marshaller and the writer class name; the
        // marshallers get a fixed resource path.
        if (definition instanceof ConnectionDefinition) {
            xml = ConnectionXml.toXml((ConnectionDefinition) definition);
            read = ConnectionDefinitionMarshaller.toDefinition("/c", in(xml));
            writer = "NamedConnectionDefinitionWriter";
        } else if (definition instanceof TableDefinition) {
            xml = TableXml.toXml((TableDefinition) definition);
            read = TableDefinitionMarshaller.toDefinition("/t", in(xml));
            // a view's JSON is read by JSONResourceDefinitionModule's own deserializer
            writer = definition instanceof MISQLTableDefinition ? null : "NamedTableDefinitionWriter";
        } else {
            // Anything that is neither a connection nor a table is taken to be metadata; any other
            // kind would fail this cast.
            xml = MetadataXml.toXml((MetadataDefinition) definition);
            read = NamedMetadataMarshaller.toDefinition("/m", in(xml));
            writer = "NamedResourceMetadataDefinitionWriter";
        }
        JsonNode expected = MAPPER.valueToTree(definition);
        // The XML holds the password in clear, but the read-back definition must hold it as eight
        // asterisks. findValue takes the first driverProperties object, whether it sits at the top
        // of a connection or inside a table's "connection".
        if (xml.contains("secret")) {
            ((ObjectNode) expected.findValue("driverProperties")).put("password", "********");
        }
        // The XML is the failure message, so a mismatch shows what the marshaller was given.
        assertEquals(expected, MAPPER.valueToTree(read), xml);
        if (writer == null) {
            return;
        }

        // Runs the writer by name, exactly as writeJson does in ServiceConfigurationXmlTest; its
        // constructor is not public.
        StringWriter json = new StringWriter();
        try (JsonGenerator generator = MAPPER.getFactory().createGenerator(json)) {
            generator.writeStartObject();
            Constructor<?> constructor = Class.forName(NamedResourceDefinitionWriter.class.getPackageName() + "." + writer).getDeclaredConstructor(JsonGenerator.class);
            constructor.setAccessible(true);
            ((NamedResourceDefinitionWriter<IResourceDefinition>) constructor.newInstance(generator)).write(read);
            generator.writeEndObject();
        }
        // the type is written by name in JSON and has no setter (JSONResourceDefinitionModule lets it pass)
        ObjectNode written = strip(MAPPER.readTree(json.toString()).get("definition"));
        // The written JSON is read into the class and turned back into a tree, with the type
        // stripped on both sides.
        ObjectNode readBack = strip(MAPPER.valueToTree(MAPPER.treeToValue(written, read.getClass())));
        // A bean's Jackson tree holds every property, including ones the writer leaves out, so it
        // is cut down to the writer's fields. Each written field must then read back to the same
        // value.
        assertEquals(written, readBack.retain(ImmutableList.copyOf(written.fieldNames())));
    }

    /**
     * '|' separates the columns. The last row's empty second column reaches the method as null,
     * and that null selects the unsupported-connection branch.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "<NamedTable/>|DataSourceDefinitionSet",
            "<NamedTable><DataSourceDefinitionSet><TABFileDataSourceDefinition/></DataSourceDefinitionSet></NamedTable>|FileName",
            "<NamedConnection><m:FileConnection xmlns:m='http://www.zalberio.com/mxp'/></NamedConnection>|FilePath",
            "<NamedConnection><m:DBConnection xmlns:m='http://www.zalberio.com/mxp'><DbType>h2</DbType></m:DBConnection></NamedConnection>|"})
    void missingRequiredElementFails(String xml, String missing) {
        // Table rows go to the table marshaller. In the second row the file table is present but
        // lacks its FileName, so that nested element is the one reported.
        if (xml.startsWith("<NamedTable")) {
            assertEquals(missing, assertThrows(MissingElementException.class, () -> TableDefinitionMarshaller.toDefinition("/t", in(xml))).getMissingElement());
        } else if (missing != null) {
            assertEquals(missing, assertThrows(MissingElementException.class, () -> ConnectionDefinitionMarshaller.toDefinition("/c", in(xml))).getMissingElement());
        } else {
            // a DBConnection without a JDBC URL
            assertEquals("DBConnection", assertThrows(UnsupportedConnectionDefinitionException.class,
                    () -> ConnectionDefinitionMarshaller.toDefinition("/c", in(xml))).getConnectionDefinitionType());
        }
    }

    /**
     * Drops namedResourceType at the top and inside a nested connection object, which only the
     * inline-connection JDBC table has. get returns null when "connection" is absent, so the
     * instanceof test is then false.
     */
    private static ObjectNode strip(JsonNode node) {
        ((ObjectNode) node).remove("namedResourceType");
        if (node.get("connection") instanceof ObjectNode) {
            ((ObjectNode) node.get("connection")).remove("namedResourceType");
        }
        return (ObjectNode) node;
    }

    private static <T> T def(Class<T> type, String json) throws Exception {
        // Uses the single-quote MAPPER so the fixtures need no escaped double quotes.
        return MAPPER.readValue(json, type);
    }

    private static InputStream in(String xml) {
        // Marshallers read streams, so the XML text is fed as UTF-8 bytes.
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
