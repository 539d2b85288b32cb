/*
 * Prepares Android resources for the Maven build. main first unpacks the runtime and test AARs
 * through unpack, which extracts each AAR once with unzip, rewrites its res with rewriteRes and
 * copies its jars' classes. It then runs aapt v1, unless resources.ap_ is newer than the app's res
 * and manifest. After aapt succeeds, swapApk rewrites the packaged binary resources, and its chunk
 * walkers swapTable, swapPackage and swapXml pass every resource id through swapId and swapType.
 * The generated library R sources get the same exchange by regex, so ids in code and ids in the
 * apk keep agreeing.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven in generate-sources (JDK only, started as "java build/AndroidResources.java").
 * Arguments: target dir, framework-res.apk, runtime AARs, test AARs (path lists).
 *
 * 1. Unpacks each AAR into target/aar/NAME, its classes into target/classes (test AARs into
 *    target/test-classes), and rewrites the aapt2-only syntax of its res for aapt v1.
 * 2. Runs aapt v1 on src/main/res and the AARs' res into target/resources.ap_ and the libraries'
 *    R classes under target/generated-sources/r (the app's own R is src/main/java's R.java).
 * 3. aapt v1 needs attr as type 1, but the app's R has anim at 0x7f01 and attr at 0x7f04, so
 *    public.xml puts anim at type 4 and this step exchanges types 1 and 4 in resources.arsc, in
 *    every compiled XML file and in the generated R classes.
 */
public class AndroidResources {
    /**
     * These are the type ids exchanged in every resource id of package 0x7f. swapId and swapType
     * treat the pair symmetrically, so applying either one twice gives back the input.
     */
    static final int FROM = 0x01, TO = 0x04;

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        String frameworkRes = args[1];
        List<Path> runtime = paths(args.length > 2 ? args[2] : "");
        List<Path> test = paths(args.length > 3 ? args[3] : "");
        // An AAR named in both lists is unpacked only into classes, not also into test-classes.
        test.removeAll(runtime);

        Path aarDir = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : runtime) {
            Path dir = unpack(aar, aarDir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res"));
            }
            Path rTxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt get an R class. Their package is read from the
            // manifest's package attribute and added once, even if several AARs share it.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
        for (Path aar : test) {
            unpack(aar, aarDir, target.resolve("test-classes"));
        }

        Path apk = target.resolve("resources.ap_");
        Path gen = target.resolve("generated-sources/r");
        // Skips aapt and the swap when the apk is newer than every file under src/main/res and
        // than the manifest, so an already swapped apk is not swapped again. The AARs above are
        // still unpacked and their classes copied on every run.
        if (Files.exists(apk) && newest(Path.of("src/main/res")) < Files.getLastModifiedTime(apk).toMillis()
                && Files.getLastModifiedTime(Path.of("src/main/AndroidManifest.xml")).toMillis() < Files.getLastModifiedTime(apk).toMillis()) {
            return;
        }
        // Clears earlier R sources so that classes of libraries no longer listed do not survive
        // into the build.
        delete(gen);
        Files.createDirectories(gen);
        // -m creates package directories under -J, and --auto-add-overlay lets resources found
        // only in the later -S directories be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-S", "src/main/res"));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-F", apk.toString(), "-J", gen.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            // Removing the apk makes the next run try aapt again instead of taking a stale apk as
            // up to date.
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed");
        }
        // aapt also writes the app's own R, which would clash with the R.java kept in
        // src/main/java.
        Files.delete(gen.resolve("com/mj/leap/R.java"));

        swapApk(apk);
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // A single replaceAll pass maps both directions at once: 0x7f01002a becomes
                // 0x7f04002a and 0x7f040002 becomes 0x7f010002. Two chained replaces would turn
                // the first one back again.
                Matcher m = Pattern.compile("0x7f0([14])").matcher(Files.readString(f));
                Files.writeString(f, m.replaceAll(r -> r.group(1).equals("1") ? "0x7f04" : "0x7f01"));
            }
        }
    }

    static List<Path> paths(String list) {
        List<Path> result = new ArrayList<>();
        for (String s : list.split(File.pathSeparator)) {
            if (!s.isBlank()) {
                result.add(Path.of(s));
            }
        }
        return result;
    }

    /** Unpacks the AAR once and copies its jars' classes into classes. */
    static Path unpack(Path aar, Path aarDir, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        // An existing directory is taken as already unpacked and rewritten, so rewriteRes runs
        // once per AAR and never on its own output.
        if (!Files.isDirectory(dir)) {
            unzip(aar, dir);
            rewriteRes(dir.resolve("res"));
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            unzip(jar, classes);
        }
        return dir;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path would land outside to, such as one starting with
                // ../, is skipped.
                if (!out.startsWith(to)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.write(out, in.readAllBytes());
                }
            }
        }
    }

    /** The three aapt2-only forms in library res that aapt v1 rejects. */
    static void rewriteRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f);
                String t;
                // In values directories, <id name="x"/> becomes <item type="id" name="x"/>. The
                // format attribute is removed from attr declarations of android: attributes,
                // whichever side of name it stands on.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                } else {
                    // In layouts and other XML, a reference @id/x becomes @+id/x, so aapt v1
                    // creates the id even if no values file declares it.
                    t = s.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(s)) {
                    Files.writeString(f, t);
                }
            }
        }
    }

    static long newest(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted((a, b) -> b.compareTo(a)).forEach(f -> f.toFile().delete());
            }
        }
    }

    /** Rewrites the apk with types 1 and 4 exchanged in resources.arsc and the compiled XML. */
    static void swapApk(Path apk) throws IOException {
        // The new zip is built in memory and written over the apk only at the end, because the apk
        // is still open for reading while its entries are copied.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipFile zf = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                byte[] data;
                try (InputStream in = zf.getInputStream(e)) {
                    data = in.readAllBytes();
                }
                // resources.arsc and binary XML are little-endian. All changes are made in place,
                // so every entry keeps its length.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    swapTable(b);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    swapXml(b);
                }
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the size and CRC before a STORED entry is written;
                // deflated entries get them computed.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.write(apk, bytes.toByteArray());
    }

    static int swapId(int id) {
        // The unsigned shift yields the package byte 0x7f. Ids of other packages, such as the
        // framework's 0x01, pass through unchanged.
        if ((id >>> 24) == 0x7f) {
            int type = (id >> 16) & 0xff;
            if (type == FROM || type == TO) {
                // The mask clears the type byte and the other type is put in: 0x7f010005 gives
                // 0x7f040005, and 0x7f040005 gives 0x7f010005.
                return (id & 0xff00ffff) | ((type == FROM ? TO : FROM) << 16);
            }
        }
        return id;
    }

    static int swapType(int type) {
        return type == FROM ? TO : type == TO ? FROM : type;
    }

    /** A Res_value at pos: size u16, res0 u8, dataType u8, data u32. */
    static void swapValue(ByteBuffer b, int pos) {
        int dataType = b.get(pos + 3) & 0xff;
        // Only references (0x01), attribute references (0x02) and their dynamic forms (0x07, 0x08)
        // carry resource ids. Colors, strings and numbers are left alone.
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(pos + 4, swapId(b.getInt(pos + 4)));
        }
    }

    static void swapTable(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200) {
                swapPackage(b, pos);
            }
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        if (b.getInt(pkg + 8) != 0x7f) {
            return;
        }
        int headerSize = b.getShort(pkg + 2) & 0xffff;
        int end = pkg + b.getInt(pkg + 4);
        // Type names: exchange the string offsets of index 0 and 3 (type ids 1 and 4).
        int pool = pkg + b.getInt(pkg + 268);
        // The package header holds an 8-byte chunk header, a 4-byte id and a 256-byte name, so the
        // typeStrings offset sits at 268. The pool's offset array follows its header, and entry i
        // names type id i + 1.
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        int first = b.getInt(offsets + 4 * (FROM - 1));
        b.putInt(offsets + 4 * (FROM - 1), b.getInt(offsets + 4 * (TO - 1)));
        b.putInt(offsets + 4 * (TO - 1), first);

        int pos = pkg + headerSize;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int chunkHeader = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0202) {
                b.put(pos + 8, (byte) swapType(b.get(pos + 8) & 0xff));
            } else if (type == 0x0201) {
                b.put(pos + 8, (byte) swapType(b.get(pos + 8) & 0xff));
                int count = b.getInt(pos + 12);
                int entries = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int offset = b.getInt(pos + chunkHeader + 4 * i);
                    if (offset == -1) {
                        continue;
                    }
                    int entry = entries + offset;
                    int entrySize = b.getShort(entry) & 0xffff;
                    int flags = b.getShort(entry + 2) & 0xffff;
                    // Complex (bag) entries hold a parent reference at 8 and a map count at 12.
                    // Each 12-byte map is a key resource id, such as a style's attr, followed by a
                    // Res_value.
                    if ((flags & 0x0001) != 0) {
                        b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
                        int maps = b.getInt(entry + 12);
                        for (int m = 0; m < maps; m++) {
                            int map = entry + entrySize + 12 * m;
                            b.putInt(map, swapId(b.getInt(map)));
                            swapValue(b, map + 4);
                        }
                    } else {
                        swapValue(b, entry + entrySize);
                    }
                }
            }
            pos += size;
        }
    }

    static void swapXml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            // The resource map is a run of u32 attribute ids, one for each attribute name in the
            // string pool, and each is exchanged.
            if (type == 0x0180) {
                for (int i = pos + headerSize; i < pos + size; i += 4) {
                    b.putInt(i, swapId(b.getInt(i)));
                }
            } else if (type == 0x0102) {
                int ext = pos + headerSize;
                int start = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    // Each attribute has namespace, name and raw value (4 bytes each) before its
                    // Res_value, hence the + 12.
                    swapValue(b, ext + start + attrSize * i + 12);
                }
            }
            pos += size;
        }
    }
}
