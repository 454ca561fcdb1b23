package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.project.IProject;
import com.zalberio.midev.analyst.resource.project.MapView;
import com.zalberio.midev.analyst.resource.project.NamedProject;
import com.zalberio.midev.analyst.resource.project.layer.FMNInfo;
import com.zalberio.midev.analyst.resource.project.map.Condition;
import com.zalberio.midev.analyst.resource.project.map.FeatureLayerBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.MapProperties;
import com.zalberio.midev.analyst.resource.project.map.MapTilingBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.MappingBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.OperatorType;
import com.zalberio.midev.analyst.resource.project.map.QueryDetails;
import com.zalberio.midev.analyst.resource.project.map.QueryLayerBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.ThematicLayerBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.ThirdPartyTileServiceBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.WMSBusinessMap;
import com.zalberio.midev.analyst.resource.project.style.AreaStyle;
import com.zalberio.midev.analyst.resource.project.style.BitmapSymbol;
import com.zalberio.midev.analyst.resource.project.style.CompositeStyle;
import com.zalberio.midev.analyst.resource.project.style.FontSymbol;
import com.zalberio.midev.analyst.resource.project.style.Interior;
import com.zalberio.midev.analyst.resource.project.style.LineStyle;
import com.zalberio.midev.analyst.resource.project.style.PointStyle;
import com.zalberio.midev.analyst.resource.project.theme.GraduatedTheme;
import com.zalberio.midev.analyst.resource.project.theme.ITheme;
import com.zalberio.midev.analyst.resource.project.theme.IndividualValueTheme;
import com.zalberio.midev.analyst.resource.project.theme.RangeTheme;
import com.zalberio.midev.analyst.resource.tiling.ImageTileMimeType;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.Point;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ColumnInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.project.Project;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectSettings;
import com.zalberio.midev.namedresource.service.definition.analyst.project.UnitType;
import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.BaseMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.Group;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.IBusinessMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapServiceType;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.IStyle;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.Bin;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.GeometryType;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.GraduationMethodType;
import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.RangeValueType;
import com.zalberio.midev.namedresource.service.definition.label.AllowDuplicateType;
import com.zalberio.midev.namedresource.service.definition.label.Justification;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.label.RecalculationType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.HorizontalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VerticalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.style.MapBasicFontStyle;
import com.zalberio.midev.namedresource.service.definition.style.MapBasicTextStyle;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.service.mapping.jaxb.v1.MappingCommonMarshaller;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.awt.Color;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Utility class to convert the {@code ProjectDefinition}
 * from {@code com.zalberio.midev.analyst.resource.project}
 * to {@code com.zalberio.midev.namedresource.service.definition.analyst}
 */
public final class ProjectDefinitionMarshaller {

	/**
	 * Translate the properties into a {@link ProjectDefinition}
	 * 
	 * @param path the path of the resource
	 * @param in the resource stream
	 * @return a {@link ProjectDefinition} based on the resources
	 *         in the stream.
	 */
    public static ProjectDefinition toDefinition(String path, InputStream in) {
    	
        // A new reader object is made on every call, and all helpers are static, so nothing is
        // kept from one conversion to the next.
        final NamedProject namedProject = new NamedProject();
        
        // The try-with-resources closes the XML reader whether conversion returns normally or
        // throws, and the catch below wraps anything raised by the reader or the helpers.
        try (IXmlReader xmlReader = new XmlReaderImpl(in, false)) {
	        // Everything below works on the returned IProject. If the project, its settings or its
	        // map view is missing, the null dereference happens inside this try and surfaces as
	        // the wrapped resource exception.
	        IProject project = namedProject.read(xmlReader, null);
	        
	        // Settings are built first, but they do not depend on the groups or base maps, so the
	        // three conversions could run in any order.
	        ProjectSettings settings = getProjectSettings(project);
	        // A null group list on the project yields an empty list here rather than null.
	        List<Group> businessMapGroups = getBusinessMapGroups(project);
	        // Base maps also fall back to an empty list when the project has none.
	        List<BaseMap> baseMaps = getBaseMaps(project);
	
	        // The Project constructor takes only settings and base maps, so the business map
	        // groups are attached afterwards through the definition.
	        Project mapProject = new Project(settings, baseMaps);
	        ProjectDefinition definition = new ProjectDefinition(mapProject);
	        definition.getProject().setBusinessMapGroups(businessMapGroups); 
	        	        
	        // Annotations stay unset on the definition when the source text is null or empty.
	        String annotations = project.getAnnotations();
	        if (annotations != null && !StringUtils.isEmpty(annotations)) {
		        JSONParser parser = new JSONParser();
		        // The text must parse to a top-level JSON object. A JSON array or scalar fails the
		        // cast with ClassCastException, and malformed text fails the parse; both are
		        // wrapped below.
		        JSONObject jsonObject = (JSONObject) parser.parse(project.getAnnotations());
		        definition.getProject().setAnnotations(jsonObject);
	        }
	        
	        return definition;
        } catch(Exception ex) {
            // Every failure ends here, including JSON parse errors, UnsupportedOperationException
            // from the type converters and the missing-negative-symbol RuntimeException. The
            // message key takes the resource path as its only argument.
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[] {
                path
            });
        }
    }

    /**
     * Gets the list of business map {@link Group}'s in the {@code project}.
     */
    private static List<Group> getBusinessMapGroups(IProject project) {
        // Each source group becomes one target Group holding its converted maps and its name, in
        // the source order. A null list is treated as empty.
        return Optional.ofNullable(project.getBusinessMapGroups())
                       .orElseGet(Collections::emptyList)
                       .stream()
                       .map((group) -> {
                           List<IBusinessMap> businessMaps = getBusinessMaps(group);
                           return new Group(businessMaps, group.getName());
                       })
                       .collect(Collectors.toList());

	}

	/**
	 * Maps keep their order within a group. One unsupported map type aborts the whole conversion,
	 * because marshal throws instead of skipping it.
	 */
	private static List<IBusinessMap> getBusinessMaps(com.zalberio.midev.analyst.resource.project.map.Group group) {
		return Optional.ofNullable(group.getBusinessMaps())
                .orElseGet(Collections::emptyList)
                .stream()
                .map(ProjectDefinitionMarshaller::marshal)
                .collect(Collectors.toList());
	}

	/**
	 * Base maps are built straight from their own MapProperties, unlike business maps, which go
	 * through getMapProperties and marshal. A null base map list yields an empty list.
	 */
	private static List<BaseMap> getBaseMaps(IProject project) {
		return Optional.ofNullable(project.getBaseMaps())
                .orElseGet(Collections::emptyList).stream()
                .map((baseMap)-> {
                	// The base map's properties are read without a null check, so a base map with
                	// no properties raises NullPointerException, which toDefinition wraps.
                	MapProperties properties = baseMap.getMapProperties();
                    // A null service type stays null; a constant with no mapping throws
                    // UnsupportedOperationException.
                    MapServiceType service= toMapServiceType(baseMap.getServiceType());
                    
                    // The argument order must match the constructor: visible, name, opacity, tile
                    // height, tile width, friendly name, service type. Opacity and the tile sizes
                    // follow each other, so swapping them would still compile.
                    BaseMap projectBaseMap = new BaseMap(
                            properties.isVisible(), 
                            properties.getMapName(), 
                            properties.getOpacity(), 
                            properties.getTileHeight(), 
                            properties.getTileWidth(), 
                            baseMap.getFriendlyName(), 
                            service
                    );
                    // Fields with no constructor parameter are applied after construction.
                    setBaseMapOptionalDetails(baseMap, projectBaseMap);

                    return projectBaseMap;
                })
                .collect(Collectors.toList());
	}
	
    /**
     * Cache age, max zoom and projection are copied even when they are null. MIME type and bounds
     * are set only when present, so otherwise the target keeps whatever its constructor left
     * there.
     */
    private static void setBaseMapOptionalDetails(
    	    com.zalberio.midev.analyst.resource.project.map.BaseMap baseMap,
            BaseMap projectBaseMap
    ) {
        MapProperties properties = baseMap.getMapProperties();
        projectBaseMap.setCacheAge(properties.getCacheAge());
        projectBaseMap.setMaxZoom(properties.getMaxZoom());
        projectBaseMap.setProjection(properties.getProjection());

        // The guard keeps the setter from being called with null; toImageMimeType would return
        // null for null anyway.
        Optional<ImageTileMimeType> mimeType = Optional.ofNullable(properties.getImageMimeType());
        if (mimeType.isPresent()) {
        	com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType imageTileMimeType = toImageMimeType(mimeType.get());
            projectBaseMap.setImageMimeType(imageTileMimeType);
        }

        // Presence is tested on the Optional, and the same envelope is then read again from the
        // base map for the conversion.
        Optional<Envelope> envelope = Optional.ofNullable(baseMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(baseMap.getEnvelope());
            projectBaseMap.setBounds(extents);
        }
        projectBaseMap.setResourceID(baseMap.getResourceID());
        projectBaseMap.setCopyright(baseMap.getCopyright());
    }

    /**
     * Returns project settings defined in the project.
     */
    private static ProjectSettings getProjectSettings(IProject project) {
        
        // Settings and their map view are both dereferenced without checks; see toDefinition for
        // how that failure surfaces.
        com.zalberio.midev.analyst.resource.project.ProjectSettings projectSettings = project.getProjectSettings();
        String functionalityProfile = projectSettings.getNamedFunctionalityProfileRef();
        
        MapView projectView = projectSettings.getMapView();
        // Only METERS and FEET are mapped. Null stays null, and any other unit aborts the
        // conversion.
        UnitType mapUnit = toMapUnitType(projectView.getUnitType());
        // Entire bounds, restricted bounds and centre are each converted only when present;
        // otherwise null is passed to the MapView constructor.
        Optional<Envelope> entireBounds = Optional.ofNullable(projectView.getEntireBounds());
        Extents entireMapBounds = null;
        if (entireBounds.isPresent()) {
        	entireMapBounds = CommonMarshaller.toExtents(entireBounds.get());
        }
        
        Optional<Envelope> restrictedBounds = Optional.ofNullable(projectView.getRestrictedBounds());
        Extents restrictedMapBounds = null;
        if (restrictedBounds.isPresent()) {
        	restrictedMapBounds = CommonMarshaller.toExtents(restrictedBounds.get());
        }
        
        Optional<IPoint> initialCentre = Optional.ofNullable(projectView.getCenter());
        Point initialXY = null;
        if (initialCentre.isPresent()) {
        	initialXY = CommonMarshaller.toPoint(projectView.getCenter());
        }
        // The eight arguments are positional: entire bounds, restricted bounds, centre, unit,
        // initial zoom, search zoom, min zoom, max zoom. The two extents share a type, as do the
        // zoom values, so a wrong order still compiles.
        com.zalberio.midev.namedresource.service.definition.analyst.project.MapView mapView = new com.zalberio.midev.namedresource.service.definition.analyst.project.MapView(
				entireMapBounds, 
				restrictedMapBounds,
        		initialXY, 
        		mapUnit, 
        		projectView.getInitialZoom(), 
        		projectView.getSearchZoom(), 
        		projectView.getMinZoomLevel(), 
        		projectView.getMaxZoomLevel());
        
        // The functionality profile reference and the converted view are the only required parts.
        ProjectSettings settings = new ProjectSettings(functionalityProfile, mapView);
        // Data binds, named queries and brand are passed across without any conversion.
        settings.setDataBinds(projectSettings.getDataBinds());
        settings.setQueries(projectSettings.getNamedQueries());
        settings.setBrand(projectSettings.getBrand());
        return settings;
    }

    /**
     * Converts {@code IBusinessMap} in {@code com.zalberio.midev.analyst.resource.project.map.IBusinessMap} to
     * {@code IBusinessMap} in {@code com.zalberio.midev.namedresource.service.definition.analyst}
     * 
     * @throws UnsupportedOperationException
     *             if the business map is of unsupported type.
     */
    private static IBusinessMap marshal(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap) {
    	
    	// The properties are converted once here, including the MIME type enum, and handed to
    	// whichever builder is chosen. The builders therefore read the target-type MIME value from
    	// this object rather than from the source map.
    	com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties = getMapProperties(businessMap);
        
        IBusinessMap newBusinessMap = null;

        // The first matching instanceof wins. If one map type extended another, placing the
        // supertype earlier would send the subtype to the wrong builder.
        if (businessMap instanceof MappingBusinessMap) {
            newBusinessMap = getMappingBusinessMap(businessMap, mapProperties);
        } else if (businessMap instanceof MapTilingBusinessMap) {
        	newBusinessMap = getMapTilingBusinessMap(businessMap, mapProperties);
        } else if (businessMap instanceof FeatureLayerBusinessMap) {
            newBusinessMap = getFeatureLayerBusinessMap(businessMap, mapProperties);
        } else if (businessMap instanceof WMSBusinessMap) {
        	newBusinessMap = getWMSBusinessMap(businessMap, mapProperties);
        } else if (businessMap instanceof ThirdPartyTileServiceBusinessMap) {
            newBusinessMap = getThirdPartyTileServiceBusinessMap(businessMap, mapProperties);
        } else if (businessMap instanceof QueryLayerBusinessMap) {
        	newBusinessMap = getQueryLayerBusinessMap(businessMap, mapProperties);
        } else if (businessMap instanceof ThematicLayerBusinessMap) {
        	newBusinessMap = getThematicBusinessMap(businessMap, mapProperties);
        } else {
            // A null map also lands here, since instanceof is false for null.
            throw new UnsupportedOperationException("Unsupported Business map type");
        }
        return newBusinessMap;
    }

	/**
	 * Builds a mapping map from its resource path, friendly name and converted feature layers,
	 * then applies the optional fields.
	 */
	private static IBusinessMap getMappingBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
		MappingBusinessMap mappingBusinessMap = (MappingBusinessMap) businessMap;
		
		// A null layer list becomes an empty list of layers.
		List<BusinessFeatureLayer> layers = getBusinessFeatureLayers(mappingBusinessMap.getBusinessMapLayers());
		// The name comes from getMapName on the source properties, which getMapProperties copied
		// into the converted object.
		com.zalberio.midev.namedresource.service.definition.analyst.project.map.MappingBusinessMap newBusinessMap = 
        		new com.zalberio.midev.namedresource.service.definition.analyst.project.map.MappingBusinessMap(
        		        mapProperties.isVisible(),
        		        mapProperties.getName(), 
        		        mapProperties.getOpacity(), 
        		        mapProperties.getTileHeight(), 
        		        mapProperties.getTileWidth(), 
        		        mappingBusinessMap.getResourcePath(), 
        		        mappingBusinessMap.getFriendlyName(), 
        		        layers);
        
        // Bounds are set only when the source map has an envelope.
        Optional<Envelope> envelope = Optional.ofNullable(mappingBusinessMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(envelope.get());
        	newBusinessMap.setBounds(extents);
        }
        newBusinessMap.setCopyright(mappingBusinessMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        newBusinessMap.setFmnCategory(mapProperties.getFmnCategory());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = Optional.ofNullable(mapProperties.getImageMimeType());
        
        // The MIME type is set only when the source properties had one; it was already converted
        // to the target enum in getMapProperties.
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}
	
	/**
	 * Follows the same steps as getMappingBusinessMap, but builds the tiling map type.
	 */
	private static IBusinessMap getMapTilingBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
    	
		MapTilingBusinessMap mapTilingBusinessMap = (MapTilingBusinessMap) businessMap;
        // Tiling maps carry feature layers too, converted the same way as for mapping maps.
        List<BusinessFeatureLayer> layers = getBusinessFeatureLayers(mapTilingBusinessMap.getBusinessMapLayers());
        
        com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapTilingBusinessMap newBusinessMap = 
        		new com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapTilingBusinessMap(
        				mapProperties.isVisible(),
        				mapProperties.getName(), 
        				mapProperties.getOpacity(), 
        				mapProperties.getTileHeight(), 
        				mapProperties.getTileWidth(), 
        				mapTilingBusinessMap.getResourcePath(), 
        				mapTilingBusinessMap.getFriendlyName(), 
        				layers);
        
        Optional<Envelope> envelope = Optional.ofNullable(mapTilingBusinessMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(envelope.get());
        	newBusinessMap.setBounds(extents);
        }
        newBusinessMap.setCopyright(businessMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        newBusinessMap.setFmnCategory(mapProperties.getFmnCategory());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = Optional.ofNullable(mapProperties.getImageMimeType());
        
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}

    
	/**
	 * A feature layer map takes no friendly name. Instead it takes a search width and five boolean
	 * switches: admin query, CSV export, map information, case-sensitive search and label
	 * visibility.
	 */
	private static IBusinessMap getFeatureLayerBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
    	
		// The cast cannot fail, because marshal only routes FeatureLayerBusinessMap instances
		// here.
		FeatureLayerBusinessMap featureLayerMap = (FeatureLayerBusinessMap) businessMap;
		
        // The five booleans are positional, so their order must match the constructor parameters
        // exactly.
        com.zalberio.midev.namedresource.service.definition.analyst.project.map.FeatureLayerBusinessMap newBusinessMap = 
        		new com.zalberio.midev.namedresource.service.definition.analyst.project.map.FeatureLayerBusinessMap(
        				mapProperties.isVisible(),
        				mapProperties.getName(), 
        				mapProperties.getOpacity(), 
        				mapProperties.getTileHeight(), 
        				mapProperties.getTileWidth(), 
        				featureLayerMap.getResourcePath(), 
        				featureLayerMap.getSearchWidth(), 
        				featureLayerMap.isAdminQueryEnabled(), 
        				featureLayerMap.isCSVExportEnabled(), 
        				featureLayerMap.isMapInformationEnabled(), 
        				featureLayerMap.isCaseSensitiveSearchEnabled(), 
        				featureLayerMap.isLabelVisibilityEnabled());
        
        Optional<Envelope> envelope = Optional.ofNullable(featureLayerMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(envelope.get());
        	newBusinessMap.setBounds(extents);
        }
        
        // getFmnInfo returns null when the source FMN info has no bitmap. In that case
        // setFmnOptions receives null even though FMN info was present.
        Optional<FMNInfo> fmnDetails = Optional.ofNullable(featureLayerMap.getFMNInfo());
        if (fmnDetails.isPresent()) {
        	com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo fmnInfo = getFmnInfo(featureLayerMap.getFMNInfo());
        	newBusinessMap.setFmnOptions(fmnInfo);
        }
        // Label source conversion needs the table to be a NamedTable from the table resource
        // package; see getLabelSource.
        if (featureLayerMap.getLabelSource() != null) {
        	newBusinessMap.setLabelSource(getLabelSource(featureLayerMap.getLabelSource()));
        }
        newBusinessMap.setCopyright(featureLayerMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        newBusinessMap.setFmnCategory(mapProperties.getFmnCategory());
        // The table reference is copied as-is, even when null.
        newBusinessMap.setTableRef(featureLayerMap.getTableRef());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = Optional.ofNullable(mapProperties.getImageMimeType());
        
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}
	
	/**
	 * WMS maps take a friendly name, search width and map-information flag. No FMN category is set
	 * on them, unlike mapping, tiling and feature layer maps.
	 */
	private static IBusinessMap getWMSBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
		WMSBusinessMap wmsMap = (WMSBusinessMap) businessMap;
    	
		com.zalberio.midev.namedresource.service.definition.analyst.project.map.WMSBusinessMap newBusinessMap =
                new com.zalberio.midev.namedresource.service.definition.analyst.project.map.WMSBusinessMap(
                        mapProperties.isVisible(),
                        mapProperties.getName(), 
                        mapProperties.getOpacity(), 
                        mapProperties.getTileHeight(), 
                        mapProperties.getTileWidth(), 
                        wmsMap.getResourcePath(), 
                        wmsMap.getFriendlyName(),
                        wmsMap.getSearchWidth(),
                        wmsMap.isMapInformationEnabled());
        
        Optional<Envelope> envelope = Optional.ofNullable(wmsMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(envelope.get());
        	newBusinessMap.setBounds(extents);
        }
        newBusinessMap.setCopyright(wmsMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = Optional.ofNullable(mapProperties.getImageMimeType());
        
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}
	
	
	/**
	 * Third-party tile maps take exactly the same fields as WMS maps, including the absence of an
	 * FMN category.
	 */
	private static IBusinessMap getThirdPartyTileServiceBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
    	
		ThirdPartyTileServiceBusinessMap thirdPartyTileServiceMap = (ThirdPartyTileServiceBusinessMap) businessMap;
		
        com.zalberio.midev.namedresource.service.definition.analyst.project.map.ThirdPartyTileServiceBusinessMap newBusinessMap =
                new com.zalberio.midev.namedresource.service.definition.analyst.project.map.ThirdPartyTileServiceBusinessMap(
                        mapProperties.isVisible(),
                		mapProperties.getName(), 
                		mapProperties.getOpacity(), 
                		mapProperties.getTileHeight(), 
                		mapProperties.getTileWidth(), 
                		thirdPartyTileServiceMap.getResourcePath(), 
                		thirdPartyTileServiceMap.getFriendlyName(),
                		thirdPartyTileServiceMap.getSearchWidth(),
                		thirdPartyTileServiceMap.isMapInformationEnabled());
        
        // Bounds are again set only when an envelope exists.
        Optional<Envelope> envelope = Optional.ofNullable(thirdPartyTileServiceMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(envelope.get());
        	newBusinessMap.setBounds(extents);
        }
        newBusinessMap.setCopyright(thirdPartyTileServiceMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = Optional.ofNullable(mapProperties.getImageMimeType());
        
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}

    
    
    
	/**
	 * The theme is converted before the map is constructed, so an unsupported theme fails before
	 * any target object exists.
	 */
	private static IBusinessMap getThematicBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
    	
		ThematicLayerBusinessMap thematicMap = (ThematicLayerBusinessMap) businessMap;
		ITheme theme = thematicMap.getTheme();
		
		com.zalberio.midev.namedresource.service.definition.analyst.project.theme.ITheme themeDetails;
		
		// A thematic map with a null theme matches no branch, because instanceof is false for
		// null, and throws UnsupportedOperationException.
		if (theme instanceof RangeTheme) {
			themeDetails = getRangeTheme((RangeTheme) theme);
		} else if (theme instanceof IndividualValueTheme) {
			themeDetails = getIndividualTheme((IndividualValueTheme) theme);
		} else if (theme instanceof GraduatedTheme) {
			themeDetails = getGraduatedTheme((GraduatedTheme) theme);
		} else {
			throw new UnsupportedOperationException("Unsupported theme type ");
		}
		
		// There is no friendly name; the converted theme and search width are the type-specific
		// arguments.
		com.zalberio.midev.namedresource.service.definition.analyst.project.map.ThematicLayerBusinessMap newBusinessMap = 
        		new com.zalberio.midev.namedresource.service.definition.analyst.project.map.ThematicLayerBusinessMap(
        				mapProperties.isVisible(),
        				mapProperties.getName(), 
        				mapProperties.getOpacity(), 
        				mapProperties.getTileHeight(), 
        				mapProperties.getTileWidth(), 
        				thematicMap.getResourcePath(), 
        				thematicMap.getSearchWidth(), 
        				themeDetails);
		
        Optional<Envelope> envelope = Optional.ofNullable(thematicMap.getEnvelope());
        if (envelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(envelope.get());
        	newBusinessMap.setBounds(extents);
        }
        newBusinessMap.setCopyright(thematicMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        // Thematic maps set a table reference but no FMN category.
        newBusinessMap.setTableRef(thematicMap.getTableRef());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = Optional.ofNullable(mapProperties.getImageMimeType());
        
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}
	
	/**
	 * An individual-value theme is built from its column and bins, with the geometry type set
	 * after construction.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.theme.ITheme getIndividualTheme(
			IndividualValueTheme theme) {
		
		// The column comes from getColumnType here, while graduated themes read it from
		// getColumnInfo.
		ColumnInfo column = getColumnInfo(theme.getColumnType());
		GeometryType geometryType = toGeometryType(theme.getGeometryType());
		// The bin list must not be null, because getBins streams it without a fallback.
		List<Bin> bins = getBins(theme.getBins());
		com.zalberio.midev.namedresource.service.definition.analyst.project.theme.IndividualValueTheme individualValueTheme = 
				new com.zalberio.midev.namedresource.service.definition.analyst.project.theme.IndividualValueTheme(bins, column);
		individualValueTheme.setGeometryType(geometryType);
		return individualValueTheme;
	}

	/**
	 * Bins keep their order. Each bin gets its style through the getStyle dispatch, so a bin with
	 * an unsupported or null style aborts the conversion.
	 */
	private static List<Bin> getBins(List<com.zalberio.midev.analyst.resource.project.theme.Bin> bins) {
		return bins.stream().map((bin) -> {
			IStyle style = getStyle(bin.getStyle());
			Bin resultBin = new Bin(style);
			resultBin.setExpressionValue(bin.getExpressionValue());
			return resultBin;
		}).collect(Collectors.toList());
	}
	
	/**
	 * A graduated theme needs a column, a graduation method and a positive symbol. The positive
	 * symbol is passed to getSymbol unconditionally, so it must be present.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.theme.ITheme getGraduatedTheme(
			GraduatedTheme theme) {
		ColumnInfo column = getColumnInfo(theme.getColumnInfo());
		GeometryType geometryType = toGeometryType(theme.getGeometryType());
		// The mapped methods are CONSTANT, LOGARITHM and SQUARE_ROOT; null stays null.
		GraduationMethodType graduationMethodType = toGraduationType(theme.getGraduationMethod());
		FontSymbol positiveSymbol = theme.getPositiveSymbol();
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol graduatedPositiveSymbol = getSymbol(positiveSymbol);
		// The arguments are positional: value at size, method, show-positive flag, show-negative
		// flag, column, positive symbol.
		com.zalberio.midev.namedresource.service.definition.analyst.project.theme.GraduatedTheme graduatedTheme = 
				new com.zalberio.midev.namedresource.service.definition.analyst.project.theme.GraduatedTheme(
						theme.getValueAtSize(), 
						graduationMethodType, 
						theme.isShowPositiveSymbol(), 
						theme.isShowNegativeSymbol(),
						column,
						graduatedPositiveSymbol);
		graduatedTheme.setGeometryType(geometryType);
		// For example, if show-negative is true and no negative symbol exists, a RuntimeException
		// is thrown and later wrapped by toDefinition. If the flag is false, a symbol that happens
		// to be present is still converted and set below.
		Optional<FontSymbol> negativeSymbol = Optional.ofNullable(theme.getNegativeSymbol());
		if (theme.isShowNegativeSymbol()) {
			negativeSymbol.orElseThrow(() -> new RuntimeException("Missing Negative Symbol details "));
		}
		if (negativeSymbol.isPresent()) {
			com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol graduatedNegativeSymbol = getSymbol(negativeSymbol.get());
			graduatedTheme.setNegativeSymbolStyle(graduatedNegativeSymbol);
		}
		return graduatedTheme;
	}
	

	/**
	 * A range theme has a single style plus a value type, range count, and start and end colours,
	 * with the colours passed across unchanged.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.theme.ITheme getRangeTheme(
			RangeTheme theme) {
		ColumnInfo column = getColumnInfo(theme.getColumnType());
		GeometryType geometryType = toGeometryType(theme.getGeometryType());
		// EQUAL_COUNT, STANDARD_DEVIATION and EQUAL_RANGE map one to one; null stays null.
		RangeValueType rangeValueType = toRangeValueType(theme.getType());
		IStyle style = getStyle(theme.getStyle());
		com.zalberio.midev.namedresource.service.definition.analyst.project.theme.RangeTheme rangeTheme = 
				new com.zalberio.midev.namedresource.service.definition.analyst.project.theme.RangeTheme(
						style, 
						rangeValueType, 
						theme.getRangeCount(), 
						theme.getStartColor(), 
						theme.getEndColor(), 
						column);
		rangeTheme.setGeometryType(geometryType);
		return rangeTheme;
	}

	/**
	 * Copies the name through the constructor and the data type through a setter. The same steps
	 * are repeated inline in the condition conversion.
	 */
	private static ColumnInfo getColumnInfo(com.zalberio.midev.analyst.resource.project.ColumnInfo columnType) {
		ColumnInfo columnInfo = new ColumnInfo(columnType.getName());
		columnInfo.setDataType(columnType.getDataType());
		return columnInfo;
	}

	/**
	 * Point, line, area and composite styles are the only ones accepted; a null style also falls
	 * through to the exception.
	 */
	private static IStyle getStyle(com.zalberio.midev.analyst.resource.project.style.IStyle style) {
		IStyle thematicStyle;
		if (style instanceof PointStyle) {
			thematicStyle = getPointStyle((PointStyle) style);
		} else if (style instanceof LineStyle) {
			thematicStyle = getLineStyle((LineStyle) style);
		} else if (style instanceof AreaStyle) {
			thematicStyle = getAreaStyle((AreaStyle) style);
		} else if (style instanceof CompositeStyle) {
			thematicStyle = getCompositeStyle((CompositeStyle) style);
		} else {
			throw new UnsupportedOperationException("Unsupported style type");
		}
		return thematicStyle;
	}

	/**
	 * A composite style's point, line and area parts are each optional. A composite with none of
	 * them becomes an empty target composite.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.style.CompositeStyle getCompositeStyle(CompositeStyle thematicCompositeStyle) {
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.CompositeStyle compositeStyle = new com.zalberio.midev.namedresource.service.definition.analyst.project.style.CompositeStyle();
		Optional<PointStyle> pointStyle = Optional.ofNullable(thematicCompositeStyle.getPointStyle());
		if (pointStyle.isPresent()) {
			com.zalberio.midev.namedresource.service.definition.analyst.project.style.PointStyle thematicPointStyle = getPointStyle(pointStyle.get());
			compositeStyle.setPointStyle(thematicPointStyle);
		}
		
		Optional<LineStyle> lineStyle = Optional.ofNullable(thematicCompositeStyle.getLineStyle());
		if (lineStyle.isPresent()) {
			com.zalberio.midev.namedresource.service.definition.analyst.project.style.LineStyle thematicLineStyle = getLineStyle(lineStyle.get());
			compositeStyle.setLineStyle(thematicLineStyle);
		}
		
		Optional<AreaStyle> areaStyle = Optional.ofNullable(thematicCompositeStyle.getAreaStyle());
		if (areaStyle.isPresent()) {
			com.zalberio.midev.namedresource.service.definition.analyst.project.style.AreaStyle thematicAreaStyle = getAreaStyle(areaStyle.get());
			compositeStyle.setAreaStyle(thematicAreaStyle);
		}
		
		return compositeStyle;
	}
	
	/**
	 * The interior is required, because its pattern is read unconditionally. The outline line
	 * style is optional and is passed to the constructor as null when absent.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.style.AreaStyle getAreaStyle(AreaStyle style) {
		Interior interior = style.getInterior();
		Optional<LineStyle> lineStyle = Optional.ofNullable(style.getLineStyle());
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.LineStyle thematicLineStyle = null;
		if (lineStyle.isPresent()) {
			thematicLineStyle = getLineStyle(lineStyle.get());
		}
		
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.Interior thematicInterior = 
				new com.zalberio.midev.namedresource.service.definition.analyst.project.style.Interior(interior.getPattern());
		// Fill colour is set only when present, so otherwise the target Interior keeps the value
		// its constructor gives.
		if(interior.getFillColor() != null) {
			thematicInterior.setFillColor(interior.getFillColor());
		}
		return new com.zalberio.midev.namedresource.service.definition.analyst.project.style.AreaStyle(thematicLineStyle, thematicInterior);
	}

	/**
	 * Pattern and width go through the constructor, and colour is set only when the source has
	 * one.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.style.LineStyle getLineStyle(LineStyle style) {
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.LineStyle lineStyle = new com.zalberio.midev.namedresource.service.definition.analyst.project.style.LineStyle(style.getPattern(), style.getWidth());
		Optional<Color> color = Optional.ofNullable(style.getColor());
		color.ifPresent(lineStyle::setColor);
		return lineStyle;
	}
	
	/**
	 * A point style without a symbol is still created, with a null font symbol.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.style.PointStyle getPointStyle(PointStyle style) {
		Optional<FontSymbol> symbol = Optional.ofNullable(style.getPointSymbol());
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol fontSymbol = null;
		if (symbol.isPresent()) {
			fontSymbol = getSymbol(symbol.get());
		}
		return new com.zalberio.midev.namedresource.service.definition.analyst.project.style.PointStyle(fontSymbol);
	}

	/**
	 * Name, shape, size and border go through the constructor. Colour is set afterwards even if it
	 * is null.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol getSymbol(FontSymbol pointSymbol) {
		com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol fontSymbol = 
				new com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol(
						pointSymbol.getName(), 
						pointSymbol.getShape(), 
						pointSymbol.getSize(), 
						pointSymbol.getBorder());
		fontSymbol.setColor(pointSymbol.getColor());
		return fontSymbol;
	}

	/**
	 * A query layer map needs query details, because regions and colour are read from them without
	 * a check.
	 */
	private static IBusinessMap getQueryLayerBusinessMap(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap, com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties) {
    	
		QueryLayerBusinessMap queryLayerBusinessMap = (QueryLayerBusinessMap) businessMap;
		
		QueryDetails queryDetails = queryLayerBusinessMap.getQueryDetails();
		com.zalberio.midev.namedresource.service.definition.analyst.project.map.QueryDetails toQueryDetails = new com.zalberio.midev.namedresource.service.definition.analyst.project.map.QueryDetails(
				queryLayerBusinessMap.getQueryDetails().getQueryRegions(),
				queryLayerBusinessMap.getQueryDetails().getColor()
				);
		// This envelope belongs to the query details and is kept separate from the map's own
		// envelope, which is converted further down.
		Optional<Envelope> envelope = Optional.ofNullable(queryDetails.getEnvelope());
		if (envelope.isPresent()) {
			Extents extents = CommonMarshaller.toExtents(envelope.get());
			toQueryDetails.setBounds(extents);
		}
		// Calls the list overload of marshal, which turns a null condition list into an empty one.
		toQueryDetails.setConditions(marshal(queryLayerBusinessMap.getQueryDetails().getConditions()));
		// The arguments are positional: the shared properties, resource path, search width and the
		// converted query details.
		com.zalberio.midev.namedresource.service.definition.analyst.project.map.QueryLayerBusinessMap newBusinessMap = 
        		new com.zalberio.midev.namedresource.service.definition.analyst.project.map.QueryLayerBusinessMap(
        				mapProperties.isVisible(), 
        				mapProperties.getName(), 
        				mapProperties.getOpacity(), 
        				mapProperties.getTileHeight(), 
        				mapProperties.getTileWidth(), 
        				queryLayerBusinessMap.getResourcePath(), 
        				queryLayerBusinessMap.getSearchWidth(), 
        				toQueryDetails);
        
        // These are the bounds of the map itself, set on the map rather than on the query details.
        Optional<Envelope> queryLayerBusinessMapEnvelope = Optional.ofNullable(queryLayerBusinessMap.getEnvelope());
        if (queryLayerBusinessMapEnvelope.isPresent()) {
        	Extents extents = CommonMarshaller.toExtents(queryLayerBusinessMapEnvelope.get());
        	newBusinessMap.setBounds(extents);
        }
        newBusinessMap.setCopyright(queryLayerBusinessMap.getCopyright());
        newBusinessMap.setCacheAge(mapProperties.getCacheAge());
        newBusinessMap.setMaxZoom(mapProperties.getMaxZoom());
        newBusinessMap.setProjection(mapProperties.getProjection());
        newBusinessMap.setTableRef(queryLayerBusinessMap.getTableRef());
        
        Optional<com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType> imageTileMimeType = 
        		Optional.ofNullable(mapProperties.getImageMimeType());
        
        imageTileMimeType.ifPresent(newBusinessMap::setImageMimeType);
        
		return newBusinessMap;
	}

	/**
	 * This overload of marshal differs from the business map version only by its List parameter.
	 * Conditions keep their order.
	 */
	private static List<com.zalberio.midev.namedresource.service.definition.analyst.project.map.Condition> marshal(
			List<Condition> conditions) {
		return Optional.ofNullable(conditions)
		               .orElseGet(Collections::emptyList)
			           .stream()
			           .map((condition)-> {
			        	   // The column copy repeats getColumnInfo inline: name, then data type.
			        	   com.zalberio.midev.analyst.resource.project.ColumnInfo columnType = condition.getColumnType();
			        	   ColumnInfo columnInfo = new ColumnInfo(columnType.getName());
			        	   columnInfo.setDataType(columnType.getDataType());
			        	   String description = condition.getDescription();
			        	   
			        	   com.zalberio.midev.namedresource.service.definition.analyst.project.map.Condition queryConditions = 
			        			   new com.zalberio.midev.namedresource.service.definition.analyst.project.map.Condition(
			        					   columnInfo, condition.getValues());
			        	   
			        	   // The operator is optional and is left unset on the target when absent.
			        	   Optional<OperatorType> operatorType = Optional.ofNullable(condition.getOperatorType());
			        	   if (operatorType.isPresent()) {
			        		   com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType operator = toOperatorType(operatorType.get());
			        		   queryConditions.setOperator(operator);
			        	   }
			        	   // The description is copied even when it is null.
			        	   queryConditions.setDescription(description);			        	   
			        	   return queryConditions;
			           })
			           .collect(Collectors.toList());
	}

	/**
	 * Converts the layers of mapping and tiling maps, treating a null list as empty. Each layer
	 * copies the same five switches as a feature layer map, in the same constructor order.
	 */
	private static List<BusinessFeatureLayer> getBusinessFeatureLayers(List<com.zalberio.midev.analyst.resource.project.layer.BusinessFeatureLayer> layerList) {
		
        return Optional.ofNullable(layerList)
                       .orElseGet(Collections::emptyList).stream()
                       .map((layer)-> {
                           BusinessFeatureLayer featureLayer = 
                               new BusinessFeatureLayer(
                                  layer.getName(), 
                                  layer.isVisible(), 
                                  layer.getSearchWidth(), 
                                  layer.getResourcePath(), 
                                  layer.isAdminQueryEnabled(), 
                                  layer.isCSVExportEnabled(), 
                                  layer.isMapInformationEnabled(), 
                                  layer.isCaseSensitiveSearchEnabled(), 
                                  layer.isLabelVisibilityEnabled()
                               );
                           // Per-layer bounds, FMN options and label source are each converted
                           // only when present, using the same helpers as
                           // getFeatureLayerBusinessMap.
                           Optional<Envelope> envelope = Optional.ofNullable(layer.getEnvelope());
                           if (envelope.isPresent()) {
                        	   Extents extents = CommonMarshaller.toExtents(envelope.get());
                        	   featureLayer.setBounds(extents);
                           }
                           Optional<FMNInfo> fmnDetails = Optional.ofNullable(layer.getFMNInfo());
                           if (fmnDetails.isPresent()) {
                               com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo fmnInfo = getFmnInfo(layer.getFMNInfo());
                               featureLayer.setFmnOptions(fmnInfo);
                           }
                           if (layer.getLabelSource() != null) {
                           	featureLayer.setLabelSource(getLabelSource(layer.getLabelSource()));
                           }
                           // The table reference is copied even when null.
                           featureLayer.setTableRef(layer.getTableRef());
                           return featureLayer;
                       })
                       .collect(Collectors.toList());
	}

	/**
	 * Returns null when the source has no bitmap, so the friendly name and the category flag are
	 * only carried across when a bitmap exists. For example, info with the category enabled but no
	 * bitmap converts to null.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo getFmnInfo(FMNInfo fmnDetails) {
		Optional<BitmapSymbol> bitmapSymbolDetails = Optional.ofNullable(fmnDetails.getBitmap());
		com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo fmnInfo = null;
		if (bitmapSymbolDetails.isPresent()) {
		    // The bitmap symbol keeps only the URI and size of the source bitmap.
		    com.zalberio.midev.namedresource.service.definition.analyst.project.style.BitmapSymbol bitmapSymbol = 
		    		new com.zalberio.midev.namedresource.service.definition.analyst.project.style.BitmapSymbol(
		    				bitmapSymbolDetails.get().getUri(), bitmapSymbolDetails.get().getSize());
		    fmnInfo = 
		    		new com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo(
		    				bitmapSymbol, 
		    				fmnDetails.isFmnCategoryEnabled());
		    fmnInfo.setFriendlyName(fmnDetails.getFriendlyName());
		}
		return fmnInfo;
	}
	
	/**
	 * The label table must be a NamedTable from the table resource package; any other table type
	 * raises ClassCastException, which toDefinition wraps.
	 */
	private static LabelSource getLabelSource(IFeatureLabelSource featureLabelSource) {
		LabelSource labelSource = new LabelSource();
		NamedTable table = new NamedTable();
		// The target table's name is the source table's path, not a display name.
		table.setName(((com.zalberio.midev.table.resource.NamedTable) featureLabelSource.getTable()).getPath());
		// The type is the simple class name of the definition NamedTable, so for example it reads
		// NamedTable.
		table.setType(NamedTable.class.getSimpleName());
		labelSource.setTable(table);
		labelSource.setName(featureLabelSource.getName());
		labelSource.setRenderable(featureLabelSource.isRenderable());
		labelSource.setLabelProperties(populateLabelPropertiesAndStyle(featureLabelSource));
		return labelSource;
	}

	/**
	 * Base properties are first converted to the mapping-common v1 LabelProperties. Each enum is
	 * then carried across by its value string, so the source and target enums must share those
	 * strings or fromValue fails.
	 */
	private static LabelProperties populateLabelPropertiesAndStyle(IFeatureLabelSource featureLabelSource) {
		com.zalberio.midev.service.mappingcommon.v1.LabelProperties labelProperties = MappingCommonMarshaller.marshal(featureLabelSource.getBaseProperties());
		LabelProperties properties = new LabelProperties();
		// The expression comes from the label info builder, not from the base properties.
		properties.setExpression(featureLabelSource.getLabelInfoBuilder().getExpression());
		// Allow-duplicate, the two alignments, recalculation type and justification are each
		// dereferenced, so all five must be set in the marshalled properties.
		properties.setAllowDuplicate(AllowDuplicateType.fromValue(labelProperties.getAllowDuplicate().value()));
		properties.setAllowOutOfView(labelProperties.isAllowOutOfView());
		properties.setHorizontalAlignment(HorizontalAlignmentType.fromValue(labelProperties.getHorizontalAlignment().value()));
		properties.setVerticalAlignment(VerticalAlignmentType.fromValue(labelProperties.getVerticalAlignment().value()));
		properties.setxOffset(labelProperties.getXOffset());
		properties.setyOffset(labelProperties.getYOffset());
		properties.setAllowOverlap(labelProperties.isAllowOverlap());
		properties.setRecalculationType(RecalculationType.fromValue(labelProperties.getRecalculationType().value()));
		properties.setJustification(Justification.fromValue(labelProperties.getJustification().value()));
		// The style is resolved separately; a non-text style produces an empty style object.
		properties.setStyle(getMapBasicTextStyle(labelProperties));
		return properties;
	}

	/**
	 * Returns an empty MapBasicTextStyle, with no font style, when the label style is null or is
	 * not the v1 MapBasicTextStyle.
	 */
	private static MapBasicTextStyle getMapBasicTextStyle(com.zalberio.midev.service.mappingcommon.v1.LabelProperties labelProperties) {
		MapBasicTextStyle mapBasicTextStyle = new MapBasicTextStyle();
		if (labelProperties.getStyle() instanceof com.zalberio.midev.service.style.v1.MapBasicTextStyle) {
			MapBasicFontStyle fontStyle = new MapBasicFontStyle();
			// All five font fields, namely name, background, foreground, size and style, are
			// copied as-is.
			com.zalberio.midev.service.style.v1.MapBasicFontStyle mapBasicFontStyle = ((com.zalberio.midev.service.style.v1.MapBasicTextStyle)labelProperties.getStyle()).getMapBasicFontStyle();
			fontStyle.setFontName(mapBasicFontStyle.getFontName());
			fontStyle.setBackgroundColor(mapBasicFontStyle.getBackgroundColor());
			fontStyle.setForegroundColor(mapBasicFontStyle.getForegroundColor());
			fontStyle.setSize(mapBasicFontStyle.getSize());
			fontStyle.setStyle(mapBasicFontStyle.getStyle());
			mapBasicTextStyle.setMapBasicFontStyle(fontStyle);
		}
		return mapBasicTextStyle;
	}

	/**
	 * Builds the converted properties shared by all business map builders. The name comes from
	 * getMapName, and cache age, projection, max zoom and FMN category are copied even when null.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties getMapProperties(com.zalberio.midev.analyst.resource.project.map.IBusinessMap businessMap) {
        
		MapProperties properties = businessMap.getMapProperties();
        com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties mapProperties = 
                new com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapProperties(
                        properties.isVisible(), 
                        properties.getMapName(), 
                        properties.getOpacity(), 
                        properties.getTileHeight(), 
                        properties.getTileWidth());     
        mapProperties.setCacheAge(properties.getCacheAge());
        mapProperties.setProjection(properties.getProjection());
        mapProperties.setMaxZoom(properties.getMaxZoom());
        mapProperties.setFmnCategory(properties.getFmnCategory());
        
        // The MIME type is converted only when present, so the target keeps its default otherwise.
        Optional<ImageTileMimeType> imageTileMimeType = Optional.ofNullable(properties.getImageMimeType());
        
        imageTileMimeType.ifPresent((mimeType)-> {
        	mapProperties.setImageMimeType(toImageMimeType(mimeType));
        });
       
		return mapProperties;
	}

	/**
	 * Enum converters in this class pass null through and map each known constant to the target
	 * constant of the same name. A constant without a case throws UnsupportedOperationException
	 * naming it.
	 */
	private static RangeValueType toRangeValueType(com.zalberio.midev.analyst.resource.project.theme.RangeValueType rangeType) {
        if (rangeType == null) {
            return null;
        }
        switch(rangeType) {
            case EQUAL_COUNT:
                return RangeValueType.EQUAL_COUNT;
            case STANDARD_DEVIATION:
                return RangeValueType.STANDARD_DEVIATION;
            case EQUAL_RANGE:
                return RangeValueType.EQUAL_RANGE;
            default: 
                throw new UnsupportedOperationException(rangeType.name());
        }
    }
	
	/**
	 * There are seven mapped operators, from EQUALS to GREATER_THAN_EQUALS; any other constant
	 * aborts the conversion of the whole query layer map.
	 */
	private static com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType toOperatorType(OperatorType operatorType) {
        if (operatorType == null) {
            return null;
        }
        switch(operatorType) {
            case EQUALS:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.EQUALS;
            case NOT_EQUALS:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.NOT_EQUALS;
            case LIKE:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.LIKE;
            case LESS_THAN:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.LESS_THAN;
            case GREATER_THAN:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.GREATER_THAN;
            case LESS_THAN_EQUALS:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.LESS_THAN_EQUALS;
            case GREATER_THAN_EQUALS:
                return com.zalberio.midev.namedresource.service.definition.analyst.project.map.OperatorType.GREATER_THAN_EQUALS;    
            default: 
                throw new UnsupportedOperationException(operatorType.name());
        }
    }

    /**
     * JPEG, JPG, GIF and PNG are mapped as separate constants; JPEG and JPG are kept distinct
     * rather than merged.
     */
    private static com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType toImageMimeType(ImageTileMimeType mimeType) {
        if (mimeType == null) {
            return null;
        }
        switch(mimeType) {
            case IMAGE_JPEG:
                return com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType.IMAGE_JPEG;
            case IMAGE_GIF:
                return com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType.IMAGE_GIF;
            case IMAGE_JPG:
                return com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType.IMAGE_JPG;
            case IMAGE_PNG:
                return com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType.IMAGE_PNG;
            default:
                throw new UnsupportedOperationException(mimeType.name());  
        }
    }

    /**
     * Converts MapServiceType of
     * {@code com.zalberio.midev.analyst.resource.project.map.MapServiceType}
     * to MapServiceType of
     * {@code com.zalberio.midev.namedresource.service.definition.analyst.project.map.MapServiceType}
     */
    private static MapServiceType toMapServiceType(com.zalberio.midev.analyst.resource.project.map.MapServiceType serviceType) {
        // A base map with no service type keeps a null service type in the target.
        if (serviceType == null) {
            return null;
        }

        // Seven service types are mapped one to one; any other constant aborts the conversion.
        switch(serviceType) {
            case MAPPING: 
                return MapServiceType.MAPPING;
            case MAP_TILING:
                return MapServiceType.MAP_TILING;
            case BING_MAP:
                return MapServiceType.BING_MAP;
            case THIRD_PARTY_TILING:
                return MapServiceType.THIRD_PARTY_TILING;
            case WMS:
            	return MapServiceType.WMS;
            case OPEN_STREET_MAP:
            	return MapServiceType.OPEN_STREET_MAP;
            case GOOGLE_MAP:
            	return MapServiceType.GOOGLE_MAP;
            default:
                throw new UnsupportedOperationException(serviceType.name());
        }
    }

    /**
     * Converts UnitType of 
     * {@code com.zalberio.midev.analyst.resource.project.UnitType} 
     * to UnitType of
     * {@code com.zalberio.midev.namedresource.service.definition.analyst.project.UnitType}
     */
    private static UnitType toMapUnitType(com.zalberio.midev.analyst.resource.project.UnitType unitType) {
        // A view with no unit yields a null unit in the target MapView.
        if (unitType == null) {
            return null;
        }

        switch(unitType) {
            case METERS:
                return UnitType.METERS;
            case FEET:
                return UnitType.FEET;
            default:
                throw new UnsupportedOperationException(unitType.name());
        }
    }
    
    /**
     * POINT, LINE and POLYGON are mapped; a theme with no geometry type leaves it null on the
     * target theme.
     */
    private static GeometryType toGeometryType(com.zalberio.midev.analyst.resource.project.theme.GeometryType geometryType) {
        if (geometryType == null) {
            return null;
        }

        switch(geometryType) {
            case POINT:
                return GeometryType.POINT;
            case LINE:
                return GeometryType.LINE;
            case POLYGON:
                return GeometryType.POLYGON;
            default:
                throw new UnsupportedOperationException(geometryType.name());
        }
    }
    
    /**
     * A null method is passed to the GraduatedTheme constructor unchanged.
     */
    private static GraduationMethodType toGraduationType(com.zalberio.midev.analyst.resource.project.theme.GraduationMethodType graduationMethod) {
        if (graduationMethod == null) {
            return null;
        }

        switch(graduationMethod) {
            case CONSTANT:
                return GraduationMethodType.CONSTANT;
            case LOGARITHM:
                return GraduationMethodType.LOGARITHM;
            case SQUARE_ROOT:
                return GraduationMethodType.SQUARE_ROOT;
            default:
                throw new UnsupportedOperationException(graduationMethod.name());
        }
    }

}
