#!/usr/bin/env python3
"""Android side of the Maven build, run by exec-maven-plugin in generate-sources.

1. Unpacks every AAR that copy-dependencies put in <aars>: its classes.jar and libs/*.jar go into
   <classes> (so they are on the compile and test class paths), its res/ is kept for aapt.
2. Runs Debian's aapt over src/main/AndroidManifest.xml, src/main/res and the AARs' res into a
   resource APK, and writes the app's R.java.
3. Writes each library's R class (names from the AAR's R.txt, ids from the app's R.txt), because
   library code reads its own R fields at run time.
4. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
"""
import argparse, glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars(aars, work, classes, skip=()):
    libs = []
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        dest = os.path.join(work, "aar", name)
        stamp = os.path.join(dest, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar") \
                            or n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                        z.extract(n, dest)
            fix_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith("module-info.class") or n.startswith("META-INF/versions/"):
                            continue
                        if n.endswith("/"):
                            continue
                        target = os.path.join(classes, n)
                        if not os.path.exists(target):
                            z.extract(n, classes)
        manifest = os.path.join(dest, "AndroidManifest.xml")
        package = None
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            package = m.group(1) if m else None
        libs.append((name, dest, package))
    return libs


def fix_res(res):
    """aapt v1 reads neither AAPT2's <id name=.../> form nor attributes newer than its framework."""
    if not os.path.isdir(res):
        return
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        text = open(path, encoding="utf-8").read()
        fixed = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        fixed = re.sub(r'\s*android:lStar="[^"]*"', "", fixed)
        fixed = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", fixed)
        fixed = re.sub(r'\s*<attr [^>]*name="android:lStar"[^>]*/>', "", fixed)
        if fixed != text:
            open(path, "w", encoding="utf-8").write(fixed)


def run_aapt(manifest, app_res, libs, work, gen):
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(work, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk, "--output-text-symbols", work]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for _, dest, _ in libs:
        if os.path.isdir(os.path.join(dest, "res")):
            cmd += ["-S", os.path.join(dest, "res")]
    subprocess.run(cmd, check=True)
    return apk


def read_symbols(path):
    out = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def write_library_rs(libs, work, gen, app_package):
    app = read_symbols(os.path.join(work, "R.txt"))
    done = {app_package}
    for name, dest, package in libs:
        rtxt = os.path.join(dest, "R.txt")
        if not package or package in done or not os.path.exists(rtxt):
            continue
        done.add(package)
        classes = {}
        for (kind, field), _ in read_symbols(rtxt).items():
            if (kind, field) in app:
                classes.setdefault(kind, []).append(field)
        lines = [f"package {package};", "", "public final class R {"]
        for kind in sorted(classes):
            lines.append(f"  public static final class {kind} {{")
            for field in sorted(classes[kind]):
                jtype, value = app[(kind, field)]
                lines.append(f"    public static {jtype} {field} = {value};")
            lines.append("  }")
        lines.append("}")
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    p = argparse.ArgumentParser()
    for a in ("aars", "classes", "test-aars", "test-classes", "work", "gen", "manifest", "res", "assets", "test-config", "package"):
        p.add_argument("--" + a, required=True)
    a = p.parse_args()
    os.makedirs(a.classes, exist_ok=True)
    os.makedirs(a.test_classes, exist_ok=True)
    libs = unpack_aars(a.aars, a.work, a.classes)
    libs += unpack_aars(a.test_aars, a.work, a.test_classes, {name for name, _, _ in libs})
    apk = run_aapt(a.manifest, a.res, libs, a.work, a.gen)
    write_library_rs(libs, a.work, a.gen, a.package)
    os.makedirs(os.path.dirname(a.test_config), exist_ok=True)
    with open(a.test_config, "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(a.manifest)}\n")
        f.write(f"android_resource_apk={os.path.abspath(apk)}\n")
        f.write(f"android_merged_assets={os.path.abspath(a.assets)}\n")
        f.write(f"android_custom_package={a.package}\n")


if __name__ == "__main__":
    sys.exit(main())
