package com.obvino;

import static org.junit.Assert.*;

import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PythonScriptManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesScriptOnceAndNeverOverwrites() throws Exception {
        Path script = tmp.getRoot().toPath().resolve("a/b/ask.py");
        PythonScriptManager.ensurePythonScriptExists(script);
        assertTrue(PythonScriptManager.checkScriptExists(script));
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
}
