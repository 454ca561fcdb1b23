/*
 * Checks the JSON the describe service gives for resources stored under /Mapping: a table, a map,
 * a layer and a tile, the warnings of a file connection whose folder does not exist, and a folder
 * listing its children and references. store() reuses the mapping resources of
 * MappingResourceLoaderTest, whose guard lets both classes call it, and then adds a folder
 * connection to /no/such/folder and a TAB table on it. describe() sends a request through the
 * proxy, writes the response with the JSON response writer and parses it back, so tests can pick
 * out fields by JSON pointer.
 */
package com.zalberio.midev.tabledepot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.service.NamedResourceService;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.service.namedresource.DescriptionDetailType;
import com.zalberio.midev.service.namedresource.DescriptionRequest;
import com.zalberio.midev.service.namedresource.NamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.DescriptionResponseWriterFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DescribeTest
{
    /**
     * Shared by all tests; every describe() call goes through it.
     */
    private static final NamedResourceServiceProxy PROXY = new NamedResourceServiceProxy();

    @BeforeAll
    static void store() throws Exception
    {
        // Stores the /Mapping folder and its resources, and returns at once if they are already
        // stored.
        MappingResourceLoaderTest.store();
        NamedResourceService service = new NamedResourceService();
        FileConnectionDefinition files = new FileConnectionDefinition();
        // Nothing here creates this folder, so the connection warns and the World table on it
        // cannot load.
        files.setFilePath("/no/such/folder");
        service.addNamedResource("/Mapping/Files", files);
        FileTableDefinition world = new FileTableDefinition();
        world.setFileName("world.tab");
        world.setConnectionName("files");
        world.setConnectionReference("/Mapping/Files");
        service.addNamedResource("/Mapping/World", world);
    }

    private static JsonNode describe(DescriptionRequest request) throws Exception
    {
        // The response is written to bytes and read back as a tree, so the assertions see exactly
        // the JSON the writer produces.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DescriptionResponseWriterFactory.createWriter(out).writeAsResponseObject(PROXY.describe(request));
        return new ObjectMapper().readTree(out.toByteArray());
    }

    @Test
    void aTableAMapAndATileDescribeWithTheirDetails() throws Exception
    {
        JsonNode table = describe(new DescriptionRequest("/Mapping/City")).get("details");
        // Only ID, the primary key, is marked indexed, only NAME and KIND are nullable, and the
        // key lists ID alone.
        assertEquals("[{\"type\":\"Integer\",\"name\":\"ID\",\"indexed\":true},{\"type\":\"String\",\"name\":\"NAME\",\"nullable\":true},"
                + "{\"type\":\"String\",\"name\":\"KIND\",\"nullable\":true}]", table.at("/metadata/attributeDefinitions").toString());
        assertEquals("[\"ID\"]", table.at("/metadata/KeyDefinition/attributes").toString());
        assertFalse(table.get("readonly").asBoolean());

        JsonNode map = describe(new DescriptionRequest("/Mapping/Map")).get("details");
        // The layers keep the order given to map(), Cities then Labels; the Cities vector layer
        // carries its theme expression KIND and the table it draws from.
        assertEquals("/Mapping/Cities", map.at("/describeMapResponse/MapDescription/layers/0/name").asText());
        assertEquals("/Mapping/Labels", map.at("/describeMapResponse/MapDescription/layers/1/name").asText());
        assertEquals("[\"KIND\"]", map.at("/vectorLayers/0/expressionStrings").toString());
        assertEquals("/Mapping/City", map.at("/vectorLayers/0/namedTableRef").asText());
        assertEquals("NamedLabelLayer", map.at("/vectorLayers/1/layerType").asText());

        JsonNode layer = describe(new DescriptionRequest("/Mapping/Cities")).get("details");
        assertEquals("KIND", layer.at("/layer/themeList/theme/0/expression").asText());

        JsonNode tile = describe(new DescriptionRequest("/Mapping/Tile")).at("/details/vectorLayers");
        // The tile's layer list holds only /Mapping/Cities, so a single vector layer comes back.
        assertEquals(1, tile.size());
        assertEquals("/Mapping/City", tile.at("/0/namedTableRef").asText());
    }

    @Test
    void aFileConnectionWithoutItsFolderWarnsAndItsTableReportsWhyItCannotLoad() throws Exception
    {
        // The warning carries the path that does not exist; the table on that connection reports
        // an ERROR message instead.
        assertEquals("{\"code\":\"FileDataSourcePathDoesNotExistWarning\",\"details\":{\"message\":\"com.zalberio.midev.dp.file.FileDataSourcePathDoesNotExistWarning\","
                + "\"warning\":\"/no/such/folder\"},\"type\":\"WARNING\"}", describe(new DescriptionRequest("/Mapping/Files")).at("/messages/0").toString());
        assertEquals("ERROR", describe(new DescriptionRequest("/Mapping/World")).at("/messages/0/type").asText());
    }

    @Test
    void aFolderDescribesItsChildrenOfTheTypesAskedWithReferences() throws Exception
    {
        // Only NAMED_TABLE children are requested, so the layers, maps, tiles, styles and
        // connections in /Mapping are left out of content.
        JsonNode folder = describe(new DescriptionRequest("/Mapping", List.of(NamedResourceType.NAMED_TABLE), DescriptionDetailType.SUMMARY, false, false, true));
        List<String> children = new ArrayList<>();
        folder.at("/details/content").forEach(child -> children.add(child.get("name").asText()));
        assertEquals(List.of("/Mapping/City", "/Mapping/World"), children);
        JsonNode h2 = null;
        // Picks the entry for the H2 connection; if there is none, h2 stays null and the next line
        // fails with a NullPointerException.
        for (JsonNode child : folder.get("referencedIn"))
        {
            h2 = "/Mapping/H2".equals(child.get("name").asText()) ? child : h2;
        }
        assertEquals("/Mapping/City", h2.at("/referencedIn/0/name").asText());

        // The Cities layer references its label source, its table and its allOthers style, the
        // three paths in its stored JSON.
        JsonNode references = describe(new DescriptionRequest("/Mapping/Cities", null, DescriptionDetailType.MINIMAL, false, true, false)).get("references");
        Set<String> referenced = new HashSet<>();
        references.forEach(reference -> referenced.add(reference.get("name").asText()));
        assertEquals(Set.of("/Mapping/CityNames", "/Mapping/City", "/Mapping/Grey"), referenced);
    }
}
