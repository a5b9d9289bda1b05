#!/usr/bin/env python3
"""usage: select_sources.py SRC_DIR LEFT_OUT_LIST OUT_DIR
Copies the .java/.kt files of SRC_DIR into OUT_DIR, less those that LEFT_OUT_LIST names.
The list holds one path a line (relative to SRC_DIR; a folder ends in '/'), then its reason;
'#' starts a comment line."""
import os, shutil, sys
src, listing, out = sys.argv[1:4]
files, folders = set(), []
for line in open(listing, encoding='utf-8'):
    line = line.strip()
    if not line or line.startswith('#'):
        continue
    path = line.split()[0]
    (folders.append(path) if path.endswith('/') else files.add(path))
shutil.rmtree(out, ignore_errors=True)
kept = left = 0
for root, _, names in os.walk(src):
    for name in names:
        if not name.endswith(('.java', '.kt')):
            continue
        rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, '/')
        if rel in files or any(rel.startswith(f) for f in folders):
            left += 1
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(os.path.join(root, name), dest)
        kept += 1
print(f'select_sources: {kept} files to compile, {left} left out (left-out.txt)')
