#!/usr/bin/env python3
"""Works out left-out.txt: compiles (mvn compile), puts each file that fails into the list with its
first error, together with the files that use what a left-out file declares, and repeats until the
build compiles. usage: tools/left_out.py [--fresh] [max_rounds]   (run at the repo root; rewrites
left-out.txt). --fresh first drops every entry but those that stay out for good (library copies,
second copies, code that nothing calls: reasons with "library copy", "second copy", "copy of" or
"stays out"), so the list is worked out again from the sources."""
import os, re, subprocess, sys
SRC = 'src/main/java'
SEL = 'app/target/selected-src/'
LIST = 'left-out.txt'
ERR = re.compile(r'^\[ERROR\] (?:file://)?/\S*?/app/target/selected-src/(\S+?\.(?:kt|java)):(?:\[?(\d+)[,:](\d+)\]?)?\s*(.*)$')

def read_list():
    head, entries = [], {}
    for line in open(LIST, encoding='utf-8'):
        s = line.rstrip('\n')
        if not s.strip() or s.startswith('#'):
            head.append(s); continue
        p = s.split()[0]
        entries[p] = s[len(p):].strip()
    return head, entries

def write_list(head, entries):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('\n'.join(head) + '\n')
        for p in sorted(entries):
            f.write(f'{p}  {entries[p]}\n')

def index():
    decls, files = {}, {}
    for root, _, names in os.walk(SRC):
        for n in names:
            if not n.endswith(('.java', '.kt')): continue
            path = os.path.join(root, n); rel = os.path.relpath(path, SRC)
            t = open(path, encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M); pkg = m.group(1) if m else ''
            names_ = set()
            if n.endswith('.java'):
                names_ |= set(re.findall(r'^(?:public\s+|abstract\s+|final\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)', t, re.M))
            else:
                for m in re.finditer(r'^(?:@\S+\s+)*(?:(?:public|internal|private|open|abstract|final|data|sealed|enum|inline|value|annotation|inner|const|lateinit|suspend|infix|operator|tailrec|expect|actual|fun)\s+)*(class|interface|object|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?([\w.<>?, ]+?)\s*[(:={<\n]', t, re.M):
                    nm = m.group(2).split('<')[0].strip().split('.')[-1]
                    if m.group(1) in ('fun', 'val', 'var'):
                        nm = m.group(2).strip().split('.')[-1].split('<')[0]
                    if nm: names_.add(nm)
                j = re.search(r'@file:JvmName\("(\w+)"\)', t)
                names_.add(j.group(1) if j else n[:-3] + 'Kt')
            imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)', t, re.M)
            # uses are looked for in the code, not in its comments
            code = re.sub(r'/\*.*?\*/', ' ', t, flags=re.S)
            code = re.sub(r'(?m)(^|[^:"])//.*$', r'\1', code)
            files[rel] = (pkg, imports, code)
            for nm in names_:
                decls.setdefault((pkg, nm), set()).add(rel)
    return decls, files

def users(out_files, decls, files):
    """files that use a declaration that only left-out files hold"""
    gone = {}
    for (pkg, nm), owners in decls.items():
        if owners and owners <= out_files:
            gone.setdefault(pkg, {})[nm] = next(iter(owners))
    hit = {}
    for rel, (pkg, imports, t) in files.items():
        if rel in out_files: continue
        for imp in imports:
            ipkg, _, inm = imp.rpartition('.')
            if inm == '*':
                continue
            # an import of pkg.Name or pkg.Name.Inner
            parts = imp.split('.')
            for k in range(len(parts) - 1, 0, -1):
                p, nm = '.'.join(parts[:k]), parts[k]
                if p in gone and nm in gone[p]:
                    hit[rel] = f'uses {p}.{nm}, left out ({gone[p][nm]})'; break
            if rel in hit: break
        if rel in hit: continue
        same = gone.get(pkg)
        if same:
            words = set(re.findall(r'\b[A-Za-z_]\w*\b', t))
            for nm, owner in same.items():
                if nm not in words or owner == rel:
                    continue
                # a lower-case name (a top-level function or property) counts only where it is not
                # a member access or a declaration of the file's own
                if nm[0].islower() and not re.search(r'(?<![.\w])(?<!val )(?<!var )(?<!fun )' + nm + r'\b', t):
                    continue
                hit[rel] = f'uses {pkg}.{nm}, left out ({owner})'; break
    return hit

def compile_errors():
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
    errs = {}
    for line in r.stdout.splitlines():
        m = ERR.match(line)
        if m and m.group(1) not in errs:
            msg = re.sub(r'\s+', ' ', m.group(4))[:110]
            errs[m.group(1)] = f'{m.group(2)}: {msg}' if m.group(2) else msg
    ok = 'BUILD SUCCESS' in r.stdout
    if not ok and not errs:
        print(r.stdout[-4000:]); sys.exit('build failed without file errors')
    return ok, errs

def main():
    args = [a for a in sys.argv[1:] if a != '--fresh']
    rounds = int(args[0]) if args else 30
    decls, files = index()
    head, entries = read_list()
    if '--fresh' in sys.argv:
        entries = {p: r for p, r in entries.items() if re.search(r'library copy|second copy|copy of|stays out', r)}
        write_list(head, entries)
    for i in range(rounds):
        ok, errs = compile_errors()
        print(f'round {i}: {len(errs)} files with errors, {len(entries)} left out', flush=True)
        if ok: break
        for rel, msg in errs.items():
            entries[rel] = 'fails to compile: ' + msg
        while True:
            hit = users({p for p in entries if not p.endswith('/')} | {r for r in files if any(r.startswith(f) for f in entries if f.endswith('/'))}, decls, files)
            if not hit: break
            for rel, msg in hit.items(): entries[rel] = msg
        write_list(head, entries)
    write_list(head, entries)

main()
