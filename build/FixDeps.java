import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Dev-time tool (not run by the build): makes Maven resolve Android (Gradle-published) POMs the
 * way Gradle does. Run it after changing dependencies, then commit pom.xml:
 *
 *   java build/FixDeps.java            (from the project directory; runs mvn itself)
 *
 * Three problems it fixes, by rewriting two generated regions of pom.xml:
 *  1. Gradle writes exact ranges [x,x] between modules of one library group; Maven fails with
 *     "Could not resolve version conflict" when two paths ask for different ones.
 *  2. Maven takes the NEAREST version, Gradle the HIGHEST: e.g. core-ktx 1.13.0 with core 1.12.0.
 *  -> region "BEGIN managed (FixDeps)" in dependencyManagement pins every artifact seen with more
 *     than one version to the highest one (for type jar, and for type aar too when its POM says
 *     packaging aar: Maven's dependencyManagement is keyed by type).
 *  3. Gradle POMs name AAR-only artifacts without <type>aar</type>, so Maven looks for a .jar that
 *     does not exist ("Could not find artifact androidx.emoji2:emoji2:jar").
 *  -> the parent that names it gets a managed <exclusion>, and the artifact is added as a direct
 *     <type>aar</type> dependency in region "BEGIN lifted AARs (FixDeps)" of dependencies (its own
 *     transitive dependencies are still resolved by Maven).
 * It loops (mvn dependency:tree -Dverbose) until nothing changes, then checks dependency:resolve.
 */
public class FixDeps {
  static final Pattern NODE = Pattern.compile("^([|+\\\\\\- ]*)\\(?([^\\s()]+)(.*)$");
  static final String REPO = System.getProperty("maven.repo.local",
      System.getProperty("user.home") + "/.m2/repository");

  record Key(String g, String a, String type) {
    String ga() { return g + ":" + a; }
  }

  // GA -> highest version; (G,A,type) -> excluded GAs; lifted GA -> scope
  static TreeMap<String, String> pins = new TreeMap<>();
  static TreeMap<Key, TreeSet<String>> excl = new TreeMap<>(Comparator.comparing((Key k) -> k.ga()).thenComparing(Key::type));
  static TreeMap<String, String> lifted = new TreeMap<>();
  // every version ever seen per GA (across rounds: exclusions remove edges between rounds)
  static Map<String, Set<String>> versions = new HashMap<>();
  /**
   * Groups released in lock-step: Gradle aligns them through the constraints in their .module
   * files, which POMs lack; we align each to the highest version seen in the group.
   * Override with -Dalign=group1,group2 (empty: none).
   */
  static List<String> align = List.of(System.getProperty("align",
      "androidx.lifecycle,androidx.compose.runtime,androidx.compose.ui,androidx.compose.foundation,"
      + "androidx.compose.animation,androidx.compose.material,androidx.navigation,androidx.activity,"
      + "androidx.fragment,androidx.savedstate,androidx.room,androidx.work,androidx.paging,"
      + "androidx.datastore,androidx.camera,androidx.media3,androidx.hilt,com.google.dagger").split(","));

  public static void main(String[] args) throws Exception {
    Path pom = Path.of(args.length > 0 ? args[0] : "pom.xml");
    String mvn = System.getProperty("mvn", "mvn");
    readRegions(Files.readString(pom));
    explicit = explicitlyManaged(Files.readString(pom));
    pins.keySet().removeAll(explicit);
    directAar = directAars(Files.readString(pom));
    for (int round = 1; round <= 40; round++) {
      String before = Files.readString(pom);
      Path tree = Path.of("target", "fixdeps-tree.txt");
      Files.createDirectories(tree.getParent());
      Files.deleteIfExists(tree);
      String log = run(mvn, "-B", "dependency:tree", "-Dverbose", "-DoutputFile=" + tree.toAbsolutePath());
      if (Files.exists(tree)) {
        readTree(Files.readAllLines(tree));
      } else {
        if (!readConflict(log)) { System.out.println(log); throw new IllegalStateException("mvn dependency:tree failed"); }
      }
      String after = writeRegions(before);
      if (after.equals(before)) {
        System.out.println("round " + round + ": stable; " + pins.size() + " pins, " + lifted.size() + " lifted AARs");
        String res = run(mvn, "-B", "dependency:resolve");
        if (!res.contains("BUILD SUCCESS")) { System.out.println(res); throw new IllegalStateException("dependency:resolve failed"); }
        System.out.println("dependency:resolve OK");
        return;
      }
      Files.writeString(pom, after);
      System.out.println("round " + round + ": " + pins.size() + " pins, " + lifted.size() + " lifted AARs");
    }
    throw new IllegalStateException("no fixed point after 40 rounds");
  }

  static String run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    return out;
  }

  /** GAs managed by hand elsewhere in the pom (e.g. kotlin-stdlib at ${kotlin.version}): left alone. */
  static Set<String> explicit = new HashSet<>();

  /** AARs the pom already declares by hand as direct dependencies: not lifted again. */
  static Set<String> directAar = new HashSet<>();

  static Set<String> directAars(String pom) {
    Set<String> r = new HashSet<>();
    String p = pom;
    int i = p.indexOf("<dependencyManagement>"), j = p.indexOf("</dependencyManagement>");
    if (i >= 0 && j >= 0) p = p.substring(0, i) + p.substring(j);
    i = p.indexOf("<build>");
    if (i >= 0) p = p.substring(0, i);
    i = p.indexOf(LB); j = p.indexOf(LE);
    if (i >= 0 && j >= 0) p = p.substring(0, i) + p.substring(j);
    Matcher d = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(p);
    while (d.find()) if ("aar".equals(tag(d.group(1), "type"))) r.add(tag(d.group(1), "groupId") + ":" + tag(d.group(1), "artifactId"));
    return r;
  }

  static Set<String> explicitlyManaged(String pom) {
    Set<String> r = new HashSet<>();
    int i = pom.indexOf("<dependencyManagement>"), j = pom.indexOf("</dependencyManagement>");
    if (i < 0 || j < 0) return r;
    String dm = pom.substring(i, j);
    int b = dm.indexOf(MB), e = dm.indexOf(ME);
    if (b >= 0 && e >= 0) dm = dm.substring(0, b) + dm.substring(e);
    Matcher d = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(dm);
    while (d.find()) r.add(tag(d.group(1), "groupId") + ":" + tag(d.group(1), "artifactId"));
    return r;
  }

  static void pin(String ga, String v) {
    if (explicit.contains(ga)) return;
    v = cleanRange(v);
    if (v != null) pins.merge(ga, v, FixDeps::max);
  }

  /** "[2.8.7]" / "[2.8.7,2.8.7]" / "[1.0,)" -> highest bound named; plain versions unchanged. */
  static String cleanRange(String v) {
    if (!v.startsWith("[") && !v.startsWith("(")) return v;
    String best = null;
    for (String s : v.replaceAll("[\\[\\]()]", "").split(",")) if (!s.isBlank()) best = best == null ? s.trim() : max(best, s.trim());
    return best;
  }

  static void readTree(List<String> lines) throws IOException {
    List<String[]> stack = new ArrayList<>(); // per depth: g,a,type,version,scope
    for (String line : lines) {
      Matcher m = NODE.matcher(line);
      if (!m.find()) continue;
      int depth = m.group(1).length() / 3;
      String[] p = m.group(2).split(":");
      String g, a, t, v, s;
      if (p.length == 5) { g = p[0]; a = p[1]; t = p[2]; v = p[3]; s = p[4]; }
      else if (p.length == 6) { g = p[0]; a = p[1]; t = p[2]; v = p[4]; s = p[5]; }
      else if (p.length == 4 && depth == 0) { g = p[0]; a = p[1]; t = p[2]; v = p[3]; s = "compile"; }
      else continue;
      String rest = m.group(3);
      while (stack.size() > depth) stack.remove(stack.size() - 1);
      String[] node = {g, a, t, v, s};
      stack.add(node);
      if (depth == 0) continue;
      String ga = g + ":" + a;
      if (drop.contains(ga)) {
        String[] parent = stack.get(depth - 1);
        excl.computeIfAbsent(new Key(parent[0], parent[1], parent[2]), k -> new TreeSet<>()).add(ga);
        if (!explicit.contains(parent[0] + ":" + parent[1])) pins.merge(parent[0] + ":" + parent[1], parent[3], FixDeps::max);
        continue;
      }
      v = capped(ga, v);
      if (v == null) continue;
      node[3] = v;
      versions.computeIfAbsent(ga, k -> new HashSet<>()).add(v);
      Matcher mf = Pattern.compile("version managed from ([^;)\\s]+)").matcher(rest);
      if (mf.find() && capped(ga, cleanRange(mf.group(1))) != null) versions.get(ga).add(capped(ga, cleanRange(mf.group(1))));
      Matcher cf = Pattern.compile("omitted for conflict with ([^;)\\s]+)").matcher(rest);
      if (cf.find() && capped(ga, cf.group(1)) != null) versions.get(ga).add(capped(ga, cf.group(1)));
      if (t.equals("jar") && p.length == 5 && isAar(g, a, v)) {
        String[] parent = stack.get(depth - 1);
        if (depth > 1) {
          excl.computeIfAbsent(new Key(parent[0], parent[1], parent[2]), k -> new TreeSet<>()).add(ga);
          if (!explicit.contains(parent[0] + ":" + parent[1])) pins.merge(parent[0] + ":" + parent[1], parent[3], FixDeps::max);
        }
        String scope = s.equals("test") ? "test" : "compile";
        lifted.merge(ga, scope, (x, y) -> x.equals("compile") || y.equals("compile") ? "compile" : "test");
        if (!explicit.contains(ga)) pins.merge(ga, v, FixDeps::max);
      }
    }
    Map<String, String> groupMax = new HashMap<>();
    for (var e : versions.entrySet()) {
      String g = e.getKey().split(":")[0];
      if (align.contains(g)) for (String v : e.getValue()) if (v != null) groupMax.merge(g, v, FixDeps::max);
    }
    for (var e : versions.entrySet()) {
      String g = e.getKey().split(":")[0];
      if (groupMax.containsKey(g)) pin(e.getKey(), groupMax.get(g));
      else if (e.getValue().size() > 1 || pins.containsKey(e.getKey()))
        for (String v : e.getValue()) if (v != null) pin(e.getKey(), v);
    }
  }

  /** "Could not resolve version conflict among [g:a:t:v -> g:a:t:[x,x], ...]" -> pin highest. */
  static boolean readConflict(String log) {
    // "No versions available for G:A:jar:[V] within specified range": pin G:A (aligned later)
    Matcher nv = Pattern.compile("No versions available for ([^:\\s]+):([^:\\s]+):[^:\\s]+:(\\[[^\\]]+\\])").matcher(log);
    boolean any = false;
    while (nv.find()) { pin(nv.group(1) + ":" + nv.group(2), nv.group(3)); any = true; }
    if (any) return true;
    int i = log.indexOf("Could not resolve version conflict among [");
    if (i < 0) return false;
    String list = log.substring(i, log.indexOf("\n", i));
    Map<String, Set<String>> seen = new HashMap<>();
    for (String path : list.split(", ")) {
      String[] hops = path.split(" -> ");
      String last = hops[hops.length - 1].trim().replaceAll("\\]+ *(-> \\[Help 1\\])?$", "]");
      String[] p = last.replaceFirst("^.*?among \\[", "").split(":", 4);
      if (p.length < 4) continue;
      seen.computeIfAbsent(p[0] + ":" + p[1], k -> new HashSet<>()).add(p[3]);
    }
    for (var e : seen.entrySet()) for (String v : e.getValue()) pin(e.getKey(), v);
    return !seen.isEmpty();
  }

  static Map<String, Boolean> aarCache = new HashMap<>();

  static boolean isAar(String g, String a, String v) throws IOException {
    String k = g + ":" + a + ":" + v;
    Boolean b = aarCache.get(k);
    if (b == null) {
      Path p = Path.of(REPO, g.replace('.', '/'), a, v, a + "-" + v + ".pom");
      b = Files.exists(p) && Files.readString(p).contains("<packaging>aar</packaging>");
      aarCache.put(k, b);
    }
    return b;
  }

  static final String MB = "<!-- BEGIN managed (FixDeps) -->", ME = "<!-- END managed (FixDeps) -->";
  static final String LB = "<!-- BEGIN lifted AARs (FixDeps) -->", LE = "<!-- END lifted AARs (FixDeps) -->";

  static void readRegions(String pom) {
    String m = region(pom, MB, ME);
    Matcher d = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(m);
    while (d.find()) {
      String x = d.group(1);
      String g = tag(x, "groupId"), a = tag(x, "artifactId"), v = tag(x, "version"), t = tag(x, "type");
      if (!explicit.contains(g + ":" + a)) pins.merge(g + ":" + a, v, FixDeps::max);
      Matcher e = Pattern.compile("<exclusion><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId></exclusion>").matcher(x);
      while (e.find()) excl.computeIfAbsent(new Key(g, a, t == null ? "jar" : t), k -> new TreeSet<>()).add(e.group(1) + ":" + e.group(2));
    }
    d = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(region(pom, LB, LE));
    while (d.find()) lifted.put(tag(d.group(1), "groupId") + ":" + tag(d.group(1), "artifactId"), Optional.ofNullable(tag(d.group(1), "scope")).orElse("compile"));
  }

  static String region(String pom, String b, String e) {
    int i = pom.indexOf(b), j = pom.indexOf(e);
    if (i < 0 || j < 0) throw new IllegalStateException("pom.xml lacks the markers " + b + " ... " + e);
    return pom.substring(i + b.length(), j);
  }

  static String tag(String x, String t) {
    Matcher m = Pattern.compile("<" + t + ">([^<]*)</" + t + ">").matcher(x);
    return m.find() ? m.group(1) : null;
  }

  /**
   * Versions the app's code was written for, kept even where a library asks for a newer one
   * (Rive and others pull Compose 1.10 and lifecycle 2.9): group or group:artifact -> version.
   */
  static Map<String, String> caps = new HashMap<>();
  static {
    for (String c : System.getProperty("caps", "androidx.compose.runtime=1.7.6,androidx.compose.ui=1.7.6,"
        + "androidx.compose.foundation=1.7.6,androidx.compose.animation=1.7.6,androidx.compose.material=1.7.6,"
        + "androidx.lifecycle=2.8.7,androidx.navigation=2.8.5,androidx.core:core=1.13.1,androidx.core:core-ktx=1.13.1").split(","))
      if (c.contains("=")) caps.put(c.split("=")[0], c.split("=")[1]);
  }
  static Map<String, Boolean> served = new HashMap<>();
  /** Artifacts excluded wherever they appear: not served at any version that fits, and not used
   *  (Pluto's plugin base asks for navigation-fragment-ktx 2.8.6). */
  static Set<String> drop = Set.of(System.getProperty("drop", "androidx.navigation:navigation-fragment-ktx").split(","));

  /** v, or its cap where one is set and lower; null where the artifact has no release at its cap
   *  (it is then only pulled by the newer versions that the caps keep out). */
  static String capped(String ga, String v) {
    if (v == null) return null;
    String cap = caps.getOrDefault(ga, caps.get(ga.split(":")[0]));
    if (cap == null || cmp(v, cap) <= 0) return v;
    String[] p = ga.split(":");
    String url = "https://repo.maven.apache.org/maven2/" + p[0].replace('.', '/') + "/" + p[1] + "/" + cap + "/" + p[1] + "-" + cap + ".pom";
    boolean ok = served.computeIfAbsent(url, u -> {
      try {
        var c = (java.net.HttpURLConnection) new java.net.URL(u).openConnection();
        c.setRequestMethod("HEAD");
        return c.getResponseCode() == 200;
      } catch (IOException e) { throw new UncheckedIOException(e); }
    });
    return ok ? cap : null;
  }

  static String writeRegions(String pom) throws IOException {
    StringBuilder m = new StringBuilder("\n");
    for (var e : pins.entrySet()) {
      String[] ga = e.getKey().split(":");
      String v = e.getValue();
      List<String> types = new ArrayList<>(List.of("jar"));
      if (isAar(ga[0], ga[1], v)) types.add("aar");
      for (String t : types) {
        m.append("      <dependency><groupId>").append(ga[0]).append("</groupId><artifactId>").append(ga[1])
            .append("</artifactId><version>").append(v).append("</version>");
        if (!t.equals("jar")) m.append("<type>").append(t).append("</type>");
        TreeSet<String> ex = excl.get(new Key(ga[0], ga[1], t));
        if (ex != null) {
          m.append("<exclusions>");
          for (String x : ex) {
            String[] xa = x.split(":");
            m.append("<exclusion><groupId>").append(xa[0]).append("</groupId><artifactId>").append(xa[1]).append("</artifactId></exclusion>");
          }
          m.append("</exclusions>");
        }
        m.append("</dependency>\n");
      }
    }
    StringBuilder l = new StringBuilder("\n");
    for (var e : lifted.entrySet()) {
      if (directAar.contains(e.getKey())) continue;
      String[] ga = e.getKey().split(":");
      l.append("    <dependency><groupId>").append(ga[0]).append("</groupId><artifactId>").append(ga[1])
          .append("</artifactId>").append(pins.containsKey(e.getKey()) ? "<version>" + pins.get(e.getKey()) + "</version>" : "")
          .append("<type>aar</type>");
      if (e.getValue().equals("test")) l.append("<scope>test</scope>");
      l.append("</dependency>\n");
    }
    pom = replace(pom, MB, ME, m + "      ");
    return replace(pom, LB, LE, l + "    ");
  }

  static String replace(String pom, String b, String e, String body) {
    int i = pom.indexOf(b) + b.length(), j = pom.indexOf(e);
    return pom.substring(0, i) + body + pom.substring(j);
  }

  static String max(String x, String y) { return cmp(x, y) >= 0 ? x : y; }

  /** Numeric-aware compare; a qualifier (alpha, beta, rc) sorts below the plain release. */
  static int cmp(String x, String y) {
    String[] p = x.split("[.-]"), q = y.split("[.-]");
    for (int i = 0; i < Math.max(p.length, q.length); i++) {
      String s = i < p.length ? p[i] : null, t = i < q.length ? q[i] : null;
      if (s == null) return t.matches("\\d+") ? -1 : 1;
      if (t == null) return s.matches("\\d+") ? 1 : -1;
      boolean ns = s.matches("\\d+"), nt = t.matches("\\d+");
      int c;
      if (ns && nt) c = Long.compare(Long.parseLong(s), Long.parseLong(t));
      else if (ns) c = 1;
      else if (nt) c = -1;
      else c = s.compareToIgnoreCase(t);
      if (c != 0) return c;
    }
    return 0;
  }
}
