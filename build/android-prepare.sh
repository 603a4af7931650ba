#!/usr/bin/env bash
# Stages the sources that are in the build, explodes the AARs and runs aapt (R classes + binary resources).
# Called by exec-maven-plugin in generate-sources: android-prepare.sh <basedir> <target dir> <manifest>
set -euo pipefail
BASE="$1"; T="$2"; MANIFEST="$3"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# 1. sources: src/main/java and stubs/java, less the paths listed in build/excluded.txt (stand-ins that wait on
#    a project class are listed there too)
rm -rf "$T/staged-java"; mkdir -p "$T/staged-java"
cp -r "$BASE/src/main/java/." "$T/staged-java/"
if [ -d "$BASE/stubs/java" ]; then cp -r "$BASE/stubs/java/." "$T/staged-java/"; fi
while IFS= read -r line; do
  line="${line%%#*}"; line="$(echo "$line" | xargs)"; if [ -n "$line" ]; then rm -rf "$T/staged-java/$line"; fi
done < "$BASE/build/excluded.txt"

# 2. AARs: explode, put their classes on the class path
rm -rf "$T/aars" "$T/test-aars"; mkdir -p "$T/aars" "$T/test-aars" "$T/classes" "$T/test-classes"
explode() { # <aar dir> <exploded dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi; done
  done
}
explode "$T/aar-files" "$T/aars" "$T/classes"
explode "$T/test-aar-files" "$T/test-aars" "$T/test-classes"

# 3. aapt v1 refuses format="..." on <attr name="android:..."> inside declare-styleable
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
  's/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g'

# 4. aapt: R for the app package and every library package, and the binary resources for Robolectric
res_args=(-S "$BASE/src/main/res"); pkgs=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p="$(grep -o '\bpackage="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"; [ -n "$p" ] && pkgs+=("$p")
done
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
