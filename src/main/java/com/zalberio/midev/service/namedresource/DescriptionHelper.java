/*
 * Builds description responses for repository nodes (folders and named resources) and returns them
 * to a describe request. `describe` loads the node and gets a base description: path, dates, type,
 * permissions. It then adds a definition, details, messages and a metadata path, depending on the
 * detail level and on whether the node is a folder. Finally it adds, when asked, the resources
 * this one references and those that reference it, found through the proxy's REST searches. All
 * steps share the session, the user name taken at construction, and a per-instance permission
 * cache. Deep folder requests call `describe` again with minimal requests for each child.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.data.IHasVolatility;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.ITableDefinition;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.mapping.IFeatureLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.mapping.service.ResourceManager;
import com.zalberio.midev.mapping.thematics.IFeatureStyleModifier;
import com.zalberio.midev.maptiling.ITileDefinition;
import com.zalberio.midev.maptiling.service.IVectorLayer;
import com.zalberio.midev.maptiling.service.VectorGroupLayer;
import com.zalberio.midev.maptiling.service.VectorLayerList;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.metadata.resource.MetadataUtilities;
import com.zalberio.midev.namedresource.service.NamedResource;
import com.zalberio.midev.namedresource.service.NamedResourceReference;
import com.zalberio.midev.namedresource.service.NamedResourceServiceOperations;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.ResourceACL;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.repository.utils.TenantUtilities;
import com.zalberio.midev.resource.ResourceSupportHelper;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.common.json.mapping.v1.ViewDescription;
import com.zalberio.midev.service.feature.util.FeatureServiceUtilities;
import com.zalberio.midev.service.mapping.DescribeNamedResourceRequest;
import com.zalberio.midev.service.mapping.ILabelSourceResolver;
import com.zalberio.midev.service.mapping.LayerMarshaller;
import com.zalberio.midev.service.mapping.MapMarshaller;
import com.zalberio.midev.service.mapping.NamedLabelSourceDescriber;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;
import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource;
import com.zalberio.midev.service.mapping.util.DefaultViewProvider;
import com.zalberio.midev.service.mapping.util.MappingServiceUtilities;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.namedresource.definition.ConnectionDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.FeatureConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.FeatureLabelSourceDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.LabelLayerDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.MapTilingConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.MappingConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.NamedMetadataMarshaller;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.TileDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WFSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WFSFeatureTypeDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMTSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.WMTSLayerDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.AnalystConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.DataBindDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.ExternalGeocodingConfigDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.ExternalRoutingConfigDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.ExternalTileConfigDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.ExternalWMSConfigurationDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.FunctionalityProfileDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.PrintTemplateDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.analyst.ProjectDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.v1.SearchReferencedInRequest;
import com.zalberio.midev.service.namedresource.v1.SearchReferencesRequest;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;
import com.zalberio.midev.tabledepot.TableDepot;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.jcr.Node;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.jackrabbit.commons.JcrUtils;

/**
 * One instance works for one session and one user; its permission cache lives as long as the
 * instance, so reuse across users or sessions would mix up cached permissions.
 */
public class DescriptionHelper {

	private static final Logger LOG = LoggerFactory.getLogger(DescriptionHelper.class);

	private final Session m_session;
	/**
	 * Read once in the constructor; every permission lookup and cache-priming call checks this
	 * user, not whoever is authenticated later.
	 */
	private final String m_user;
	private final INamedResourceServiceProxy m_namedResourceServiceProxy;
	/**
	 * Keyed by resource path and filled lazily by getPermission and in bulk by cachePermissions;
	 * entries are never removed.
	 */
	private final Map<String, List<Permission>> m_permissionCache = new HashMap<>();

	public DescriptionHelper(Session session, INamedResourceServiceProxy namedResourceServiceProxy) {
		m_namedResourceServiceProxy = namedResourceServiceProxy;
		m_session = session;
    m_user = SecurityContextHolder.getUsername();
	}

	/**
	 * Process describe request against session started by the controller
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public DescriptionResponse describe(DescriptionRequest request) throws Exception {

	  // The node is fetched once and reused both for the base description and, for FULL resource
	  // requests, for reading the definition content.
	  Node node = m_session.getNode(request.getPath());

		// The base description also performs the request's resource-type check, so a type mismatch
		// throws IllegalArgumentException here before any detail work is done.
		DescriptionResponse description = buildBaseDescription(node, request);
		
		ArrayList<Message> messages = new ArrayList<>();
		
		// Additional description info if required
		if (description.getType() == NamedResourceType.FOLDER) {
			// folder details
			switch (request.getDescriptionDetailType()) {
				// Folders get details only at SUMMARY or FULL; any other detail type returns just
				// the base description plus the optional reference lists below.
				case SUMMARY:
				case FULL:
					description.setDetails(buildDetails(description.getType(), request));
					break;
				default:
			}
		} else {
			// resource details
			switch (request.getDescriptionDetailType()) {
				// A SUMMARY for a resource only records the metadata path; definition, details and
				// messages are left unset.
				case SUMMARY:
					description.setMetadataName(buildMetadata(request.getPath()));
					break;
				// Definition, details and messages are built inside one try, so a failure stops at
				// that step. For example, if buildDetails throws, the definition is already set
				// but details and messages are not, and the error is turned into a message instead
				// of failing the whole describe.
				case FULL:
					// definition
					try {
						description.setDefinition(buildDefinition(description.getType(), request.getPath(), node));
            // details
            description.setDetails(buildDetails(description.getType(), request));
            // messages
            messages.addAll(NamedResourceMessageFactory.getMessages(description.getType(),
                request.getPath(), m_session));
					} catch (Exception ex) {
						LOG.error("An error occurred trying to open resource: " + request.getPath(), ex);
						messages.add(new Message(NamedResourceRuntimeExceptionBuilder.build(ex)));
					}

					// Messages are always attached for FULL requests, as an empty list when
					// nothing was reported.
					description.setMessages(messages);
					// Metadata is looked up outside the try, so it is still returned when opening
					// the resource failed.
					description.setMetadataName(buildMetadata(request.getPath()));
					break;
				default:
			}		
		}

		// Additional request options for references
		if (request.returnReferences()) {
			// References are described with the same request, so its type check also applies to
			// each referenced node.
			description.setReferences(describeReferences(request.getPath(), request));
		}
		if (request.returnReferencedIn()) {
			// The type is passed along because folders report referenced-in information per child
			// resource rather than for the folder itself.
			description.setReferencedIn(describeReferencedIn(description.getType(), request.getPath(), request));
		}

		return description;
	}

	/**
	 * Reads the node's content data as text, re-encodes it as a UTF-8 stream and hands it to the
	 * marshaller for the resource type. Some marshallers also take the path. Folders and types
	 * without a case here yield null.
	 */
	private IResourceDefinition buildDefinition(NamedResourceType resourceType, String path, Node node)
      throws IOException {
    if (NamedResourceType.FOLDER.equals(resourceType)) {
      // do not return definition for folder
      return null;
    }
    // try-with-resources closes the stream once the marshaller has returned, even when it throws.
    try (InputStream in = IOUtils.toInputStream(JCRUtilities.getContentData(node), StandardCharsets.UTF_8)) {
      switch (resourceType) {
        case NAMED_CONNECTION:
          return ConnectionDefinitionMarshaller.toDefinition(path, in);
        case NAMED_TABLE:
          return TableDefinitionMarshaller.toDefinition(path, in);
        case NAMED_TILE:
          return TileDefinitionMarshaller.toDefinition(path, in);
        case NAMED_WMS_CONFIGURATION:
          return WMSConfigurationDefinitionMarshaller.toDefinition(in);
        case NAMED_WMTS_CONFIGURATION:
          return WMTSConfigurationDefinitionMarshaller.toDefinition(in);
        case NAMED_WFS_CONFIGURATION:
          return WFSConfigurationDefinitionMarshaller.toDefinition(path, in);
        case NAMED_FEATURE_CONFIGURATION:
          return FeatureConfigurationDefinitionMarshaller.toDefinition(in);
        case NAMED_MAPPING_CONFIGURATION:
          return MappingConfigurationDefinitionMarshaller.toDefinition(in);
        case NAMED_ANALYST_CONFIGURATION:
          return AnalystConfigurationDefinitionMarshaller.toDefinition(in);
        case NAMED_RESOURCE_METADATA:
          return NamedMetadataMarshaller.toDefinition(path, in);
        case NAMED_WMTS_LAYER:
          return WMTSLayerDefinitionMarshaller.toDefinition(path, in);
        case NAMED_FEATURE_LABEL_SOURCE:
          return FeatureLabelSourceDefinitionMarshaller.toDefinition(path, in);
        case NAMED_LABEL_LAYER:
          return LabelLayerDefinitionMarshaller.toDefinition(path, in);
        case NAMED_DATA_BIND:
          return DataBindDefinitionMarshaller.toDefinition(path, in);
        case NAMED_EXTERNAL_ROUTING_CONFIGURATION:
          return ExternalRoutingConfigDefinitionMarshaller.toDefinition(path, in);
        case NAMED_EXTERNAL_GEOCODING_CONFIGURATION:
          return ExternalGeocodingConfigDefinitionMarshaller.toDefinition(path, in);
        case NAMED_EXTERNAL_TILING_CONFIGURATION:
          return ExternalTileConfigDefinitionMarshaller.toDefinition(path, in);
        case NAMED_EXTERNAL_WMS_CONFIGURATION:
          return ExternalWMSConfigurationDefinitionMarshaller.toDefinition(path, in);
        case NAMED_PRINT_TEMPLATE:
          return PrintTemplateDefinitionMarshaller.toDefinition(path, in);
        case NAMED_FUNCTIONALITY_PROFILE:
          return FunctionalityProfileDefinitionMarshaller.toDefinition(path, in);
        case NAMED_PROJECT:
          return ProjectDefinitionMarshaller.toDefinition(path, in);
        case NAMED_WFS_FEATURE_TYPE:
          return WFSFeatureTypeDefinitionMarshaller.toDefinition(path, in);
        case NAMED_MAP_TILING_CONFIGURATION:
          return MapTilingConfigurationDefinitionMarshaller.toDefinition(in);
        // Layer types such as NAMED_FEATURE_LAYER have no case here, so FULL describes of layers
        // carry a null definition and rely on buildDetails instead.
        default:
          return null;
      }
    }
  }

	/*
	 * Build details depending on resource type
	 */
	private IDescribeDetails buildDetails(NamedResourceType resourceType, DescriptionRequest request) throws Exception {

		// All layer kinds, including label layers, share one details builder. Types not listed
		// (for example NAMED_CONNECTION) get null details.
		switch (resourceType) {
    case NAMED_TABLE:
      return buildNamedTableDetails(request.getPath());
    case NAMED_TILE:
      return buildNamedTileDetails(request.getPath());
    case NAMED_LABEL_LAYER:
    case NAMED_FEATURE_LAYER:
    case NAMED_LINE_LINKAGE_LAYER:
    case NAMED_GRADUATED_SYMBOL_LAYER:
    case NAMED_LINE_CHART_LAYER:
    case NAMED_PIE_LAYER:
    case NAMED_BAR_LAYER:
    case NAMED_GROUP_LAYER:
      return buildNamedLayersDetails(request.getPath());
    case FOLDER:
      return buildFolderDetails(request);
    case NAMED_MAP_AND_VIEW:
      return buildNamedMapDetails(request.getPath());
    default:
      return null;
    }

	}

	/**
	 * Load the named table at the given path and build its details
	 * 
	 * @param path
	 * @return
	 * @throws Exception
	 */
	private IDescribeDetails buildNamedTableDetails(String path) throws Exception {
	  ITable table;
		try {
		  // The resource is loaded through a TableDepot and cast to ITable; a resource of another
		  // kind fails the cast inside the try and is wrapped like any other load error.
		  table = (ITable)m_session.getResource(path, new TableDepot());
		} catch (Exception x) {
			// Any load failure is rethrown as a ServiceException that carries the original
			// message, a wrapped form built by FeatureServiceUtilities, and the cause.
			throw new ServiceException(x.getMessage(), FeatureServiceUtilities.wrapException(x, null), x);
		}
		return buildNamedTableDetails(table);
	}

  /**
   * Build NamedTableDetails for the given table and return it
   * @param table table to describe
   * @return details
   */
  private NamedTableDetails buildNamedTableDetails(ITable table) {
    ViewDescription viewDescription =
        DefaultViewProvider.getDefaultViewDescription(table);
    // Read-only comes from the table metadata and volatility from the table definition, next to
    // the default view built for the table.
    return new NamedTableDetails(table.getMetadata(), viewDescription,
        table.getMetadata().isReadOnly(), isVolatile(table.getDefinition()));
  }

	/*
	 * Volatility helper
	 */
	private boolean isVolatile(ITableDefinition tableDefinition) {
		// Definitions that do not implement IHasVolatility are treated as volatile. Example: a
		// plain definition gives true, and an IHasVolatility whose isVolatile() is false gives
		// false.
		return !(tableDefinition instanceof IHasVolatility) || ((IHasVolatility) tableDefinition).isVolatile();
	}

	private IDescribeDetails buildNamedMapDetails(String path) throws Exception {
		ZoomAndCenterMapView mapView = MappingServiceUtilities.getMapView(path);
		// Starts as an empty map object and is replaced only when the loaded resource is a
		// Resource wrapper; otherwise the response carries this empty map.
		com.zalberio.midev.service.mapping.definition.map.Map map =
		    new com.zalberio.midev.service.mapping.definition.map.Map();

    IMapAndView iMapAndView = (IMapAndView)m_session.getResource(path, new TableDepot());

    // The session hands back a wrapping Resource; marshalling needs the underlying map-and-view,
    // so it is unwrapped first.
    if (iMapAndView instanceof Resource) {
      // need to unwrap the named resource from the embedded one
      iMapAndView = (IMapAndView) ResourceSupportHelper
          .getUnderlyingResource((Resource) iMapAndView);
      map = MapMarshaller.marshal(iMapAndView);
    }

		MapDetails mapDetails = new MapDetails(new DescribeNamedMapResponse(path, map, mapView));

		// Vector layers come from the map's own layer list; the null second argument means no
		// tile-specific vector layer list applies here.
		VectorLayerList layerList = new VectorLayerList(iMapAndView.getMap().getLayers().toList(), null);
		mapDetails.setVectorLayers(buildVectorTileDetails( layerList ));

		return mapDetails;
	}

	private IDescribeDetails buildNamedTileDetails(String path) throws Exception {
    // A named tile stores the path of a map rather than the map itself, so the map is loaded
    // separately through a ResourceManager.
    ITileDefinition namedTile = (ITileDefinition) m_session.getResource(path, new TableDepot());

		String mapPath = namedTile.getNamedMapLocationPath();
    ResourceManager resourceManager = new ResourceManager();
    IMapAndView map = resourceManager.getMapAndView(mapPath);
		// Combines the map's layers with the tile's own vector layer list, so the details reflect
		// that tile's configuration.
		VectorLayerList layerList = new VectorLayerList(map.getMap().getLayers().toList(), namedTile.getVectorLayerList());

		return new NamedTileDetails(buildVectorTileDetails( layerList ));
	}

	/*
	 * Build list of VectorLayerDetails or VectorGroupLayerDetails
	 * based on converting all the ILayers and ITables
	 */
	private List<VectorLayerDetails> buildVectorTileDetails(VectorLayerList vectorLayerList) {

		// Walks the layer list recursively. A group layer is itself a VectorLayerList, so its
		// children are described by calling this method again and nested inside
		// VectorGroupLayerDetails.
		List<VectorLayerDetails> vectorLayerDetailsList = new ArrayList<>();

		for (IVectorLayer vectorLayer : vectorLayerList.getVectorLayers()) {

			ILayer layer = vectorLayer.getILayer();
			// The reported layer type is the runtime class's simple name, so it depends on the
			// concrete ILayer implementation, including any wrapper class.
			String layerType = layer.getClass().getSimpleName();

			VectorLayerDetails vectorLayerDetails;
			if (vectorLayer instanceof VectorGroupLayer) {
				vectorLayerDetails = new VectorGroupLayerDetails(layerType, vectorLayer.getLayerName(),
						buildVectorTileDetails((VectorLayerList) vectorLayer));
			} else {
				vectorLayerDetails = new VectorLayerDetails(layerType, vectorLayer.getLayerName());

				if (layer instanceof IFeatureLayer) {
					IFeatureLayer featureLayer = (IFeatureLayer) layer;
					// Expression strings from every style modifier are concatenated in modifier
					// order; a layer without modifiers gets an empty list.
					List<String> expressionStrings = new ArrayList<>();
					for (IFeatureStyleModifier modifier : featureLayer.getFeatureStyleModifierList()) {
						expressionStrings.addAll(modifier.getExpressionStrings());
					}

					// Build table + extract reference
				  ITable table = featureLayer.getTable();
					// Feature layers also get full table details through the ITable overload,
					// which does no session lookup and does not wrap exceptions.
					vectorLayerDetails.setTable(buildNamedTableDetails(table));
					// Add referenced named resource info
					if (table instanceof Resource) {
						// Only a table that is a repository Resource has a path, so in-memory
						// tables get no named table reference.
						vectorLayerDetails.setNamedTableRef(((Resource) table).getPath());
					}
					vectorLayerDetails.setExpressionStrings(expressionStrings);
				}
			}

			// Add reference
			if (layer instanceof Resource) {
				// Applies to group and plain layers alike: a layer that is a Resource records its
				// repository path as the named layer reference.
				vectorLayerDetails.setNamedLayerRef(((Resource) layer).getPath());
			}

			vectorLayerDetailsList.add(vectorLayerDetails);
		}

		return vectorLayerDetailsList;
	}

	private IDescribeDetails buildNamedLayersDetails(String path) throws Exception {
    // The session returns a wrapped named layer; the cast to Resource on the next line assumes
    // that wrapper.
    ILayer namedLayer = (ILayer)m_session.getResource(path, new TableDepot());
    // The underlying layer is used for the view, the file paths and marshalling, while the wrapper
    // is kept for the vector details below.
    ILayer layer = (ILayer)ResourceSupportHelper.getUnderlyingResource((Resource) namedLayer);
    ViewDescription viewDescription = DefaultViewProvider.getDefaultViewDescription(layer );

    Map<String, String> layerFilePaths = LayerFilePaths.getLayerFilePaths(layer);

    Layer serializedLayer = LayerMarshaller.marshal(layer);

    // For label layers, each label source is resolved so that named label sources are replaced by
    // the feature label source they describe.
    if (serializedLayer instanceof LabelLayer) {
      LabelLayer labelLayer = (LabelLayer)serializedLayer;
      List<LabelSource> labelSources = labelLayer.getLabelSources();
      if (labelSources != null) {
        List<LabelSource> labelSourceList = new ArrayList<>();
        LabelSourceResolver labelSourceResolver = new LabelSourceResolver(m_session);
        for (LabelSource source : labelSources) {
          LabelSource labelSource = labelSourceResolver.resolve(source);
          labelSourceList.add(labelSource);
        }
        // The layer's list is replaced only when at least one source was resolved; an empty
        // original list is left as it is.
        if (!labelSourceList.isEmpty()) {
          labelLayer.setLabelSources(labelSourceList);
        }
      }
    }

    LayerDetails layerDetails;
    // The file-path map is passed only when it has entries, so layers without files use the
    // two-argument constructor.
    if (layerFilePaths.size() > 0) {
      layerDetails = new LayerDetails(serializedLayer, viewDescription, layerFilePaths);
    } else {
      layerDetails = new LayerDetails(serializedLayer, viewDescription);
    }

    // The wrapped named layer is passed instead of the unwrapped one, so buildVectorTileDetails
    // sees a Resource and records the layer's named reference path.
    VectorLayerList layerList = new VectorLayerList( Collections.singletonList(namedLayer), null);

    List<VectorLayerDetails> details = buildVectorTileDetails( layerList );
    layerDetails.setVectorLayers(details);

    return layerDetails;
  }

  /**
   * Obtain all folder childDetails
   */
  private IDescribeDetails buildFolderDetails(DescriptionRequest request) throws Exception {
    List<DescriptionResponse> childDetails = new ArrayList<>();
    // Deep listing gathers matching resources for each filter type, sorts their paths and
    // describes each one through describe with a minimal request. Sorting is plain string order,
    // so "/f/B" comes before "/f/a".
    if (request.isIncludeDescendants()) {
      List<String> childPaths = new ArrayList<>();
      for (NamedResourceType type: request.getTypeFilter()) {
        for (NamedResource r: NamedResourceServiceOperations.listNamedResource(request.getPath(),
            type, m_session)) {
          childPaths.add(r.getPath());
        }
      }
      Collections.sort(childPaths);
      for (String childPath : childPaths) {
        // Keep descriptions minimal, hydrate should always be called explicitly to get more info for individual nodes
        DescriptionResponse descriptionResponse =
            describe(DescriptionRequest.createMinimalRequest(childPath));
        childDetails.add(descriptionResponse);
      }
    } else {
      // Not a deep request, does not support references/referenced_in
      Node node = m_session.getNode(request.getPath());
      for (Node child : JcrUtils.getChildNodes(node)) {
        if (isNodeType(child, request.getTypeFilter())) {
          childDetails.add(buildBaseDescription(child, request));
        }
      }
    }
    return new FolderDetails(childDetails);
  }

	private List<DescriptionResponse> describeReferences(String path, DescriptionRequest request) throws Exception {
		List<DescriptionResponse> describeReferences = new ArrayList<>();

    SearchReferencesRequest referenceRequest = new SearchReferencesRequest();
    // Only one path is sent, so only the first response entry is read; each referenced path is
    // turned into a base description.
    referenceRequest.getNamedResourcePath().add(path);
    List<NamedResourceReference> referencesResponse = m_namedResourceServiceProxy
        .searchReferencesREST(referenceRequest);
    if (CollectionUtils.isNotEmpty(referencesResponse)) {
      List<NamedResourceReference> references = referencesResponse.get(0).getNamedResourceReferences();
      for (NamedResourceReference resource : references) {
        describeReferences.add(buildBaseDescription(m_session.getNode(resource.getPath()), request));
      }
    }

		return describeReferences;
	}

	private List<DescriptionResponse> describeReferencedIn(NamedResourceType type, String path, DescriptionRequest request)
			throws Exception {
		List<DescriptionResponse> describeReferencedIn = new ArrayList<>();

		if (type == NamedResourceType.FOLDER) {
			// For folders, every resource below the path is listed and their referrers are found
			// with one batched search instead of one search per child.
			List<String> childResourcePaths = m_session.listResource(path, NamedResourceType.NAMED_RESOURCE_ALL.value(), true);
			Map<String, SortedSet<String>> childrenReferencedIn = searchReferencedIn(childResourcePaths);

			// We performed the search already, cache all permissions
      List<String> permissionCachePaths = new ArrayList<>(childResourcePaths);
			for (Set<String> childReferencePaths : childrenReferencedIn.values()) {
			  permissionCachePaths.addAll(childReferencePaths);
			}
      // Permissions for the children and all their referrers are loaded in one ACL call first, so
      // the getPermission calls made by buildBaseDescription below are served from the cache.
      cachePermissions(permissionCachePaths);

			// Add Referenced in info to folder child descriptions
			for (String childResourcePath : childResourcePaths) {
				DescriptionResponse child = buildBaseDescription(m_session.getNode(childResourcePath), request);
				List<DescriptionResponse> childRefs = new ArrayList<>();
				// Referrers are looked up by the child's name in the map built by
				// searchReferencedIn; a child with no entry gets an empty referenced-in list.
				SortedSet<String> refPaths = childrenReferencedIn.get(child.getName());
				if (refPaths != null) {
					for (String refPath : refPaths) {
						childRefs.add(buildBaseDescription(m_session.getNode(refPath), request));
					}
				}
				child.setReferencedIn(childRefs);
				describeReferencedIn.add(child);
			}

		} else {
			Map<String, SortedSet<String>> referencedIn = searchReferencedIn(Collections.singletonList(path));
			// A null set means the search returned no entry for this path, which yields an empty
			// list.
			SortedSet<String> refs = referencedIn.get(path);
			if (refs != null) {
				for (String ref : refs) {
				  describeReferencedIn.add(buildBaseDescription(m_session.getNode(ref), request));
				}
			}
		}

		return describeReferencedIn;
	}

	/**
	 * Return, for each of the given paths, the sorted paths of the resources referencing it
	 * 
	 * @param paths
	 * @throws ServiceException 
	 */
  private Map<String, SortedSet<String>> searchReferencedIn(List<String> paths) throws ServiceException {
    // Maps each path returned by the service to its referrer paths in a TreeSet, so they come back
    // sorted and without duplicates. Paths the service omits have no key, and a path returned
    // twice keeps only its last set.
    Map<String, SortedSet<String>> response = new HashMap<>();

    // REST Search to support multiple for a single request
    SearchReferencedInRequest referencedInRequest = new SearchReferencedInRequest();
    referencedInRequest.getNamedResourcePath().addAll(paths);
    List<NamedResourceReference> referencesResponse = m_namedResourceServiceProxy
        .searchReferencedInREST(referencedInRequest);
    for (NamedResourceReference resourceResponse : referencesResponse) {
      SortedSet<String> referencedIn = new TreeSet<>();
      for (NamedResourceReference resource : resourceResponse.getNamedResourceReferences()) {
        referencedIn.add(resource.getPath());
      }
      response.put(resourceResponse.getPath(), referencedIn);
    }

    return response;
  }

  private DescriptionResponse buildBaseDescription(Node node, DescriptionRequest request) throws Exception {
    // Determine type
    Date createdDate = null, modifiedDate = null;
    // The creation date is optional and stays null when the node has no jcr:created property; the
    // modified date is null when JcrUtils finds no last-modified value.
    if (node.hasProperty("jcr:created")) {
      createdDate = node.getProperty("jcr:created").getDate().getTime();
    }
    Calendar lastModified = JcrUtils.getLastModified(node);
    if (lastModified != null) {
      modifiedDate = lastModified.getTime();
    }

    String nodeTypeName = node.getPrimaryNodeType().getName();
    NamedResourceType resourceType;
    // The repository root node is reported as a folder; any other primary node type name must be a
    // value that NamedResourceType.fromValue maps to a type.
    if (nodeTypeName.equalsIgnoreCase("rep:root")) {
      resourceType = NamedResourceType.FOLDER;
    } else {
      resourceType = NamedResourceType.fromValue(nodeTypeName);
    }

    // There is a check for simple and minimal type requests that require type checking
    if (request.getResourceType() != null && request.getResourceType() != resourceType) {
      throw new IllegalArgumentException("The type (" + resourceType.getSimpleName() + ") for '" +
          request.getPath() + "' is not a valid " + request.getResourceType().getSimpleName() + " type.");
    }

    // The path is made relative to the tenant root before it is used both in the response and as
    // the permission cache key.
    String path = TenantUtilities.removeTenantRoot(m_session.getTenantRoot(), node.getPath());

    // Base description
    DescriptionResponse response = new DescriptionResponse(path, createdDate, modifiedDate,
        resourceType, getPermission(path));

    // Folder extension
    switch (resourceType) {
    case FOLDER:
      // Determine if folder contains any valid child nodes
      boolean isLeaf = true;
      for (Node childNode : JcrUtils.getChildNodes(node)) {
        if (isNodeType(childNode, request.getTypeFilter())) {
          isLeaf = false;
          break;
        }
      }
      response.setDescriptionExtension(new FolderDescriptionExtension(isLeaf));
      break;
    default:
    }

    return response;
  }

  /*
   * Get permissions, update cache
   */
  private List<Permission> getPermission(String path) {
    // On a cache miss the user's permission bitmask for the path is read from the ACL manager,
    // marshalled into a list and stored, so later lookups for that path skip the ACL call.
    List<Permission> permissions = m_permissionCache.get(path);

    if (permissions == null) {
      int bitmask = m_session.getACLManager().getPermissions(m_user, path);
      permissions = PermissionsMarshaller.marshal(bitmask);
      m_permissionCache.put(path, permissions);
    }

    return permissions;
  }

  /*
   * Prime the permissions we have used for children and references
   */
  private void cachePermissions(List<String> paths) {
    if (m_permissionCache == null) {
      // we have no cache
      return;
    }

    // Paths become map keys, so duplicates in the input collapse into one entry before the single
    // listPermissions call.
    Map<String,Boolean> resourcePaths = new HashMap<>(paths.size());
    for (String path : paths) {
      resourcePaths.put(path, false);
    }

    for (ResourceACL acl : m_session.getACLManager().listPermissions(m_user, resourcePaths)) {
      for (Map.Entry<String, Integer> permissionSet : acl.getPermissions().entrySet()) {
        // An ACL entry can hold permissions for several principals; only the current user's entry
        // is cached, under the ACL's own path.
        if(m_user.equals(permissionSet.getKey())) {
          m_permissionCache
              .put(acl.getPath(), PermissionsMarshaller.marshal(permissionSet.getValue()));
        }
      }
    }
  }

  private static boolean isNodeType(Node node, Collection<NamedResourceType> types) {
    // Returns true as soon as the node matches one of the types; an empty collection always gives
    // false.
    for (NamedResourceType type : types) {
      if (JCRUtilities.isNodeType(node, type.value())) {
        return true;
      }
    }
    return false;
  }

	/*
	 * Metadata helper - the metadata is just referenced, not loaded.
	 */
	private String buildMetadata(String path) {
    String metadataName = MetadataUtilities.getMetadataPathForResource(path, m_session);
    // Both a null and an empty metadata path come back as null, so callers only need to check for
    // null.
    if (StringUtils.isNotEmpty(metadataName)) {
      return metadataName;
    }

    return null;
	}

  /**
   * Used to resolve an FeatureLabelSource from a label source encountered in labelSources of a
   *  MI Label Layer.
   *  A NamedLabelSource is resolved to an FeatureLabelSource by describing it
   *   and using the label source of the describe response.
   */
  static private class LabelSourceResolver
      implements ILabelSourceResolver {

    /**
     * Session to use for checking resources.
     */
    private final Session m_session;

    LabelSourceResolver(Session session) {
      m_session = session;
    }

    @Override
    public FeatureLabelSource resolve(LabelSource source) {
      // Feature label sources are already resolved and are returned unchanged. Anything else is
      // cast to NamedLabelSource and described through the session. Any failure there, including a
      // failed cast, is rethrown as IllegalStateException, which aborts the whole layer
      // description.
      if (source instanceof FeatureLabelSource) {
        return (FeatureLabelSource) source;
      }
      // otherwise the label source is a named label source that has to be described
      try {
        DescribeNamedResourceRequest request = new DescribeNamedResourceRequest();
        request.setNamedResource(((NamedLabelSource) source).getPath());
        return new NamedLabelSourceDescriber(m_session)
            .describe(request).getLabelSource();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  };
}
