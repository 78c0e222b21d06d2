package com.fr.script;

/**
 * Stand-in for the maker's Calculator class.
 */
public class Calculator implements com.fr.stable.script.CalculatorProvider {

    private static final java.util.Map<String, Object> SAVED_VARIABLES = new java.util.concurrent.ConcurrentHashMap<String, Object>();

    private static final ThreadLocal<com.fr.stable.script.NameSpace> THREAD_SAVED_NAME_SPACE = new ThreadLocal<com.fr.stable.script.NameSpace>();

    private final java.util.Map<Object, Object> attributes = new java.util.HashMap<Object, Object>();

    private final java.util.Map<String, Object> variables = new java.util.HashMap<String, Object>();

    private final java.util.List<com.fr.stable.script.NameSpace> nameSpaces = new java.util.ArrayList<com.fr.stable.script.NameSpace>();

    private final Locator locator = new Locator();

    public static Calculator createCalculator() {
        return new Calculator();
    }

    /** Variables shared by every calculator. */
    public static java.util.Map<String, Object> getSavedVariables() {
        return SAVED_VARIABLES;
    }

    /** Saves the namespace for the current thread (null clears it). */
    public static void putThreadSavedNameSpace(com.fr.stable.script.NameSpace nameSpace) {
        if (nameSpace == null) {
            THREAD_SAVED_NAME_SPACE.remove();
        } else {
            THREAD_SAVED_NAME_SPACE.set(nameSpace);
        }
    }

    /** The namespace of the session saved for the current thread, or null. */
    public static com.fr.stable.script.NameSpace getSavedSessionNameSpace() {
        return THREAD_SAVED_NAME_SPACE.get();
    }

    @Override
    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    @Override
    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    /** Sets a variable of this calculator. */
    public void set(String name, Object value) {
        variables.put(name, value);
    }

    /** Adds a namespace that variables are looked up in. */
    public void pushNameSpace(com.fr.stable.script.NameSpace nameSpace) {
        nameSpaces.add(nameSpace);
    }

    /**
     * A bare name is looked up in this calculator's variables, then in its namespaces, the last
     * pushed first (null when none holds it); other formulas are the report engine's work, which
     * this build does not carry.
     */
    @Override
    public Object eval(String expression) throws com.fr.stable.UtilEvalError {
        String name = expression == null ? "" : expression.trim();
        if (!name.matches("[\\p{L}_$][\\p{L}\\p{N}_$]*")) {
            throw new com.fr.stable.UtilEvalError("No formula engine in this build: " + expression);
        }
        if (variables.containsKey(name)) {
            return variables.get(name);
        }
        for (int i = nameSpaces.size() - 1; i >= 0; i--) {
            Object value = nameSpaces.get(i).getVariable(name, this);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Where in the report the calculation stands. */
    @Override
    public void removeNameSpace(com.fr.stable.script.NameSpace nameSpace) {
        nameSpaces.remove(nameSpace);
    }

    @Override
    public Object eval(com.fr.stable.FormulaProvider formula) throws com.fr.stable.UtilEvalError {
        String content = formula.getContent();
        return eval(content != null && content.startsWith("=") ? content.substring(1) : content);
    }

    @Override
    public Object evalValue(String expression) throws com.fr.stable.UtilEvalError {
        return eval(expression);
    }

    /**
     * The formula with its cell references moved for inserted or removed rows and columns;
     * rewriting formulas is the formula engine, which is not here.
     */
    public String onAddDeleteColumnOrRow(String formula, int fromRow, int rowMethod, int fromColumn, int columnMethod) {
        throw new UnsupportedOperationException("No formula engine in this build: " + formula);
    }

    @Override
    public Locator getLocator() {
        return locator;
    }

    /** The cell a calculation stands at. */
    public static class Locator implements com.fr.stable.script.CalculatorLocator {

        private com.fr.stable.ColumnRow current;

        @Override
        public com.fr.stable.ColumnRow getCurrent() {
            return current;
        }

        @Override
        public void update(com.fr.stable.ColumnRow columnRow) {
            this.current = columnRow;
        }

        /** The template cell the current cell was expanded from, or null. */
        private com.fr.stable.ColumnRow original;

        public void updateOriginal(com.fr.stable.ColumnRow columnRow) {
            this.original = columnRow;
        }

        /** Stands at no cell. */
        public void reset() {
            this.current = null;
            this.original = null;
        }
    }

    /** Key under which the number of the sheet being calculated is held. */
    public static final com.fr.stable.script.CalculatorKey SHEET_NUMBER_KEY = com.fr.stable.script.CalculatorKey.createKey("$$sheet_number");

    private final java.util.Map<String, java.sql.Connection> connections = new java.util.HashMap<String, java.sql.Connection>();

    /** Removes the attribute of the key and returns its value. */
    public Object removeAttribute(Object key) {
        return attributes.remove(key);
    }

    /** Keeps the open connection of the database name for the formulas of this calculation. */
    public void putConnection(String name, java.sql.Connection connection) {
        connections.put(name, connection);
    }

    /** The calculator itself. */
    @Override
    public Object asInstance() {
        return this;
    }

    /** The cell references (such as A1 or B2:C5) in the formula text, in order. */
    public static com.fr.stable.script.ColumnRowRange[] relatedColumnRowRangeArray(String formula) {
        java.util.List<com.fr.stable.script.ColumnRowRange> ranges = new java.util.ArrayList<com.fr.stable.script.ColumnRowRange>();
        if (formula != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![A-Za-z0-9_$])\\$?([A-Z]+)\\$?([0-9]+)(?::\\$?([A-Z]+)\\$?([0-9]+))?(?![A-Za-z0-9_(])").matcher(formula);
            while (m.find()) {
                com.fr.stable.ColumnRow from = com.fr.stable.ColumnRow.valueOf(m.group(1) + m.group(2));
                com.fr.stable.ColumnRow to = m.group(3) == null ? from : com.fr.stable.ColumnRow.valueOf(m.group(3) + m.group(4));
                ranges.add(new com.fr.stable.script.ColumnRowRange(new com.fr.stable.script.ColumnRowLiteral(from, null),
                        new com.fr.stable.script.ColumnRowLiteral(to, null)));
            }
        }
        return ranges.toArray(new com.fr.stable.script.ColumnRowRange[ranges.size()]);
    }

    /** The formula text parsed: parsing formulas is the formula engine's. */
    public com.fr.stable.script.Expression parse(String formula) {
        throw new UnsupportedOperationException("Parsing formulas needs the formula engine.");
    }

    /** The formula text re-expressed at another cell: rewriting references is the formula engine's. */
    public String exStatement(com.fr.stable.ColumnRow columnRow, String formula) {
        throw new UnsupportedOperationException("Rewriting formula references needs the formula engine.");
    }

    /** The value of a cell reference: resolving it is the cell expansion engine's. */
    public Object resolveVariable(com.fr.stable.script.ColumnRowRange range) {
        throw new UnsupportedOperationException("Resolving cell references needs the cell expansion engine.");
    }

    /** The attribute as a whole number; 0 when it is not a number. */
    @Override
    public int getAttributeAsInt(Object key) {
        Object value = getAttribute(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
