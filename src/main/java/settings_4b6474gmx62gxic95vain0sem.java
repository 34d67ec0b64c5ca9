/*
 * Runs a Gradle settings script whose only action is calling include with "desktop" and "core",
 * dispatched through a Groovy call site rather than a direct method call. Call sites live in a
 * static, softly referenced array that the constructor warms and run() fetches again, rebuilding
 * it after garbage collection. Each new array passes through Gradle's Instrumented hook before it
 * is cached. The metaclass lookup caches class info statically for this exact class and
 * initialises a fresh metaclass for subclasses.
 */
import java.lang.ref.SoftReference;

import groovy.lang.MetaClass;
import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.initialization.SettingsScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class settings_4b6474gmx62gxic95vain0sem extends SettingsScript implements ScriptOrigin {

    private static final String originalClassName = "_BuildScript_";
    private static final String contentHash = "1b5b51b8a5370448b04db10aba738134";

    @Override
    public String getOriginalClassName() {
        return originalClassName;
    }

    @Override
    public String getContentHash() {
        return contentHash;
    }

    public settings_4b6474gmx62gxic95vain0sem() {
        super();
        $getCallSiteArray();
    }

    // include("desktop", "core")
    public Object run() {
        try {
            // Index 0 is the "include" slot set in $createCallSiteArrayNames; callCurrent
            // dispatches on this script, so include resolves against the settings object.
            return $getCallSiteArray()[0].callCurrent(this, "desktop", "core");
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves as unchecked, so run() needs no throws clause.
            throw UncheckedException.throwAsUncheckedException(t);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass because the cached class info belongs to this class
        // only.
        if (getClass() != settings_4b6474gmx62gxic95vain0sem.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(getClass());
        }
        return classInfo.getMetaClass();
    }

    private static SoftReference $callSiteArray;

    private static void $createCallSiteArrayNames(String[] names) {
        names[0] = "include";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size must cover every index run() uses: one name, at index 0.
        String[] names = new String[1];
        $createCallSiteArrayNames(names);
        return new CallSiteArray(settings_4b6474gmx62gxic95vain0sem.class, names);
    }

    // The call site array is cached softly and rebuilt once it has been collected.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $instrumentedCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // Instrumentation happens before caching, so every cached array has already been through
        // it.
        Instrumented.groovyCallSites(array);
        return array;
    }

    public static transient boolean __$stMC;

    private static ClassInfo $staticClassInfo;
}
