import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * STAND-IN for the Kotlin Android Extensions compiler plugin ("kotlin-android-extensions"), which was removed
 * from Kotlin and never ran under Maven: it generates the kotlinx.android.synthetic view properties from the
 * layouts in src/main/res.
 *
 * For every layout file L.xml under res/layout and res/layout-(qualifier) it writes two Kotlin files:
 *   kotlinx/android/synthetic/main/L/L.kt       properties on android.app.Activity, android.app.Dialog and
 *                                                androidx.fragment.app.Fragment (plus, for a fragment tag,
 *                                                FragmentActivity/Fragment properties typed Fragment)
 *   kotlinx/android/synthetic/main/L/view/L.kt  properties on android.view.View
 *                                                (import kotlinx.android.synthetic.main.L.view.*)
 * one per android:id, typed with the class LayoutInflater would create, read through findViewById.
 * Ids met with different classes (layout variants, duplicates) get android.view.View.
 *
 * Usage (JDK 11+ source launcher): java SyntheticGen.java APP_PACKAGE OUT_DIR RES_DIR...
 */
public final class SyntheticGen {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String FRAGMENT = "<fragment>";
    private static final Set<String> KEYWORDS = Set.of("as", "break", "class", "continue", "do", "else",
            "false", "for", "fun", "if", "in", "interface", "is", "null", "object", "package", "return",
            "super", "this", "throw", "true", "try", "typealias", "typeof", "val", "var", "when", "while");

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: SyntheticGen <app package> <out dir> <res dir>...");
            System.exit(2);
        }
        String appPackage = args[0];
        Path out = Paths.get(args[1]);
        List<Path> layoutFiles = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            Path res = Paths.get(args[i]);
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> dirs = Files.list(res)) {
                for (Path dir : dirs.filter(d -> d.getFileName().toString().matches("layout(-.*)?"))
                        .collect(Collectors.toList())) {
                    try (Stream<Path> files = Files.list(dir)) {
                        files.filter(f -> f.toString().endsWith(".xml")).forEach(layoutFiles::add);
                    }
                }
            }
        }
        // layout name -> (id -> class); layouts in several configurations are merged
        Map<String, Map<String, String>> layouts = new TreeMap<>();
        Map<String, String> rootClasses = new TreeMap<>();
        for (Path f : layoutFiles) {
            String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
            Element root = parse(f).getDocumentElement();
            if (!root.getTagName().equals("merge")) rootClasses.putIfAbsent(name, viewClass(root, null));
        }
        for (Path f : layoutFiles) {
            String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
            Map<String, String> ids = layouts.computeIfAbsent(name, k -> new TreeMap<>());
            collect(parse(f).getDocumentElement(), ids, rootClasses);
        }
        deleteTree(out.resolve("kotlinx/android/synthetic/main"));
        for (Map.Entry<String, Map<String, String>> e : layouts.entrySet()) {
            write(out, appPackage, e.getKey(), e.getValue());
        }
        System.out.println("SyntheticGen: " + layouts.size() + " layouts -> " + out);
    }

    private static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    private static void collect(Element el, Map<String, String> ids, Map<String, String> rootClasses) {
        String tag = el.getTagName();
        if (!tag.equals("requestFocus") && !tag.equals("tag") && !tag.equals("merge")) {
            String id = idName(el.getAttributeNS(ANDROID_NS, "id"));
            if (id != null) {
                String cls = tag.equals("fragment") ? FRAGMENT : viewClass(el, rootClasses);
                ids.merge(id, cls, (a, b) -> a.equals(b) ? a : (a.equals(FRAGMENT) || b.equals(FRAGMENT)
                        ? FRAGMENT : "android.view.View"));
            }
            String inflated = idName(el.getAttributeNS(ANDROID_NS, "inflatedId")); // ViewStub
            if (inflated != null) ids.merge(inflated, "android.view.View", (a, b) -> "android.view.View");
        }
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) collect((Element) c, ids, rootClasses);
        }
    }

    private static String idName(String value) {
        if (value == null || value.isEmpty()) return null;
        if (value.startsWith("@+id/")) return value.substring(5);
        if (value.startsWith("@id/")) return value.substring(4);
        return null; // @android:id/... are framework ids, not the app's
    }

    /** The class LayoutInflater would create for this element. */
    private static String viewClass(Element el, Map<String, String> rootClasses) {
        String tag = el.getTagName();
        switch (tag) {
            case "view": {
                String cls = el.getAttribute("class");
                return cls.isEmpty() ? "android.view.View" : cls.replace('$', '.');
            }
            case "include": {
                String layout = el.getAttribute("layout").replaceFirst("^@layout/", "");
                String cls = rootClasses == null ? null : rootClasses.get(layout);
                return cls == null ? "android.view.View" : cls;
            }
            case "blink": return "android.view.View";
            case "View": case "ViewGroup": case "ViewStub": case "SurfaceView": case "TextureView":
                return "android.view." + tag;
            case "WebView": return "android.webkit.WebView";
            default: return tag.contains(".") ? tag.replace('$', '.') : "android.widget." + tag;
        }
    }

    private static String q(String s) { return KEYWORDS.contains(s) ? "`" + s + "`" : s; }

    private static void write(Path out, String appPackage, String layout, Map<String, String> ids)
            throws IOException {
        String pkg = "kotlinx.android.synthetic.main." + q(layout);
        String r = appPackage + ".R.id.";
        StringBuilder main = header(pkg);
        StringBuilder view = header(pkg + ".view");
        for (Map.Entry<String, String> e : ids.entrySet()) {
            String id = e.getKey().replace('.', '_');
            String p = q(id);
            String cls = e.getValue();
            if (cls.equals(FRAGMENT)) {
                String f = "androidx.fragment.app.Fragment";
                main.append("val androidx.fragment.app.FragmentActivity.").append(p).append(": ").append(f)
                    .append("\n    get() = supportFragmentManager.findFragmentById(").append(r).append(p).append(")!!\n");
                main.append("val androidx.fragment.app.Fragment.").append(p).append(": ").append(f)
                    .append("\n    get() = childFragmentManager.findFragmentById(").append(r).append(p).append(")!!\n\n");
                continue;
            }
            // non-null like the old platform type in use; a missing view fails here instead of later
            String get = "findViewById<" + cls + ">(" + r + p + ")!!";
            main.append("val android.app.Activity.").append(p).append(": ").append(cls)
                .append("\n    get() = ").append(get).append('\n');
            main.append("val android.app.Dialog.").append(p).append(": ").append(cls)
                .append("\n    get() = ").append(get).append('\n');
            main.append("val androidx.fragment.app.Fragment.").append(p).append(": ").append(cls)
                .append("\n    get() = requireView().").append(get).append("\n\n");
            view.append("val android.view.View.").append(p).append(": ").append(cls)
                .append("\n    get() = ").append(get).append("\n\n");
        }
        Path dir = out.resolve("kotlinx/android/synthetic/main/" + layout);
        Files.createDirectories(dir.resolve("view"));
        Files.write(dir.resolve(layout + ".kt"), main.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("view/" + layout + ".kt"), view.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static StringBuilder header(String pkg) {
        return new StringBuilder("// Generated by tools/SyntheticGen.java from res/layout: do not edit.\n")
            .append("@file:Suppress(\"unused\", \"RemoveExplicitTypeArguments\")\n\n")
            .append("package ").append(pkg).append("\n\n");
    }

    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
