/*
 * Builds an in-process test project for a given root directory, creates Gradle's Settings for it
 * from that directory's settings.gradle, and binds a settings_4b6474gmx62gxic95vain0sem instance
 * to that script source and those settings. The constructor does all the setup, so callers only
 * run the script and then read the settings' project tree. main does exactly that, printing each
 * child project's path and directory and then the script's origin class identifier.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.gradle.api.Project;
import org.gradle.api.initialization.ProjectDescriptor;
import org.gradle.api.internal.SettingsInternal;
import org.gradle.api.internal.initialization.ScriptHandlerFactory;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.properties.GradleProperties;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.initialization.SettingsFactory;
import org.gradle.internal.instantiation.InstantiatorFactory;
import org.gradle.internal.resource.TextFileResourceLoader;
import org.gradle.internal.scripts.ScriptOriginUtil;
import org.gradle.testfixtures.ProjectBuilder;

// Gradle's part: an in-process build for a root directory, its real Settings, and the script
// created and bound to them as Gradle's script runner does it.
public class SettingsHost {

    final Project project;
    final SettingsInternal settings;
    final settings_4b6474gmx62gxic95vain0sem script = new settings_4b6474gmx62gxic95vain0sem();

    SettingsHost(File dir) throws IOException {
        // A fresh temporary directory serves as the Gradle user home, so each host gets its own
        // instead of sharing one.
        project = ProjectBuilder.builder().withProjectDir(dir)
            .withGradleUserHomeDir(Files.createTempDirectory("gradle").toFile()).build();
        var gradle = ((ProjectInternal) project).getGradle();
        var services = gradle.getServices();
        var source = new TextResourceScriptSource(
            services.get(TextFileResourceLoader.class).loadFile("settings file", new File(dir, "settings.gradle")));
        // The settings share the test project's service registry, start parameter and class loader
        // scope, and use the same script source the script is given below, so the script runs
        // against settings tied to that build.
        settings = new SettingsFactory(services.get(InstantiatorFactory.class).decorateLenient(services), services, services.get(ScriptHandlerFactory.class))
            .createSettings(gradle, dir, source, services.get(GradleProperties.class), gradle.getStartParameter(), gradle.getClassLoaderScope())
            .getSettings();
        script.setScriptSource(source);
        // init comes after setScriptSource and after the settings exist; it makes the settings the
        // script's target, and a later init call can replace that target.
        script.init(settings, settings.getServices());
    }

    // args[0]: the build's root directory
    public static void main(String[] args) throws IOException {
        SettingsHost host = new SettingsHost(new File(args[0]));
        host.script.run();
        // Only the root project's direct children are printed, not deeper descendants.
        for (ProjectDescriptor child : host.settings.getRootProject().getChildren()) {
            System.out.println(child.getPath() + " " + child.getProjectDir());
        }
        System.out.println(ScriptOriginUtil.getOriginClassIdentifier(host.script));
    }
}
