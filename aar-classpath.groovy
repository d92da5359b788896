// Run by gmavenplus (phase initialize) after Maven has resolved the declared dependencies; the AAR ones carry a
// *:* exclusion because androidx POMs name AAR modules as jars, which Maven cannot resolve.
// 1. collects the full graph Gradle-style, 2. unpacks every AAR, 3. makes the compile/test class path from it
// (jar, else the AAR's classes.jar), 4. runs aapt over app + AAR res: library R classes and a resources apk for Robolectric.
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.versioning.VersionRange
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def sys = session.container.lookup(RepositorySystem)
def rss = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def key = { a -> "${a.groupId}:${a.artifactId}" as String }
def resolve = { a, ext -> try { sys.resolveArtifact(rss, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, ext, a.version), repos, null)).artifact.file } catch (Exception e) { null } }

// 1. The graph. androidx POMs pin exact ranges ([1.9.3,1.9.3]) that clash under nearest-wins, and carry Gradle's
//    constraints as <dependencyManagement>. So, as Gradle does: highest version of each module wins, constraints of
//    Gradle-published POMs count for modules in the graph; repeat until stable. The pom's dependencyManagement wins.
def withAarTwin = { List deps -> deps.collectMany { d -> ['jar', 'aar'].collect { ext -> def a = d.artifact   // a managed version holds for both
    d.setArtifact(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, ext, a.version)) } } }             // (and for BOM 'pom' entries)
def pinned = withAarTwin(project.dependencyManagement.dependencies.collect { RepositoryUtils.toDependency(it, rss.artifactTypeRegistry) })
def pinnedKeys = pinned.collect { key(it.artifact) } as Set
def roots = project.dependencies.collect { d -> def x = RepositoryUtils.toDependency(d, rss.artifactTypeRegistry); d.type == 'aar' ? x.setExclusions([]) : x }
def raw = new DefaultRepositorySystemSession(rss); raw.dependencyGraphTransformer = null
def best = [:], cons = [:], descr = [:]
def up = { m, k, v -> if (!(k in pinnedKeys) && (!m[k] || new ComparableVersion(v) > m[k])) { m[k] = new ComparableVersion(v); true } else false }
def managed = { pinned + withAarTwin(best.collect { k, v -> def ga = k.split(':'); new Dependency(new DefaultArtifact(ga[0], ga[1], 'jar', v.toString()), null) }) }
for (boolean changed = true; changed; ) {
    changed = false
    def visited = [] as Set, scan
    scan = { node -> node.children.each { n -> def a = n.artifact, gav = "${key(a)}:${a.version}" as String
        changed |= up(best, key(a), a.version)
        if (visited.add(gav)) {
            if (!descr.containsKey(gav)) descr[gav] = resolve(a, 'pom')?.text?.contains('published-with-gradle-metadata') ?
                sys.readArtifactDescriptor(rss, new ArtifactDescriptorRequest(a, repos, null)).managedDependencies : []
            descr[gav].each { m -> up(cons, key(m.artifact), m.artifact.version) }
            scan(n) } } }
    scan(sys.collectDependencies(raw, new CollectRequest(roots, managed(), repos)).root)
    best.keySet().each { k -> if (cons[k] && cons[k] > best[k]) { best[k] = cons[k]; changed = true } }
}
def graph = sys.collectDependencies(rss, new CollectRequest(roots, managed(), repos)).root

// 2. AAR -> target/aars/<g>-<a>-<v>/ (classes.jar, res, R.txt, AndroidManifest.xml). aapt 1 (Debian's, API 29)
//    knows only <item type="id">, not <id>, and no android: attrs newer than its framework-res (android:lStar).
def fw = '/usr/share/android-framework-res/framework-res.apk'
def fwAttrs = (['aapt', 'dump', 'resources', fw].execute().text =~ /android:attr\/(\w+)/).collect { it[1] } as Set
def aarDirs = []
def classesJar = { File f, a ->
    if (!f.name.endsWith('.aar')) return f
    def dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) new java.util.zip.ZipFile(f).withCloseable { z -> z.entries().each { e ->
        def t = new File(dir, e.name); if (e.directory) { t.mkdirs(); return }
        t.parentFile.mkdirs(); t.bytes = z.getInputStream(e).bytes
        if (t.parentFile.name.startsWith('values') && t.name.endsWith('.xml')) t.text = t.text
            .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            .replaceAll(/<attr name="android:(\w+)"\s*\/>|<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { m -> (m[1] ?: m[2]) in fwAttrs ? m[0] : '' } } }
    if (new File(dir, 'res').list()) aarDirs << dir
    def cj = new File(dir, 'classes.jar'); cj.exists() ? cj : null
}

// 3. The class path is that graph (it replaces what Maven resolved): each module's jar, else its AAR's classes.jar.
def jarType = new DefaultArtifactHandler('jar'); jarType.addedToClasspath = true; jarType.extension = 'jar'; jarType.language = 'java'
// A KMP root POM names its -jvm variant; where the graph also has the -android one (datastore-core), Gradle takes that.
def inGraph = [] as Set, all
all = { node -> node.children.each { inGraph << key(it.artifact); all(it) } }; all(graph)
def seen = inGraph.findAll { it.endsWith('-jvm') && (it[0..-5] + '-android') in inGraph }.collect { it + ':' } as Set
def resolved = [] as LinkedHashSet
def visit
visit = { node -> node.children.each { n -> def a = n.artifact
    if (seen.add("${key(a)}:${a.classifier}" as String)) {
        def f = resolve(a, 'jar') ?: resolve(a, 'aar')
        if (f == null) log.warn("aar-classpath: no jar or aar for ${a}")   // pom-only, e.g. kotlin-stdlib-common 2.x
        else if ((f = classesJar(f, a)) != null) {
            def scope = n.dependency.scope == 'runtime' ? 'compile' : n.dependency.scope   // Gradle 'implementation' deps too
            def ma = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, VersionRange.createFromVersion(a.version), scope, 'jar', a.classifier ?: null, jarType)
            ma.file = f; ma.resolved = true; resolved << ma
        }
    }
    visit(n) } }
visit(graph)
project.setResolvedArtifacts(resolved)   // not project.artifacts.add(): every mojo's setArtifactFilter() rebuilds artifacts from this
log.info("aar-classpath: ${resolved.size()} artifacts on the class path, ${aarDirs.size()} AARs with res")

// 4. aapt over app res + AAR res (first -S wins): R.java for every library package with the final ids
//    (target/generated-sources/aapt) and target/aapt/resources.ap_ (named in src/test/resources/com/android/tools/test_config.properties).
def gen = new File(target, 'generated-sources/aapt'); gen.mkdirs(); new File(target, 'aapt').mkdirs()
def pkgOf = { File m -> (m.text =~ /package="([^"]+)"/)[0][1] }
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', fw, '-S', "${project.basedir}/src/main/res"] +
    aarDirs.collectMany { ['-S', "${it}/res"] } + ['-J', gen.path, '-F', "${target}/aapt/resources.ap_",
    '--extra-packages', (aarDirs.collect { pkgOf(new File(it, 'AndroidManifest.xml')) } as Set).join(':')]
def proc = cmd.execute(); def err = new StringBuffer(); proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed: ${err}")
// A committed app R.java (src/main/java) stays, if its ids are the ones aapt gave: pin them in res/values/public.xml.
def appR = pkgOf(manifest).replace('.', '/') + '/R.java', committedR = new File(project.basedir, "src/main/java/${appR}")
if (committedR.exists()) {
    def ids = { String src -> def cls = '', m = [:]; (src =~ /class\s+(\w+)|int\s+(\w+)\s*=\s*(0x\p{XDigit}+)/).each { g ->
        if (g[1]) cls = g[1] else m["${cls}.${g[2]}" as String] = Long.decode(g[3]) }; m }
    def fresh = ids(new File(gen, appR).text)
    def wrong = ids(committedR.text).findAll { k, v -> fresh[k] != v }
    if (wrong) throw new IllegalStateException("committed R.java ids differ from aapt's, pin them in res/values/public.xml: " +
        wrong.collect { k, v -> "${k} 0x${Long.toHexString(v)} (aapt: 0x${Long.toHexString(fresh[k] ?: 0)})" })
    new File(gen, appR).delete()
}
// Any other R.java committed under src/main/java (androidx/viewpager) stays too: drop aapt's copy.
gen.eachFileRecurse { f -> if (f.name == 'R.java' && new File(project.basedir, "src/main/java/${gen.toPath().relativize(f.toPath())}").exists()) f.delete() }
project.addCompileSourceRoot(gen.path)
