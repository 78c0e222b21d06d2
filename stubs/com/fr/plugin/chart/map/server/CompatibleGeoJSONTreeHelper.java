package com.fr.plugin.chart.map.server;

import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONUtils;
import com.fr.file.filetree.FileNode;
import com.fr.base.FRContext;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Stand-in for the maker's tree of map files: a map file and, below it, the files of its areas.
 */
public class CompatibleGeoJSONTreeHelper {

    /** The tree of the map file at the path: each node holds a file path, its children the files of its areas. */
    public static DefaultMutableTreeNode getNodeByJSONPath(String path) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(path);
        String dir = GEOJSONUtils.getDirURLWithJSONURL(path);
        try {
            for (FileNode child : FRContext.getFileNodes().list(dir)) {
                if (GEOJSONUtils.endWithGEOJSON(child.getEnvPath())) {
                    node.add(getNodeByJSONPath(child.getEnvPath()));
                }
            }
        } catch (Exception e) {
            return node;
        }
        return node;
    }
}
