/*
 * Turns a permission bitmask into a list of Permission values, where each of the low four bits
 * stands for one permission.
 */
package com.zalberio.midev.service.namedresource;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsMarshaller {
    
    private static final int READ   = 0x00000001;
    private static final int MODIFY = 0x00000002;
    private static final int ADD    = 0x00000004;
    private static final int REMOVE = 0x00000008;
    private static final int ALL    = 0x0000000f;
    
    private PermissionsMarshaller() {       
        
    }

    public static List<Permission> marshal(final int bitmask) {
        final List<Permission> permissions = new ArrayList<Permission>();

        if ((bitmask & READ) == READ) {
            permissions.add(Permission.READ);
        }
        if ((bitmask & MODIFY) == MODIFY) {
            permissions.add(Permission.MODIFY);
        }
        if ((bitmask & ADD) == ADD) {
            permissions.add(Permission.ADD);
        }
        if ((bitmask & REMOVE) == REMOVE) {
            permissions.add(Permission.REMOVE);
        }
        // The individual entries are replaced by the single ALL value only when all four bits are
        // set. For example, 0x5 yields [READ, ADD], 0xF or 0x1F yields [ALL], and 0 yields an
        // empty list, because higher bits are never tested.
        if ((bitmask & ALL) == ALL) {
            permissions.clear();
            permissions.add(Permission.ALL);
        }               
        
        return permissions;
    }
   
}
