package com.fr.decision.webservice.v10.map.geojson.helper;

import com.fr.decision.webservice.v10.map.geojson.bean.JSONMapper;
import com.fr.workspace.WorkContext;
import com.fr.workspace.resource.WorkResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the decision platform's reader of GeoJSON map files from the resource folder.
 */
public class GEOJSONHelper {

    private static final GEOJSONHelper INSTANCE = new GEOJSONHelper();

    public static GEOJSONHelper getInstance() {
        return INSTANCE;
    }

    /** The map file at the path, or null when there is none. */
    public JSONMapper getGeoJSON(String path) {
        if (path == null) {
            return null;
        }
        WorkResource resource = WorkContext.getWorkResource();
        if (!resource.exist(path)) {
            return null;
        }
        try {
            InputStream in = resource.openStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new JSONMapper(path, new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The area variant of the map file ("area/" before the name), or null. */
    public JSONMapper getAreaGeoJSON(String path) {
        return getGeoJSON(variant(path, "area"));
    }

    /** The point variant of the map file ("point/" before the name), or null. */
    public JSONMapper getPointGeoJSON(String path) {
        return getGeoJSON(variant(path, "point"));
    }

    private static String variant(String path, String kind) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? kind + "/" + path : path.substring(0, slash + 1) + kind + path.substring(slash);
    }
}
