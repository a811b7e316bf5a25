#!/usr/bin/env bash
# The build compiles src/main/java less the first-commit files on the pom's exclusion list (<excludes> of
# maven-compiler-plugin). javac and kotlinc would still read excluded files through the source path, so both
# compile a tree of links to the included files only.  usage: sources.sh POM SRC_DIR OUT_DIR
set -euo pipefail
POM=$1; SRC=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
sed -n 's#^ *<exclude>\(.*\)</exclude>.*#\1#p' "$POM" | sort > "$OUT.excluded"
(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) |
  comm -23 - "$OUT.excluded" | while read -r f; do
    mkdir -p "$OUT/$(dirname "$f")"; ln -s "$(cd "$SRC" && pwd)/$f" "$OUT/$f"
  done
echo "sources: $(find "$OUT" -type l | wc -l) included, $(wc -l < "$OUT.excluded") excluded"
