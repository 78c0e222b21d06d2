package com.fr.web;

import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's image to send to a client: inline as Base64, or as an attachment.
 */
public interface ImageResourceProvider {

    String createBase64();

    /** The JSON naming the attachment the image is kept as. */
    JSONObject createAttachmentJSON();
}
