// Android build steps that Maven has no plugin for. Run by gmavenplus-plugin in generate-sources,
// with `project` (MavenProject) and `log` bound.
//
//  1. Unpack every dependency of type aar (compile and test scope) into target/android/aar/.
//  2. Put each AAR's classes.jar on the class paths: the artifact's file becomes its classes.jar and its
//     handler says "added to class path" (Maven's default handler for the unknown type aar says no).
//     javac, kotlinc and surefire all read these artifacts after this script.
//  3. Copy each AAR's res/ for Debian's aapt (v1, framework-res.apk of API 29): resource folders for a
//     newer API (-v30 and up) are left out, and references to framework attributes that API 29 lacks
//     (android:lStar, ...) are renamed to local attributes android_<name>, so that the styleable
//     fields keep their names (ColorStateListItem_android_lStar) for the compiled library code.
//  4. aapt package: one resource table for app + all libraries -> target/android/resources.ap_
//     (resources.arsc, binary manifest, compiled XML, assets) and R.java of the app package.
//  5. R classes of every library package (androidx.appcompat.R, com.google.android.material.R, ...),
//     each with the symbols of its own R.txt and the ids of the merged table.
//  6. com/android/tools/test_config.properties for Robolectric (binary resources mode).
//  4a. The assets: src/main/assets plus echarts.min.js from the npm registry (the chart pages load it).
//  0. (first) target/app-src: links to every source of src/main/java and stubs/ but those the pom
//     property app.excluded lists; javac and kotlinc compile that folder.

import groovy.transform.Field
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

@Field File outDir
@Field Set<String> frameworkNames          // "attr/lStar", "color/white", ... of framework-res.apk
@Field Map<String, String> newAttrs = new TreeMap<>()   // android_X -> format, to be declared locally
@Field Map<String, String> macros = [:]                 // aapt2 macro name -> value
@Field Map<String, Integer> dropped = new TreeMap<>()   // what was left out, for the log

def props = project.properties
String aapt = props['android.aapt'] ?: 'aapt'
File frameworkRes = new File(props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk')
String appPackage = props['android.package']
File basedir = project.basedir
File manifest = new File(basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(basedir, 'src/main/res')
File appAssets = new File(basedir, 'src/main/assets')
outDir = new File(project.build.directory, 'android')
File genDir = new File(project.build.directory, 'generated-sources/android')
File testConfigDir = new File(outDir, 'test-config')
outDir.mkdirs()

// ---- 0: the sources that are built ------------------------------------------------------------------
List<String> excluded = (props['app.excluded'] ?: '').split(/\s+/).findAll { it }
File appSrc = new File(project.build.directory, 'app-src')
appSrc.deleteDir()
int linked = 0
[new File(basedir, 'src/main/java'), new File(basedir, 'stubs')].findAll { it.isDirectory() }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
        if (excluded.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) }) return
        File link = new File(appSrc, rel)
        link.parentFile.mkdirs()
        Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
        linked++
    }
}
log.info("android: ${linked} source files built, ${excluded.size()} entries left out (app.excluded)")

if (!frameworkRes.isFile() || !onPath(aapt)) {
    log.info("android: ${aapt} or ${frameworkRes} missing, running tools/install-android-tools.sh")
    run(['bash', new File(basedir, 'tools/install-android-tools.sh').path])
}

// ---- 1 + 2: AARs -------------------------------------------------------------------------------
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'
handler.language = 'java'
handler.addedToClasspath = true

List<Map> libs = []
List extraArtifacts = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(outDir, "aar/${a.groupId}-${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.isFile() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        unzip(a.file, dir)
        stamp.text = a.file.path
        new File(outDir, "res/${dir.name}.fixed").delete()
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) {
        a.file = classes
        a.artifactHandler = handler
    }
    // jars inside the AAR (libs/*.jar, e.g. emoji2's repackaged.jar) become artifacts of their own
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jar ->
        def extra = new DefaultArtifact(a.groupId, a.artifactId, a.baseVersion, a.scope, 'aar',
                'libs-' + jar.name - '.jar', handler)
        extra.file = jar
        extraArtifacts << extra
    }
    String pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)[0][1]
    libs << [artifact: a, dir: dir, pkg: pkg, res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt')]
}
// Maven recomputes project.artifacts for every plugin from the resolved set: extend that set
// (this plugin resolves the test scope, so project.artifacts holds all of it now)
if (extraArtifacts) project.setResolvedArtifacts(new LinkedHashSet(project.artifacts + extraArtifacts))
log.info("android: ${libs.size()} AARs (+${extraArtifacts.size()} jars inside them) on the class path")

// ---- 3: library resources, made digestible for aapt v1 / API 29 -------------------------------------
frameworkNames = loadFrameworkNames(aapt, frameworkRes)
int frameworkApi = frameworkApiLevel(aapt, frameworkRes)
String fixKey = "${new File(basedir, 'tools/android-resources.groovy').text.hashCode()}"
// aapt2's <macro name="m">?attr/x</macro> (material): references @macro/m are replaced by the value
libs.findAll { it.res.isDirectory() }.each { lib ->
    lib.res.eachFileMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            (f.getText('UTF-8') =~ /<macro\s+name="([\w.]+)"\s*>([^<]*)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        }
    }
}
List<File> resDirs = []
if (appRes.isDirectory()) {
    // the app's own res/ gets the same fixes (e.g. ConstraintLayout's forward @id/ references)
    File fixedApp = new File(outDir, 'res/_app')
    fixedApp.deleteDir()
    copyRes(appRes, fixedApp, frameworkApi)
    resDirs << fixedApp
}
libs.each { lib ->
    if (!lib.res.isDirectory() || !lib.res.listFiles()) return
    File fixed = new File(outDir, "res/${lib.dir.name}")
    File stamp = new File(outDir, "res/${lib.dir.name}.fixed")
    if (!stamp.isFile() || stamp.text != fixKey) {      // redo when the AAR or this script changed
        fixed.deleteDir()
        copyRes(lib.res, fixed, frameworkApi)
        stamp.text = fixKey
    } else {
        // still need the list of renamed attributes
        fixed.eachFileRecurse { f -> if (f.name.endsWith('.xml')) collectRenamed(f.text) }
    }
    resDirs << fixed
}
File compatRes = new File(outDir, 'res/_compat')
compatRes.deleteDir()
new File(compatRes, 'values').mkdirs()
new File(compatRes, 'values/attrs.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        newAttrs.collect { n, f -> "  <attr name=\"${n}\" format=\"${f}\"/>\n" }.join('') + '</resources>\n'
resDirs << compatRes
if (newAttrs) log.info("android: framework attributes missing from API ${frameworkApi}, declared locally: ${newAttrs.keySet()}")
if (dropped) log.info("android: left out for API ${frameworkApi}: ${dropped}")

// ---- 4: aapt package ---------------------------------------------------------------------------------
genDir.deleteDir()
genDir.mkdirs()
File apk = new File(outDir, 'resources.ap_')
List<String> cmd = [aapt, 'package', '-f', '-m', '--no-crunch', '--auto-add-overlay',
                    '-M', manifest.path, '-I', frameworkRes.path,
                    '-F', apk.path, '-J', genDir.path, '--output-text-symbols', outDir.path]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(outDir, 'assets')
assets.deleteDir()
assets.mkdirs()
if (appAssets.isDirectory()) {
    appAssets.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        File t = new File(assets, appAssets.toPath().relativize(f.toPath()).toString())
        t.parentFile.mkdirs()
        Files.copy(f.toPath(), t.toPath())
    }
}
String echartsVersion = props['echarts.version']
File echarts = new File(outDir, "npm/node_modules/echarts/dist/echarts.min.js")
if (!echarts.isFile() || !new File(outDir, "npm/node_modules/echarts/package.json").text.contains("\"version\": \"${echartsVersion}\"")) {
    new File(outDir, 'npm').mkdirs()
    run(['npm', 'install', '--no-save', '--no-audit', '--no-fund', '--prefix', new File(outDir, 'npm').path, "echarts@${echartsVersion}".toString()])
}
Files.copy(echarts.toPath(), new File(assets, 'echarts.min.js').toPath())
cmd += ['-A', assets.path]
run(cmd)

// ---- 5: R classes of the libraries -----------------------------------------------------------------
Map<String, String> table = [:]      // "type name" -> value ("0x7f..." or "{ ... }" or index)
new File(outDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) table["${m[0][2]} ${m[0][3]}".toString()] = m[0][4]
}
Set<String> done = [appPackage] as Set
int missing = 0
libs.each { lib ->
    if (!done.add(lib.pkg) || !lib.rtxt.isFile() || lib.rtxt.length() == 0) return
    Map<String, List<String>> byType = new TreeMap<>()
    lib.rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m) return
        String kind = m[0][1], type = m[0][2], name = m[0][3]
        String value = table["${type} ${name}".toString()]
        if (value == null) {                        // only in a folder left out (e.g. values-v31)
            missing++
            value = kind == 'int[]' ? '{ }' : '0'
        }
        String decl = kind == 'int[]' ? "public static final int[] ${name} = ${value};"
                                      : "public static final int ${name} = ${value};"
        byType.computeIfAbsent(type) { [] } << decl
    }
    File f = new File(genDir, lib.pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* Generated by tools/android-resources.groovy from ${lib.dir.name}/R.txt */\n"
        w << "package ${lib.pkg};\n\npublic final class R {\n  private R() {}\n"
        byType.each { type, decls ->
            w << "  public static final class ${type} {\n    private ${type}() {}\n"
            decls.each { w << '    ' << it << '\n' }
            w << '  }\n'
        }
        w << '}\n'
    }
}
if (missing) log.info("android: ${missing} library symbols exist only in left-out resource folders (id 0)")
project.addCompileSourceRoot(genDir.path)

// ---- 6: Robolectric -------------------------------------------------------------------------------
File cfg = new File(testConfigDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
Properties p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { p.store(it, 'Generated by tools/android-resources.groovy') }
if (!project.build.testResources.any { it.directory == testConfigDir.path }) {
    project.addTestResource(new Resource(directory: testConfigDir.path))
}

// ---- helpers ---------------------------------------------------------------------------------------
int frameworkApiLevel(String aapt, File apk) {
    Process pr = new ProcessBuilder([aapt, 'dump', 'badging', apk.path]).redirectErrorStream(true).start()
    String out = pr.inputStream.getText('UTF-8')
    pr.waitFor()
    def m = out =~ /versionCode='(\d+)'/      // framework-res.apk: versionCode = API level (29 on Debian 12)
    return m ? (m[0][1] as int) : 29
}

boolean onPath(String exe) {
    exe.contains('/') ? new File(exe).canExecute() :
            System.getenv('PATH').split(File.pathSeparator).any { new File(it, exe).canExecute() }
}

void unzip(File zip, File dir) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File f = new File(dir, e.name)
            if (!f.canonicalPath.startsWith(dir.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.isDirectory()) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { Files.copy(it, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

void run(List<String> cmd) {
    log.debug(cmd.join(' '))
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = pr.inputStream.getText('UTF-8')
    int rc = pr.waitFor()
    if (rc != 0) {
        throw new IllegalStateException("${cmd[0]} ${cmd[1]} failed (${rc}):\n${out}")
    }
    if (out.trim()) log.debug(out)
}

Set<String> loadFrameworkNames(String aapt, File apk) {
    File cache = new File(outDir, 'framework-res.names')
    if (!cache.isFile() || cache.lastModified() < apk.lastModified()) {
        Process pr = new ProcessBuilder([aapt, 'dump', 'resources', apk.path]).redirectErrorStream(true).start()
        Set<String> names = new TreeSet<>()
        pr.inputStream.eachLine('UTF-8') { line ->
            // public resources only: flags carry SPEC_PUBLIC (0x40000000)
            def m = line =~ /^\s+spec resource 0x[0-9a-f]+ android:(\w+\/[\w.]+): flags=0x([0-9a-f]+)/
            if (m && (Long.parseLong(m[0][2], 16) & 0x40000000L)) names << m[0][1]
        }
        if (pr.waitFor() != 0 || names.isEmpty()) throw new IllegalStateException("aapt dump resources ${apk} failed")
        cache.text = names.join('\n')
    }
    return cache.readLines() as Set
}

void copyRes(File src, File dst, int api) {
    src.eachDir { d ->
        def v = d.name =~ /-v(\d+)$/
        if (v && (v[0][1] as int) > api) {               // folder for a newer API than framework-res.apk
            dropped.merge("folder ${d.name}".replaceAll(/^folder [a-z]+-.*(-v\d+)$/, 'folder *$1').toString(), 1, Integer::sum)
            return
        }
        File target = new File(dst, d.name)
        target.mkdirs()
        boolean values = d.name.startsWith('values')
        d.eachFile { f ->
            File t = new File(target, f.name)
            if (f.name.endsWith('.xml')) {
                String s = fixXml(f.getText('UTF-8'))
                // aapt2 accepts @id/x before the @+id/x that defines it, aapt only @+id/x
                if (!values) s = s.replace('"@id/', '"@+id/')
                t.setText(s, 'UTF-8')
            }
            else Files.copy(f.toPath(), t.toPath())
        }
    }
}

boolean known(String type, String name) { frameworkNames.contains("${type}/${name}".toString()) }

String fixXml(String s) {
    // aapt2-only syntax
    if (s.contains('<macro')) s = s.replaceAll(/(?s)\s*<macro\s+name="[\w.]+"\s*>[^<]*<\/macro>/, '')
    if (s.contains('@macro/')) s = s.replaceAll(/@macro\/([\w.]+)/) { all, n ->
        if (!macros.containsKey(n)) throw new IllegalStateException("unknown macro ${n}")
        macros[n]
    }
    s = s.replaceAll(/<id\s+name="([\w.]+)"\s*\/>/, '<item type="id" name="$1"/>')
    s = s.replaceAll(/<dimen\s+name="([\w.]+)"\s*>\s*([-\d.]+%)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    // the same attribute twice in one declare-styleable (aapt2 accepts it, aapt does not)
    if (s.contains('<declare-styleable')) s = s.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
        Set<String> seen = [] as Set
        block.replaceAll(/(?s)\s*<attr\b([^>]*?)(\/>|>.*?<\/attr>)/) { Object[] g ->
            String name = (g[1] =~ /name="([\w:]+)"/)[0][1]
            seen.add(name) ? g[0] : ''
        }
    }
    // <attr format="float" name="android:alpha"/>: a framework attribute is used, not defined: no format
    s = s.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:\w+)"\s*\/>/, '<attr name="$1"/>')
    s = s.replaceAll(/<attr\s+name="(android:\w+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
    if (!s.contains('android:')) return s
    // <attr name="android:X"/> of a declare-styleable -> local attribute android_X
    s = s.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n ->
        if (known('attr', n)) return all
        newAttrs["android_${n}".toString()] = 'reference|string|integer|float|boolean|color|dimension|fraction'
        "<attr name=\"android_${n}\"/>"
    }
    // <item name="android:X">...</item> of a style: drop it
    s = s.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n ->
        if (known('attr', n)) return all
        dropped.merge("style item android:${n}".toString(), 1, Integer::sum)
        ''
    }
    // android:X="..." attribute in a layout, drawable, color, ...: drop it
    s = s.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n ->
        if (n in ['name', 'id'] || known('attr', n)) return all
        dropped.merge("xml attribute android:${n}".toString(), 1, Integer::sum)
        ''
    }
    return s
}

void collectRenamed(String s) {
    (s =~ /<attr name="android_(\w+)"\/>/).each { all, n ->
        newAttrs["android_${n}".toString()] = 'reference|string|integer|float|boolean|color|dimension|fraction'
    }
}
