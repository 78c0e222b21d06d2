/*
 * Writes DesignAuthority arrays to a byte stream with writeDesignAuthoritiesXML and parses them
 * back with readDesignAuthoritiesXML. It compares user ids, names and items, where each item has a
 * path and a boolean type. The second test covers writing null, a document with another root
 * element and an empty stream.
 */
package com.fr.report.util;

import com.fr.report.DesignAuthority;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * AuthorityXMLUtils writes design authorities to XML and reads them back.
 */
public class AuthorityXMLUtilsTest {

    /**
     * The real name is derived from the username so the read-back value can be checked. With no
     * items the varargs array is empty, not null.
     */
    private static DesignAuthority authority(String id, String name, DesignAuthority.Item... items) {
        DesignAuthority authority = new DesignAuthority();
        authority.setUserId(id);
        authority.setUsername(name);
        authority.setRealName("Real " + name);
        authority.setItems(items);
        return authority;
    }

    @Test
    public void authoritiesSurviveWriteAndRead() throws Exception {
        DesignAuthority[] authorities = {
                authority("u1", "ann", new DesignAuthority.Item("a", true), new DesignAuthority.Item("b/c.cpt", false)),
                authority("u2", "bob")};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AuthorityXMLUtils.writeDesignAuthoritiesXML(authorities, out);

        DesignAuthority[] read = AuthorityXMLUtils.readDesignAuthoritiesXML(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(2, read.length);
        assertEquals("u1", read[0].getUserId());
        assertEquals("ann", read[0].getUsername());
        assertEquals("Real ann", read[0].getRealName());
        // Item order is kept, so the second item read is the b/c.cpt one with type false.
        assertEquals(2, read[0].getItems().length);
        assertEquals("b/c.cpt", read[0].getItems()[1].getPath());
        assertTrue(read[0].getItems()[0].getType());
        assertFalse(read[0].getItems()[1].getType());
        assertEquals(0, read[1].getItems().length);
    }

    @Test
    public void otherRootOrNoDocument() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writing null still produces a document the reader accepts, and it reads as zero
        // authorities.
        AuthorityXMLUtils.writeDesignAuthoritiesXML(null, out);
        assertEquals(0, AuthorityXMLUtils.readDesignAuthoritiesXML(new ByteArrayInputStream(out.toByteArray())).length);
        // This document is well formed and holds an Authority element, yet its root is a different
        // element, so the result is an empty array.
        byte[] other = "<Other><Authority userId=\"x\"/></Other>".getBytes("UTF-8");
        assertEquals(0, AuthorityXMLUtils.readDesignAuthoritiesXML(new ByteArrayInputStream(other)).length);
        // Not XML at all: the reader's error handler answers null.
        assertNull(AuthorityXMLUtils.readDesignAuthoritiesXML(new ByteArrayInputStream(new byte[0])));
    }
}
