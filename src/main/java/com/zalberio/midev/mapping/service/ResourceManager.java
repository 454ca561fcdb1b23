/*
 * Loads a named map by path on a fresh repository session, which is closed before the call
 * returns.
 */
package com.zalberio.midev.mapping.service;

import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.tabledepot.TableDepot;

/**
 * Loads named maps on a session of its own.
 */
public class ResourceManager {

    public IMapAndView getMapAndView(String path) {
        try (Session session = Repository.login()) {
            // The cast throws ClassCastException when the resource at the path is not a
            // map-and-view.
            return (IMapAndView) session.getResource(path, new TableDepot());
        }
    }
}
