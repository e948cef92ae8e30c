#!/usr/bin/env python3
"""Dev tool (not run by the build): finds which first-commit sources compile, the way the build
compiles them (kotlinc with the Compose, serialization and parcelize plugins, then javac), and
updates build/excluded-sources.txt.

  python3 build/fixpoint.py [--try PREFIX ...] [--keep]

--try PREFIX: take the excluded files under src/main/java/PREFIX back in and see which compile.
Then it loops: compile, exclude every file with an error, until nothing fails. Files it drops are
listed with their first errors in target/fixpoint/dropped.txt (full logs: klog.txt, jlog.txt).
--keep: report only; leave build/excluded-sources.txt as it was.
It first runs `mvn generate-sources` (AAR classes, R classes) in this checkout.
"""
import os, re, subprocess, sys, shutil, time, glob

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOT = os.path.join(BASE, 'src/main/java')
W = os.path.join(BASE, 'target/fixpoint')
EXCL = os.path.join(BASE, 'build/excluded-sources.txt')
M2 = os.path.expanduser('~/.m2/repository')
KV = '2.2.21'
args = sys.argv[1:]
tries = [args[i + 1] for i, a in enumerate(args) if a == '--try']
keep = '--keep' in args

os.makedirs(W, exist_ok=True)
subprocess.run(['mvn', '-q', '-B', 'generate-sources'], cwd=BASE, check=True)
libs = os.path.join(W, 'libclasses')
shutil.rmtree(libs, ignore_errors=True)
shutil.copytree(os.path.join(BASE, 'target/classes'), libs, copy_function=os.link)
cpf = os.path.join(W, 'cp.txt')
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf, '-Dmdep.includeScope=compile'],
               cwd=BASE, check=True, stdout=subprocess.DEVNULL)
CP = ':'.join([libs] + [p for p in open(cpf).read().strip().split(':') if not p.endswith('.aar')])
KC = ':'.join(glob.glob(f'{M2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/{KV}/*.jar') +
              glob.glob(f'{M2}/org/jetbrains/kotlin/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar') +
              glob.glob(f'{M2}/org/jetbrains/kotlin/kotlin-script-runtime/{KV}/*.jar') +
              glob.glob(f'{M2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/{KV}/*.jar') +
              glob.glob(f'{M2}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar') +
              glob.glob(f'{M2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar') +
              glob.glob(f'{M2}/org/jetbrains/annotations/13.0/*.jar'))
PLUG = [f'-Xplugin={M2}/org/jetbrains/kotlin/{a}/{KV}/{a}-{KV}.jar' for a in
        ('kotlin-compose-compiler-plugin-embeddable', 'kotlin-serialization-compiler-plugin-embeddable', 'kotlin-parcelize-compiler')]
EXTRA = [d for d in (os.path.join(BASE, 'stubs/java'), os.path.join(BASE, 'target/generated-sources/aapt')) if os.path.isdir(d)]

allfiles = sorted(os.path.relpath(os.path.join(d, f), ROOT) for d, _, fs in os.walk(ROOT) for f in fs)
header = [l for l in open(EXCL) if l.startswith('#')]
orig = set(l.strip() for l in open(EXCL) if l.strip() and not l.startswith('#'))
excl = set(x for x in orig if not any(x.startswith(t) for t in tries))
tried = orig - excl
reasons = {}

def walk(d, ext):
    return [os.path.join(p, f) for p, _, fs in os.walk(d) for f in fs if f.endswith(ext)]

def stage():
    src = os.path.join(W, 'src')
    shutil.rmtree(src, ignore_errors=True)
    for f in allfiles:
        if f in excl: continue
        os.makedirs(os.path.join(src, os.path.dirname(f)), exist_ok=True)
        os.link(os.path.join(ROOT, f), os.path.join(src, f))
    return src

def errors(log, src, pattern):
    bad = {}
    for m in re.finditer(pattern, log, re.M):
        p = m.group(1)
        p = p if p.startswith('/') else os.path.join(W, p)
        if p.startswith(src):
            bad.setdefault(os.path.relpath(p, src), []).append(m.group(0).strip()[:300])
        else:
            print('  error outside the first-commit tree:', m.group(0)[:300])
    return bad

def kotlin(src):
    out = os.path.join(W, 'kout'); shutil.rmtree(out, ignore_errors=True)
    kts = walk(src, '.kt') + [f for e in EXTRA for f in walk(e, '.kt')]
    a = ['-d', out, '-cp', CP, '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', *PLUG, *kts, src, *EXTRA]
    open(os.path.join(W, 'kargs'), 'w').write('\n'.join('"%s"' % x for x in a))
    t = time.time()
    r = subprocess.run(['java', '-Xmx8g', '-Xss8m', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@kargs'],
                       capture_output=True, text=True, cwd=W)
    log = r.stdout + r.stderr
    open(os.path.join(W, 'klog.txt'), 'w').write(log)
    bad = errors(log, src, r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+:\d+:? (?:error:)?.*$')
    if r.returncode != 0 and not bad:  # a compiler crash names the file it was in
        for m in re.finditer(r'in file (?:file://)?(\S+\.kt)', log):
            if m.group(1).startswith(src): bad.setdefault(os.path.relpath(m.group(1), src), []).append('compiler crash')
    print(f'  kotlin: {len(kts)} files, {len(bad)} with errors, {time.time() - t:.0f}s', flush=True)
    if r.returncode != 0 and not bad:
        print(log[-3000:]); sys.exit(1)
    return bad

def java(src):
    out = os.path.join(W, 'jout'); shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    js = walk(src, '.java') + [f for e in EXTRA for f in walk(e, '.java')]
    a = ['-d', out, '-cp', os.path.join(W, 'kout') + ':' + CP, '-nowarn', '-Xmaxerrs', '100000', '-proc:none',
         '--release', '17', '-encoding', 'UTF-8', *js]
    open(os.path.join(W, 'jargs'), 'w').write('\n'.join('"%s"' % x for x in a))
    t = time.time()
    r = subprocess.run(['javac', '-J-Xmx6g', '@jargs'], capture_output=True, text=True, cwd=W)
    log = r.stdout + r.stderr
    open(os.path.join(W, 'jlog.txt'), 'w').write(log)
    bad = errors(log, src, r'^(\S+\.java):\d+: error:.*$')
    print(f'  java: {len(js)} files, {len(bad)} with errors, {time.time() - t:.0f}s', flush=True)
    if r.returncode != 0 and not bad:
        print(log[-3000:]); sys.exit(1)
    return bad

rnd = 0
while True:
    rnd += 1
    print(f'round {rnd}: {len(allfiles) - len(excl)} files in', flush=True)
    src = stage()
    bad = kotlin(src) or java(src)
    if not bad:
        break
    for f, errs in bad.items():
        reasons.setdefault(f, errs[:5])
    excl |= set(bad)

with open(os.path.join(W, 'dropped.txt'), 'w') as f:
    for x in sorted(reasons):
        if x in tried or x not in orig:
            f.write(x + '\n' + ''.join('    ' + e + '\n' for e in reasons[x]))
came_in = tried - excl
print(f'done: {len(allfiles) - len(excl)} files in; of {len(tried)} tried, {len(came_in)} came in; '
      f'{len((orig ^ excl) - tried)} others changed; reasons: target/fixpoint/dropped.txt')
if not keep:
    with open(EXCL, 'w') as f:
        f.writelines(header)
        f.writelines(x + '\n' for x in sorted(excl))
