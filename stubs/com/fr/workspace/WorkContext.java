package com.fr.workspace;

/**
 * Stand-in for the maker's WorkContext class.
 */
public class WorkContext {

    /** The local workspace: the working directory. */
    private static final Workspace current = new Workspace() {
        @Override
        public String getPath() {
            return System.getProperty("user.dir");
        }
    };

    /** The workspace in use. */
    public static Workspace getCurrent() {
        return current;
    }

    /** The files of the resource folder: WEB-INF under the web root. */
    public static com.fr.workspace.resource.WorkResource getWorkResource() {
        final java.io.File root = new java.io.File(com.fr.base.FRContext.getCommonOperator().getWebRootPath(), "WEB-INF");
        return new com.fr.workspace.resource.WorkResource() {
            @Override
            public boolean exist(String path) {
                return path != null && new java.io.File(root, path).exists();
            }

            @Override
            public java.io.InputStream openStream(String path) throws java.io.IOException {
                return new java.io.FileInputStream(new java.io.File(root, path));
            }
        };
    }
}
