package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's zoom levels of a map.
 */
public enum ZoomLevel {
    AUTO("auto"),
    ZERO("0"),
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    TEN("10"),
    ELEVEN("11"),
    TWELVE("12"),
    THIRTEEN("13"),
    FOURTEEN("14"),
    FIFTEEN("15"),
    SIXTEEN("16"),
    SEVENTEEN("17"),
    EIGHTEEN("18");

    private final String type;

    ZoomLevel(String type) {
        this.type = type;
    }

    /** The constant of the ordinal; an unknown ordinal gives the first constant. */
    public static ZoomLevel parseInt(int index) {
        return index >= 0 && index < values().length ? values()[index] : values()[0];
    }
}
