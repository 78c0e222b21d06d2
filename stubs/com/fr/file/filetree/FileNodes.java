package com.fr.file.filetree;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the maker's lister of the resource folder (WEB-INF of the web root): lists a
 * folder's files and folders through java.io.
 */
public class FileNodes {

    private final File root;

    public FileNodes(File root) {
        this.root = root;
    }

    /** The files and folders in the folder at that path, by name; empty when it is no folder. */
    public FileNode[] list(String path) throws Exception {
        String dir = path == null ? "" : path.replace('\\', '/');
        while (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }
        File[] files = new File(root, dir).listFiles();
        if (files == null) {
            return new FileNode[0];
        }
        Arrays.sort(files);
        FileNode[] nodes = new FileNode[files.length];
        for (int i = 0; i < files.length; i++) {
            String envPath = dir.length() == 0 ? files[i].getName() : dir + "/" + files[i].getName();
            nodes[i] = new FileNode(envPath, files[i].isDirectory());
        }
        return nodes;
    }

    /**
     * The files under the path (and, when recursive, under its folders) whose names end with one
     * of the extensions.
     */
    public FileNode[] list(String path, com.fr.base.extension.FileExtension[] extensions, boolean recursive) throws Exception {
        java.util.List<FileNode> found = new java.util.ArrayList<FileNode>();
        for (FileNode node : list(path)) {
            if (node.isDirectory()) {
                if (recursive) {
                    found.addAll(Arrays.asList(list(node.getEnvPath(), extensions, true)));
                }
                continue;
            }
            for (int i = 0; extensions != null && i < extensions.length; i++) {
                if (extensions[i].matchExtension(node.getEnvPath())) {
                    found.add(node);
                    break;
                }
            }
        }
        return found.toArray(new FileNode[found.size()]);
    }
}
