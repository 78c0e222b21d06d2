package com.fr.web;

import com.fr.third.org.apache.http.NameValuePair;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class URLUtilsTest {

    @Test
    public void parsesQueryIntoDecodedPairs() {
        List<NameValuePair> pairs = URLUtils.parse("viewlet=a%2Fb.cpt&x=1+2&flag&&y=");
        Assert.assertEquals(4, pairs.size());
        Assert.assertEquals("viewlet", pairs.get(0).getName());
        Assert.assertEquals("a/b.cpt", pairs.get(0).getValue());
        Assert.assertEquals("1 2", pairs.get(1).getValue());
        Assert.assertEquals("flag", pairs.get(2).getName());
        Assert.assertNull(pairs.get(2).getValue());
        Assert.assertEquals("", pairs.get(3).getValue());
    }
}
