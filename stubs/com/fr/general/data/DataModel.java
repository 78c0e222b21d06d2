package com.fr.general.data;

/**
 * Stand-in for the maker's DataModel interface.
 */
public interface DataModel {

    /**
     * A model with no rows and no columns.
     */
    DataModel EMPTY_DATAMODEL = new DataModel() {
        @Override
        public int getRowCount() {
            return 0;
        }

        @Override
        public int getColumnCount() {
            return 0;
        }

        @Override
        public String getColumnName(int columnIndex) throws TableDataException {
            throw new TableDataException("No column " + columnIndex + " in an empty data model.");
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException {
            throw new TableDataException("No row " + rowIndex + " in an empty data model.");
        }

        @Override
        public void release() {
        }
    };

    int getRowCount() throws TableDataException;

    int getColumnCount() throws TableDataException;

    String getColumnName(int columnIndex) throws TableDataException;

    Object getValueAt(int rowIndex, int columnIndex) throws TableDataException;

    /** Frees what the model holds. */
    void release() throws Exception;
}
