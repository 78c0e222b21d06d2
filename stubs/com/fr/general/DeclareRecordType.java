package com.fr.general;

/**
 * Stand-in for the maker's kinds of recorded template use (execution, export, print, write).
 */
public enum DeclareRecordType {
    EXECUTE_TYPE_FORM,
    EXPORT_TYPE_CPT,
    EXPORT_TYPE_CSV,
    EXPORT_TYPE_EXCEL_LARGE,
    EXPORT_TYPE_EXCEL_ORIGINAL,
    EXPORT_TYPE_EXCEL_PAGE,
    EXPORT_TYPE_EXCEL_PAGESHEET,
    EXPORT_TYPE_HTML,
    EXPORT_TYPE_IMAGE_BMP,
    EXPORT_TYPE_IMAGE_GIF,
    EXPORT_TYPE_IMAGE_JPG,
    EXPORT_TYPE_IMAGE_PNG,
    EXPORT_TYPE_IMAGE_WBMP,
    EXPORT_TYPE_PDF,
    EXPORT_TYPE_SVG,
    EXPORT_TYPE_TEXT,
    EXPORT_TYPE_WORD,
    PRINT_TYPE_FLASH,
    PRINT_TYPE_NATIVE,
    PRINT_TYPE_NO_CLIENT,
    PRINT_TYPE_PDF,
    WEB_WRITE_TYPE_WRITE;

    /** The kind's short name: the last word of its name, in lower case (e.g. "png" for EXPORT_TYPE_IMAGE_PNG). */
    public String getTypeString() {
        String name = name();
        return name.substring(name.lastIndexOf('_') + 1).toLowerCase(java.util.Locale.ENGLISH);
    }
}
