#!/usr/bin/env bash
# Prints, one line per directory, the first-commit files that pom.xml's exclusion list keeps out of the build
# (for README's list). usage: bash tools/out-of-build.sh
cd "$(dirname "$0")/../src/main/java"
mapfile -t patterns < <(sed -n '/THE EXCLUSION LIST/,/<\/excludes>/s#.*<exclude>\(.*\)</exclude>.*#\1#p' ../../../pom.xml)
git ls-files . | while IFS= read -r f; do
  # as Maven reads a pattern: ** crosses directories, * does not
  for p in "${patterns[@]}"; do re=${p//./\\.}; re=${re//\*\*/@}; re=${re//\*/[^/]*}; re=${re//@/.*}
    [[ $f =~ ^$re$ ]] && { echo "$f"; break; }; done
done | awk -F/ '{d=$0; sub("/[^/]*$","",d); n=$NF; sub(/\.(java|kt)$/,"",n); l[d]=l[d] (l[d]?", ":"") n} END{for(d in l) print "- `" d "/`: " l[d]}' | sort
