#!/usr/bin/env python3
"""Prepare Android AAR dependencies and resources for a plain Maven build.

Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
copied every (transitive) AAR dependency into <build>/aars. Uses Debian's aapt2
(/usr/bin/aapt2, package aapt) and framework-res.apk (package android-framework-res).

  1. extracts each AAR's classes.jar (and libs/*.jar) into <build>/classes
     (the output directory is on every class path: kotlinc's, javac's, surefire's;
     needs Kotlin 2.x / K2: the K1 frontend (Kotlin 1.9, or -language-version 1.9)
     fails there with "Cannot access '...Outer.Nested' which is a supertype of ...");
  2. extracts each AAR's res/ and AndroidManifest.xml into <build>/aar-unpacked/<name>/;
  3. compiles and links all resources (app + AARs) once, writing R.java for the
     app package and every library package (--extra-packages) into
     <build>/generated-sources/r, and a resources apk <build>/resources.ap_ that
     Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).

  4. copies src/main/java, less the files and folders listed in <basedir>/build-excludes.txt
     (those that don't compile yet), and stubs/android (stand-ins for libraries that aren't
     served) to <build>/main-src, and writes the app's BuildConfig there.

usage: aar_prep.py BASEDIR BUILDDIR APP_PACKAGE BUILD_TYPE FLAVOR VERSION_NAME
  honours <basedir>/stable-ids.txt (lines "com.example.app:attr/foo = 0x7f0400ad") to pin ids.
"""
import io
import os
import re
import shutil
import stat
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


# ---- a minimal Jetifier: some old libraries (e.g. Koin 2.1.x koin-android-scope /
# koin-android-viewmodel) were compiled against the pre-AndroidX support library and
# relied on Gradle's Jetifier.  Rewrite the class names in their constant pools
# (this also covers the Kotlin @Metadata strings, which are constant-pool Utf8 too).
JETIFY = [
    (b"android/arch/lifecycle/", b"androidx/lifecycle/"),
    (b"android.arch.lifecycle.", b"androidx.lifecycle."),
    (b"android/arch/core/", b"androidx/arch/core/"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/v7/app/AppCompatActivity", b"androidx/appcompat/app/AppCompatActivity"),
    (b"android/support/annotation/", b"androidx/annotation/"),
]


def jetify_class(data):
    if not any(old in data for old, _ in JETIFY):
        return data
    count = int.from_bytes(data[8:10], "big")
    out, i, idx = [data[:10]], 10, 1
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], "big")
            u = data[i + 3:i + 3 + n]
            for old, new in JETIFY:
                u = u.replace(old, new)
            out.append(bytes([1]) + len(u).to_bytes(2, "big") + u)
            i += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2,
                    9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            if tag in (5, 6):
                idx += 1
        idx += 1
    out.append(data[i:])
    return b"".join(out)


def extract_jar(data, classes, tag):
    """Unzip one jar's classes, resources and Kotlin module files into the class directory."""
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            n = info.filename
            if info.is_dir() or n.endswith("module-info.class"):
                continue
            if n.startswith("META-INF/"):
                if n.endswith(".kotlin_module"):
                    # kotlinc reads every META-INF/*.kotlin_module (top-level/extension functions):
                    # keep all of them, renamed so that equal names do not overwrite each other
                    n = "META-INF/%s__%s" % (tag, n[len("META-INF/"):].replace("/", "_"))
                elif not n.startswith("META-INF/services/"):
                    continue
            out = os.path.join(classes, n)
            if os.path.exists(out):
                continue  # first AAR (sorted by file name) wins
            os.makedirs(os.path.dirname(out), exist_ok=True)
            body = jar.read(info)
            if n.endswith(".class") and not n.startswith(("androidx/", "android/")):
                body = jetify_class(body)
            with open(out, "wb") as f:
                f.write(body)


def run(cmd, log):
    log.write(" ".join(cmd) + "\n")
    rc = subprocess.call(cmd)
    if rc != 0:
        sys.exit(rc)


def copy_sources(basedir, build, app_pkg, build_type, flavor, version):
    """The compiled sources: src/main/java less build-excludes.txt, plus BuildConfig."""
    src = os.path.join(basedir, "src", "main", "java")
    out = os.path.join(build, "main-src")
    shutil.rmtree(out, ignore_errors=True)
    excludes = []
    listing = os.path.join(basedir, "build-excludes.txt")
    if os.path.exists(listing):
        for line in open(listing, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excludes.append(line.rstrip("/"))
    # stubs/android holds the stand-ins for libraries that aren't served (see README)
    for top in (src, os.path.join(basedir, "stubs", "android")):
        for root, _, files in os.walk(top):
            for fn in files:
                rel = os.path.relpath(os.path.join(root, fn), top).replace(os.sep, "/")
                if top == src and any(rel == e or rel.startswith(e + "/") for e in excludes):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(os.path.join(root, fn), dest)
    pkg_dir = os.path.join(out, *app_pkg.split("."))
    os.makedirs(pkg_dir, exist_ok=True)
    with open(os.path.join(pkg_dir, "BuildConfig.java"), "w") as f:
        f.write("""package %s;

public final class BuildConfig {
  public static final boolean DEBUG = %s;
  public static final String APPLICATION_ID = "%s";
  public static final String BUILD_TYPE = "%s";
  public static final String FLAVOR = "%s";
  public static final String VERSION_NAME = "%s";
  public static final boolean INTEGRITY_ENABLED = true;
  public static final boolean isMyIdsEnabled = true;
}
""" % (app_pkg, "true" if build_type == "debug" else "false", app_pkg, build_type, flavor, version))


def main():
    basedir, build, app_pkg = sys.argv[1:4]
    copy_sources(basedir, build, app_pkg, *sys.argv[4:7])
    aars = os.path.join(build, "aars")
    unpacked = os.path.join(build, "aar-unpacked")
    gen = os.path.join(build, "generated-sources", "r")
    classes = os.path.join(build, "classes")
    manifest = os.path.join(basedir, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(basedir, "src", "main", "res")
    assets = os.path.join(basedir, "src", "main", "assets")
    apk = os.path.join(build, "resources.ap_")
    for d in (unpacked, gen):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(classes, exist_ok=True)

    res_dirs, packages = [], []
    aar_files = sorted(f for f in os.listdir(aars) if f.endswith(".aar")) if os.path.isdir(aars) else []
    for fn in aar_files:
        name = fn[:-4]
        dest = os.path.join(unpacked, name)
        os.makedirs(dest)
        with zipfile.ZipFile(os.path.join(aars, fn)) as z:
            for info in z.infolist():
                n = info.filename
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    extract_jar(z.read(info), classes, name)
                elif (n.startswith(("res/", "assets/")) or n in ("AndroidManifest.xml", "R.txt")) and not info.is_dir():
                    z.extract(info, dest)
        pkg = None
        m_path = os.path.join(dest, "AndroidManifest.xml")
        if os.path.exists(m_path):
            m = re.search(r'package\s*=\s*"([^"]+)"', open(m_path, encoding="utf-8").read())
            pkg = m.group(1) if m else None
        res = os.path.join(dest, "res")
        has_res = os.path.isdir(res) and any(os.scandir(res))
        if has_res:
            res_dirs.append((name, res))
        rtxt = os.path.join(dest, "R.txt")
        if pkg and pkg != app_pkg and pkg not in packages and (
                has_res or (os.path.exists(rtxt) and os.path.getsize(rtxt) > 0)):
            packages.append(pkg)

    log = open(os.path.join(build, "aapt-commands.txt"), "w")
    print("aar_prep: %d AARs, %d with res, %d library R packages" % (
        len(aar_files), len(res_dirs), len(packages)))

    aapt2 = "/usr/bin/aapt2"

    flat = os.path.join(build, "aapt2-compiled")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    overlays = []
    for name, r in res_dirs:
        out = os.path.join(flat, name + ".zip")
        run([aapt2, "compile", "--dir", r, "-o", out], log)
        overlays.append(out)
    if os.path.isdir(app_res):
        out = os.path.join(flat, "_app.zip")
        run([aapt2, "compile", "--dir", app_res, "-o", out], log)
        overlays.append(out)   # last -R wins on duplicates: app last
    cmd = [aapt2, "link", "-I", FRAMEWORK_RES, "--manifest", manifest, "-o", apk,
           "--java", gen, "--custom-package", app_pkg, "--auto-add-overlay"]
    for o in overlays:
        cmd += ["-R", o]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    stable = os.path.join(basedir, "stable-ids.txt")
    if os.path.exists(stable):
        cmd += ["--stable-ids", stable]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    # the libraries' assets too (e.g. libphonenumber's metadata, read by the country code picker)
    for fn in aar_files:
        lib_assets = os.path.join(unpacked, fn[:-4], "assets")
        if os.path.isdir(lib_assets):
            cmd += ["-A", lib_assets]
    run(cmd, log)


if __name__ == "__main__":
    main()
