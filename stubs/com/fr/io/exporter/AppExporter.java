package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;

import java.io.OutputStream;

/**
 * Stand-in for the maker's exporter: writes an executed workbook to a stream in one format.
 */
public interface AppExporter<T> {

    /** Sets the version of the format to write (e.g. the old Excel format). */
    void setVersion(T version);

    void export(OutputStream out, ResultWorkBook book) throws Exception;
}
