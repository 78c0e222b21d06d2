/*
 * Reads web.xml, checks that its first servlet-class names ReportServlet, then loads and
 * initialises that class, expecting static initialisation to fail with the no-licence message.
 */
package com.fr.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ReportServletStartTest {

    /** The container loads the servlet class that web.xml names; with no licence it may not load. */
    @Test
    public void reportServerIsRefusedWithoutLicence() throws Exception {
        String webXml = new String(Files.readAllBytes(new File("src/main/webapp/WEB-INF/web.xml").toPath()), StandardCharsets.UTF_8);
        Matcher servletClass = Pattern.compile("<servlet-class>(.*?)</servlet-class>").matcher(webXml);
        // If there is no match, group(1) below throws IllegalStateException.
        servletClass.find();
        assertEquals("com.fr.web.ReportServlet", servletClass.group(1));
        try {
            // Passing true runs the static initialisers, where the licence check must throw.
            Class.forName(servletClass.group(1), true, Thread.currentThread().getContextClassLoader());
            fail("ReportServlet loaded without a licence");
        } catch (ExceptionInInitializerError e) {
            // The cause is the exception thrown inside static initialisation.
            assertEquals("No TrialLicense or AuthorizedLicense.", e.getCause().getMessage());
        }
    }
}
