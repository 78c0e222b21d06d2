package com.fr.file.filetree;

import java.util.Locale;

/**
 * Stand-in for the maker's file filter by name suffix (".cpt", ".frm", ...), case ignored.
 */
public class IOFileNodeFilter implements FileNodeFilter {

    private final String[] suffixes;

    public IOFileNodeFilter(String[] suffixes) {
        this.suffixes = suffixes == null ? new String[0] : suffixes.clone();
    }

    @Override
    public boolean accept(FileNode node) {
        String name = node == null ? null : node.getName();
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        for (String suffix : suffixes) {
            if (suffix != null && lower.endsWith(suffix.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
