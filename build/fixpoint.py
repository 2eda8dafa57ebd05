#!/usr/bin/env python3
"""Finds the part of src/main/java that compiles now: compiles everything but
build/strays.txt, leaves out each file that has an error, and repeats until a round
has none. Writes the left-out files to OUT/excludes.txt (OUT: first argument,
default target-fix), starting from --from=FILE if given; with --save also to build/excludes.txt, the list the build uses."""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
args = [a for a in sys.argv[1:] if not a.startswith("--")]
out = args[0] if args else "target-fix"
os.makedirs(out, exist_ok=True)
excl_file = os.path.join(root, out, "excludes.txt")
stage = os.path.join(root, out, "stage") + "/"
excl = set()
for a in sys.argv[1:]:
    if a.startswith("--from="):  # start from an earlier list: fewer rounds
        excl = set(l.strip() for l in open(a[7:]) if l.strip())
pat = re.compile(r"^\[ERROR\] (?:%s)?(\S+?\.(?:java|kt))[:(\[]" % re.escape(stage))
for rnd in range(1, 60):
    with open(excl_file, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excl)))
    r = subprocess.run(["mvn", "-B", "-DbuildDir=" + os.path.join(root, out),
                        "-Dcompile.excludes=" + excl_file, "-Djavac.failOnError=false",
                        "compile"], capture_output=True, text=True)
    bad = set()
    for line in r.stdout.splitlines():
        m = pat.match(line)
        if m and m.group(1).startswith(stage):
            bad.add(m.group(1)[len(stage):])
        elif m and not m.group(1).startswith("/"):
            bad.add(m.group(1))
    bad -= excl
    print("round %d: %d files with errors" % (rnd, len(bad)), flush=True)
    if not bad:
        if "BUILD SUCCESS" not in r.stdout:
            print(r.stdout[-5000:]); sys.exit(1)
        break
    excl |= bad
total = sum(1 for d, _, fs in os.walk("src/main/java") for f in fs if f.endswith((".java", ".kt")))
print("compiled: %d of %d files; left out: %d" % (total - len(excl), total, len(excl)))
if "--save" in sys.argv:
    with open("build/excludes.txt", "w") as f:
        f.write("".join(p + "\n" for p in sorted(excl)))
