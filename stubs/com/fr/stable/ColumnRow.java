package com.fr.stable;

/**
 * Stand-in for the maker's cell address: a 0-based column and row, written like "B3".
 */
public final class ColumnRow implements java.io.Serializable {

    /** The address of no cell. */
    public static final ColumnRow ERROR = new ColumnRow(-1, -1);

    public final int column;
    public final int row;

    private ColumnRow(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public static ColumnRow valueOf(int column, int row) {
        return new ColumnRow(column, row);
    }

    /** Reads an address like "B3" (column letters then a 1-based row); ERROR when it is none. */
    public static ColumnRow valueOf(String text) {
        if (text == null) {
            return ERROR;
        }
        String s = text.trim().toUpperCase(java.util.Locale.ENGLISH);
        int i = 0;
        int column = 0;
        while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
            column = column * 26 + (s.charAt(i) - 'A' + 1);
            i++;
        }
        if (i == 0 || i == s.length()) {
            return ERROR;
        }
        try {
            int row = Integer.parseInt(s.substring(i));
            return row < 1 ? ERROR : new ColumnRow(column - 1, row - 1);
        } catch (NumberFormatException e) {
            return ERROR;
        }
    }

    /** True for an address of a cell (not null, not ERROR). */
    public static boolean validate(ColumnRow columnRow) {
        return columnRow != null && columnRow.column >= 0 && columnRow.row >= 0;
    }

    /** Column and row packed into one number. */
    public static long toLongValue(int column, int row) {
        return ((long) row << 32) | (column & 0xFFFFFFFFL);
    }

    /** The column of a packed address. */
    public static int getColumn(long value) {
        return (int) value;
    }

    /** The row of a packed address. */
    public static int getRow(long value) {
        return (int) (value >>> 32);
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColumnRow && ((ColumnRow) obj).column == column && ((ColumnRow) obj).row == row;
    }

    @Override
    public int hashCode() {
        return column * 31 + row;
    }

    @Override
    public String toString() {
        if (!validate(this)) {
            return "";
        }
        StringBuilder letters = new StringBuilder();
        int c = column + 1;
        while (c > 0) {
            letters.insert(0, (char) ('A' + (c - 1) % 26));
            c = (c - 1) / 26;
        }
        return letters.append(row + 1).toString();
    }
}
