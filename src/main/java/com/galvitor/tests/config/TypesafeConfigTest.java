/*
 * Loads a TypesafeConfig named "test-config" and checks that a missing key reads as null, a
 * missing string falls back to its default, and stored values come back as Boolean, String,
 * Integer and list.
 */
package com.galvitor.tests.config;

import com.galvitor.config.Config;
import com.galvitor.config.TypesafeConfig;
import com.galvitor.tests.BaseTest;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class TypesafeConfigTest extends BaseTest {
	
	@Test
	public void testTypesafeConfig() {
		Config conf = new TypesafeConfig("test-config");
		
		Assert.assertNull(conf.getBoolean("key.dose.not.exist"));
		Assert.assertTrue(conf.getBoolean("mapr.javautils.inJava"));
		Assert.assertEquals("Java Util", conf.getString("mapr.javautils.project.name", "missing"));
		Assert.assertEquals("missing", conf.getString("mapr.javautils.project.title", "missing"));

		Assert.assertEquals(new Integer(18), conf.getInt("mapr.javautils.day"));
		
		// List equality compares elements with equals, so 15 must come back as an Integer, not a
		// Long or String.
		Assert.assertEquals(Arrays.asList("sam", 15), conf.getList("mapr.javautils.devList"));
	}
}
