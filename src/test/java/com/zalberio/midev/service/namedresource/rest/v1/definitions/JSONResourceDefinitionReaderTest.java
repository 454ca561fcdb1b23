/*
 * Checks that the REST reader turns a JSON body into the definition class its type fields select,
 * and that where a writer exists for that kind it emits the same fields back. Each parameterized
 * row is read through read and its class name compared. Rows with more than the type field are
 * then written by the matching writer into a generator, and assertHolds walks the original body
 * against the written definition. A second test expects a 400 refusal for an unknown resource,
 * data source or connection type.
 */
package com.zalberio.midev.service.namedresource.rest.v1.definitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedResourceDefinitionWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.definitions.NamedResourceDefinitionWriterFactory;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.ws.rs.WebApplicationException;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

/**
 * A JSON body of each kind the definition module knows, read through the REST reader into its class
 * and, where the kind has a writer, written back with the fields it read.
 */
class JSONResourceDefinitionReaderTest
{
    /**
     * Shared by the round trip: it parses each body, supplies the factory whose generator the
     * writer fills, and parses the written text back.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static IResourceDefinition read(String body) throws Exception
    {
        // Only the requested IResourceDefinition interface and the UTF-8 stream are passed, and
        // the other arguments are null, so the concrete class can come only from the JSON itself.
        return new JSONResourceDefinitionReader().readFrom(IResourceDefinition.class, null, null, null, null,
                new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Each row is an expected simple class name and a body, split on the pipe. The bodies use
     * single quotes so they sit in a Java string without escaping; the rows cover six table data
     * source types, two connection types, layers, configurations and external services.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "FolderDefinition|{'namedResourceType':'Folder'}",
        "FileConnectionDefinition|{'namedResourceType':'NamedConnection','connectionType':'file','name':'Data','filePath':'/data'}",
        "JDBCConnectionDefinition|{'namedResourceType':'NamedConnection','connectionType':'jdbc','name':'Db','dbType':'h2','jdbcUrl':'jdbc:h2:mem:x','driverProperties':{'user':'sa'}}",
        "ShapeFileTableDefinition|{'namedResourceType':'NamedTable','dataSourceType':'shape','fileName':'a.shp','srsName':'EPSG:4326','charSet':'UTF-8','connectionReference':'/Data'}",
        "FileTableDefinition|{'namedResourceType':'NamedTable','dataSourceType':'tab','fileName':'a.tab'}",
        "GeoPackageTableDefinition|{'namedResourceType':'NamedTable','dataSourceType':'geopackage','fileName':'a.gpkg','dbTable':'roads'}",
        "GeodatabaseTableDefinition|{'namedResourceType':'NamedTable','dataSourceType':'geodatabase','fileName':'a.gdb','dataset':'d','dbTable':'t'}",
        "JDBCTableDefinition|{'namedResourceType':'NamedTable','dataSourceType':'jdbc','schemaName':'PUBLIC','tableName':'CITY','keyAttribute':'ID'}",
        "MISQLTableDefinition|{'namedResourceType':'NamedTable','dataSourceType':'view','query':'select * from T','parameters':[{'name':'p','type':'String','value':'x'}]}",
        "FeatureLayerDefinition|{'namedResourceType':'NamedFeatureLayer'}",
        "PieLayerDefinition|{'namedResourceType':'NamedPieLayer'}",
        "BarLayerDefinition|{'namedResourceType':'NamedBarLayer'}",
        "LineChartLayerDefinition|{'namedResourceType':'NamedLineChartLayer'}",
        "GraduatedSymbolLayerDefinition|{'namedResourceType':'NamedGraduatedSymbolLayer'}",
        "GroupLayerDefinition|{'namedResourceType':'NamedGroupLayer'}",
        "LabelLayerDefinition|{'namedResourceType':'NamedLabelLayer'}",
        "MapAndViewDefinition|{'namedResourceType':'NamedMapAndView'}",
        "TileDefinition|{'namedResourceType':'NamedTile','resourceLocation':'/Map','maxAge':60,'minimumLevel':0,'maximumLevel':5,'tileWidth':256}",
        "MetadataDefinition|{'namedResourceType':'NamedResourceMetadata','description':'d','keywords':['k'],'resourceId':'/T'}",
        "WMSConfigurationDefinition|{'namedResourceType':'NamedWMSConfiguration','title':'W'}",
        "WFSConfigurationDefinition|{'namedResourceType':'NamedWFSConfiguration','title':'F','maximumFeatures':10}",
        "WMTSConfigurationDefinition|{'namedResourceType':'NamedWMTSConfiguration','service':{'serviceURL':'http://localhost/wmts'}}",
        "FeatureConfigurationDefinition|{'namedResourceType':'NamedFeatureConfiguration','maximumFeatures':100}",
        "MappingConfigurationDefinition|{'namedResourceType':'NamedMappingConfiguration','mapResolution':96}",
        "AnalystConfigurationDefinition|{'namedResourceType':'NamedAnalystConfiguration','url':'http://localhost/a','sessionTimeout':30}",
        "WMTSLayerDefinition|{'namedResourceType':'NamedWMTSLayer','identifier':'w','namedTilePath':'/Tile','title':'W'}",
        "FeatureLabelSourceDefinition|{'namedResourceType':'NamedFeatureLabelSource','name':'labels'}",
        "WFSFeatureTypeDefinition|{'namedResourceType':'NamedWFSFeatureType','name':'roads','tablePath':'/T'}",
        "DataBindDefinition|{'namedResourceType':'NamedDataBind'}",
        "ExternalRoutingConfigurationDefinition|{'namedResourceType':'NamedExternalRoutingConfiguration','url':'http://route','auth':{'type':'oAuth2','apiKey':'key','secret':'s'},'deployment':'onPremise','databases':[{'name':'europe','enable':true}],'defaultTravelDistanceBoundary':{'cost':'10','unit':'miles'},'defaultTravelTimeBoundary':{'cost':'5','unit':'minutes'}}",
        "ExternalGeocodingConfigurationDefinition|{'namedResourceType':'NamedExternalGeocodingConfiguration','url':'http://geo','auth':{'type':'basicAuth','user':'user','password':'secret'},'deployment':'cloud','serviceType':'GGM'}",
        "ExternalTilingConfigurationDefinition|{'namedResourceType':'NamedExternalTilingConfiguration','tileScheme':'xyz','url':'http://tiles/{z}/{x}/{y}','tileOptions':{'type':'vectorTileOptions','pixelRatio':2.0,'mimeType':'application/x-protobuf','styleType':'url','style':'http://tiles/style.json'},'extents':{'projection':'EPSG:3857','left':-100.0,'bottom':-50.0,'right':100.0,'top':50.0}}",
        "ExternalWMSConfigurationDefinition|{'namedResourceType':'NamedExternalWMSConfiguration','version':'1.3.0','capabilities':{'url':'http://wms'},'map':{'url':'http://wms','format':'image/png','imageSize':256},'auth':{'type':'uriAuth','user':'user','userQueryParam':'u','password':'secret','passwordQueryParam':'p'},'extents':{'projection':'EPSG:3857','left':-100.0,'right':100.0,'top':50.0,'bottom':-50.0}}",
        "PrintTemplateDefinition|{'namedResourceType':'NamedPrintTemplate'}",
        "FunctionalityProfileDefinition|{'namedResourceType':'NamedFunctionalityProfile'}",
        "ProjectDefinition|{'namedResourceType':'NamedProject'}",
        "MapTilingConfigurationDefinition|{'namedResourceType':'NamedMapTilingConfiguration','bounds':[{'crs':{'type':'name','properties':{'name':'EPSG:4326'}},'minX':-180.0,'minY':-90.0,'maxX':180.0,'maxY':90.0}]}"})
    void eachKindIsReadIntoItsClassAndWrittenBack(String expectedClass, String body) throws Exception
    {
        // Turns the single quotes into the double quotes JSON needs before either the reader or
        // the mapper sees the body.
        body = body.replace('\'', '"');
        IResourceDefinition definition = read(body);
        assertEquals(expectedClass, definition.getClass().getSimpleName());

        JsonNode fields = MAPPER.readTree(body);
        // A body holding only namedResourceType, such as the Folder row, has nothing beyond its
        // type to compare and skips the round trip.
        if (fields.size() > 1)
        {
            StringWriter out = new StringWriter();
            JsonGenerator generator = MAPPER.getFactory().createGenerator(out);
            // The writer is chosen by the type the definition reports and bound to this generator;
            // a null result means the kind has no writer, and the row ends at the class check.
            NamedResourceDefinitionWriter writer = NamedResourceDefinitionWriterFactory.createWriter(definition.getNamedResourceType(), generator);
            if (writer != null)
            {
                // The test opens and closes the enclosing object itself, and then reads the fields
                // back from that object's definition member.
                generator.writeStartObject();
                writer.write(definition);
                generator.writeEndObject();
                // The generator buffers its output, so it is flushed before the StringWriter's
                // text is parsed.
                generator.flush();
                assertHolds(fields, MAPPER.readTree(out.toString()).get("definition"));
            }
        }
    }

    /** Every field of the body is in the written JSON with the same value. */
    private static void assertHolds(JsonNode body, JsonNode written)
    {
        // Arrays and scalars are compared whole by JsonNode equality, so arrays must match element
        // for element and numbers must keep their node type: maxAge 60 must come back as an
        // integer, pixelRatio 2.0 as a double.
        if (!body.isObject())
        {
            assertEquals(body, written);
            return;
        }
        // Objects are checked one way only: every body field must be present and hold recursively,
        // while extra written fields are ignored; nested objects such as extents or auth are
        // walked the same way.
        for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext();)
        {
            Map.Entry<String, JsonNode> field = it.next();
            assertTrue(written.has(field.getKey()), field.getKey() + " in " + written);
            assertHolds(field.getValue(), written.get(field.getKey()));
        }
    }

    /**
     * The bodies name an unknown resource type, a NamedTable with the csv data source type, and a
     * NamedConnection with the odbc connection type.
     */
    @Test
    void anUnknownTypeIsRefused()
    {
        for (String body : new String[] {"{\"namedResourceType\":\"NamedThing\"}", "{\"namedResourceType\":\"NamedTable\",\"dataSourceType\":\"csv\"}", "{\"namedResourceType\":\"NamedConnection\",\"connectionType\":\"odbc\"}"})
        {
            WebApplicationException ex = assertThrows(WebApplicationException.class, () -> read(body));
            assertEquals(400, ex.getResponse().getStatus());
            // Only the prefix of the entity text is fixed, so any detail after it may vary.
            assertTrue(ex.getResponse().getEntity().toString().startsWith("Invalid resource definition"));
        }
    }
}
