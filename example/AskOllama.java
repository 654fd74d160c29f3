/*
 * Writes the Python script at the first argument's path if it is absent, runs it with the version
 * and prompt, and exits with its status.
 */
import com.obvino.PythonScriptManager;
import java.nio.file.Path;

public class AskOllama {
    public static void main(String[] args) throws Exception {
        Path script = Path.of(args[0]).toAbsolutePath();
        if (!PythonScriptManager.checkScriptExists(script)) {
            PythonScriptManager.ensurePythonScriptExists(script);
        }
        Process python = new ProcessBuilder("python3", script.toString(), "--version", args[1], "--prompt", args[2]).inheritIO().start();
        System.exit(python.waitFor());
    }
}
