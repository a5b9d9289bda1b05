#!/usr/bin/env python3
"""Writes src/main/java/com/garlelia/android/crew/GarleLiaComponent.java, the application component,
in the shape of Dagger's generated code, from what the sources give: app/di2/AppComponent and the
component interfaces and builders it names, the modules (app/di2, app/di3, app/di, app/profile/di,
di) and their given factories, the given members injectors (static setters), the @Inject members
and constructors of the targets, the view-model key providers and the Hilt levels
(CrewWorkerBase, CrewComponentHolder, CrewBaseComponent, CrewScreenBase, CrewFragmentBase).
No annotation processing. Re-run it as classes come in; what it cannot bind yet is written as
`null /* no binding yet: T */` and listed on stderr.   usage: tools/di_component.py  (at the repo root)"""
import re, os, sys, collections
SRC = sys.argv[1] if len(sys.argv) > 1 else 'src/main/java'
os.chdir(SRC)
KT2J = {'Int': 'Integer', 'Long': 'Long', 'Boolean': 'Boolean', 'String': 'String', 'Any': 'Object',
        'List': 'java.util.List', 'MutableList': 'java.util.List', 'Map': 'java.util.Map', 'Set': 'java.util.Set',
        'MutableMap': 'java.util.Map', 'MutableSet': 'java.util.Set', 'Unit': 'Void', 'Double': 'Double', 'Float': 'Float'}
LIBS = ('android.', 'androidx.', 'java.', 'javax.', 'kotlin.', 'io.reactivex', 'com.google.', 'okhttp3.', 'retrofit2.', 'dagger.', 'org.', 'com.jakewharton', 'com.bumptech', 'com.github')
JAVA_LANG = {'String', 'Object', 'Integer', 'Long', 'Boolean', 'Void', 'Double', 'Float', 'Runnable', 'Class'}
# --- declarations index: simple name -> [fqn]
decl = collections.defaultdict(list)
srcfile = {}
for root, _, names in os.walk('.'):
    for n in names:
        if not n.endswith(('.java', '.kt')): continue
        p = os.path.join(root, n)[2:]
        if p.startswith(('ak/', 'al/')): continue
        s = open(p, encoding='utf-8', errors='replace').read()
        pk = re.search(r'^package\s+([\w.]+)', s, re.M)
        pk = pk.group(1) if pk else ''
        for m in re.finditer(r'^(?:(?:public|internal|open|abstract|final|data|sealed|private)\s+)*(?:class|interface|object|enum class)\s+(\w+)', s, re.M):
            fq = pk + '.' + m.group(1)
            decl[m.group(1)].append(fq); srcfile.setdefault(fq, p)
def file_ctx(p):
    s = open(p, encoding='utf-8', errors='replace').read()
    pk = re.search(r'^package\s+([\w.]+)', s, re.M)
    imps = {}
    for m in re.finditer(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?;?\s*$', s, re.M):
        imps[m.group(2) or m.group(1).split('.')[-1]] = m.group(1)
    return s, (pk.group(1) if pk else ''), imps
def split_top(s, sep=','):
    out, d, cur = [], 0, ''
    for ch in s:
        if ch in '<(': d += 1
        if ch in '>)': d -= 1
        if ch == sep and d == 0: out.append(cur.strip()); cur = ''
        else: cur += ch
    if cur.strip(): out.append(cur.strip())
    return out
def qualify(t, pk, imps, kotlin):
    t = t.strip().replace('@JvmSuppressWildcards', '').strip().rstrip('?').strip()
    t = re.sub(r'@\w+(\([^)]*\))?\s*', '', t)
    m = re.match(r'^([\w.]+)\s*(?:<(.*)>)?$', t)
    if not m: return t
    raw, args = m.group(1), m.group(2)
    if kotlin: raw = KT2J.get(raw, raw)
    if '.' in raw and raw.split('.')[0][0].islower(): fq = raw
    elif raw in JAVA_LANG or raw.startswith('java.'): fq = raw
    else:
        head = raw.split('.')[0]
        if head in imps and imps[head] not in srcfile and len(decl.get(head, [])) == 1 and not imps[head].startswith(LIBS):
            fq = decl[head][0] + raw[len(head):]  # imported through a package that does not define it
        elif head in imps: fq = imps[head] + raw[len(head):]
        elif (pk + '.' + head) in srcfile: fq = pk + '.' + raw
        elif len(decl.get(head, [])) == 1: fq = decl[head][0] + raw[len(head):]
        else: fq = raw
    if args:
        a = [qualify(x.replace('out ', '').replace('in ', '').strip(), pk, imps, kotlin) for x in split_top(args)]
        return fq + '<' + ', '.join(a) + '>'
    return fq
# --- bindings
bindings = {}   # type -> (kind, info)
def add_binding(t, b):
    if t not in bindings: bindings[t] = b
modules = {}
modmeth = {}
for d in ['app/di2', 'app/di3', 'app/di', 'app/profile/di', 'di']:
    for n in sorted(os.listdir(d)):
        p = d + '/' + n
        s, pk, imps = file_ctx(p)
        if n.endswith('.kt'):
            cm = re.search(r'^(?:@\w+\s*)*class\s+(\w+Module)\b', s, re.M)
            if not cm: continue
            mfq = pk + '.' + cm.group(1); modules[mfq] = p
            for m in re.finditer(r'((?:@\w+(?:\([^)]*\))?\s*)*)fun\s+(\w+)\s*\(([^)]*)\)\s*:\s*([\w.<>, ?@]+?)\s*(?:=|\{)', s, re.S):
                ann, name, params, ret = m.groups()
                ps = [qualify(x.split(':', 1)[1], pk, imps, True) for x in split_top(' '.join(params.split())) if ':' in x]
                add_binding(qualify(ret, pk, imps, True), ('module', mfq, name, ps, 'Singleton' in ann))
                modmeth[(mfq, name)] = 'Singleton' in ann
for d in ['app/di2', 'app/di3', 'di', 'app/profile/di', 'injection/jobexperience', 'providers']:
    for n in sorted(os.listdir(d)):
        if not n.endswith('.java'): continue
        p = d + '/' + n
        s, pk, imps = file_ctx(p)
        m = re.search(r'public static ([\w<>, ?.\[\]]+?)\s+(\w+)\(([^)]*)\)', s)
        if not m or 'implements Factory<' not in s: continue
        ps = [x.rsplit(' ', 1)[0] for x in split_top(' '.join(m.group(3).split()))]
        if not ps: continue
        mod = qualify(ps[0], pk, imps, False)
        ret = qualify(m.group(1), pk, imps, False)
        # a given factory takes precedence over calling the module directly
        mp = split_top(' '.join(m.group(3).split()))[0].rsplit(' ', 1)[1]
        called = re.search(r'\b' + mp + r'\.(\w+)\(', s[m.end():])
        if bindings.get(ret, ('',))[0] == 'factory': continue  # the first given factory of a type serves it
        bindings[ret] = ('factory', pk + '.' + n[:-5], m.group(2), [mod] + [qualify(x, pk, imps, False) for x in ps[1:]],
                         modmeth.get((mod, called.group(1) if called else ''), False))
def inject_ctor(fq):
    p = srcfile.get(fq)
    if not p: return None
    s, pk, imps = file_ctx(p)
    simple = fq.split('.')[-1]
    if p.endswith('.kt'):
        m = re.search(r'class\s+' + simple + r'\s*(?:<[^>]*>)?\s*(?:@Inject\s+)?(?:(?:public|internal)\s+)?(?:constructor\s*)?\(', s)
        if not m:
            if re.search(r'^(?:public |internal |open |final )*class\s+' + simple + r'\s*(?::|\{|$)', s, re.M) and not re.search(r'\bconstructor\s*\(', s):
                return [], bool(re.search(r'@Singleton\s*(?:\n\s*)?(?:\w+\s+)*class\s+' + simple, s))
            return None
        i, d = m.end(), 1
        while d: d += {'(': 1, ')': -1}.get(s[i], 0); i += 1
        params = s[m.end():i - 1]
        ps = []
        for x in split_top(' '.join(params.split())):
            x = re.sub(r'^(?:@\w+(?:\([^)]*\))?\s*)*(?:private |internal |protected |public )?(?:val |var )?', '', x)
            if ':' in x: ps.append(qualify(x.split(':', 1)[1].split('=')[0], pk, imps, True))
        return ps, bool(re.search(r'@Singleton\s*(?:\n\s*)?(?:\w+\s+)*class\s+' + simple, s))
    m = re.search(r'@Inject\s+(?:public\s+)?' + simple + r'\s*\(([^)]*)\)', s)
    if not m:
        ms = list(re.finditer(r'\n\s+public\s+' + simple + r'\s*\(([^)]*)\)', s))
        m = ms[0] if len(ms) == 1 else None
        if not m and re.search(r'^public (?:final )?class\s+' + simple + r'\b', s, re.M) and not re.search(r'\b' + simple + r'\s*\([^)]*\)\s*(?:throws [\w, ]+)?\{', s):
            return [], '@Singleton' in s
    if not m: return None
    ps = [qualify(x.rsplit(' ', 1)[0], pk, imps, False) for x in split_top(' '.join(m.group(1).split()))]
    return ps, '@Singleton' in s[:m.start()]
# --- members injectors: target fq -> [(field, value fq, 'Cls.method')]
minj = collections.defaultdict(list)
for root, _, names in os.walk('.'):
    for n in names:
        if not n.endswith('.java'): continue
        p = os.path.join(root, n)[2:]
        if p.startswith(('ak/', 'al/')): continue
        s, pk, imps = file_ctx(p)
        for m in re.finditer(r'public static void (\w+)\(\s*(?:final\s+)?([\w.]+(?:<[^>]*>)?)\s+(\w+),\s*(?:final\s+)?([\w.<>, ?]+?)\s+\w+\s*\)\s*\{([^}]*)\}', s, re.S):
            f = re.search(r'\b' + m.group(3) + r'\.(\w+)\s*=', m.group(5))
            minj[qualify(m.group(2), pk, imps, False)].append((f.group(1) if f else m.group(1), qualify(' '.join(m.group(4).split()), pk, imps, False), pk + '.' + n[:-5] + '.' + m.group(1)))
# --- components
def members(fq):
    p = srcfile.get(fq)
    if not p: return None
    s, pk, imps = file_ctx(p)
    out = []
    if p.endswith('.kt'):
        for m in re.finditer(r'@(?:field:)?Inject\s+((?:@\w+(?:\([^)]*\))?\s*)*)(?:(?:public|internal|protected|private|open|override)\s+)*(?:lateinit\s+)?var\s+(\w+)\s*:\s*([\w.<>, ?@]+?)(?:\s*=\s*null)?\s*$', s, re.M):
            out.append((m.group(2), qualify(m.group(3), pk, imps, True)))
        for m in re.finditer(r'(?:(?:public|internal|protected|open|override)\s+)*(?:lateinit\s+)?var\s+(\w+)\s*:\s*([\w.<>, ?@]+?)(?:\s*=\s*null)?\s*\n\s*@Inject\s+set\b', s):
            out.append(('set' + m.group(1)[0].upper() + m.group(1)[1:] + '()', qualify(m.group(2), pk, imps, True)))
    else:
        for m in re.finditer(r'@Inject\s+((?:@\w+(?:\([^)]*\))?\s*)*)((?:public|protected|private|static|volatile)\s+)*([\w.<>, ?]+?)\s+(\w+)\s*;', s):
            out.append((m.group(4), qualify(m.group(3), pk, imps, False)))
    return out
unresolved = collections.OrderedDict()
usednames = set()
class Scope:
    def __init__(self, parent, bound):
        self.parent, self.bound, self.needed, self.mods = parent, bound, collections.OrderedDict(), collections.OrderedDict()
root = Scope(None, {})
def modfield(fq):
    n = fq.split('.')[-1]; n = n[0].lower() + n[1:]
    root.mods[fq] = n
    return 'GarleLiaComponent.this.' + n
def binding(t):
    b = bindings.get(t)
    if b: return b
    c = inject_ctor(t.split('<')[0])
    if c is None: return None
    return ('ctor', t, None, c[0], c[1])
def deps(b):
    kind, owner, meth, ps, single = b
    return ps[1:] if kind == 'factory' else ps
# the application is the root's: a subcomponent's own Context (an activity) never stands for it
ROOT_ONLY = {'com.garlelia.android.crew.Application', 'android.app.Application'}
def local(t, sc, seen=()):
    """True when t needs something bound in sc itself."""
    if t in sc.bound: return True
    if t in seen or t in ROOT_ONLY: return False
    b = binding(t)
    return bool(b) and any(local(d, sc, seen + (t,)) for d in deps(b))
def resolve(t, sc, chain=()):
    if t in sc.bound: return sc.bound[t]
    if t in sc.needed: return sc.needed[t][0]
    if sc.parent is not None and not local(t, sc): return resolve(t, sc.parent, chain)
    if t in chain: unresolved.setdefault(t, 'dependency cycle'); return 'null'
    b = binding(t)
    if b is None:
        unresolved.setdefault(t, 'no binding'); return 'null /* no binding yet: %s */' % t
    kind, owner, meth, ps, single = b
    args = [resolve(x, sc, chain + (t,)) for x in deps(b)]
    if kind == 'factory': expr = '%s.%s(%s)' % (owner, meth, ', '.join([modfield(ps[0])] + args))
    elif kind == 'module': expr = '%s.%s(%s)' % (modfield(owner), meth, ', '.join(args))
    else: expr = 'new %s(%s)' % (t, ', '.join(args))
    name = 'provide' + re.sub(r'\W', '', t.split('<')[0].split('.')[-1])
    if name in ('boolean', 'int', 'long', 'double', 'float', 'char', 'byte', 'short', 'void', 'class', 'default', 'new'): name += 'Value'
    base, k = name, 2
    while name in usednames: name = base + str(k); k += 1
    usednames.add(name)
    sc.needed[t] = (name + '()', expr, single and sc.parent is None)
    return name + '()'
def iface_methods(fq, seen=None):
    """Abstract methods of interface fq and of the interfaces it extends: (ret, name, [(ptype, pname)])."""
    p = srcfile.get(fq)
    if not p or not p.endswith('.java'): return None
    s, pk, imps = file_ctx(p)
    simple = fq.split('.')[-1]
    m = re.search(r'interface\s+' + simple + r'\b\s*(?:extends\s+([^{]+))?\{', s)
    if not m: return None
    i, d = m.end(), 1
    while d: d += {'{': 1, '}': -1}.get(s[i], 0); i += 1
    body = s[m.end():i - 1]
    body = re.sub(r'/\*.*?\*/', '', body, flags=re.S)
    nested = re.search(r'\binterface\s+\w+', body)
    top = body[:nested.start()] if nested else body
    out = []
    for mm in re.finditer(r'([\w.<>, ?]+?)\s+(\w+)\s*\(([^)]*)\)\s*;', top):
        ps = [(qualify(x.rsplit(' ', 1)[0], pk, imps, False), x.rsplit(' ', 1)[1]) for x in split_top(' '.join(mm.group(3).replace('final ', '').split()))]
        out.append((qualify(mm.group(1).strip(), pk, imps, False), mm.group(2), ps))
    for sup in split_top(m.group(1) or ''):
        out += iface_methods(qualify(sup, pk, imps, False)) or []
    return out
def builder_info(bfq):
    """Builder interface fq like a.b.X.Builder: (setters [(name, type)], build return type)."""
    if '.' not in bfq: return None
    outer, inner = bfq.rsplit('.', 1)
    p = srcfile.get(outer)
    if not p: return None
    s, pk, imps = file_ctx(p)
    m = re.search(r'interface\s+' + inner + r'\b[^{]*\{(.*?)\n\s*\}', s, re.S)
    if not m: return None
    body = re.sub(r'/\*.*?\*/', '', m.group(1), flags=re.S)
    sets, build = [], None
    for mm in re.finditer(r'([\w.]+)\s+(\w+)\s*\(([^)]*)\)\s*;', body):
        if mm.group(3).strip():
            t, n = mm.group(3).strip().rsplit(' ', 1)
            sets.append((mm.group(2), qualify(t, pk, imps, False), n))
        else: build = qualify(mm.group(1), pk, imps, False)
    return sets, build
def inject_lines(t, sc, ind):
    ms = members(t)
    if ms is None: unresolved.setdefault(t, 'inject target not found')
    lines, done = [], set()
    for fname, ftype, inj in minj.get(t, []):
        done.add(fname)
        lines.append('%s%s(instance, %s);' % (ind, inj, resolve(ftype, sc)))
    for fname, ftype in ms or []:
        if fname in done: continue
        if fname.endswith('()'): lines.append('%sinstance.%s(%s);' % (ind, fname[:-2], resolve(ftype, sc)))
        else: lines.append('%sinstance.%s = %s;' % (ind, fname, resolve(ftype, sc)))
    if ms is not None and not lines: unresolved.setdefault(t, 'no @Inject members or members injector found')
    return lines
classes = []
def gen_methods(ifq, sc, ind, prefix, seen=None):
    out = []
    seen = set() if seen is None else seen
    ms = iface_methods(ifq)
    if ms is None:
        unresolved.setdefault(ifq, 'component interface not found'); return out
    for ret, name, ps in ms:
        sig = name + '(' + ','.join(p[0] for p in ps) + ')'
        if sig in seen: continue
        seen.add(sig)
        if ret == 'void' and len(ps) == 1:
            body = inject_lines(ps[0][0], sc, ind + '  ')
            out.append('%s@Override\n%spublic void %s(%s instance) {\n%s\n%s}\n' % (ind, ind, name, ps[0][0], '\n'.join(body), ind))
        elif not ps and builder_info(ret):
            cname = prefix + ret.split('.')[-2] + ret.split('.')[-1][0].upper() + ret.split('.')[-1][1:]
            cname = cname.replace('BuilderBuilder', 'Builder')
            out.append('%s@Override\n%spublic %s %s() {\n%s  return new %s();\n%s}\n' % (ind, ind, ret, name, ind, cname, ind))
            out.extend(gen_sub(ret, sc, ind, cname, prefix))
        elif not ps:
            out.append('%s@Override\n%spublic %s %s() {\n%s  return %s;\n%s}\n' % (ind, ind, ret, name, ind, resolve(ret, sc), ind))
        else:
            unresolved.setdefault(ifq + '.' + name, 'method shape not handled')
    return out
def gen_sub(bfq, parent, ind, bname, prefix):
    sets, build = builder_info(bfq)
    impl = prefix + build.split('.')[-1] + 'Impl'
    bound = {t: 'this.' + f for n, t, f in sets}
    sc = Scope(parent, bound)
    out = ['%sprivate final class %s implements %s {' % (ind, bname, bfq)]
    for n, t, f in sets: out.append('%s  private %s %s;' % (ind, t, f))
    out.append('')
    for n, t, f in sets:
        out.append('%s  @Override\n%s  public %s %s(%s %s) {\n%s    this.%s = Preconditions.checkNotNull(%s);\n%s    return this;\n%s  }\n' % (ind, ind, bfq, n, t, f, ind, f, f, ind, ind))
    reqs = ''.join('%s    Preconditions.checkBuilderRequirement(%s, %s.class);\n' % (ind, f, t.split('<')[0]) for n, t, f in sets)
    out.append('%s  @Override\n%s  public %s build() {\n%s%s    return new %s(%s);\n%s  }\n%s}\n' % (ind, ind, build, reqs, ind, impl, ', '.join(f for n, t, f in sets), ind, ind))
    out.append('%sprivate final class %s implements %s {' % (ind, impl, build))
    for n, t, f in sets: out.append('%s  private final %s %s;' % (ind, t, f))
    out.append('')
    out.append('%s  private %s(%s) {' % (ind, impl, ', '.join('%s %s' % (t, f) for n, t, f in sets)))
    for n, t, f in sets: out.append('%s    this.%s = %s;' % (ind, f, f))
    out.append('%s  }\n' % ind)
    body = gen_methods(build, sc, ind + '  ', impl)
    out.extend(body)
    for t, (call, expr, single) in sc.needed.items():
        out.append('%s  private %s %s {\n%s    return %s;\n%s  }\n' % (ind, t, call, ind, expr, ind))
    out.append('%s}\n' % ind)
    return out

# --- Hilt's component levels, written as Hilt's generated SingletonC/ActivityRetainedC/ActivityC/FragmentC/ViewModelC
HILT_MARKERS = {'dagger.hilt.internal.GeneratedComponent', 'dagger.hilt.android.components.ActivityRetainedComponent',
                'dagger.hilt.android.components.ActivityComponent', 'dagger.hilt.android.components.FragmentComponent',
                'dagger.hilt.android.components.ViewModelComponent'}
# entry points that Hilt bases cast a level to but that its given base class does not list
HILT_EXTRA = {'com.garlelia.android.crew.CrewScreenBase': ['app.whatsnew.FragmentInjector']}
M = 'dagger.hilt.android.internal.managers.'
L = 'dagger.hilt.android.internal.lifecycle.'
B = 'dagger.hilt.android.internal.builders.'
def class_ifaces(fq):
    p = srcfile[fq]
    s, pk, imps = file_ctx(p)
    m = re.search(r'abstract class\s+' + fq.split('.')[-1] + r'\s+implements\s+([^{]+)\{', s, re.S)
    return [qualify(x, pk, imps, False) for x in split_top(' '.join(m.group(1).split()))]
def view_model_keys():
    keys = []
    for fq, p in sorted(srcfile.items()):
        if not re.search(r'ViewModelKey\w*$', fq) or not p.endswith('.java'): continue
        s, pk, imps = file_ctx(p)
        m = re.search(r'public static String (\w+)\(\)', s)
        if not m or 'implements Factory<String>' not in s: continue
        lit = re.search(r'return[^;]*?"([\w.$]+)"', s)
        if not lit:
            c = re.search(r'(\w+)\.(\w+)\(\)\);', s)
            cfq = (pk + '.' + c.group(1)) if c else None
            if cfq in srcfile:
                lit = re.search(r'return\s+"([\w.$]+)"', open(srcfile[cfq]).read())
        keys.append((fq, m.group(1), lit.group(1) if lit else None))
    return keys
VM_KEYS = view_model_keys()
def hilt_level(abstract_fq, parent, bound, ind, impl):
    sc = Scope(parent, {t: 'this.' + f for t, f in bound})
    extra = HILT_EXTRA.get(abstract_fq, [])
    out = ['%sprivate final class %s extends %s%s {' % (ind, impl, abstract_fq, (' implements ' + ', '.join(extra)) if extra else '')]
    for t, f in bound: out.append('%s  private final %s %s;' % (ind, t, f))
    out.append('\n%s  private %s(%s) {' % (ind, impl, ', '.join('%s %s' % (t, f) for t, f in bound)))
    for t, f in bound: out.append('%s    this.%s = %s;' % (ind, f, f))
    out.append('%s  }\n' % ind)
    seen, body, nested = set(), [], []
    i2 = ind + '  '
    for itf in class_ifaces(abstract_fq) + extra:
        if itf in HILT_MARKERS: continue
        if itf == M + 'HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint':
            out.insert(1, '%s  private final javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider =\n%s      DoubleCheck.provider(%sActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());' % (ind, ind, M))
            body.append('%s@Override\n%spublic dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {\n%s  return activityRetainedLifecycleProvider.get();\n%s}\n' % (i2, i2, i2, i2))
            # the view-model level hangs off the retained level, as in Hilt
            nested += hilt_builder('ViewModelCBuilder', B + 'ViewModelComponentBuilder', [('savedStateHandle', 'androidx.lifecycle.SavedStateHandle'), ('viewModelLifecycle', 'dagger.hilt.android.ViewModelLifecycle')], 'dagger.hilt.android.components.ViewModelComponent', 'ViewModelCImpl', i2)
            nested += hilt_level('com.garlelia.android.crew.CrewFragmentBase', sc, [('androidx.lifecycle.SavedStateHandle', 'savedStateHandle'), ('dagger.hilt.android.ViewModelLifecycle', 'viewModelLifecycle')], i2, 'ViewModelCImpl')
        elif itf == M + 'ActivityComponentManager.ActivityComponentBuilderEntryPoint':
            body.append('%s@Override\n%spublic %sActivityComponentBuilder activityComponentBuilder() {\n%s  return new ActivityCBuilder();\n%s}\n' % (i2, i2, B, i2, i2))
            nested += hilt_builder('ActivityCBuilder', B + 'ActivityComponentBuilder', [('activity', 'android.app.Activity')], 'dagger.hilt.android.components.ActivityComponent', 'ActivityCImpl', i2)
            nested += hilt_level('com.garlelia.android.crew.CrewBaseComponent', sc, [('android.app.Activity', 'activity')], i2, 'ActivityCImpl')
        elif itf == M + 'FragmentComponentManager.FragmentComponentBuilderEntryPoint':
            body.append('%s@Override\n%spublic %sFragmentComponentBuilder fragmentComponentBuilder() {\n%s  return new FragmentCBuilder();\n%s}\n' % (i2, i2, B, i2, i2))
            nested += hilt_builder('FragmentCBuilder', B + 'FragmentComponentBuilder', [('fragment', 'androidx.fragment.app.Fragment')], 'dagger.hilt.android.components.FragmentComponent', 'FragmentCImpl', i2)
            nested += hilt_level('com.garlelia.android.crew.CrewScreenBase', sc, [('androidx.fragment.app.Fragment', 'fragment')], i2, 'FragmentCImpl')
        elif itf in (L + 'DefaultViewModelFactories.ActivityEntryPoint', L + 'DefaultViewModelFactories.FragmentEntryPoint'):
            body.append('%s@Override\n%spublic %sDefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {\n%s  return %sDefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(GarleLiaComponent.this.viewModelKeys(), new ViewModelCBuilder());\n%s}\n' % (i2, i2, L, i2, L, i2))
        elif itf == L + 'HiltViewModelFactory.ViewModelFactoriesEntryPoint':
            lines = []
            for kfq, km, key in VM_KEYS:
                t = key.replace('$', '.') if key else None
                if t and t in srcfile: lines.append('%s  map.put(%s.%s(), () -> %s);' % (i2, kfq, km, resolve(t, sc)))
                else: unresolved.setdefault(key or kfq, 'view model of this key not found')
            body.append('%s@Override\n%spublic java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {\n%s  java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> map = new java.util.HashMap<>();\n%s\n%s  return map;\n%s}\n' % (i2, i2, i2, '\n'.join(lines), i2, i2))
        elif iface_methods(itf) is None:
            unresolved.setdefault(itf, 'entry point interface not found (%s)' % abstract_fq.split('.')[-1])
        else:
            body += gen_methods(itf, sc, i2, impl, seen)
    out += body + nested
    for t, (call, expr, single) in sc.needed.items():
        out.append('%s  private %s %s {\n%s    return %s;\n%s  }\n' % (ind, t, call, ind, expr, ind))
    out.append('%s}\n' % ind)
    return out
def hilt_builder(name, bfq, sets, build, impl, ind):
    out = ['%sprivate final class %s implements %s {' % (ind, name, bfq)]
    for n, t in sets: out.append('%s  private %s %s;' % (ind, t, n))
    out.append('')
    for n, t in sets:
        out.append('%s  @Override\n%s  public %s %s(%s %s) {\n%s    this.%s = Preconditions.checkNotNull(%s);\n%s    return this;\n%s  }\n' % (ind, ind, bfq, n, t, n, ind, n, n, ind, ind))
    reqs = ''.join('%s    Preconditions.checkBuilderRequirement(%s, %s.class);\n' % (ind, n, t) for n, t in sets)
    out.append('%s  @Override\n%s  public %s build() {\n%s%s    return new %s(%s);\n%s  }\n%s}\n' % (ind, ind, build, reqs, ind, impl, ', '.join(n for n, t in sets), ind, ind))
    return out
# ApplicationAware: Hilt fills the application's members when the component hands it over.
modfield('modules.ApplicationModule')
root.bound['modules.ApplicationModule'] = 'this.applicationModule'
body = ['  @Override\n  public void onAppReady(Application application) {\n    inject(application);\n  }\n',
]
body += gen_methods('app.di2.AppComponent', root, '  ', '')
body.append('  @Override\n  public %sActivityRetainedComponentBuilder retainedComponentBuilder() {\n    return new ActivityRetainedCBuilder();\n  }\n' % B)
body += hilt_builder('ActivityRetainedCBuilder', B + 'ActivityRetainedComponentBuilder', [], 'dagger.hilt.android.components.ActivityRetainedComponent', 'ActivityRetainedCImpl', '  ')
body += hilt_level('com.garlelia.android.crew.CrewComponentHolder', root, [], '  ', 'ActivityRetainedCImpl')
keys = ''.join('\n        %s.%s(),' % (kfq, km) for kfq, km, key in VM_KEYS).rstrip(',')
body.append('  /**\n   * Class names of the view models Hilt creates, from the given view-model key providers.\n   */\n  private java.util.Set<String> viewModelKeys() {\n    return new java.util.HashSet<>(java.util.Arrays.asList(%s));\n  }\n' % keys)
out = ['// Written by tools/di_component.py in the shape of Dagger\'s generated components (no annotation processing).',
       'package com.garlelia.android.crew;', '', 'import app.di2.AppComponent;', 'import dagger.internal.DoubleCheck;',
       'import dagger.internal.Preconditions;', 'import javax.inject.Provider;', 'import modules.ApplicationModule;', '']
out.append('/**\n * The application component: CrewApplicationBase builds it with the application\'s ApplicationModule. It\n * fills the members of what AppComponent and its subcomponents name and hands out their accessors and\n * builders; @Singleton bindings are kept once, everything else is created on each request.\n */')
out.append('public final class GarleLiaComponent extends CrewWorkerBase {')
mods = list(root.mods.items())
for fq, n in mods: out.append('  private final %s %s;' % (fq, n))
out.append('')
for t, (call, expr, single) in root.needed.items():
    if single: out.append('  private final Provider<%s> %sProvider = DoubleCheck.provider(() -> %s);\n' % (t, call[:-2], expr))
out.append('  private GarleLiaComponent(Builder builder) {')
for fq, n in mods:
    if fq == 'modules.ApplicationModule': out.append('    this.%s = builder.appModule;' % n)
    else: out.append('    this.%s = builder.%s != null ? builder.%s : new %s();' % (n, n, n, fq))
out.append('  }\n')
out.append('  public static Builder builder() {\n    return new Builder();\n  }\n')
out.append('  public static final class Builder {')
for fq, n in mods: out.append('    private %s %s;' % (fq, 'appModule' if fq == 'modules.ApplicationModule' else n))
out.append('\n    private Builder() {\n    }\n')
for fq, n in mods:
    f = 'appModule' if fq == 'modules.ApplicationModule' else n
    out.append('    public Builder %s(%s %s) {\n      this.%s = Preconditions.checkNotNull(%s);\n      return this;\n    }\n' % (f, fq, f, f, f))
out.append('    public AppComponent build() {\n      Preconditions.checkBuilderRequirement(appModule, ApplicationModule.class);\n      return new GarleLiaComponent(this);\n    }\n  }\n')
out += body
for t, (call, expr, single) in root.needed.items():
    out.append('  private %s %s {\n    return %s;\n  }\n' % (t, call, ('%sProvider.get()' % call[:-2]) if single else expr))
out.append('}')
open('com/garlelia/android/crew/GarleLiaComponent.java', 'w').write('\n'.join(out) + '\n')
print('\n'.join('%s  %s' % (k, v) for k, v in unresolved.items()), file=sys.stderr)
