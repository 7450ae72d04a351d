#!/usr/bin/env python3
"""Run by Maven before compiling: fetches the app's Android libraries as flat AARs and jars (Maven can't
resolve their graph), unpacks their classes into target/classes and compiles the app's resources with
theirs by Debian's aapt into target/app.apk, which Robolectric loads. Ids are pinned to R.java's; the
libraries get R classes that read this build's ids."""
import glob, os, re, shutil, subprocess, zipfile

LIBS = """
androidx.activity:activity:1.8.0 androidx.annotation:annotation-experimental:1.4.0
androidx.appcompat:appcompat:1.7.0 androidx.appcompat:appcompat-resources:1.7.0
androidx.arch.core:core-runtime:2.2.0 androidx.cardview:cardview:1.0.0
androidx.constraintlayout:constraintlayout:2.1.4 androidx.coordinatorlayout:coordinatorlayout:1.1.0
androidx.core:core:1.13.0 androidx.cursoradapter:cursoradapter:1.0.0 androidx.customview:customview:1.1.0
androidx.drawerlayout:drawerlayout:1.1.1 androidx.dynamicanimation:dynamicanimation:1.0.0
androidx.emoji2:emoji2:1.3.0 androidx.emoji2:emoji2-views-helper:1.2.0
androidx.exifinterface:exifinterface:1.3.6 androidx.fragment:fragment:1.6.2
androidx.interpolator:interpolator:1.0.0 androidx.lifecycle:lifecycle-livedata-core:2.6.1
androidx.lifecycle:lifecycle-process:2.4.1 androidx.lifecycle:lifecycle-runtime:2.6.2
androidx.lifecycle:lifecycle-viewmodel:2.6.1 androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.1
androidx.loader:loader:1.0.0 androidx.profileinstaller:profileinstaller:1.3.1
androidx.recyclerview:recyclerview:1.1.0 androidx.savedstate:savedstate:1.2.1
androidx.startup:startup-runtime:1.1.1 androidx.tracing:tracing:1.0.0 androidx.transition:transition:1.5.0
androidx.vectordrawable:vectordrawable:1.1.0 androidx.vectordrawable:vectordrawable-animated:1.1.0
androidx.versionedparcelable:versionedparcelable:1.1.1 androidx.viewpager:viewpager:1.0.0
androidx.viewpager2:viewpager2:1.0.0 com.android.volley:volley:1.2.1 com.github.bumptech.glide:glide:4.16.0
com.github.bumptech.glide:gifdecoder:4.16.0 com.google.android.material:material:1.12.0
androidx.test:monitor:1.8.0
androidx.lifecycle:lifecycle-common:2.6.2:jar androidx.arch.core:core-common:2.2.0:jar
androidx.collection:collection:1.1.0:jar androidx.concurrent:concurrent-futures:1.1.0:jar
androidx.constraintlayout:constraintlayout-core:1.0.4:jar com.github.bumptech.glide:disklrucache:4.16.0:jar
org.jetbrains.kotlin:kotlin-stdlib:1.8.22:jar
""".split()
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.fenlano.nexusvpn'
ALL_IDS = 'com.google.android.material'  # the package of the R class that holds every id


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)


def edit(path, *subs):
    with open(path) as f:
        text = f.read()
    for old, new in subs:
        text = re.sub(old, new, text)
    write(path, text)


def fetch():
    if os.path.isdir('target/libs'):
        return
    items = ''.join('<artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                    '<type>%s</type></artifactItem>' % tuple((lib + ':aar').split(':')[:4]) for lib in LIBS)
    write('target/libs-pom/pom.xml', '<project><modelVersion>4.0.0</modelVersion><groupId>libs</groupId>'
          '<artifactId>libs</artifactId><version>1</version><build><plugins><plugin>'
          '<artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version><configuration>'
          '<outputDirectory>${basedir}/../libs</outputDirectory><artifactItems>%s</artifactItems>'
          '</configuration></plugin></plugins></build></project>' % items)
    subprocess.run(['mvn', '-q', '-B', '-f', 'target/libs-pom/pom.xml', 'dependency:copy'], check=True)


def unpack_classes(jar):
    with zipfile.ZipFile(jar) as z:
        z.extractall('target/classes', [n for n in z.namelist() if n.endswith('.class') and 'META-INF' not in n])


def unpack():
    """Unpacks each library; returns the res folders and the packages of the AARs."""
    res, packages = [], set()
    for lib in sorted(glob.glob('target/libs/*')):
        if lib.endswith('.jar'):
            unpack_classes(lib)
            continue
        out = 'target/aar/' + os.path.basename(lib)[:-4]
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(lib) as z:
            z.extractall(out)
        for jar in [out + '/classes.jar'] + glob.glob(out + '/libs/*.jar'):
            unpack_classes(jar)
        with open(out + '/AndroidManifest.xml') as f:
            packages.add(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(out + '/res'):
            res.append(out + '/res')
    return res, packages


def fix_for_aapt1(res):
    """Rewrites the aapt2-only syntax of the libraries' resources into the aapt1 form of the same thing."""
    macros = {}
    for values in glob.glob('target/aar/*/res/values*/*.xml'):
        with open(values) as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
        edit(values, (r'<macro name="[^"]+">[^<]*</macro>', ''), (r'<id name=', '<item type="id" name='),
             (r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="dimen">\2%</item>'),
             (r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"'))
    for xml in glob.glob('target/aar/*/res/*/*.xml'):
        edit(xml, (r'@macro/([\w.]+)', lambda m: macros[m.group(1)]), (r'"@id/', '"@+id/'))


def app_res():
    """Copies the app's resources with a public.xml that pins each one that R.java names to its id there."""
    shutil.rmtree('target/res', ignore_errors=True)
    shutil.copytree('src/main/res', 'target/res')
    defined = set()
    for path in glob.glob('target/res/*/*'):
        kind = os.path.basename(os.path.dirname(path)).split('-')[0]
        with open(path, 'rb') as f:
            text = f.read().decode('utf-8', 'replace')
        defined.add((kind, os.path.basename(path).split('.')[0]))
        defined.update(('id', name) for name in re.findall(r'@\+id/(\w+)', text))
        defined.update((k, n.replace('.', '_')) for k, n in re.findall(r'<(string|color|style) name="([^"]+)"', text))
    with open('src/main/java/com/fenlano/nexusvpn/R.java') as f:
        java = f.read()
    pins = []
    for kind, body in re.findall(r'class (\w+) \{(.*?)\n    \}', java, re.S):
        for name, value in re.findall(r'int (\w+) = (\d+);', body):
            if (kind, name) in defined:
                real = name.replace('_', '.') if kind == 'style' else name
                pins.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, real, int(value)))
                if kind == 'id':  # an id is pinned only where it is defined
                    pins.append('<item type="id" name="%s"/>' % name)
    write('target/res/values/public.xml', '<resources>\n%s\n</resources>\n' % '\n'.join(pins))


def lstar():
    """androidx.core declares android:lStar (API 31), unknown to Debian's API 29 framework: a tiny extra
    "android" package gives aapt that attribute with its real id."""
    write('target/lstar/AndroidManifest.xml', '<manifest package="android"/>')
    write('target/lstar/res/values/values.xml', '<resources><attr name="lStar" format="float"/>'
          '<public type="attr" name="lStar" id="0x01010647"/></resources>')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', 'target/lstar/AndroidManifest.xml', '-S',
                    'target/lstar/res', '-F', 'target/lstar.apk'], check=True)


def main():
    fetch()
    res, packages = unpack()
    fix_for_aapt1(res)
    app_res()
    lstar()
    gen = 'target/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--max-res-version', '30', '-M',
           'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-I', 'target/lstar.apk', '-F', 'target/app.apk',
           '-J', gen, '--custom-package', ALL_IDS, '-S', 'target/res']
    for folder in res:
        cmd += ['-S', folder]
    subprocess.run(cmd, check=True)
    all_ids = '%s/%s/R.java' % (gen, ALL_IDS.replace('.', '/'))
    os.renames(gen + '/R.java', all_ids)
    edit(all_ids, (r'public static final class', 'public static class'))
    with open(all_ids) as f:
        kinds = re.findall(r'public static class (\w+)', f.read())
    for package in packages - {ALL_IDS, APP}:
        write('%s/%s/R.java' % (gen, package.replace('.', '/')), 'package %s;\npublic final class R {\n%s}\n' % (
            package, ''.join('    public static class %s extends %s.R.%s {}\n' % (k, ALL_IDS, k) for k in kinds)))


if __name__ == '__main__':
    main()
