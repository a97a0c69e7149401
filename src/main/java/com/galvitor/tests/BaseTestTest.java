/*
 * Runs the nested Passing and Failing classes through JUnitCore to check what a BaseTest subclass
 * gets: a colored banner on stderr with the outcome, and stdout kept off the console and written
 * to the test log. The remaining tests call inherited helpers directly. Any test that changes
 * System streams or the tests property restores it in finally, since these are JVM-wide.
 */
package com.galvitor.tests;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * Tests of BaseTest's jobs, each through BaseTest as a subclass uses it.
 */
public class BaseTestTest extends BaseTest {

  /**
   * Its printed line is the text the log test later searches for.
   */
  public static class Passing extends BaseTest {
    @Test
    public void passes() {
      System.out.println("line from Passing");
    }
  }

  /**
   * Fails on purpose so the banner test sees a FAILED outcome.
   */
  public static class Failing extends BaseTest {
    @Test
    public void fails() {
      Assert.fail("meant to fail");
    }
  }

  @Test
  public void testBannerAndOutcome() {
    PrintStream err = System.err;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setErr(new PrintStream(captured, true));
    try {
      JUnitCore.runClasses(Passing.class, Failing.class);
    } finally {
      System.setErr(err);
    }
    // Colors stripped, the banner and outcome share one line.
    String text = captured.toString().replaceAll("\u001B\\[[0-9;]*m", "");
    // Equal strings would mean no color codes were printed at all.
    Assert.assertNotEquals(text, captured.toString());
    // Expected form: simple class name, #, method, a run of dots, elapsed seconds to three
    // decimals, then the outcome tag and a newline.
    Assert.assertTrue(text, text.matches(
        "(?s).*###### Running Passing#passes \\.+\\(\\d+\\.\\d{3} s\\) \\[PASSED\\]\n.*"));
    Assert.assertTrue(text, text.matches(
        "(?s).*###### Running Failing#fails \\.+\\(\\d+\\.\\d{3} s\\) \\[FAILED\\]\n.*"));
  }

  @Test
  public void testStdoutCapturedIntoLog() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream realOut = new ByteArrayOutputStream();
    PrintStream real = new PrintStream(realOut, true);
    System.setOut(real);
    try {
      Assert.assertTrue(JUnitCore.runClasses(Passing.class).wasSuccessful());
      // The run must leave System.out as the stream set here.
      Assert.assertSame(real, System.out);
    } finally {
      System.setOut(out);
    }
    // Nothing may reach the real stdout; the line is expected in the log file under a STDOUT:
    // header.
    Assert.assertEquals("", realOut.toString());
    String log = new String(Files.readAllBytes(Paths.get("target/test-logs/mapr-tests.log")));
    Assert.assertTrue(log.contains("STDOUT:\nline from Passing"));
  }

  @Test
  public void testExpectException() {
    expectException(RuntimeException.class, () -> {
      throw new IllegalStateException();
    });
    // Throwing nothing must fail with AssertionError, and so must an unrelated exception type
    // below.
    Assert.assertThrows(AssertionError.class, () -> expectException(RuntimeException.class, () -> {
    }));
    Assert.assertThrows(AssertionError.class, () -> expectException(IllegalStateException.class, () -> {
      throw new IllegalArgumentException();
    }));
  }

  @Test
  public void testGetSourceRoot() {
    Assert.assertEquals(Paths.get("").toAbsolutePath(), getSourceRoot().normalize());
    // Absent everywhere gives null; a file in the root directory is found there.
    Assert.assertNull(searchPath("no-such-marker"));
    // Relies on a Unix-like filesystem with etc at its root.
    Assert.assertEquals(Paths.get("").toAbsolutePath().getRoot().resolve("etc"), searchPath("etc"));
  }

  @Test
  public void testIsClusterTest() {
    String tests = System.getProperty("tests");
    try {
      System.clearProperty("tests");
      Assert.assertFalse(isClusterTest());
      System.setProperty("tests", "simple");
      Assert.assertFalse(isClusterTest());
      System.setProperty("tests", "cluster");
      Assert.assertTrue(isClusterTest());
    } finally {
      // An unset value needs clearProperty, since setProperty rejects a null value.
      if (tests == null) {
        System.clearProperty("tests");
      } else {
        System.setProperty("tests", tests);
      }
    }
  }

  @Test
  public void testGetResourceStream() throws Exception {
    try (InputStream in = getResourceStream("test-config.conf")) {
      Assert.assertNotNull(in);
    }
    // An unknown name gives null rather than an exception.
    Assert.assertNull(getResourceStream("no-such-resource"));
  }
}
