// Build step run by Maven (see pom.xml): rewrites an AAR built on the old support library to
// AndroidX in place, with jetifier's own default mappings.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // args[0] is the AAR path; with no argument this throws before any file is touched.
        File aar = new File(args[0]);
        // The transform writes to a sibling .tmp file, and only the final move replaces the AAR,
        // so a failure partway through leaves the input whole.
        File out = new File(args[0] + ".tmp");
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null)
                .transform2(Set.of(new FileMapping(aar, out)), true, false);
        Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
