/*
 * Builds one shared Jackson ObjectMapper that reads JSON bodies into resource definition objects
 * and writes them back out. A polymorphic read enters ResourceDefinitionDeserializer, which
 * buffers the object as a tree and reads its namedResourceType. It then picks a concrete
 * definition class, using a second field for connections and tables, and converts the same tree
 * into that class with the mapper doing the read. The serializers and deserializers for the
 * resource type enum, WMS resource references and MISQL tables are registered on that same mapper,
 * so they also apply inside those nested conversions.
 */
package com.zalberio.midev.service.namedresource.rest.v1.definitions;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;
import com.zalberio.midev.json.BoundParameterUnmarshaller2;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.BarLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.definition.FeatureLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.FolderDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GraduatedSymbolLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.GroupLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.LineChartLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MapAndViewDefinition;
import com.zalberio.midev.namedresource.service.definition.MapTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.MappingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.MetadataDefinition;
import com.zalberio.midev.namedresource.service.definition.PieLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;
import com.zalberio.midev.namedresource.service.definition.WMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WMTSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.WMTSLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.DataBindDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalGeocodingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalRoutingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalWMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.FunctionalityProfileDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.PrintTemplateDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectDefinition;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.rest.v1.RESTUtils;

import java.io.IOException;
import java.util.List;

public class JSONResourceDefinitionModule {

	/**
	 * Configured once in the static block before any caller can reach it through getMapper, then
	 * shared by every caller; no code here changes it afterwards.
	 */
	private static final ObjectMapper JACKSON_OBJECT_MAPPER;
	
	static {
		JACKSON_OBJECT_MAPPER = ObjectMapperFactory.create();
		// Null-valued properties are left out of written JSON instead of being written as null.
		JACKSON_OBJECT_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		
		// Answers true only for a property named namedResourceType on an IResourceDefinition
		// instance, which lets the read go on past it; a Class argument never passes the
		// instanceof test, and every other unknown property gets the mapper's normal handling. It
		// matters because ResourceDefinitionDeserializer passes the whole tree, discriminator
		// included, to convertValue for the concrete class.
		JACKSON_OBJECT_MAPPER.addHandler(new DeserializationProblemHandler() {

			@Override
			public boolean handleUnknownProperty(DeserializationContext ctxt,
					JsonParser jp, JsonDeserializer<?> deserializer,
					Object beanOrClass, String propertyName)
					throws IOException, JsonProcessingException {
				
				// no problem to continue if we find an unknown "namedResourceType"
				return beanOrClass instanceof IResourceDefinition && propertyName.equals("namedResourceType");
			}
			
		});
		
		// Each deserializer is keyed to the exact class given. ResourceDefinitionDeserializer
		// therefore handles requests for the interface itself, and conversions to concrete classes
		// use normal bean handling, except MISQLTableDefinition, which has its own entry.
		JACKSON_OBJECT_MAPPER.registerModule(
				new SimpleModule()
					.addDeserializer(IResourceDefinition.class, new ResourceDefinitionDeserializer())
					.addDeserializer(WMSConfigurationDefinition.ResourceReference.class, new WMSResourceReferenceDeserializer())
					.addSerializer(NamedResourceType.class, new NamedResourceTypeSerializer())
					.addDeserializer(NamedResourceType.class, new NamedResourceTypeDeserializer())
					.addDeserializer(MISQLTableDefinition.class, new MiSqlTableDefinitionDeserializer())
				);
	}
	
	public static ObjectMapper getMapper() {
		return JACKSON_OBJECT_MAPPER;
	}
	
	/**
	 * Writes a resource type as a plain JSON string built by NamedResourceTypeWriter, the
	 * counterpart of the parsing done in NamedResourceTypeDeserializer.
	 */
	private static class NamedResourceTypeSerializer extends StdScalarSerializer<NamedResourceType> {

		public NamedResourceTypeSerializer() {
			super(NamedResourceType.class);
		}

		@Override
		public void serialize(NamedResourceType value, JsonGenerator jgen,
				SerializerProvider provider) throws IOException,
				JsonGenerationException {
			jgen.writeString(NamedResourceTypeWriter.toString(value));
		}
		
	}
	
	private static class NamedResourceTypeDeserializer extends StdScalarDeserializer<NamedResourceType> {

		/**
		 * Reads the current token as text, so the type arrives as a string before
		 * NamedResourceTypeWriter maps it back to the enum.
		 */
		StringDeserializer m_delegate = new StringDeserializer();

		protected NamedResourceTypeDeserializer() {
			super(NamedResourceType.class);
		}

		@Override
		public NamedResourceType deserialize(JsonParser jp,
				DeserializationContext ctxt) throws IOException,
				JsonProcessingException {
			String typeName = m_delegate.deserialize(jp, ctxt);
			return NamedResourceTypeWriter.fromString(typeName);
		}
		
		
	}
	
	/**
	 * Dispatches on namedResourceType to choose the concrete IResourceDefinition class for an
	 * incoming JSON object, returning null when no class matches.
	 */
	private static class ResourceDefinitionDeserializer extends StdDeserializer<IResourceDefinition>{

		private ResourceDefinitionDeserializer() {
			super(IResourceDefinition.class);
		}
		
		@Override
		public IResourceDefinition deserialize(JsonParser jp,
				DeserializationContext ctxt) throws IOException,
				JsonProcessingException {
			
			Class<? extends IResourceDefinition> resourceClass = null;
			// The codec is the mapper driving this read, so the convertValue calls below run with
			// the same registered module and problem handler.
			ObjectMapper mapper = (ObjectMapper)jp.getCodec();
	        // Buffering the object as a tree lets the discriminator fields be examined first and
	        // the same data then be converted again into the chosen class.
	        ObjectNode root = (ObjectNode)jp.readValueAsTree();
	        
	        // This conversion goes through NamedResourceTypeDeserializer, so namedResourceType
	        // must hold the string form that NamedResourceTypeWriter parses.
	        NamedResourceType namedResourceType = 
	        		mapper.convertValue(root.get("namedResourceType"), NamedResourceType.class);
	        
	        switch (namedResourceType) {
				case FOLDER:
					// Folders are built empty: no field of the JSON besides the type is read.
					return new FolderDefinition();
				case NAMED_CONNECTION:
					// Connections and tables need a second field to pick their class; both helpers
					// return null for an unmatched value.
					resourceClass = getNamedConnectionSubclass(root);
					break;
				case NAMED_TABLE:
					resourceClass = getNamedTableSubclass(root);
					break;
				case NAMED_FEATURE_LAYER:
					resourceClass = FeatureLayerDefinition.class;
					break;
				case NAMED_PIE_LAYER:
					resourceClass = PieLayerDefinition.class;
					break;
				case NAMED_BAR_LAYER:
					resourceClass = BarLayerDefinition.class;
					break;
				case NAMED_LINE_CHART_LAYER:
					resourceClass = LineChartLayerDefinition.class;
					break;
				case NAMED_GRADUATED_SYMBOL_LAYER:
					resourceClass = GraduatedSymbolLayerDefinition.class;
					break;
				case NAMED_GROUP_LAYER:
					resourceClass = GroupLayerDefinition.class;
					break;
				case NAMED_LABEL_LAYER:
					resourceClass = LabelLayerDefinition.class;
					break;
				case NAMED_MAP_AND_VIEW:
					resourceClass = MapAndViewDefinition.class;
					break;
				case NAMED_TILE:
					resourceClass = TileDefinition.class;
					break;
				case NAMED_RESOURCE_METADATA:
					resourceClass = MetadataDefinition.class;
					break;
				case NAMED_WMS_CONFIGURATION:
					resourceClass = WMSConfigurationDefinition.class;
					break;
				case NAMED_WFS_CONFIGURATION:
					resourceClass = WFSConfigurationDefinition.class;
					break;
				case NAMED_WMTS_CONFIGURATION:
					resourceClass = WMTSConfigurationDefinition.class;
					break;
				case NAMED_FEATURE_CONFIGURATION:
					resourceClass = FeatureConfigurationDefinition.class;
					break;
				case NAMED_MAPPING_CONFIGURATION:
					resourceClass = MappingConfigurationDefinition.class;
					break;
				case NAMED_ANALYST_CONFIGURATION:
					resourceClass = AnalystConfigurationDefinition.class;
					break;
				case NAMED_WMTS_LAYER:
					resourceClass = WMTSLayerDefinition.class;
					break;
				case NAMED_FEATURE_LABEL_SOURCE:
					resourceClass = FeatureLabelSourceDefinition.class;
					break;
				case NAMED_WFS_FEATURE_TYPE:
					resourceClass = WFSFeatureTypeDefinition.class;
					break;
				case NAMED_DATA_BIND:
					resourceClass = DataBindDefinition.class;
					break;
				case NAMED_EXTERNAL_ROUTING_CONFIGURATION:
					resourceClass = ExternalRoutingConfigurationDefinition.class;
					break;
				case NAMED_EXTERNAL_GEOCODING_CONFIGURATION:
					resourceClass = ExternalGeocodingConfigurationDefinition.class;
					break;
				case NAMED_EXTERNAL_TILING_CONFIGURATION:
					resourceClass = ExternalTilingConfigurationDefinition.class;
					break;
				case NAMED_EXTERNAL_WMS_CONFIGURATION:
					resourceClass = ExternalWMSConfigurationDefinition.class;
					break;
				case NAMED_PRINT_TEMPLATE:
					resourceClass = PrintTemplateDefinition.class;
					break;
				case NAMED_FUNCTIONALITY_PROFILE:
					resourceClass = FunctionalityProfileDefinition.class;
					break;
				case NAMED_PROJECT:
					resourceClass = ProjectDefinition.class;
					break;
				case NAMED_MAP_TILING_CONFIGURATION:
					resourceClass = MapTilingConfigurationDefinition.class;
					break;
				// Enum values not listed above leave resourceClass null.
				default:
					break;
				}
	        
	        // The null reaches the caller as a null definition, which JSONResourceDefinitionReader
	        // turns into a bad request.
	        if(resourceClass == null)
	        	return null;
	        
	        // For example, a body whose namedResourceType parses to NAMED_TABLE and whose
	        // dataSourceType is "view" gets MISQLTableDefinition. This conversion then runs
	        // MiSqlTableDefinitionDeserializer on the same tree.
	        return mapper.convertValue(root, resourceClass);
			
		}

		private Class<? extends IResourceDefinition> getNamedConnectionSubclass(
				ObjectNode root) {
			// Matching on the text of connectionType is exact and case-sensitive; any value
			// besides "file" or "jdbc" yields null.
			switch(root.get("connectionType").asText()) {
			case "file":
				return FileConnectionDefinition.class;
			case "jdbc":
				return JDBCConnectionDefinition.class;
			}
			return null;
		}
			
		private Class<? extends IResourceDefinition> getNamedTableSubclass(
				ObjectNode root) {
			// The text of dataSourceType picks one of six table classes by exact match: "tab" is
			// the file table and "view" the MISQL table, and any other value yields null.
			switch(root.get("dataSourceType").asText()) {
			case "shape":
				return ShapeFileTableDefinition.class;
			case "tab":
				return FileTableDefinition.class;
			case "geopackage":
				return GeoPackageTableDefinition.class;
			case "geodatabase":
				return GeodatabaseTableDefinition.class;
			case "jdbc":
				return JDBCTableDefinition.class;
			case "view":
				return MISQLTableDefinition.class;
			}
			return null;
		}
		
	}

	/**
	 * Chooses between the two WMS reference subclasses from the textual "type" field, then
	 * converts the buffered tree into the chosen one.
	 */
	private static class WMSResourceReferenceDeserializer extends StdScalarDeserializer<WMSConfigurationDefinition.ResourceReference> {
		protected WMSResourceReferenceDeserializer() {
			super(NamedResourceType.class);
		}

		@Override
		public WMSConfigurationDefinition.ResourceReference deserialize(JsonParser jp,
				DeserializationContext ctxt) throws IOException {
			Class<? extends WMSConfigurationDefinition.ResourceReference> resourceClass = null;
			ObjectMapper mapper = (ObjectMapper)jp.getCodec();
			ObjectNode root = (ObjectNode)jp.readValueAsTree();
			switch(root.get("type").textValue()) {
			case "NamedLayerReference":
				resourceClass = WMSConfigurationDefinition.NamedLayerReference.class;
				break;
			case "NamedTableReference":
				resourceClass = WMSConfigurationDefinition.NamedTableReference.class;
				break;
			}
			return mapper.convertValue(root, resourceClass);
		}
	}
	
	/**
	 * Builds MISQL table definitions by hand from only the "query" field and the bound parameters;
	 * other fields in the JSON are not copied onto the result.
	 */
	private static class MiSqlTableDefinitionDeserializer extends StdScalarDeserializer<MISQLTableDefinition> {

		protected MiSqlTableDefinitionDeserializer() {
			super(NamedResourceType.class);
		}

		@Override
		public MISQLTableDefinition deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
			ObjectMapper mapper = (ObjectMapper)jp.getCodec();
			ObjectNode root = (ObjectNode)jp.readValueAsTree();
			MISQLTableDefinition rval = new MISQLTableDefinition();

			String query = root.get("query").asText();
			rval.setQuery(query);
			// The bound parameters are pulled out of the tree as a JSON string, then parsed by
			// BoundParameterUnmarshaller2 into the list stored on the definition.
			String boundParamsJson = RESTUtils.extractBoundParameters(mapper, root);
			List<BoundParameter> boundParams = BoundParameterUnmarshaller2.parse(boundParamsJson);
			rval.setBoundParameters(boundParams);

			return rval;
		}
	}
}
