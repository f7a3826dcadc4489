package ms_project;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Assume;
import org.junit.Test;

// read_mpp prints the project start and finish of abc.mpp in its working folder. No .mpp file is
// committed, and none was found in a served package (mpxj's own test and source jars hold none):
// the test runs when one is put at target/test-data/DemoProject.mpp, else it is skipped.
public class read_mpp_Test {

    @Test(timeout = 60000)
    public void prints_start_and_finish_of_abc_mpp() throws Exception {
        File mpp = new File("target/test-data/DemoProject.mpp");
        Assume.assumeTrue("no " + mpp, mpp.isFile());
        File dir = Files.createTempDirectory("read_mpp").toFile();
        File abc = new File(dir, "abc.mpp");
        Files.copy(mpp.toPath(), abc.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "ms_project.read_mpp")
                    .directory(dir).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            assertTrue(out, out.contains("start_date  = Tue Apr 02 00:00:00"));
            assertTrue(out, out.contains("finish_date = Wed Apr 17 06:00:00"));
        } finally {
            abc.delete();
            dir.delete();
        }
    }
}
