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
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.definition.geometries.Distance;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.ZoomVisibilityConstraint;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.definition.unit.DistanceUnit;
import com.zalberio.midev.namedresource.service.util.MissingElementException;
import com.zalberio.midev.namedresource.service.util.NamedResourceXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedTableXmlReader;
import com.zalberio.midev.namedresource.service.xml.DefinitionXml;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.definition.ConnectionDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Imports a MapInfo workspace saved as XML (root WorkSpace in the namespace http://www.mapinfo.com/mxp)
 * into a folder. Of its DataSourceDefinitionSet it reads the file data source definitions (TAB,
 * shapefile, GeoPackage, geodatabase, read as the named tables read them) as named tables on the file
 * connection at connectionPath, named by their DataSourceName, and the NamedDataSourceDefinitionRef
 * elements as tables already in the repository; a database or other data source is refused. Of its
 * MapDefinitionSet it reads each MapDefinition as a named map named by its name, whose LayerList's
 * FeatureLayer elements, in their order, become named feature layers named by their name, over the
 * table their DataSourceRef's ref names, visible as their Visibility's visible and shown only within
 * the ZoomRange ("min max" in uom "mapinfo:length mi" and the like) of an enabled VisibleRange.
 * Anything else (connections, display conditions, map references, user data) is not read.
 * File names (parts split by / or \) are relative to connectionFolder (by default the folder of the
 * file connection at connectionPath) and must lie in the connection's folder, relative to which the tables keep them.
 * Every resource is made at folderPath/name (name_1, name_2, ... where an earlier one of the
 * workspace has its name), the folder when it is missing. A workspace that cannot
 * be read, a layer over no table of it, two layers of a map with one id, or a file missing or outside
 * the connection's folder is refused before anything is made; a failure while making the resources
 * stops the import, which answers what it made and why it stopped.
 */
public final class WorkspaceImporter
{
    private static final String UNABLE = "NamedResourceEx_UnableToCreateNamedMapFromMapInfoWorkspace";
    private static final String MXP = "http://www.mapinfo.com/mxp";
    private static final Map<String, DistanceUnit> UNITS = Map.of("mapinfo:length mm", DistanceUnit.MILLIMETER, "mapinfo:length cm", DistanceUnit.CENTIMETER,
            "mapinfo:length m", DistanceUnit.METER, "mapinfo:length km", DistanceUnit.KILOMETER, "mapinfo:length in", DistanceUnit.INCH,
            "mapinfo:length ft", DistanceUnit.FOOT, "mapinfo:length yd", DistanceUnit.YARD, "mapinfo:length mi", DistanceUnit.MILE,
            "mapinfo:length nmi", DistanceUnit.NAUTICAL_MILE);

    private WorkspaceImporter()
    {
    }

    public static ImportWorkspaceResult importWorkspace(String workspaceXml, String folderPath, File connectionFolder, String connectionPath, Session session)
    {
        if (connectionPath == null)
        {
            throw new IllegalArgumentException("A workspace import needs the connectionPath of a file connection");
        }
        NamedTableXmlReader workspace;
        try
        {
            workspace = new NamedTableXmlReader(folderPath, new ByteArrayInputStream(workspaceXml.getBytes(StandardCharsets.UTF_8)));
        }
        catch (IllegalArgumentException ex)
        {
            throw new NamedResourceRuntimeException(UNABLE, ex, ex.getMessage());
        }
        NamedResourceXmlReader reader = workspace.getResourceXmlReader();
        Element root = reader.getRootElement();
        if (!"WorkSpace".equals(root.getLocalName()) || !MXP.equals(root.getNamespaceURI()))
        {
            throw new NamedResourceRuntimeException(UNABLE, "its root is not a WorkSpace of " + MXP);
        }
        Path connectionRoot = connectionRoot(connectionPath, session);
        File folder = connectionFolder == null ? connectionRoot.toFile() : connectionFolder;
        if (!folder.isDirectory())
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathNotFoundException", folder);
        }
        String prefix = folderPath.endsWith("/") ? folderPath : folderPath + "/";
        List<Map.Entry<String, IResourceDefinition>> resources = new ArrayList<>();
        Map<String, String> tables = new HashMap<>();
        for (Element set : reader.getChildren(root, "DataSourceDefinitionSet"))
        {
            for (Node source = set.getFirstChild(); source != null; source = source.getNextSibling())
            {
                if (!(source instanceof Element))
                {
                    continue;
                }
                String id = ((Element) source).getAttribute("id");
                if ("NamedDataSourceDefinitionRef".equals(source.getLocalName()))
                {
                    tables.put(id, reader.getResourceID(source));
                    continue;
                }
                TableDefinition table;
                try
                {
                    table = TableDefinitionMarshaller.toDefinition(workspace, source);
                }
                catch (MissingElementException ex)
                {
                    throw new NamedResourceRuntimeException(UNABLE, ex, ex.getMessage());
                }
                if (!(table instanceof FileTableDefinition))
                {
                    throw new NamedResourceRuntimeException("NamedResourceEx_UnsupportedDataSourceDefinition", source.getLocalName());
                }
                tables.put(id, add(resources, prefix + table.getDataSourceName(), table((FileTableDefinition) table, folder, connectionRoot, connectionPath)));
            }
        }
        for (Element set : reader.getChildren(root, "MapDefinitionSet"))
        {
            for (Element element : reader.getChildren(set, "MapDefinition"))
            {
                ArrayNode layers = JsonNodeFactory.instance.arrayNode();
                Set<String> ids = new HashSet<>();
                Element list = reader.getChild(element, "LayerList");
                for (Element layer : list == null ? List.<Element>of() : reader.getChildren(list, "FeatureLayer"))
                {
                    if (!ids.add(layer.getAttribute("id")))
                    {
                        throw new NamedResourceRuntimeException("NamedResourceEx_UnableToCreateNamedMapDuplicateLayerIdentifier", element.getAttribute("name"), layer.getAttribute("id"));
                    }
                    Element ref = reader.getChild(layer, "DataSourceRef");
                    String table = ref == null ? null : tables.get(ref.getAttribute("ref"));
                    if (table == null)
                    {
                        throw new NamedResourceRuntimeException(UNABLE, "the layer " + layer.getAttribute("name") + " names no table of the workspace");
                    }
                    layers.addObject().put("type", "NamedLayer").put("name", add(resources, prefix + layer.getAttribute("name"), layer(reader, layer, table)));
                }
                MapAndViewDefinition map = new MapAndViewDefinition();
                map.setMapDescription(JsonNodeFactory.instance.objectNode().set("layers", layers));
                add(resources, prefix + element.getAttribute("name"), map);
            }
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
     * Adds the resource at the path or, where an earlier resource of the workspace takes it (a layer
     * is often named as its table), at the first free one of path_1, path_2, ... as createUniqueName
     * names them; answers the path it takes.
     */
    private static String add(List<Map.Entry<String, IResourceDefinition>> resources, String path, IResourceDefinition definition)
    {
        Set<String> paths = new HashSet<>();
        resources.forEach(resource -> paths.add(resource.getKey()));
        String taken = path;
        for (int i = 1; paths.contains(taken); i++)
        {
            taken = path + "_" + i;
        }
        resources.add(new SimpleEntry<>(taken, definition));
        return taken;
    }

    /**
     * The named feature layer of a workspace's FeatureLayer over the table at that path, with its
     * visibility and the zoom range of its enabled visible range, where its unit is a distance unit.
     */
    private static FeatureLayerDefinition layer(NamedResourceXmlReader reader, Element layer, String table)
    {
        FeatureLayerDefinition definition = new FeatureLayerDefinition();
        definition.setType("FeatureLayer");
        definition.setDescription(layer.getAttribute("name"));
        definition.setTable(new NamedTable());
        definition.getTable().setType("NamedTable");
        definition.getTable().setName(table);
        Element visibility = reader.getChild(layer, "Visibility");
        definition.setRenderable(visibility == null || !"false".equals(visibility.getAttribute("visible")));
        Element range = visibility == null ? null : reader.getChild(visibility, "VisibleRange");
        Element zoom = range == null || !"true".equals(range.getAttribute("enabled")) ? null : reader.getChild(range, "ZoomRange");
        DistanceUnit unit = zoom == null ? null : UNITS.get(zoom.getAttribute("uom"));
        if (unit != null)
        {
            String[] values = zoom.getTextContent().trim().split("\\s+");
            ZoomVisibilityConstraint constraint = new ZoomVisibilityConstraint();
            constraint.setMinZoom(new Distance());
            constraint.getMinZoom().setUom(unit);
            constraint.getMinZoom().setValue(Double.parseDouble(values[0]));
            constraint.setMaxZoom(new Distance());
            constraint.getMaxZoom().setUom(unit);
            constraint.getMaxZoom().setValue(Double.parseDouble(values[1]));
            definition.setVisibilityConstraintList(new VisibilityConstraintList());
            definition.getVisibilityConstraintList().getVisibilityConstraint().add(constraint);
        }
        return definition;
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
     * The named table of a workspace's file data source whose file, named relative to the folder,
     * exists in the connection's folder.
     */
    private static FileTableDefinition table(FileTableDefinition table, File folder, Path root, String connectionPath)
    {
        Path file = folder.toPath().toAbsolutePath().resolve(table.getFileName().replace('\\', '/')).normalize();
        if (!file.startsWith(root))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathMismatchException", file, connectionPath);
        }
        if (!file.toFile().exists())
        {
            throw new NamedResourceRuntimeException(UNABLE, "no file " + file);
        }
        table.setConnectionName(connectionPath.substring(connectionPath.lastIndexOf('/') + 1));
        table.setConnectionReference(connectionPath);
        table.setFileName(root.relativize(file).toString());
        return table;
    }
}
