// Build step run by maven-antrun in generate-sources: unpacks the AARs that Maven copied, jetifies
// the ones built on the old support library, links the app's and the libraries' resources with
// Debian's aapt, writes an R class for every library package, and writes Robolectric's
// test_config.properties. Arguments: project dir, work dir, app package.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Each helper below is static and called only from main; main runs the whole build step top to
 * bottom, and any failure throws and stops it.
 */
public class AndroidPrep {
    /**
     * AAR file names are matched against these as prefixes in explode; a match is run through
     * Jetifier before it is unpacked.
     */
    static final List<String> JETIFY = List.of("floatingsearchview", "core-0.9.6.0", "library-1.6.1");
    // Resource precedence: libraries that others build on come last.
    static final List<String> LAST = List.of("appcompat-resources", "core-1.6.0", "customview", "vectordrawable",
            "lifecycle", "activity", "savedstate", "versionedparcelable", "annotation", "cursoradapter",
            "interpolator", "loader", "legacy", "documentfile", "localbroadcastmanager", "print", "arch");
    /**
     * Passed to aapt as -I, so references to the platform's own resources and android: attributes
     * resolve against this package.
     */
    static final String AAPT_FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]);
        Path work = Paths.get(args[1]);
        String appPackage = args[2];
        Path target = project.resolve("target");
        Files.createDirectories(target.resolve("tmp")); // the tests' java.io.tmpdir
        // Both sets are TreeSets, so the AARs are handled in file-name order, and a missing
        // directory gives an empty set.
        Set<String> mainAars = list(work.resolve("aar-main"));
        Set<String> testOnly = new TreeSet<>(list(work.resolve("aar-test")));
        // An AAR in both folders is handled once, as a main AAR, so its classes go only into
        // target/classes.
        testOnly.removeAll(mainAars);

        // Only main AARs are kept here, in name order; they alone supply resources and R classes,
        // while test-only AARs just add their classes to test-classes.
        Map<String, Path> exploded = new LinkedHashMap<>();
        for (String name : mainAars) {
            exploded.put(name, explode(work, work.resolve("aar-main").resolve(name), target.resolve("classes")));
        }
        for (String name : testOnly) {
            explode(work, work.resolve("aar-test").resolve(name), target.resolve("test-classes"));
        }

        List<String> order = new ArrayList<>(exploded.keySet());
        // Rank 0 comes before rank 1, and names break ties; for example appcompat-1.6.1.aar (rank
        // 0) sorts before core-1.6.0.aar (rank 1, it starts with "core-1.6.0").
        order.sort(Comparator.comparingInt(AndroidPrep::rank).thenComparing(Comparator.naturalOrder()));
        List<Path> libRes = new ArrayList<>();
        for (String name : order) {
            Path res = exploded.get(name).resolve("res");
            if (Files.isDirectory(res)) {
                // The XML is rewritten in place before aapt reads it; an AAR without a res folder
                // adds no -S entry.
                fixRes(res);
                libRes.add(res);
            }
        }

        Path gen = work.resolve("gen");
        Path symbols = work.resolve("symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        Path apk = work.resolve("resources.ap_");
        // -m with -J writes R.java under package folders in gen, -F writes the linked resource
        // package, and --output-text-symbols writes R.txt into symbols; the app's own res is the
        // first -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", AAPT_FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString(),
                "--extra-packages", "com.fast.download:com.bytedance.frameworks.encryptor",
                "-S", project.resolve("src/main/res").toString()));
        for (Path res : libRes) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log; a nonzero exit ends the build here,
        // before any R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // The limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole in
            // parts[3]; the key "styleable Foo" maps to the full line carrying the app's final
            // IDs.
            String[] parts = line.split(" ", 4);
            appSymbols.put(parts[1] + " " + parts[2], line);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path dir : exploded.values()) {
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A library without R.txt or a manifest gets no R class.
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // The app's own package is skipped because aapt already wrote its R into gen.
            if (!m.find() || m.group(1).equals(appPackage)) continue;
            // Several AARs can declare the same package; their symbol keys merge into one set.
            Set<String> keys = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] parts = line.split(" ", 4);
                // Lines with fewer than four fields are ignored.
                if (parts.length == 4) keys.add(parts[1] + " " + parts[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            writeR(gen, e.getKey(), e.getValue(), appSymbols);
        }

        // The tests read this classpath resource to find the manifest, the resource package built
        // above and the app package.
        Path config = work.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath()
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * Returns 1 if the name starts with any LAST prefix, else 0; for example
     * "lifecycle-runtime-2.5.1.aar" gives 1.
     */
    static int rank(String name) {
        for (String last : LAST) {
            if (name.startsWith(last)) return 1;
        }
        return 0;
    }

    static Set<String> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".aar"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    /**
     * Returns the folder the AAR is unpacked into, named after the file without its 4-character
     * ".aar" ending.
     */
    static Path explode(Path work, Path aar, Path classesOut) throws Exception {
        String name = aar.getFileName().toString();
        if (JETIFY.stream().anyMatch(name::startsWith)) {
            Path jetified = work.resolve("jetified").resolve(name);
            Files.createDirectories(jetified.getParent());
            Processor processor = Processor.Companion.createProcessor(
                    ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null);
            // Writes the jetified copy under work/jetified, and that copy is what gets unpacked.
            processor.transform(Set.of(new FileMapping(aar.toFile(), jetified.toFile())), true);
            aar = jetified;
        }
        Path dir = work.resolve("exploded").resolve(name.substring(0, name.length() - 4));
        unzip(aar, dir, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // Every jar is merged into classesOut, classes.jar first; META-INF is dropped except
            // services, which keeps ServiceLoader entries, and a later jar overwrites same-named
            // entries.
            unzip(jar, classesOut, n -> !n.startsWith("META-INF/") || n.startsWith("META-INF/services/"));
        }
        return dir;
    }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                // An entry whose normalized path falls outside out, such as "../x", is skipped.
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                // Copies only the bytes of the current entry, since the stream stops at the
                // entry's end.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt v1 rejects three forms that newer AARs use.
    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f);
            String fixed = text;
            // The parent folder decides: values and values-v21 files get the two value fixes,
            // while layout and other folders get the id-reference fix.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // For example <id name="foo"/> becomes <item type="id" name="foo"/>.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                fixed = fixAndroidAttrFormats(fixed);
            } else {
                // "@id/foo" becomes "@+id/foo", so aapt defines the id where it is used.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written back.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    /**
     * Removes format="..." from attr tags named android:... inside each declare-styleable block;
     * <attr name="android:textSize" format="dimension"/> becomes <attr name="android:textSize"/>.
     * Text outside the blocks is copied unchanged, and quoteReplacement keeps any $ or \ in the
     * XML literal.
     */
    static String fixAndroidAttrFormats(String text) {
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Matcher a = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) {
                a.appendReplacement(block, Matcher.quoteReplacement(a.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
            }
            a.appendTail(block);
            m.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Each library symbol is looked up in the app's R.txt, so the library R holds only symbols
     * aapt produced, with the app's final IDs; missing keys are skipped.
     */
    static void writeR(Path gen, String pkg, Set<String> keys, Map<String, String> appSymbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String key : keys) {
            String line = appSymbols.get(key);
            if (line == null) continue;
            String[] parts = line.split(" ", 4);
            // An R.txt value "{ 0x1, 0x2 }" has its braces stripped, is trimmed and is wrapped
            // again as "{ 0x1, 0x2 }"; plain ints are used as they are.
            String value = parts[0].equals("int[]") ? "{ " + parts[3].replaceAll("[{}]", "").trim() + " }" : parts[3];
            // Symbols are grouped by type into nested classes, which the TreeMap writes in name
            // order.
            types.computeIfAbsent(parts[1], k -> new StringBuilder())
                    .append("    public static final ").append(parts[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        // For example, package a.b is written to gen/a/b/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }
}
