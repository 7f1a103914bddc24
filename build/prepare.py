#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Lays out target/srcset: links to every source of src/main/java and stubs/ but the files that
   pom.xml's excluded.sources lists.
2. Unpacks the classes of each AAR dependency into target/classes (test-only AARs into
   target/test-classes) and copies its resources, with the two fixes aapt v1 needs.
3. Runs aapt once over the app's and the AARs' resources: R.java for the app, R.txt, the resource
   APK that Robolectric loads, and an R class for each AAR package and each other package the code
   imports R from, with the app's final ids.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
excluded = {l.strip() for l in (sys.argv[2] if len(sys.argv) > 2 else "").splitlines() if l.strip()}
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages of the code that read R: the manifest package gets aapt's R.java, these get a copy.
OWN_R_PACKAGES = ["com.talrevo.dst", "com.evvolin.sdk", "com.qq.e", "com.vivo.mobad"]
# Types left out of a package's R because the package holds a class of that binary name already.
SKIP_TYPES = {"com.talrevo.dst": {"xml"}, "com.solmetix": {"drawable"}}


def srcset():
    out = os.path.join(target, "srcset")
    shutil.rmtree(out, ignore_errors=True)
    for root_name, prefix in (("src/main/java", ""), ("stubs", "stubs/")):
        root = os.path.join(base, root_name)
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                src = os.path.join(d, f)
                rel = os.path.relpath(src, root)
                if prefix + rel in excluded:
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(src, dst)


def aar_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    return re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)


def unpack_aars():
    main = aar_list("aars-main.txt")
    test = [a for a in aar_list("aars-test.txt") if a not in main]
    stamp = os.path.join(target, "aars.stamp")
    key = "\n".join(main + ["--"] + test)
    aar_dir = os.path.join(target, "aar")
    if os.path.exists(stamp) and open(stamp).read() == key:
        return [os.path.join(aar_dir, n) for n in sorted(os.listdir(aar_dir))]
    shutil.rmtree(aar_dir, ignore_errors=True)
    dirs = []
    for i, aar in enumerate(main + test):
        classes = os.path.join(target, "classes" if aar in main else "test-classes")
        os.makedirs(classes, exist_ok=True)
        out = os.path.join(aar_dir, "%03d-%s" % (i, os.path.basename(aar)[:-4]))
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    jar = os.path.join(out, os.path.basename(n))
                    open(jar, "wb").write(z.read(n))
                    with zipfile.ZipFile(jar) as j:
                        for m in j.namelist():
                            if not m.endswith("/") and (not m.startswith("META-INF/") or m.endswith(".kotlin_module")):
                                j.extract(m, classes)
                elif n.startswith("res/") and not n.endswith("/"):
                    data = z.read(n)
                    if n.startswith("res/values") and n.endswith(".xml"):
                        data = fix_values(data.decode("utf-8")).encode("utf-8")
                    dst = os.path.join(out, n)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    open(dst, "wb").write(data)
                elif n in ("R.txt", "AndroidManifest.xml"):
                    z.extract(n, out)
        dirs.append(out)
    open(stamp, "w").write(key)
    return dirs


def parse_rtxt(path):
    entries = []
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            entries.append(parts)  # kind, type, name, value
    return entries


def write_r(gen, package, entries, values):
    by_type = {}
    for kind, typ, name, _ in entries:
        if (kind, typ, name) in values and typ not in SKIP_TYPES.get(package, ()):
            by_type.setdefault(typ, []).append((kind, name, values[(kind, typ, name)]))
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(by_type):
        lines.append("    public static final class %s {" % typ)
        for kind, name, value in by_type[typ]:
            if kind == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("        public static final int %s = %s;" % (name, value))
        lines.append("    }")
    lines.append("}")
    out = os.path.join(gen, *package.split("."))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, "R.java"), "w").write("\n".join(lines) + "\n")


def aapt(aar_dirs):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(target, "aapt")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    for d in aar_dirs:
        if os.path.isdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols,
            "-F", os.path.join(target, "app.apk")]
    subprocess.run(cmd, check=True)
    app = parse_rtxt(os.path.join(symbols, "R.txt"))
    values = {(k, t, n): v for k, t, n, v in app}
    for package in OWN_R_PACKAGES:
        write_r(gen, package, app, values)
    done = set(OWN_R_PACKAGES)
    for d in aar_dirs:
        rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(manifest)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package not in done:
            done.add(package)
            write_r(gen, package, parse_rtxt(rtxt), values)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        "android_resource_apk=%s\n" % os.path.join(target, "app.apk"))


srcset()
aapt(unpack_aars())
