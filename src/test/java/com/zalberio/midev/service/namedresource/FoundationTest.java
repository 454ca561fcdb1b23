/*
 * Checks shared pieces of the named-resource service. Exception messages are resolved by key from
 * a chain of resource bundles, with arguments filled in. Each NamedResourceType maps to the
 * contract ResourceType and back, or is explicitly unmapped. Types convert to and from their JSON
 * string form. A permission bit mask turns into a list of permissions.
 */
package com.zalberio.midev.service.namedresource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.service.namedresource.jaxb.v1.NamedResourceMarshaller;
import com.zalberio.midev.service.namedresource.jaxb.v1.NamedResourceUnmarshaller;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.v1.ResourceType;
import com.zalberio.midev.util.MapInfoRuntimeException;

import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FoundationTest
{
    @Test
    void messageIsResolvedFromTheBundleChainWithItsArguments()
    {
        // The plain message is the key itself. The localized message formats the argument into the
        // English text, and the code survives conversion to the Envinsa exception.
        NamedResourceRuntimeException named = new NamedResourceRuntimeException("E062002", "Samples");
        assertEquals("E062002", named.getMessage());
        assertEquals("The path Samples is not valid: it must be absolute and name something below the root.", named.getLocalizedMessage(Locale.ENGLISH));
        assertEquals("E062002", named.getEnvinsaException("en_US").getCode());

        // a key of the second bundle of the chain
        assertEquals("The path /a does not exist.", new NamedResourceRuntimeException("RepositoryEx_PathNotFound", "/a").getLocalizedMessage(Locale.ENGLISH));
    }

    @Test
    void everyTypeGoesToTheContractAndBack()
    {
        // Types that have no contract value, for which marshal must return null instead of
        // failing.
        Set<NamedResourceType> withoutContractType = EnumSet.of(NamedResourceType.NAMED_WFS_FEATURE_TYPE, NamedResourceType.NAMED_ANALYST_CONFIGURATION,
                NamedResourceType.NAMED_DATA_BIND, NamedResourceType.NAMED_EXTERNAL_GEOCODING_CONFIGURATION, NamedResourceType.NAMED_EXTERNAL_ROUTING_CONFIGURATION,
                NamedResourceType.NAMED_EXTERNAL_TILING_CONFIGURATION, NamedResourceType.NAMED_EXTERNAL_WMS_CONFIGURATION, NamedResourceType.NAMED_FUNCTIONALITY_PROFILE,
                NamedResourceType.NAMED_PRINT_TEMPLATE, NamedResourceType.NAMED_PROJECT);
        for (NamedResourceType type : NamedResourceType.values())
        {
            if (type == NamedResourceType.FOLDER)
            {
                // FOLDER alone is rejected outright, with the invalid-enum code.
                MapInfoRuntimeException ex = assertThrows(MapInfoRuntimeException.class, () -> NamedResourceMarshaller.marshal(type));
                assertEquals("ComEx_InvalidEnumValue", ex.getCode());
            }
            else if (withoutContractType.contains(type))
            {
                assertNull(NamedResourceMarshaller.marshal(type), type.name());
            }
            else
            {
                // Every remaining type must map to a contract value that maps back to the same
                // type.
                assertEquals(type, NamedResourceUnmarshaller.unmarshal(NamedResourceMarshaller.marshal(type)));
            }
        }
        // The contract's ALL maps to NAMED_RESOURCE_ALL, and a null contract value is rejected
        // with an exception instead of giving null.
        assertEquals(NamedResourceType.NAMED_RESOURCE_ALL, NamedResourceUnmarshaller.unmarshal(ResourceType.ALL));
        assertThrows(MapInfoRuntimeException.class, () -> NamedResourceUnmarshaller.unmarshal(null));
    }

    @Test
    void typeStringsGoBothWays()
    {
        for (NamedResourceType type : NamedResourceType.values())
        {
            // toString and fromString are inverse for each type. For example, NAMED_MAP_AND_VIEW
            // becomes "NamedMapAndView".
            assertEquals(type, NamedResourceTypeWriter.fromString(NamedResourceTypeWriter.toString(type)));
        }
        assertEquals("NamedMapAndView", NamedResourceTypeWriter.toString(NamedResourceType.NAMED_MAP_AND_VIEW));
        // Matching is case-sensitive, so a lower-case name is rejected.
        assertThrows(IllegalArgumentException.class, () -> NamedResourceTypeWriter.fromString("namedtable"));
    }

    @Test
    void permissionBitMask()
    {
        // 0x5 is binary 101, so the two set bits give READ and ADD in that order.
        assertEquals(List.of(Permission.READ, Permission.ADD), PermissionsMarshaller.marshal(0x5));
        // With all five low bits set (0x1f), the result is the single ALL rather than each
        // permission.
        assertEquals(List.of(Permission.ALL), PermissionsMarshaller.marshal(0x1f));
        // Bit 4 (0x10) on its own yields an empty list.
        assertEquals(List.of(), PermissionsMarshaller.marshal(0x10));
    }
}
