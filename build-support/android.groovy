// Runs inside Maven (gmavenplus-plugin, phase generate-sources), after dependency resolution.
//  1. AAR dependencies: extract classes.jar (+ libs/*.jar) and swap them onto the Maven class paths
//     (compile + test), in place of the .aar files that Maven never puts on a class path.
//  2. Android resources: the app's src/main/res plus every AAR's res/ are staged (rewritten where
//     aapt v1 cannot read aapt2-era syntax), then compiled by Debian's aapt2 (or aapt v1) into one resource apk.
//  3. R classes: R.java for the app package(s) (all symbols) and for every library package (its own
//     R.txt symbols), all with the final ids of the apk; added as a compile source root.
//  4. Robolectric: com/android/tools/test_config.properties on the test class path (binary resources).
//  3b. View Binding classes (<appPkg>.databinding.*Binding) for the app's layouts.
// Properties (pom <properties> or -D): android.aapt (default "aapt"; a file named aapt2 takes the aapt2 steps),
// android.framework.api (aapt2: qualifier folders above it are dropped), android.frameworkJar (jar/apk
// holding AndroidManifest.xml + resources.arsc of the framework to link against; default: the
// android-all jar that the pom copies to target/android/framework/android-all.jar),
// android.extraPackages (colon-separated extra app packages that get a full R), android.viewBinding.
import org.apache.maven.artifact.Artifact
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.regex.Matcher
import groovy.xml.XmlSlurper

def prop = { String k, String d -> System.getProperty(k) ?: project.properties.getProperty(k) ?: d }
File baseDir = project.basedir
File out = new File(project.build.directory, 'android')
File aarDir = new File(out, 'aar')
File stage = new File(out, 'res')
File rSrc = new File(project.build.directory, 'generated-sources/r')
String aapt = prop('android.aapt', 'aapt')
File manifest = new File(baseDir, 'src/main/AndroidManifest.xml')
File appRes = new File(baseDir, 'src/main/res')
File appAssets = new File(baseDir, 'src/main/assets')
long t0 = System.currentTimeMillis()

def unzip = { File zip, File dest, Closure<Boolean> want ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.directory || !want(e.name)) return
            File f = new File(dest, e.name)
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
        }
    }
}

// ---------------------------------------------------------------- 0. the sources in the build
// Every .kt/.java under src/main/java and stubs/, less the files named in build-support/left-out.txt
// (one path a line, relative to src/main/java, then its reason after '#'), is linked into
// target/sources (same relative path), the compile source root that kotlinc and javac read.
File javaRoot = new File(baseDir, 'src/main/java')
Set<String> leftOut = [] as Set
File leftOutFile = new File(baseDir, 'build-support/left-out.txt')
if (leftOutFile.exists()) leftOutFile.eachLine('UTF-8') { String l ->
    String path = l.replaceFirst(/#.*$/, '').trim()
    if (path) leftOut << path
}
File srcLinks = new File(project.build.directory, 'sources')
srcLinks.deleteDir()
int nSources = 0
[javaRoot, new File(baseDir, 'stubs')].findAll { it.isDirectory() }.each { File root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = root.toPath().relativize(f.toPath()).toString()
        if (!(f.name ==~ /.*\.(kt|java)/) || (root == javaRoot && leftOut.contains(rel))) return
        File link = new File(srcLinks, rel)
        link.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
        nSources++
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcLinks.path)
log.info("android: ${nSources} source files in the build, ${leftOut.size()} left out")

// ---------------------------------------------------------------- 1. AARs onto the class path
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
List<Map> libs = []                     // in dependency declaration order = resource overlay priority
List<Artifact> extra = []
project.artifacts.each { Artifact a ->
    if (a.type != 'aar') return
    File d = new File(aarDir, "${a.groupId}/${a.artifactId}/${a.baseVersion}")
    File stamp = new File(d, '.stamp')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        d.deleteDir(); d.mkdirs()
        unzip(a.file, d) { String n -> true }
        stamp.text = a.file.path
    }
    File classes = new File(d, 'classes.jar')
    if (!classes.exists()) {                    // e.g. an AAR with no code: keep an empty jar
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(d, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { File j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + j.name.replace('.jar', ''),
                a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extra << x
    }
    if (a.scope != Artifact.SCOPE_TEST) {
        String pkg = (new File(d, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)[0][1]
        libs << [artifact: a, dir: d, pkg: pkg]
    }
}
project.artifacts.addAll(extra)
log.info("android: ${libs.size()} AARs on the class path (+${extra.size()} libs/*.jar)")

// ---------------------------------------------------------------- 2. stage + compile resources
// aapt v1 (Android 10) vs aapt2-era resources, rewritten in the staged copy:
//  - <macro> (API 31, material): substituted by value, tag dropped
//  - <id name=".."/> short form -> <item type="id" name=".."/>
//  - <attr format=".." name="android:x"/> inside declare-styleable -> format dropped (else "already defined")
//  - <dimen>30%</dimen> -> <item type="dimen">30%</item> (fractions only allowed in <item>)
//  - forward "@id/x" references in layouts/xml -> "@+id/x"
//  - resource types aapt v1 lacks: res/navigation/*.xml -> res/xml/, res/font/*.xml -> res/xml/,
//    res/font/*.ttf|otf -> res/raw/; @navigation/x, @font/x rewritten; R.navigation / R.font written
//    with the ids of the moved files
//  - inline <aapt:attr name="android:x"><child/></aapt:attr> -> a file <name>__inline<n>.xml next to it
//    (same type and qualifiers) referenced as android:x="@<type>/<name>__inline<n>"
Map<String, String> macros = [:]
libs.each { l ->
    File v = new File(l.dir, 'res/values/values.xml')
    if (v.exists()) (v.text =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
}
Map<String, String> alias = [:]          // "navigation/x" | "font/x" -> type it is compiled as
List<File> allRes = (appRes.isDirectory() ? [appRes] : []) + libs.collect { new File(it.dir, 'res') }.findAll { it.isDirectory() }
allRes.each { File r -> r.eachDir { d ->
    String base = d.name.split('-')[0]
    if (base in ['navigation', 'font']) d.eachFile { f ->
        alias["${base}/${f.name.replaceFirst(/\.[^.]+$/, '')}"] = (base == 'font' && !f.name.endsWith('.xml')) ? 'raw' : 'xml'
    }
} }
def rewrite = { String text, boolean values ->
    if (text.contains('@macro/')) {
        text = text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? Matcher.quoteReplacement(macros[n]) : all }
    }
    if (alias && (text.contains('@navigation/') || text.contains('@font/'))) {
        text = text.replaceAll(/@(navigation|font)\/([A-Za-z0-9_.]+)/) { all, t, n -> alias["${t}/${n}"] ? "@${alias["${t}/${n}"]}/${n}" : all }
    }
    if (values) {
        text = text.replaceAll(/(?s)<macro\s+name="[^"]*"\s*>.*?<\/macro>/, '')
        text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        text = text.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
        text = text.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
        text = text.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
    } else {
        text = text.replace('"@id/', '"@+id/')
    }
    text
}
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
def xmlOut = { org.w3c.dom.Node n, File f ->
    def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
    tf.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, 'UTF-8')
    f.withOutputStream { o -> tf.transform(new javax.xml.transform.dom.DOMSource(n), new javax.xml.transform.stream.StreamResult(o)) }
}
def inlineAapt = { File t, String type ->      // t: staged file already written
    def doc = dbf.newDocumentBuilder().parse(t)
    def nl = doc.getElementsByTagNameNS('http://schemas.android.com/aapt', 'attr')
    def els = (0..<nl.length).collect { nl.item(it) }.reverse()   // innermost first
    int i = 0
    els.each { el ->
        def child = (0..<el.childNodes.length).collect { el.childNodes.item(it) }.find { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE }
        String attr = el.getAttribute('name')
        String res = "${t.name - '.xml'}__inline${i++}"
        def nd = dbf.newDocumentBuilder().newDocument()
        def root = nd.importNode(child, true); nd.appendChild(root)
        root.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', 'http://schemas.android.com/apk/res/android')
        xmlOut(nd, new File(t.parentFile, res + '.xml'))
        String prefix = attr.contains(':') ? attr.substring(0, attr.indexOf(':')) : null
        String ns = prefix == null ? null : (el.lookupNamespaceURI(prefix) ?: 'http://schemas.android.com/apk/res/android')
        el.parentNode.setAttributeNS(ns, attr, "@${type}/${res}")
        el.parentNode.removeChild(el)
    }
    xmlOut(doc, t)
}
def stageRes = { File src, File dest ->
    src.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = src.toPath().relativize(f.toPath()).toString()
        if (!rel.contains('/')) return
        String dir = rel.substring(0, rel.indexOf('/')), base = dir.split('-')[0]
        if (base in ['navigation', 'font']) {
            String to = alias["${base}/${f.name.replaceFirst(/\.[^.]+$/, '')}"]
            dir = to + dir.substring(base.length()); rel = dir + rel.substring(rel.indexOf('/')); base = to
        }
        File t = new File(dest, rel)
        t.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) {
            String text = rewrite(f.getText('UTF-8'), base == 'values')
            t.setText(text, 'UTF-8')
            if (text.contains('http://schemas.android.com/aapt')) inlineAapt(t, base)
        } else t.bytes = f.bytes
    }
}
stage.deleteDir()
List<File> resDirs = []
if (appRes.isDirectory()) { File t = new File(stage, '0-app'); stageRes(appRes, t); resDirs << t }
libs.eachWithIndex { l, i ->
    File r = new File(l.dir, 'res')
    if (r.isDirectory() && r.list().length > 0) {
        File t = new File(stage, "${i + 1}-${l.artifact.artifactId}")
        stageRes(r, t); resDirs << t
    }
}
// merged assets (app first), packaged into the apk
File assets = new File(out, 'assets'); assets.deleteDir()
([appAssets] + libs.collect { new File(it.dir, 'assets') }).reverse().each { File a ->
    if (a.isDirectory()) a.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        File t = new File(assets, a.toPath().relativize(f.toPath()).toString()); t.parentFile.mkdirs(); t.bytes = f.bytes
    }
}
// framework to link against: AndroidManifest.xml + resources.arsc taken from a jar/apk
File fwSrc = new File(prop('android.frameworkJar', new File(out, 'framework/android-all.jar').path))
File fw = new File(out, "framework/${fwSrc.name}.res.apk")
if (fwSrc.name.endsWith('.apk')) fw = fwSrc
else if (!fw.exists() || fw.lastModified() < fwSrc.lastModified()) {
    File tmp = new File(out, 'framework/x'); tmp.deleteDir()
    unzip(fwSrc, tmp) { String n -> n == 'AndroidManifest.xml' || n == 'resources.arsc' }
    new java.util.zip.ZipOutputStream(new FileOutputStream(fw)).withCloseable { z ->
        ['AndroidManifest.xml', 'resources.arsc'].each { n ->
            byte[] b = new File(tmp, n).bytes
            def e = new java.util.zip.ZipEntry(n); e.method = java.util.zip.ZipEntry.STORED
            def crc = new java.util.zip.CRC32(); crc.update(b); e.crc = crc.value; e.size = b.length; e.compressedSize = b.length
            z.putNextEntry(e); z.write(b); z.closeEntry()
        }
    }
    tmp.deleteDir()
}
File apk = new File(out, 'resources.ap_')
File symDir = new File(out, 'symbols'); symDir.deleteDir(); symDir.mkdirs()
File rTmp = new File(out, 'aapt-r'); rTmp.deleteDir(); rTmp.mkdirs()
String appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
def run = { List<String> cmd ->
    def proc
    try { proc = cmd.execute() } catch (IOException e) {
        throw new RuntimeException("cannot run '${aapt}' (Debian: apt-get install -y aapt; or set -Dandroid.aapt=/path/to/aapt)", e)
    }
    def errs = new StringBuffer(); proc.consumeProcessErrorStream(errs); proc.inputStream.text
    int rc = proc.waitFor()
    String errText = errs.toString().readLines().findAll { !it.contains('has no default translation') && !it.contains('generated id') && !it.contains('Unknown chunk type') && it.trim() }.join('\n')
    if (rc != 0) throw new RuntimeException("aapt failed (${rc}):\n${errText}\ncommand: ${cmd.join(' ')}")
    if (errText) log.warn(errText)
}
List<String> cmd
if (new File(aapt).name == 'aapt2') {
    // aapt2: each staged folder compiled to a zip of .flat files, then linked; the last -R overlays win,
    // so the libraries go lowest priority first and the app last (aapt v1's first -S wins).
    // The app's values/public*.xml pins become --stable-ids (a <public> pin splits the type in two:
    // the pinned entries at its id, the rest at another). Qualifier folders above the framework's API
    // (android.framework.api; material's values-v34/-v35 name colours android-all 13 lacks) are dropped:
    // aapt2 2.19 can't read android-all 14's resources.arsc (it crashes on the framework drawables).
    File stable = new File(out, 'stable-ids.txt')
    stable.text = ''
    new File(stage, '0-app/values').listFiles()?.findAll { it.name ==~ /public.*\.xml/ }?.each { File f ->
        (f.text =~ /<public\s+type="(\w+)"\s+name="(\w+)"\s+id="(0x\w+)"/).each { m -> stable << "${appPkg}:${m[1]}/${m[2]} = ${m[3]}\n" }
        f.delete()
    }
    int api = prop('android.framework.api', '99') as int
    resDirs.each { File d -> d.eachDir { q -> def m = q.name =~ /-v(\d+)$/; if (m && (m[0][1] as int) > api) q.deleteDir() } }
    File flat = new File(out, 'flat'); flat.deleteDir(); flat.mkdirs()
    List<File> zips = resDirs.collect { new File(flat, it.name + '.zip') }
    resDirs.indices.collect { i -> Thread.start { run([aapt, 'compile', '--dir', resDirs[i].path, '-o', zips[i].path]) } }*.join()
    if (zips.any { !it.exists() }) throw new RuntimeException("aapt2 compile failed (see the errors above)")
    cmd = [aapt, 'link', '--auto-add-overlay', '--no-version-vectors', '--manifest', manifest.path, '-I', fw.path,
           '--stable-ids', stable.path, '-o', apk.path, '--output-text-symbols', new File(symDir, 'R.txt').path]
    zips.reverse().each { cmd += ['-R', it.path] }
} else {
    cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', fw.path, '-F', apk.path, '-J', rTmp.path, '--output-text-symbols', symDir.path]
    resDirs.each { cmd += ['-S', it.path] }
}
if (assets.isDirectory()) cmd += ['-A', assets.path]
run(cmd)

// ---------------------------------------------------------------- 3. R classes
File rtxt = symDir.listFiles().find { it.name == 'R.txt' }
Map<String, Map<String, String[]>> table = new LinkedHashMap()   // type -> name -> [javaType, value]
rtxt.eachLine { String line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) table.computeIfAbsent(m[0][2]) { new LinkedHashMap() }[m[0][3]] = [m[0][1], m[0][4]] as String[]
}
alias.each { k, to ->   // R.navigation.x / R.font.x = the id aapt gave the moved file
    String[] v = table[to]?.get(k.split('/')[1])
    if (v) table.computeIfAbsent(k.split('/')[0]) { new LinkedHashMap() }[k.split('/')[1]] = v
}
def writeR = { String pkg, Map<String, Map<String, String[]>> t ->
    File f = new File(rSrc, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* Generated by build-support/android.groovy from aapt's R.txt. */\npackage ${pkg};\n\npublic final class R {\n    private R() {}\n"
        t.each { type, entries ->
            w << "    public static final class ${type} {\n        private ${type}() {}\n"
            entries.each { name, v ->
                String val = v[0] == 'int[]' ? v[1].replace('{', '{ ').replace('}', ' }') : v[1]
                w << "        public static final ${v[0]} ${name} = ${val};\n"
            }
            w << "    }\n"
        }
        w << "}\n"
    }
}
rSrc.deleteDir()
([appPkg] + prop('android.extraPackages', '').split(':').findAll { it }).unique().each { writeR(it, table) }
int missing = 0
libs.groupBy { it.pkg }.each { pkg, ls ->
    if (pkg == appPkg) return
    Map<String, Map<String, String[]>> t = new LinkedHashMap()
    ls.each { l ->
        File lr = new File(l.dir, 'R.txt')
        if (!lr.exists()) return
        lr.eachLine { String line ->
            def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m) return
            String type = m[0][2], name = m[0][3]
            String[] v = table[type]?.get(name)
            if (v == null) { missing++; log.debug("android: ${pkg}.R.${type}.${name} not in the apk"); return }
            t.computeIfAbsent(type) { new LinkedHashMap() }[name] = v
        }
    }
    if (t) writeR(pkg, t)
}
if (missing) log.warn("android: ${missing} library R.txt symbols have no resource in the apk (left out of R)")

// ---------------------------------------------------------------- 3b. View Binding classes (viewBinding = true)
// <appPkg>.databinding.<Layout>Binding for each app layout, like AGP's view binding (not data binding:
// <layout> files are skipped). Ids found in only some configurations of a layout become nullable fields.
if (prop('android.viewBinding', 'true') == 'true' && appRes.isDirectory()) {
    Map<String, List<File>> layouts = [:]
    appRes.eachDir { d -> if (d.name ==~ /layout(-.*)?/) d.eachFileMatch(~/.*\.xml/) { f -> layouts.computeIfAbsent(f.name - '.xml') { [] } << f } }
    def camel = { String s, boolean upper -> String c = s.split(/[_.]/).findAll { it }.collect { it.capitalize() }.join(''); upper ? c : (c[0].toLowerCase() + c.substring(1)) }
    def viewClass = { node ->
        String t = node.name()
        if (t == 'view') return node.@'class'.text()
        if (t.contains('.')) return t
        if (t in ['View', 'ViewStub', 'SurfaceView', 'TextureView']) return 'android.view.' + t
        if (t == 'WebView') return 'android.webkit.WebView'
        return 'android.widget.' + t
    }
    int nb = 0
    layouts.each { name, files ->
        def roots = files.collect { new XmlSlurper(false, false).parse(it) }
        if (roots.any { it.name() == 'layout' || it.@'tools:viewBindingIgnore'.text() == 'true' }) return
        Map<String, Map> fields = new LinkedHashMap()   // id -> [type, count]
        String rootType = null
        boolean merge = roots.any { it.name() == 'merge' }
        roots.each { r ->
            String rt = r.name() == 'merge' ? 'android.view.View' : viewClass(r)
            rootType = rootType == null || rootType == rt ? rt : 'android.view.View'
            r.depthFirst().each { n ->
                String id = n.@'android:id'.text()
                if (!id || n.name() in ['fragment', 'requestFocus', 'tag']) return
                def m = id =~ /^@\+?id\/(.+)$/
                if (!m) return
                String type = n.name() == 'include' ? "${appPkg}.databinding.${camel(n.@layout.text().replaceFirst(/^@layout\//, ''), true)}Binding" : viewClass(n)
                if (n.name() == 'merge' || n.name() == 'include' && !n.@layout.text()) return
                def f = fields[m[0][1]]
                if (f == null) fields[m[0][1]] = [type: type, count: 1, include: n.name() == 'include']
                else { f.count++; if (f.type != type) f.type = f.include ? f.type : 'android.view.View' }
            }
        }
        String cls = camel(name, true) + 'Binding'
        File f = new File(rSrc, "${appPkg.replace('.', '/')}/databinding/${cls}.java")
        f.parentFile.mkdirs()
        def flds = fields.collect { id, v -> [id: id, name: camel(id, false), type: v.type, nullable: v.count < roots.size(), include: v.include] }
        StringBuilder b = new StringBuilder()
        b << "/* Generated by build-support/android.groovy (view binding). */\npackage ${appPkg}.databinding;\n\n"
        b << "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\nimport androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\nimport ${appPkg}.R;\n\n"
        b << "public final class ${cls} implements androidx.viewbinding.ViewBinding {\n    @NonNull private final ${rootType} rootView;\n"
        flds.each { b << "    @${it.nullable ? 'Nullable' : 'NonNull'} public final ${it.type} ${it.name};\n" }
        b << "\n    private ${cls}(@NonNull ${rootType} rootView${flds.collect { ", ${it.type} ${it.name}" }.join('')}) {\n        this.rootView = rootView;\n"
        flds.each { b << "        this.${it.name} = ${it.name};\n" }
        b << "    }\n\n    @Override @NonNull public ${rootType} getRoot() { return rootView; }\n\n"
        if (merge) {
            b << "    @NonNull public static ${cls} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n"
            b << "        if (parent == null) throw new NullPointerException(\"parent\");\n        inflater.inflate(R.layout.${name}, parent);\n        return bind(parent);\n    }\n\n"
        } else {
            b << "    @NonNull public static ${cls} inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n"
            b << "    @NonNull public static ${cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n"
            b << "        View root = inflater.inflate(R.layout.${name}, parent, false);\n        if (attachToParent) parent.addView(root);\n        return bind(root);\n    }\n\n"
        }
        b << "    @NonNull public static ${cls} bind(@NonNull View rootView) {\n"
        flds.each {
            b << "        View ${it.name}View = rootView.findViewById(R.id.${it.id});\n"
            if (!it.nullable) b << "        if (${it.name}View == null) throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(R.id.${it.id}));\n"
            b << (it.include ? "        ${it.type} ${it.name} = ${it.name}View == null ? null : ${it.type}.bind(${it.name}View);\n" : "        ${it.type} ${it.name} = (${it.type}) ${it.name}View;\n")
        }
        b << "        return new ${cls}((${rootType}) rootView${flds.collect { ", ${it.name}" }.join('')});\n    }\n}\n"
        f.setText(b.toString(), 'UTF-8'); nb++
    }
    log.info("android: ${nb} view binding classes")
}
project.addCompileSourceRoot(rSrc.path)

// ---------------------------------------------------------------- 4. Robolectric binary-resources config
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = appPkg
cfg.withWriter { p.store(it, 'generated by build-support/android.groovy') }
File tmp = new File(project.build.directory, 'tmp'); tmp.mkdirs()   // surefire's java.io.tmpdir (see pom)
System.setProperty('org.sqlite.tmpdir', tmp.path)   // room-compiler (kapt, in this JVM) unpacks sqlite-jdbc's native lib there
log.info("android: aapt linked ${resDirs.size()} res folders against ${fwSrc.name}; ${System.currentTimeMillis() - t0} ms")
