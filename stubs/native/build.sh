#!/bin/bash
# Builds the stand-in native library (weimobcashier.c) with the machine's gcc into
# <out dir>/libweimobcashier.so; the JVM finds it through -Djava.library.path=<out dir>.
set -e
OUT=${1:?usage: build.sh <out dir>}
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" "$(dirname "$0")/weimobcashier.c" -o "$OUT/libweimobcashier.so"
