/*
 * Answers a describe request for a named label source. It loads the resource at the requested path
 * through the session with a new TableDepot, then casts it to a run-time FeatureLabelSource.
 * LayerMarshaller's full description of that source is wrapped in a Response.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.tabledepot.TableDepot;

/**
 * Describes named feature label sources, loaded through a session.
 */
public class NamedLabelSourceDescriber {
    private final Session m_session;

    public NamedLabelSourceDescriber(Session session) {
        m_session = session;
    }

    public Response describe(DescribeNamedResourceRequest request) {
        // A resource that is not a feature label source gives ClassCastException; each call
        // creates its own TableDepot.
        FeatureLabelSource labelSource = (FeatureLabelSource) m_session.getResource(request.getNamedResource(), new TableDepot());
        return new Response(LayerMarshaller.marshal(labelSource));
    }

    /**
     * The description of a named feature label source.
     */
    public static final class Response {
        private final com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource m_labelSource;

        /**
         * The constructor is package-private, so only code in this package builds responses.
         */
        Response(com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource labelSource) {
            m_labelSource = labelSource;
        }

        public com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource getLabelSource() {
            return m_labelSource;
        }
    }
}
