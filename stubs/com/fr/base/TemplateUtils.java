package com.fr.base;

/**
 * Stand-in for the maker's template text utilities: fills ${name} places of a text with the values
 * of the running context.
 */
public final class TemplateUtils {

    private TemplateUtils() {
    }

    /**
     * The text with its ${name} places filled. The values (servlet URL, session id and the like) are
     * the formula context's, which this stand-in does not hold, so each place stays as written.
     */
    public static String render(String text) {
        return text;
    }

    /**
     * The text with the ${name} places filled from the calculator. Formula values are the report
     * engine's work, which this build does not carry, so each place stays as written.
     */
    public static String renderTpl(com.fr.stable.script.CalculatorProvider calculator, String text) {
        return text;
    }

    /**
     * The template resource (a class path) with its ${name} places filled from the map; a place
     * whose name the map does not hold stays as written.
     */
    public static String renderTemplate(String resourcePath, java.util.Map<?, ?> context) throws java.io.IOException {
        java.io.InputStream in = TemplateUtils.class.getResourceAsStream(resourcePath);
        if (in == null) {
            throw new java.io.FileNotFoundException("No template resource " + resourcePath);
        }
        String text;
        try {
            text = org.apache.commons.io.IOUtils.toString(in, java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([^}]+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = context == null ? null : context.get(m.group(1));
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(value == null ? m.group() : value.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Writes the filled template resource to the writer. */
    public static void dealWithTemplate(String resourcePath, java.io.PrintWriter writer, java.util.Map<?, ?> context)
            throws java.io.IOException {
        writer.write(renderTemplate(resourcePath, context));
        writer.flush();
    }
}
