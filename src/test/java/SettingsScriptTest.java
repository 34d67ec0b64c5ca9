/*
 * Checks the settings script through SettingsHost against a JUnit temporary root. Running it
 * includes exactly two child projects, desktop and core, whose directories sit directly under that
 * root. Its origin identifier is a fixed class name. Rebinding it to the project, which has no
 * include method, makes run throw Groovy's MissingMethodException for include without wrapping it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import groovy.lang.MissingMethodException;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.internal.scripts.ScriptOriginUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScriptTest {

    @TempDir
    File root;

    @Test
    void runIncludesDesktopAndCore() throws Exception {
        SettingsHost host = new SettingsHost(root);
        host.script.run();
        assertEquals(2, host.settings.getRootProject().getChildren().size());
        assertEquals(new File(root, "desktop"), host.settings.project(":desktop").getProjectDir());
        assertEquals(new File(root, "core"), host.settings.project(":core").getProjectDir());
    }

    @Test
    void originIsTheBuildScriptsNameAndHash() throws Exception {
        assertEquals("_BuildScript__1b5b51b8a5370448b04db10aba738134",
            ScriptOriginUtil.getOriginClassIdentifier(new SettingsHost(root).script));
    }

    @Test
    void runOnATargetWithoutIncludeThrowsMissingMethodUnwrapped() throws Exception {
        SettingsHost host = new SettingsHost(root);
        // A second init call replaces the settings target with the project and the project's
        // services.
        host.script.init(host.project, ((ProjectInternal) host.project).getServices());
        MissingMethodException e = assertThrows(MissingMethodException.class, host.script::run);
        assertEquals("include", e.getMethod());
    }
}
