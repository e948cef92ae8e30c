import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (generate-sources, run by maven-antrun-plugin as a single-file Java program with
 * AGP's manifest-merger on its class path). Input: the AAR lists written by
 * dependency:build-classpath (target/aar/main.list, target/aar/all.list).
 *
 *  1. unpacks each AAR to target/aar/NAME/ (manifest, res/, assets/, R.txt, jars);
 *  2. unzips its classes.jar and libs/*.jar into target/classes (main AARs) or
 *     target/test-classes (test-only AARs), so that kotlinc, javac and surefire see them;
 *  3. merges AndroidManifest.xml (app + all AARs) with com.android.manifmerger.Merger;
 *  4. runs aapt once over app res + every AAR's res (--auto-add-overlay) and merged assets, with
 *     framework-res.apk (API 29) as -I, writing target/aapt/resources.ap_ and R.java for the app
 *     package and for each AAR's package (--extra-packages, or from each AAR's R.txt: see rMode);
 *     R classes of test-only packages go to target/generated-test-sources/aapt. Library res is
 *     first adapted to AAPT1 (sanitizeRes / patchStyleables);
 *  5. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
 * target/classes and target/test-classes are emptied first, so every build compiles from scratch.
 */
public class AarPrep {
  public static void main(String[] a) throws Exception {
    Path base = Path.of(a[0]), target = Path.of(a[1]);
    String appPackage = a[2], aapt = a[3], framework = a[4], minSdk = a[5], targetSdk = a[6];
    // how library R classes are made: "extra-packages" (aapt --extra-packages: every library R
    // holds every resource) or "r-txt" (each library R holds only the symbols of its own R.txt,
    // with the app's final ids, as AGP does; far smaller with many AARs)
    String rMode = a.length > 8 ? a[8] : "extra-packages";
    long t0 = System.currentTimeMillis();

    List<Path> main = readList(target.resolve("aar/main.list"));
    List<Path> all = readList(target.resolve("aar/all.list"));
    Set<Path> mainSet = new HashSet<>(main);

    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    Path rMain = target.resolve("generated-sources/aapt"), rTest = target.resolve("generated-test-sources/aapt");
    Path aaptDir = target.resolve("aapt");
    // Start from empty class dirs on every build: they hold the unpacked AAR classes, and stale
    // app classes there would mislead kapt/Hilt (e.g. an old processed-root sentinel).
    for (Path p : List.of(classes, testClasses, rMain, rTest, aaptDir)) deleteTree(p);
    for (Path p : List.of(classes, testClasses, rMain, rTest, aaptDir)) Files.createDirectories(p);

    // attrs of the -I framework (API 29) vs. those of the android-all jar we compile against (35)
    Set<String> knownAttrs = frameworkAttrs(aapt, framework);
    Map<String, Integer> newAttrs = newerAttrs(Path.of(a[7]), knownAttrs);
    Map<String, Set<String>> strippedStyleableAttrs = new TreeMap<>();

    Set<String> usedNames = new HashSet<>();
    List<Lib> libs = new ArrayList<>();
    Map<String, String> classOwner = new HashMap<>();
    int dupes = 0;
    for (Path aar : all) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      while (!usedNames.add(name)) name = name + "_";
      Lib lib = new Lib(aar, name, target.resolve("aar").resolve(name), mainSet.contains(aar));
      deleteTree(lib.dir);
      Files.createDirectories(lib.dir);
      Path out = lib.main ? classes : testClasses;
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            dupes += unzipJar(z.readAllBytes(), out, name, classOwner);
          } else if (n.equals("AndroidManifest.xml") || n.startsWith("res/") || n.startsWith("assets/")
              || n.equals("R.txt")) {
            Path dest = lib.dir.resolve(n).normalize();
            if (!dest.startsWith(lib.dir)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
      lib.pkg = packageOf(lib.dir.resolve("AndroidManifest.xml"));
      sanitizeRes(lib.dir.resolve("res"), knownAttrs, strippedStyleableAttrs);
      libs.add(lib);
    }

    // 3. manifests
    Path appManifest = base.resolve("src/main/AndroidManifest.xml");
    Path merged = aaptDir.resolve("AndroidManifest.xml");
    StringJoiner libManifests = new StringJoiner(File.pathSeparator);
    for (Lib l : libs) if (Files.exists(l.dir.resolve("AndroidManifest.xml"))) libManifests.add(l.dir.resolve("AndroidManifest.xml").toString());
    List<String> mergerArgs = new ArrayList<>(List.of(
        "--main", appManifest.toString(), "--libs", libManifests.toString(),
        "--property", "PACKAGE=" + appPackage, "--property", "MIN_SDK_VERSION=" + minSdk,
        "--property", "TARGET_SDK_VERSION=" + targetSdk,
        "--remove-tools-declarations", "--log", "WARNING", "--out", merged.toString()));
    // manifest placeholders (name=value,...), e.g. AppAuth's redirect scheme
    if (a.length > 9) for (String ph : a[9].split(",")) if (ph.contains("=")) mergerArgs.addAll(List.of("--placeholder", ph));
    int rc = new com.android.manifmerger.Merger().process(mergerArgs.toArray(new String[0]));
    if (rc != 0) throw new IllegalStateException("manifest merger failed: " + rc);

    // 4. aapt: app res has the highest priority, then libraries in Maven's (nearest-first) order
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-m", "-J", rMain.toString(), "-M", merged.toString(), "-I", framework,
        "-F", aaptDir.resolve("resources.ap_").toString(),
        "--output-text-symbols", aaptDir.toString(),
        "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk));
    Path appRes = base.resolve("src/main/res");
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    Set<String> extra = new LinkedHashSet<>(), testOnly = new LinkedHashSet<>(), mainPkgs = new HashSet<>();
    mainPkgs.add(appPackage);
    for (Lib l : libs) {
      Path res = l.dir.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) { cmd.add("-S"); cmd.add(res.toString()); }
      if (l.pkg != null && !l.pkg.equals(appPackage)) {
        extra.add(l.pkg);
        if (l.main) mainPkgs.add(l.pkg);
      }
    }
    for (String p : extra) if (!mainPkgs.contains(p)) testOnly.add(p);
    // assets: one merged dir; the app's win over libraries', nearer libraries over farther ones
    Path assets = aaptDir.resolve("assets");
    List<Path> assetDirs = new ArrayList<>();
    for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("assets"))) assetDirs.add(l.dir.resolve("assets"));
    Collections.reverse(assetDirs);
    if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(base.resolve("src/main/assets"));
    for (Path d : assetDirs) copyTree(d, assets);
    if (!assetDirs.isEmpty()) { cmd.add("-A"); cmd.add(assets.toString()); }
    if (!extra.isEmpty() && rMode.equals("extra-packages")) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      System.err.println(out);
      throw new IllegalStateException("aapt failed (" + cmd.size() + " args)");
    }
    if (!out.isBlank()) System.out.println(out.lines().limit(20).reduce("", (x, y) -> x + y + "\n"));
    if (rMode.equals("r-txt")) writeLibraryRs(libs, appPackage, aaptDir.resolve("R.txt"), rMain);
    else if (!rMode.equals("extra-packages")) throw new IllegalArgumentException("unknown R mode " + rMode);
    // the project's own modules that name an R class of their own (one app here): a copy of the app's R
    if (a.length > 10) for (String pkg : a[10].split(",")) {
      if (pkg.isBlank()) continue;
      Path to = rMain.resolve(pkg.trim().replace('.', '/')).resolve("R.java");
      Files.createDirectories(to.getParent());
      Files.writeString(to, Files.readString(rMain.resolve(appPackage.replace('.', '/')).resolve("R.java"))
          .replaceFirst("package " + Pattern.quote(appPackage) + ";", "package " + pkg.trim() + ";"));
    }
    int patched = patchStyleables(rMain, strippedStyleableAttrs, newAttrs);
    for (String pkg : testOnly) {
      Path from = rMain.resolve(pkg.replace('.', '/')).resolve("R.java");
      Path to = rTest.resolve(pkg.replace('.', '/')).resolve("R.java");
      if (!Files.exists(from)) continue;
      Files.createDirectories(to.getParent());
      Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
    }

    // 5. Robolectric build-system API properties
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_resource_apk", aaptDir.resolve("resources.ap_").toAbsolutePath().toString());
    props.setProperty("android_merged_manifest", merged.toAbsolutePath().toString());
    if (!assetDirs.isEmpty()) props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by build/AarPrep.java"); }

    System.out.printf("AarPrep: %d AARs (%d main), %d R packages, %d duplicate class files; "
        + "dropped for aapt: %d styleable attrs %s (re-added to %d R files), %d style items, %d XML attributes; %d ms%n",
        libs.size(), main.size(), extra.size() + 1, dupes, strippedStyleableAttrs.values().stream().mapToInt(Set::size).sum(),
        strippedStyleableAttrs, patched, droppedItems, droppedXmlAttrs, System.currentTimeMillis() - t0);
  }

  static class Lib {
    final Path aar, dir; final String name; final boolean main; String pkg;
    Lib(Path aar, String name, Path dir, boolean main) { this.aar = aar; this.name = name; this.dir = dir; this.main = main; }
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> r = new ArrayList<>();
    if (!Files.exists(f)) return r;
    for (String s : Files.readString(f).trim().split(Pattern.quote(File.pathSeparator)))
      if (!s.isBlank()) r.add(Path.of(s.trim()));
    return r;
  }

  /** Unzips a jar into dir; returns how many entries another AAR had already written differently. */
  static int unzipJar(byte[] jar, Path dir, String owner, Map<String, String> classOwner) throws IOException {
    int dupes = 0;
    try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.startsWith("META-INF/versions/")) continue;
        // a module file of the same name from another AAR (many are lib_release.kotlin_module) would
        // be overwritten, hiding that AAR's top-level functions from kotlinc: keep it under its own name
        String first = classOwner.get(n);
        if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module") && first != null && !first.equals(owner))
          n = "META-INF/" + owner + "_" + n.substring("META-INF/".length());
        Path dest = dir.resolve(n).normalize();
        if (!dest.startsWith(dir)) continue;
        String prev = classOwner.put(n, owner);
        if (prev != null && !prev.equals(owner) && (n.endsWith(".class") || n.endsWith(".kotlin_module"))) {
          dupes++;
          if (dupes <= 5) System.out.println("AarPrep: " + n + " in both " + prev + " and " + owner);
        }
        Files.createDirectories(dest.getParent());
        Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    return dupes;
  }

  /**
   * AARs are built by AAPT2 against a recent framework; Debian's aapt is AAPT1 with the API 29
   * framework-res.apk. Rewrite what it rejects:
   *  - {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>};
   *  - android: attributes newer than API 29 (e.g. android:lStar) are dropped from styleables,
   *    styles and XML files; styleables are re-completed in R.java afterwards (patchStyleables).
   */
  static void sanitizeRes(Path res, Set<String> known, Map<String, Set<String>> stripped) throws IOException {
    if (!Files.isDirectory(res)) return;
    // AAPT1 has no "navigation" resource type: library navigation graphs (fragment navigation
    // inside a library's own screens) are dropped
    // nor the framework resources of API 30+ that -v30+ folders name (its framework-res is API 29):
    // those folders are dropped, and the base folders serve every API level
    try (var s = Files.list(res)) {
      for (Path d : s.filter(x -> x.getFileName().toString().startsWith("navigation")
          || x.getFileName().toString().matches(".*-v(3\\d|[4-9]\\d)(-.*)?")).toList()) {
        System.out.println("AarPrep: dropped for aapt: " + d);
        deleteTree(d);
      }
    }
    List<Path> files;
    try (var s = Files.walk(res)) { files = s.filter(x -> x.toString().endsWith(".xml")).toList(); }
    Map<String, String> macros = new HashMap<>();
    for (Path f : files) {
      Matcher mm = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(Files.readString(f));
      while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
    }
    Pattern androidAttr = Pattern.compile("android:([A-Za-z0-9_]+)");
    for (Path f : files) {
      String s = Files.readString(f), t = s;
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        // AAPT2 takes a reference to an id that is declared further on; AAPT1 needs "@+id/"
        t = t.replaceAll("=\"@id/", "=\"@+id/");
        // references to the dropped navigation graphs
        t = t.replaceAll("\\s[A-Za-z]+:navGraph=\"@navigation/[^\"]*\"", "");
      }
      for (int round = 0; round < 5 && t.contains("@macro/"); round++) {
        Matcher mu = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
        StringBuilder mb = new StringBuilder();
        while (mu.find()) mu.appendReplacement(mb, Matcher.quoteReplacement(macros.getOrDefault(mu.group(1), mu.group())));
        mu.appendTail(mb);
        t = mb.toString();
      }
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      if (values) {
        // AAPT1 takes no format on a framework attr named in a styleable ("already been defined")
        t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        // AAPT1 has no <macro>: drop them; their uses (@macro/x) are replaced by their values below
        t = t.replaceAll("\\s*<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        t = t.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*/>", "<item type=\"id\"$1/>");
        // AAPT1 takes a fraction in a dimen only as an item with that format
        t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        t = t.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*>\\s*</id>", "<item type=\"id\"$1/>");
        // styleables
        Matcher ds = Pattern.compile("(<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(t);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
          String body = ds.group(3);
          Matcher at = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(body);
          StringBuilder nb = new StringBuilder();
          while (at.find()) {
            if (known.contains(at.group(1))) continue;
            stripped.computeIfAbsent(ds.group(2), k -> new TreeSet<>()).add(at.group(1));
            at.appendReplacement(nb, "");
          }
          at.appendTail(nb);
          ds.appendReplacement(sb, Matcher.quoteReplacement(ds.group(1) + nb + ds.group(4)));
        }
        ds.appendTail(sb);
        t = sb.toString();
        // style items
        Matcher it = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL).matcher(t);
        sb = new StringBuilder();
        while (it.find()) {
          boolean keep = known.contains(it.group(1));
          if (!keep) droppedItems++;
          it.appendReplacement(sb, keep ? Matcher.quoteReplacement(it.group()) : "");
        }
        it.appendTail(sb);
        t = sb.toString();
      } else {
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          boolean keep = known.contains(m.group(1));
          if (!keep) droppedXmlAttrs++;
          m.appendReplacement(sb, keep ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        t = sb.toString();
      }
      if (!t.equals(s)) Files.writeString(f, t);
    }
  }

  static int droppedItems, droppedXmlAttrs;

  /**
   * "r-txt" mode: one R.java per library package, with only the symbols listed in that AAR's
   * R.txt and the values aapt gave them in the app (target/aapt/R.txt). Fields are laid out as
   * aapt writes them (styleable array, then its index fields) so patchStyleables applies too.
   */
  static void writeLibraryRs(List<Lib> libs, String appPackage, Path appRtxt, Path rDir) throws IOException {
    Map<String, String> values = new HashMap<>(); // "type name" -> value ("0x7f..", "{ .. }" or index)
    for (String line : Files.readAllLines(appRtxt)) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
    }
    Map<String, TreeMap<String, TreeSet<String>>> byPkg = new TreeMap<>(); // pkg -> type -> "kind name"
    for (Lib l : libs) {
      Path rtxt = l.dir.resolve("R.txt");
      if (l.pkg == null || l.pkg.equals(appPackage) || !Files.exists(rtxt)) continue;
      var types = byPkg.computeIfAbsent(l.pkg, k -> new TreeMap<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] p = line.split(" ", 4);
        if (p.length == 4 && values.containsKey(p[1] + " " + p[2]))
          types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0] + " " + p[2]);
      }
    }
    for (var e : byPkg.entrySet()) {
      StringBuilder sb = new StringBuilder("/* generated by build/AarPrep.java from R.txt */\npackage ")
          .append(e.getKey()).append(";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        sb.append("    public static final class ").append(t.getKey()).append(" {\n");
        Set<String> arrays = new TreeSet<>();
        for (String kn : t.getValue()) if (kn.startsWith("int[] ")) arrays.add(kn.substring(6));
        for (String kn : t.getValue()) {
          String name = kn.substring(kn.indexOf(' ') + 1);
          if (kn.startsWith("int[] ")) {
            String v = values.get(t.getKey() + " " + name).replace("{", "").replace("}", "").trim();
            sb.append("        public static final int[] ").append(name).append(" = {\n            ")
                .append(v).append("\n        };\n");
            for (String c : t.getValue()) {
              String cn = c.substring(c.indexOf(' ') + 1);
              if (c.startsWith("int ") && cn.startsWith(name + "_") && owner(cn, arrays).equals(name))
                sb.append("        public static final int ").append(cn).append(" = ")
                    .append(values.get(t.getKey() + " " + cn)).append(";\n");
            }
          } else if (!t.getKey().equals("styleable")) {
            sb.append("        public static final int ").append(name).append(" = ")
                .append(values.get(t.getKey() + " " + name)).append(";\n");
          }
        }
        sb.append("    }\n");
      }
      sb.append("}\n");
      Path f = rDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb);
    }
  }

  /** The styleable an index field belongs to: the longest array name that prefixes it. */
  static String owner(String field, Set<String> arrays) {
    String best = "";
    for (String arr : arrays) if (field.startsWith(arr + "_") && arr.length() > best.length()) best = arr;
    return best;
  }

  /**
   * Puts the android: attrs dropped from styleables back into every generated R.java, with their
   * real ids from the android-all jar (e.g. androidx.core reads R.styleable.ColorStateListItem_android_lStar):
   * the int[] stays sorted by id as aapt writes it, and the S_* index fields are renumbered.
   */
  static int patchStyleables(Path rDir, Map<String, Set<String>> stripped, Map<String, Integer> newAttrs) throws IOException {
    if (stripped.isEmpty()) return 0;
    List<Path> files;
    try (var s = Files.walk(rDir)) { files = s.filter(x -> x.getFileName().toString().equals("R.java")).toList(); }
    int n = 0;
    for (Path f : files) {
      String s = Files.readString(f), orig = s;
      for (var e : stripped.entrySet()) {
        String S = e.getKey();
        Matcher arr = Pattern.compile("public static final int\\[\\] " + Pattern.quote(S) + " = \\{([^}]*)\\};").matcher(s);
        if (!arr.find()) continue;
        int bs = arr.end(), be = s.indexOf("public static final int[] ", bs);
        int classEnd = s.indexOf("\n    }", bs);
        if (be < 0 || (classEnd >= 0 && classEnd < be)) be = classEnd;
        String block = s.substring(bs, be);
        String[] vals = arr.group(1).trim().isEmpty() ? new String[0] : arr.group(1).trim().split("\\s*,\\s*");
        List<long[]> entries = new ArrayList<>(); // {id, order}
        List<String> names = new ArrayList<>();
        Matcher fm = Pattern.compile("public static final int " + Pattern.quote(S) + "_(\\w+) = (\\d+);").matcher(block);
        while (fm.find()) {
          names.add(fm.group(1));
          entries.add(new long[] {Long.decode(vals[Integer.parseInt(fm.group(2))]), names.size() - 1});
        }
        boolean added = false;
        for (String x : e.getValue()) {
          if (!newAttrs.containsKey(x) || names.contains("android_" + x)) continue;
          names.add("android_" + x);
          entries.add(new long[] {newAttrs.get(x) & 0xffffffffL, names.size() - 1});
          added = true;
        }
        if (!added) continue;
        entries.sort(Comparator.comparingLong(x -> x[0]));
        StringJoiner ids = new StringJoiner(", ");
        Map<String, Integer> index = new HashMap<>();
        for (int i = 0; i < entries.size(); i++) {
          ids.add(String.format("0x%08x", entries.get(i)[0]));
          index.put(names.get((int) entries.get(i)[1]), i);
        }
        StringBuilder nb = new StringBuilder();
        fm = Pattern.compile("public static final int " + Pattern.quote(S) + "_(\\w+) = (\\d+);").matcher(block);
        while (fm.find()) fm.appendReplacement(nb, "public static final int " + S + "_" + fm.group(1) + " = " + index.get(fm.group(1)) + ";");
        fm.appendTail(nb);
        for (String name : names)
          if (!block.contains(" " + S + "_" + name + " ="))
            nb.append("    public static final int ").append(S).append("_").append(name).append(" = ").append(index.get(name)).append(";\n    ");
        s = s.substring(0, arr.start()) + "public static final int[] " + S + " = {\n            " + ids + "\n        };" + nb + s.substring(be);
      }
      if (!s.equals(orig)) { Files.writeString(f, s); n++; }
    }
    return n;
  }

  static Set<String> frameworkAttrs(String aapt, String framework) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    Set<String> names = new HashSet<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)");
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find()) names.add(m.group(1));
      }
    }
    if (p.waitFor() != 0 || names.isEmpty()) throw new IllegalStateException("aapt dump resources " + framework + " failed");
    return names;
  }

  /** android.R.attr constants of the android-all jar that the API 29 framework-res lacks. */
  static Map<String, Integer> newerAttrs(Path androidAll, Set<String> known) throws Exception {
    Map<String, Integer> r = new TreeMap<>();
    try (var cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (var f : cl.loadClass("android.R$attr").getFields())
        if (f.getType() == int.class && !known.contains(f.getName())) r.put(f.getName(), f.getInt(null));
    }
    return r;
  }

  static String packageOf(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (var st = Files.walk(from)) {
      for (Path x : st.filter(Files::isRegularFile).toList()) {
        Path d = to.resolve(from.relativize(x).toString());
        Files.createDirectories(d.getParent());
        Files.copy(x, d, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}
