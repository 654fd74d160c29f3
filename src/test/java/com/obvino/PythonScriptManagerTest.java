/*
 * Tests that the script manager writes a script once, creating missing parent folders, and refuses
 * to overwrite it. It also checks that missing paths and directories count as absent, and that the
 * written script answers with the model, version and prompt when given both arguments. Each test
 * uses a fresh temporary folder.
 */
package com.obvino;

import static org.junit.Assert.*;

import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PythonScriptManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesScriptOnceAndNeverOverwrites() throws Exception {
        // The nested a/b folders don't exist yet, so the first call must create them.
        Path script = tmp.getRoot().toPath().resolve("a/b/ask.py");
        PythonScriptManager.ensurePythonScriptExists(script);
        assertTrue(PythonScriptManager.checkScriptExists(script));
        // Changing the content first lets the later read prove that the failed second call left
        // the file as it was.
        Files.writeString(script, "changed");
        assertThrows(FileAlreadyExistsException.class, () -> PythonScriptManager.ensurePythonScriptExists(script));
        assertEquals("changed", Files.readString(script));
    }

    @Test
    public void checkIsFalseForNothingAndForDirectory() throws Exception {
        Path root = tmp.getRoot().toPath();
        assertFalse(PythonScriptManager.checkScriptExists(root.resolve("none.py")));
        assertFalse(PythonScriptManager.checkScriptExists(Files.createDirectory(root.resolve("dir.py"))));
    }

    @Test
    public void scriptAsksTinyllamaAndNeedsBothArguments() throws Exception {
        Path script = tmp.getRoot().toPath().resolve("ask.py");
        PythonScriptManager.ensurePythonScriptExists(script);
        Process asked = run(script, "--version", "1.20.1", "--prompt", "How do I craft a torch?");
        // All output is read before waitFor so a full pipe cannot stall the child.
        String reply = new String(asked.getInputStream().readAllBytes());
        assertEquals(0, asked.waitFor());
        assertTrue(reply, reply.contains("tinyllama") && reply.contains("Minecraft 1.20.1") && reply.contains("How do I craft a torch?"));
        // Leaving out --prompt must end the script with exit status 2.
        assertEquals(2, run(script, "--version", "1.20.1").waitFor());
    }

    private static Process run(Path script, String... args) throws Exception {
        // Merging stderr into stdout puts any error text into the reply that the assertion message
        // shows.
        ProcessBuilder python = new ProcessBuilder("python3", script.toString()).redirectErrorStream(true);
        python.command().addAll(List.of(args));
        // PYTHONPATH points at the stubs folder in the working directory, so modules the script
        // imports are looked up there first.
        python.environment().put("PYTHONPATH", Path.of("stubs").toAbsolutePath().toString());
        return python.start();
    }
}
