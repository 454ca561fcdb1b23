/*
 * Serializes folder describe details as a "details" object whose "content" array holds one entry
 * per description response. Each entry is written by a DescriptionResponseWriter that shares the
 * same generator. A null argument produces "details":null instead.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.DescriptionResponse;
import com.zalberio.midev.service.namedresource.FolderDetails;
import com.zalberio.midev.service.namedresource.IDescribeDetails;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.DescriptionResponseWriter;

import java.util.List;

public final class FolderDetailsWriter extends DescribeDetailsWriter {

    private final static String DETAILS = "details";
    private final static String CONTENT = "content";

    private final JacksonWriter m_jacksonWriter;
    private final DescriptionResponseWriter m_descriptionResponseWriter;

    FolderDetailsWriter(JsonGenerator jsonGenerator){
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_descriptionResponseWriter = new DescriptionResponseWriter(jsonGenerator);
    }

    @Override
    public void write(IDescribeDetails describeDetails) {
        // The cast runs before the null check: a null input passes the cast, but an input of any
        // other details type throws ClassCastException.
        FolderDetails folderDetails = (FolderDetails)describeDetails;
        if(folderDetails!=null){
            m_jacksonWriter.writeObjectFieldStart(DETAILS);
            List<DescriptionResponse> descriptionResponseList = folderDetails.getContent();
            // When the content list is null the content key is left out, so details is written as
            // {}; an empty list gives "content":[].
            if(descriptionResponseList!=null){
                m_jacksonWriter.writeArrayFieldStart(CONTENT);
                for(DescriptionResponse descriptionResponse:descriptionResponseList){
                    m_descriptionResponseWriter.writeAsResponseObject(descriptionResponse);
                }
                m_jacksonWriter.writeEndArray();
            }
            m_jacksonWriter.writeEndObject();
        }
        else{
            m_jacksonWriter.writeNullField(DETAILS);
        }
        m_jacksonWriter.flush();

    }
}
