#!/usr/bin/env bash
# Run by Maven (generate-sources): links the Kotlin files of src/main/java that pom.xml's exclusion list
# (the <exclude> patterns of maven-compiler-plugin) leaves in the build into TARGET/kotlin-sources, the one
# directory kotlinc compiles. kotlin-maven-plugin has no excludes of its own.
# usage: kotlin-sources.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1; out=$2/kotlin-sources
rm -rf "$out"; mkdir -p "$out"
mapfile -t patterns < <(sed -n '/THE EXCLUSION LIST/,/<\/excludes>/s#.*<exclude>\(.*\)</exclude>.*#\1#p' "$base/pom.xml")
cd "$base/src/main/java"
find . -name '*.kt' | sed 's#^\./##' | while IFS= read -r f; do
  for p in "${patterns[@]}"; do
    # ant pattern -> shell pattern: ** and * both may cross directories here
    [[ $f == ${p//\*\*/*} ]] && continue 2
  done
  mkdir -p "$out/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$out/$f"
done
