#!/usr/bin/env bash
# Builds each stand-in in this folder into target/stubs/lib<name>.so. JAVA_HOME gives the JNI headers.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/stubs
for src in stubs/*.c; do
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -Wall -Wno-unused-function -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "target/stubs/lib$name.so" "$src" -lm
done
