package com.galvitor.tests;

import com.galvitor.tests.utils.Tests;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.rolling.FixedWindowRollingPolicy;
import org.apache.log4j.rolling.RollingFileAppender;
import org.apache.log4j.rolling.TriggeringPolicy;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;

/**
 * Base for the project's JUnit tests: prints a colored progress line per test to stderr, captures
 * stdout into the log, and sets up log4j once per JVM.
 */
public class BaseTest {

  long testStartTime;

  private static Logger _logger = Logger.getLogger(BaseTest.class);
  static final String ROOT_MARKER_FILE = "repo-root-marker";

  private final String thisClassName = getClass().getSimpleName();

  private final ByteArrayOutputStream testOutputStream = new ByteArrayOutputStream();
  private PrintStream outStream;
  @Rule
  public TestName TEST_NAME = new TestName();

  @Before
  public void printID() throws Exception {
    _logger.info("Running test " + thisClassName +  "#" + TEST_NAME.getMethodName());
    String beginMsg = String.format("%s######%s Running %s#%s ", Tests.yellow(), Tests.reset(), thisClassName, TEST_NAME.getMethodName());
    // Pads the banner with dots to 120 characters, escape codes included; a longer banner gets no
    // dots.
    int numDots = Math.max(0, 120 - beginMsg.length());
    System.err.printf(beginMsg + (new String(new char[numDots]).replace('\0', '.')));
    // Stdout is swapped only after the banner goes to stderr; resetAfter restores it and moves
    // anything the test printed into the log.
    outStream = System.out;
    System.setOut(new PrintStream(testOutputStream));

    // Start time read by TestLogReporter when it prints the elapsed seconds.
    testStartTime = System.currentTimeMillis();
  }

  @After
  public void resetAfter() {
    System.setOut(outStream);
    // Output is written to the log only when the test printed something.
    if (testOutputStream.size() > 0) {
      String testOutput = new String(testOutputStream.toByteArray());
      Logger.getLogger(thisClassName).info("STDOUT:\n" + testOutput);
    }
  }

  public static Path getSourceRoot() {
    Path markerFilePath = searchPath(ROOT_MARKER_FILE);
    // The source root is the directory holding the marker file; null if it was not found.
    if (markerFilePath != null) {
      return markerFilePath.getParent();
    } else {
      return null;
    }
  }

  public static Path searchPath(String inputName) {
    FileSystem lfs = FileSystems.getDefault();
    Path localPath = lfs.getPath(".").toAbsolutePath();
    /*
     * Iterate from current directory up to root and find a directory that contains
     * a specified file.
     */
    Iterable<Path> dirs = lfs.getRootDirectories();
    boolean found = false;
    Path root = null;
    for (Path rootDir : dirs) {
      if (rootDir.equals(localPath.getRoot())) {
        root = rootDir;
        found = true;
        break;
      }
    }

    if (found) {
      _logger.info("search for directory " + inputName + " from current directory " + localPath +
          " to root directory " + root);
      Path retPath = null;
      // The root directory is searched too; getParent() returns null above it.
      while (localPath != null) {
        try {
          retPath = localPath.resolve(inputName);
          if (Files.exists(retPath)) {
            return retPath;
          }
        } catch (InvalidPathException e) {
          // Throws an invalid path exception if there is a problem with the localPath and resolve fails.
          // Skip to parent becase for example /Users/$USER is not resolvable on MACOS.
        }
        localPath = localPath.getParent();
      }
      return null;
    }
    _logger.info("Could not find root dir for current directory " + localPath);
    return null;
  }

  /**
   * @return true if the system property 'tests' is set to a value other than "simple"
   */
  protected static boolean isClusterTest() {
    // Unset property means a simple run.
    return System.getProperty("tests") != null && !System.getProperty("tests").equals("simple");
  }

  /**
   * Prints the outcome and duration after the banner line, and logs the throwable of a failed
   * test.
   */
  private class TestLogReporter extends TestWatcher {
    protected void failed(Throwable e, Description description) {
      System.err.printf("(%s) [%sFAILED%s]\n", getDuration(), Tests.red(), Tests.reset());
      _logger.error(description.toString(), e);
    }

    public void succeeded(Description description) {
      System.err.printf("(%s) [%sPASSED%s]\n", getDuration(), Tests.green(), Tests.reset());
    }

    private String getDuration() {
      return String.format("%.3f s",
          (System.currentTimeMillis()-testStartTime)/1000.0);
    }
  }
  @FunctionalInterface
  public interface OperationWithException {
    void apply();
  }
  /**
   * Registered as a rule so JUnit calls the watcher around each test.
   */
  @Rule
  public final TestLogReporter logOutcome = new TestLogReporter();

  // Logging configuration:
  //   * ROOT_LOGGER and MAPR_LOGGER both use the STDOUT and LOG_FILE appenders
  //   * STDOUT only prints messages of level ERROR and above
  //   * LOG_FILE appends messages of level DEBUG and above

  protected static final Logger ROOT_LOGGER; // for "others"
  protected static final Logger MAPR_LOGGER; // for "com.galvitor.*"
  protected static final ConsoleAppender STDOUT;
  protected static final FileAppender LOG_FILE;

  static  {
    final String pattern =
      System.getProperty("MAPR_TESTS_LOG_PATTERN",
                         "%d %-5p [%t] %c - %m%n");
    LOG_FILE = createFileAppender(pattern);
    STDOUT = new ConsoleAppender();
    STDOUT.setLayout(new PatternLayout(pattern));
    STDOUT.activateOptions();
    STDOUT.setThreshold(Level.ERROR);
    ROOT_LOGGER = Logger.getRootLogger();
    // An unset or unrecognised level falls back to INFO.
    ROOT_LOGGER.setLevel(Level.toLevel(System.getProperty("MAPR_TESTS_ROOT_LOGGER_LEVEL"), Level.INFO));
    ROOT_LOGGER.addAppender(STDOUT);
    ROOT_LOGGER.addAppender(LOG_FILE);
    MAPR_LOGGER = createLogger("com.galvitor", STDOUT, LOG_FILE);
  }

  static volatile boolean not_rolled = true;
  protected static FileAppender createFileAppender(String pattern) {
    String logDir = System.getProperty("MAPR_TESTS_LOG_DIR", "./target/test-logs");
    String log4jLogFile = System.getProperty("MAPR_TESTS_LOG_FILE", "mapr-tests.log");
    String logFile = logDir + "/" + log4jLogFile;
    RollingFileAppender fa = new RollingFileAppender();
    fa.setName("FileLogger");
    fa.setFile(logFile);
    fa.setLayout(new PatternLayout(pattern));
    fa.setThreshold(Level.DEBUG);
    fa.setAppend(true); // Do not clear out the log file at subsequent runs in one JVM
    fa.setTriggeringPolicy(new TriggeringPolicy() {
        @Override public void activateOptions() {}
        @Override synchronized public boolean isTriggeringEvent(Appender appender, final LoggingEvent event, final String fileName, final long fileLength) {
          // Returns true exactly once per JVM, so the first event rolls the previous run's file
          // aside and this run starts a fresh log; every later event returns false.
          if (not_rolled) {
            not_rolled = false;
            return true; // initial rollover replaces the log file at startup so each test run will contain its logs
          } else {
            return not_rolled; // return false & switch to Rolling Policy
          }
        }
      });
    FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
    // For "x/mapr-tests.log" the rolled files become "x/mapr-tests.1.log" and so on; any other
    // name gets ".1" appended.
    rollingPolicy.setFileNamePattern(
      logFile.toLowerCase().endsWith(".log") ?
      logFile.substring(0, logFile.length()-4) + ".%i.log" : logFile + ".%i");
    fa.setRollingPolicy(rollingPolicy);
    fa.activateOptions();

    return fa;
  }

  protected static Logger createLogger(String loggerId, Appender... appenders) {
    Logger logger = Logger.getLogger(loggerId);
    // Additivity off keeps com.galvitor events from also reaching the root logger's identical
    // appenders, which would write every line twice.
    logger.setAdditivity(false);
    for (Appender appender : appenders) {
      logger.addAppender(appender);
    }
    logger.setLevel(Level.DEBUG);
    return logger;
  }
  protected InputStream getResourceStream(String resourceName) {
    return getClass().getClassLoader().getResourceAsStream(resourceName);
  }
  /**
   * Fails when the operation completes normally, or when it throws something that is neither the
   * expected type nor a subtype of it.
   */
  protected void expectException(Class<? extends Throwable> expectedException, OperationWithException function) {
    boolean exception = true;
    try {
      function.apply();
      exception = false;
    } catch (Throwable t) {
      if (!expectedException.isAssignableFrom(t.getClass())) {
        t.printStackTrace();
        Assert.fail("An unexpected exception " + t.getClass().getTypeName() + " was thrown.");
      }
    } finally {
      // Set only when apply() returned without throwing.
      if (!exception) {
        Assert.fail("Expected the test to throw: " + expectedException.getTypeName());
      }
    }
  }
}
