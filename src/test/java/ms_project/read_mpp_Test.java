/*
 * Runs ms_project.read_mpp in a separate JVM whose working directory is a fresh temp folder
 * holding a copy of the abc.mpp test resource, then checks the program's combined output for the
 * project's start and finish lines.
 */
package ms_project;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

// read_mpp prints the project start and finish of abc.mpp in its working folder (a Project 2003 file).
public class read_mpp_Test {

    @Test(timeout = 60000)
    public void prints_start_and_finish_of_abc_mpp() throws Exception {
        File dir = Files.createTempDirectory("read_mpp").toFile();
        File abc = new File(dir, "abc.mpp");
        Files.copy(getClass().getResourceAsStream("abc.mpp"), abc.toPath());
        try {
            // Forcing user.timezone to UTC makes the printed dates end in UTC whatever the
            // machine's zone; the classpath falls back to java.class.path outside Surefire.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.timezone=UTC", "-cp",
                    System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "ms_project.read_mpp")
                    .directory(dir).redirectErrorStream(true).start();
            // Reading the merged output to its end before waitFor keeps the child from stalling on
            // a full pipe.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            assertTrue(out, out.contains("start_date  = Fri Oct 31 08:00:00 UTC 2014"));
            assertTrue(out, out.contains("finish_date = Fri Oct 31 17:00:00 UTC 2014"));
        } finally {
            abc.delete();
            dir.delete();
        }
    }
}
