/*
 * Turns a tree of service NamedResourceReference nodes into one of two v1 shapes, nested
 * references or nested referenced-in entries, using the same recursion for both. Each method first
 * builds the children by calling itself on every child, then sets path and type through
 * NamedResourceMarshaller, so the output tree mirrors the input level for level.
 */
package com.zalberio.midev.service.namedresource.jaxb.v1;

import com.zalberio.midev.namedresource.service.NamedResourceReference;
import com.zalberio.midev.service.namedresource.v1.NamedResourceReferences;
import com.zalberio.midev.service.namedresource.v1.NamedResourcedInReference;
import com.zalberio.midev.service.namedresource.v1.ReferencedIn;
import com.zalberio.midev.service.namedresource.v1.References;

import java.util.List;

public final class NamedResourceReferenceMarshaller {

    public static NamedResourceReferences marshalReferences(NamedResourceReference namedResourceReference) {

        if (namedResourceReference == null) {
            return null;
        }

        NamedResourceReferences namedResourceReferences = new NamedResourceReferences();

        References references = new References();
        // The child list is iterated directly, so it must not be null. An empty list yields an
        // empty References wrapper, which is still set on the result.
        List<NamedResourceReference> children = namedResourceReference.getNamedResourceReferences();
        for (NamedResourceReference child : children) {
            // A null child becomes a null entry in the list, since the recursive call returns null
            // for null input.
            references.getNamedResource().add(marshalReferences(child));
        }

        namedResourceReferences.setReferences(references);
        namedResourceReferences.setPath(namedResourceReference.getPath());
        namedResourceReferences.setResourceType(NamedResourceMarshaller.marshal(namedResourceReference.getResourceType()));

        return namedResourceReferences;
    }

    /**
     * Same recursion as marshalReferences but with a ReferencedIn wrapper, so a leaf node gets an
     * empty ReferencedIn rather than none.
     */
    public static NamedResourcedInReference marshalReferencedIn(NamedResourceReference namedResourceReference) {

        if (namedResourceReference == null) {
            return null;
        }

        NamedResourcedInReference namedResourcedInReferences = new NamedResourcedInReference();

        ReferencedIn referencedIn = new ReferencedIn();
        List<NamedResourceReference> children = namedResourceReference.getNamedResourceReferences();
        for (NamedResourceReference child : children) {
            referencedIn.getNamedResource().add(marshalReferencedIn(child));
        }

        namedResourcedInReferences.setReferencedIn(referencedIn);
        namedResourcedInReferences.setPath(namedResourceReference.getPath());
        namedResourcedInReferences.setResourceType(NamedResourceMarshaller.marshal(namedResourceReference.getResourceType()));

        return namedResourcedInReferences;


    }
}
