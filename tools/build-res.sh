#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build, with Debian's aapt (v1); no Android SDK, no Gradle.
# usage: build-res.sh AAR_LIST TARGET_DIR MANIFEST RES_DIR [ASSETS_DIR] [APP_EXTRA_PACKAGES a.b:c.d]
#  AAR_LIST: one ':'-separated line of .aar paths (dependency:build-classpath -DincludeTypes=aar), nearest first
# out: TARGET/classes (AAR classes), TARGET/generated-sources/r (R.java), TARGET/resources.ap_,
#      TARGET/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are)
set -euo pipefail
LIST=$1; T=$2; MANIFEST=$3; RES=$4; ASSETS=${5:-}; APP_EXTRA=${6:-}; PKG_ID=${7:-}
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN" "$T/merged-assets" "$T/res-app" "$T/classes"   # no stale AAR classes after a version change
mkdir -p "$T/aar" "$T/classes" "$GEN" "$T/merged-assets" "$T/test-classes/com/android/tools"
[ -n "$ASSETS" ] && [ -d "$ASSETS" ] && cp -r "$ASSETS/." "$T/merged-assets/"
PUB=$RES/values/public.xml
if [ -n "$PKG_ID" ] && [ -f "$PUB" ]; then   # aapt v1 needs attr as type 1: it reads a copy of the app res whose public.xml says so
  cp -r "$RES" "$T/res-app"; RES=$T/res-app
  python3 "$(dirname "$0")/pkgid.py" "$PKG_ID" "$PUB" public "$RES/values/public.xml"
fi
S=(-S "$RES"); LIBPKGS=()
IFS=: read -ra AARS < "$LIST" || true
i=0
for aar in "${AARS[@]}"; do
  [ -f "$aar" ] || continue
  d="$T/aar/$(printf %02d $i)-$(basename "$aar" .aar)"; i=$((i+1))
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do   # unzip exits 1 on warnings (an empty classes.jar)
    [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 1 ]; }
  done
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/merged-assets/"
  if [ -d "$d/res" ]; then
    # aapt2-era library res, rewritten for aapt v1:
    rm -rf "$d"/res/*-v3[0-9]                 # API 30+ qualifiers: need newer framework resources than API 29's
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*(/>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +   # forward id references
    if grep -q '<macro ' "$d"/res/values*/*.xml 2>/dev/null; then   # <macro>s (Material 1.9+): inline them
      perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' "$d"/res/values*/*.xml > "$d/macros.tsv"
      find "$d/res" -name '*.xml' -exec perl -0pi -e 'BEGIN { open F, "<", shift; local $/ = "\n";
          while (<F>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
        s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
        for my $n (1..5) { s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }' "$d/macros.tsv" {} +
    fi
    # core 1.7+: <attr name="android:lStar"/> is API 31: a local stand-in attr, its R field renamed back below
    sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar_shim" format="float"/>#' "$d"/res/values/values.xml 2>/dev/null || true
    S+=(-S "$d/res")
  fi
  [ -d "$d/res" ] || [ -s "$d/R.txt" ] && LIBPKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" "${S[@]}" -A "$T/merged-assets" \
  -I "$FW" -J "$GEN" ${APP_EXTRA:+--extra-packages "$APP_EXTRA"} -F "$T/resources.ap_"
# package id 0x7f -> PKG_ID (and attr back to its public.xml type id) in resources.ap_ and R.java
[ -z "$PKG_ID" ] || python3 "$(dirname "$0")/pkgid.py" "$PKG_ID" "$PUB" fix "$T/resources.ap_" "$GEN"
{ grep -rl 'ColorStateListItem_android_lStar_shim' "$GEN" || true; } | xargs -r sed -i -E \
  's#(public static final int ColorStateListItem_)android_lStar_shim( *= *[0-9]+;)#&\n        \1android_lStar\2#'
# Library R classes: their code is compiled already and only needs the fields to resolve at run time,
# so each library R.<type> just extends the app's R.<type> (made non-final) instead of repeating every field.
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APP_R="$GEN/${APP//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$APP_R")
for p in $(printf '%s\n' "${LIBPKGS[@]}" | sort -u); do
  [ "$p" = "$APP" ] || [[ ":$APP_EXTRA:" == *":$p:"* ]] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done; echo "}"; } > "$GEN/${p//.//}/R.java"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' \
  "$MANIFEST" "$T/resources.ap_" "$T/merged-assets" > "$T/test-classes/com/android/tools/test_config.properties"
echo "aapt: $((${#S[@]} / 2)) res dirs, ${#LIBPKGS[@]} library packages"

