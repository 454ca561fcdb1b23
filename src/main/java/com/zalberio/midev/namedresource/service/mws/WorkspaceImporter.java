package com.zalberio.midev.namedresource.service.mws;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.zalberio.midev.namedresource.service.NamedResourceServiceOperations;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.MapAndViewDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.xml.DefinitionXml;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.definition.ConnectionDefinitionMarshaller;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Imports a MapInfo workspace into a folder: its tables as named tables on a file connection, its
 * maps as named maps with a named feature layer for each of their layers. The workspace:
 * <pre>
 * &lt;Workspace&gt;
 *   &lt;Table name="States" file="usa/states.tab"/&gt;     a .shp file makes a shapefile table (its SRS
 *                                                  in srsName="EPSG:4326"), any other a TAB table
 *   &lt;Map name="USA"&gt;
 *     &lt;Layer name="StatesLayer" table="States"/&gt;  a feature layer over a table of the workspace
 *     &lt;View&gt;&lt;center&gt;&lt;x/&gt;&lt;y/&gt;&lt;srsName/&gt;&lt;/center&gt;&lt;zoom&gt;&lt;value/&gt;&lt;uom/&gt;&lt;/zoom&gt;
 *       &lt;width/&gt;&lt;height/&gt;&lt;unit/&gt;&lt;/View&gt;            optional: the map's ViewDescription
 *   &lt;/Map&gt;
 * &lt;/Workspace&gt;
 * </pre>
 * File names are relative to connectionFolder (by default the folder of the file connection at
 * connectionPath) and must lie in the connection's folder, relative to which the tables keep them.
 * Every resource is made at folderPath/name, the folder when it is missing. A workspace that cannot
 * be read, a layer over no table of it, or a file missing or outside the connection's folder is
 * refused before anything is made; a failure while making the resources stops the import, which
 * answers what it made and why it stopped.
 */
public final class WorkspaceImporter
{
    private static final String UNABLE = "NamedResourceEx_UnableToCreateNamedMapFromMapInfoWorkspace";

    private WorkspaceImporter()
    {
    }

    public static ImportWorkspaceResult importWorkspace(String workspaceXml, String folderPath, File connectionFolder, String connectionPath, Session session)
    {
        NamedResourceXmlReader workspace;
        try
        {
            workspace = new NamedResourceXmlReader(folderPath, new ByteArrayInputStream(workspaceXml.getBytes(StandardCharsets.UTF_8)));
        }
        catch (IllegalArgumentException ex)
        {
            throw new NamedResourceRuntimeException(UNABLE, ex, ex.getMessage());
        }
        Path root = connectionRoot(connectionPath, session);
        File folder = connectionFolder == null ? root.toFile() : connectionFolder;
        if (!folder.isDirectory())
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathNotFoundException", folder);
        }
        String prefix = folderPath.endsWith("/") ? folderPath : folderPath + "/";
        List<Map.Entry<String, IResourceDefinition>> resources = new ArrayList<>();
        Set<String> tables = new HashSet<>();
        for (Element element : workspace.getChildren(workspace.getRootElement(), "Table"))
        {
            resources.add(new SimpleEntry<>(prefix + element.getAttribute("name"), table(element, folder, root, connectionPath)));
            tables.add(element.getAttribute("name"));
        }
        for (Element element : workspace.getChildren(workspace.getRootElement(), "Map"))
        {
            ArrayNode layers = JsonNodeFactory.instance.arrayNode();
            for (Element layer : workspace.getChildren(element, "Layer"))
            {
                if (!tables.contains(layer.getAttribute("table")))
                {
                    throw new NamedResourceRuntimeException(UNABLE, "the layer " + layer.getAttribute("name") + " names no table of the workspace");
                }
                FeatureLayerDefinition definition = new FeatureLayerDefinition();
                definition.setType("FeatureLayer");
                definition.setDescription(layer.getAttribute("name"));
                definition.setRenderable(true);
                definition.setTable(new NamedTable());
                definition.getTable().setType("NamedTable");
                definition.getTable().setName(prefix + layer.getAttribute("table"));
                resources.add(new SimpleEntry<>(prefix + layer.getAttribute("name"), definition));
                layers.addObject().put("type", "NamedLayer").put("name", prefix + layer.getAttribute("name"));
            }
            MapAndViewDefinition map = new MapAndViewDefinition();
            map.setMapDescription(JsonNodeFactory.instance.objectNode().set("layers", layers));
            Element view = workspace.getChild(element, "View");
            map.setViewDescription(view == null ? null : JsonXml.toJson(view));
            resources.add(new SimpleEntry<>(prefix + element.getAttribute("name"), map));
        }
        Map<String, NamedResourceType> created = new LinkedHashMap<>();
        try
        {
            if (!session.pathExists(folderPath))
            {
                NamedResourceServiceOperations.add(folderPath, NamedResourceType.FOLDER, null, session);
                created.put(folderPath, NamedResourceType.FOLDER);
            }
            for (Map.Entry<String, IResourceDefinition> resource : resources)
            {
                NamedResourceType type = resource.getValue().getNamedResourceType();
                NamedResourceServiceOperations.add(resource.getKey(), type, DefinitionXml.toXml(resource.getValue()), session);
                created.put(resource.getKey(), type);
            }
        }
        catch (RuntimeException ex)
        {
            return new ImportWorkspaceResult(created, ex.getLocalizedMessage());
        }
        return new ImportWorkspaceResult(created, null);
    }

    /**
     * The folder of the file connection at the path, which must exist.
     */
    private static Path connectionRoot(String connectionPath, Session session)
    {
        String xml = JCRUtilities.getContentData(session.getNode(connectionPath));
        ConnectionDefinition connection = ConnectionDefinitionMarshaller.toDefinition(connectionPath, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        String filePath = connection instanceof FileConnectionDefinition ? ((FileConnectionDefinition) connection).getFilePath() : null;
        if (filePath == null || !new File(filePath).isDirectory())
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathNotFoundException", filePath == null ? connectionPath : filePath);
        }
        return new File(filePath).toPath().toAbsolutePath().normalize();
    }

    /**
     * The named table of a workspace table whose file, named relative to the folder, exists in the
     * connection's folder.
     */
    private static FileTableDefinition table(Element element, File folder, Path root, String connectionPath)
    {
        Path file = folder.toPath().toAbsolutePath().resolve(element.getAttribute("file")).normalize();
        if (!file.startsWith(root))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathMismatchException", file, connectionPath);
        }
        if (!file.toFile().isFile())
        {
            throw new NamedResourceRuntimeException(UNABLE, "no file " + file);
        }
        boolean shape = file.toString().toLowerCase().endsWith(".shp");
        FileTableDefinition table = shape ? new ShapeFileTableDefinition() : new FileTableDefinition();
        if (shape)
        {
            ((ShapeFileTableDefinition) table).setSrsName(element.getAttribute("srsName").isEmpty() ? null : element.getAttribute("srsName"));
        }
        table.setDataSourceType(shape ? "shape" : "tab");
        table.setDataSourceName(element.getAttribute("name"));
        table.setConnectionName(connectionPath.substring(connectionPath.lastIndexOf('/') + 1));
        table.setConnectionReference(connectionPath);
        table.setFileName(root.relativize(file).toString());
        return table;
    }
}
