#!/bin/bash
# Lists every compile error of src/main/java (less build/strays.txt), not capped:
# first the Kotlin errors, then javac's (with Kotlin skipped, so javac runs even when
# kotlinc fails). Paths are given under src/main/java. Output: target-all/errors.txt
# (and stdout). A separate build directory keeps target/ as it is.
cd "$(dirname "$0")/.."
OUT=${1:-target-all}
mkdir -p "$OUT"
fix() { sed -e "s#$(pwd)/$OUT/stage/#src/main/java/#g" -e "s#$OUT/stage/#src/main/java/#g"; }
{
  echo "== kotlinc =="
  mvn -B -Pall -DbuildDir="$OUT" compile 2>&1 | grep -E '^\[ERROR\] .*\.kt:' | fix
  echo "== javac =="
  mvn -B -Pall -DbuildDir="$OUT" -Dkotlin.phase=none compile 2>&1 | grep -E '^\[ERROR\] .*\.java:\[' -A2 | fix
} > "$OUT/errors.txt"
cat "$OUT/errors.txt"
echo "kotlin errors: $(grep -c '\.kt: ' "$OUT/errors.txt")  java errors: $(grep -c '\.java:\[' "$OUT/errors.txt")"
